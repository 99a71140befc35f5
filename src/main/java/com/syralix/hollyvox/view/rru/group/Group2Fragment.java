/*
 * Fragment showing three expandable group views, A, B and C, whose content comes from a
 * GroupPresenter. Tapping a collapsed header records the group in groupIndex, shows a wait dialog
 * and asks the presenter for that group's ids. onGroupBpsLoaded then dismisses the dialog and
 * hands the ids to the group named by groupIndex, along with the cable and channel types read in
 * initData. Tapping an expanded header just hides it.
 */
package com.syralix.hollyvox.view.rru.group;

import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.view.json.GroupBpBean;

import java.util.List;

public class Group2Fragment extends BaseFragment implements GroupMvpContract.GroupMvpView {

    @BindView(R.id.group_info_a)
    GroupNoInfoView groupA;
    @BindView(R.id.group_info_b)
    GroupNoInfoView groupB;
    @BindView(R.id.group_info_c)
    GroupNoInfoView groupC;

    private int channelType;
    private int cableType;
    /**
     * This is the only link between a request and its reply. If a second header is tapped before
     * the first reply arrives, both replies go to the group tapped last.
     */
    private int                             groupIndex = 1;
    private GroupPresenter<GroupMvpContract.GroupMvpView> presenter;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_grouping2;
    }



    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        // The presenter must exist and be attached before initData and bindHeaderClicks, because
        // both use it.
        presenter = new GroupPresenter<>(getActivity());
        presenter.attachView(this);
        initViews();
        initData();
        bindHeaderClicks();
    }


    private void initData() {
        cableType = DataUtil.getCableType();
        channelType = DataUtil.getChannelType();
        presenter.loadData();
    }

    private void bindHeaderClicks() {
        groupA.setOnHeaderClickListener(new GroupNoInfoView.OnHeaderClick() {
            @Override
            public void onClick(View v) {
                Log.i("无线通话","groupA isExpand: "+groupA.isExpand());
                if(groupA.isExpand()){
                    groupA.setHide();
                }else{
                    groupIndex = 1;
                    // Group A sends the request before showing the dialog, while B and C show the
                    // dialog first. With a synchronous reply, A's dialog could appear after the
                    // dismiss.
                    presenter.requestGroupBps(groupIndex);
                    showWaitDialog("");
                }
            }
        });
        groupB.setOnHeaderClickListener(new GroupNoInfoView.OnHeaderClick() {
            @Override
            public void onClick(View v) {
                if(groupB.isExpand()){
                    groupB.setHide();
                }else{
                    groupIndex = 2;
                    showWaitDialog("");
                    presenter.requestGroupBps(groupIndex);
                }
            }
        });
        groupC.setOnHeaderClickListener(new GroupNoInfoView.OnHeaderClick() {
            @Override
            public void onClick(View v) {
                if(groupC.isExpand()){
                    groupC.setHide();
                }else{
                    groupIndex = 3;
                    showWaitDialog("");
                    presenter.requestGroupBps(groupIndex);
                }
            }
        });
    }


    private void initViews() {

    }

    @Override
    public void onGroupBpsLoaded(GroupBpBean groupBpBean) {
        // If the fragment is already detached, the reply is dropped and the wait dialog is not
        // dismissed here.
        if(getActivity() ==null) return;
        List<Integer> bps = groupBpBean.getBps();
        dismissWaitDialog();
        // An empty list gives a toast and leaves every group view unchanged. The dialog has
        // already been dismissed above.
        if(bps.size()==0){
            ToastUtils.showShort(R.string.empty);
            return;
        }
        // A groupIndex outside 1..3 matches no case, so nothing is shown.
        switch (groupIndex){
            case 1://A组
                groupA.showBps(bps,cableType,channelType);
                break;
            case 2://B组
                groupB.showBps(bps,cableType,channelType);
                break;
            case 3://C组
                groupC.showBps(bps,cableType,channelType);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



}
