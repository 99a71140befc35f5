package com.syralix.hollyvox.view.rru.group;

import android.app.Activity;
import android.util.Log;

import com.syralix.hollylib.mvp.base.BasePresenter;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Grp_Name;
import com.syralix.hollyvox.protocol.tcp.TcpHostClient;
import com.syralix.hollyvox.view.json.GroupBpBean;

/**
 * Asks the unit for a group's bps and hands each reply to the view on the main thread.
 */
public class GroupPresenter<V extends GroupMvpContract.GroupMvpView> extends BasePresenter<V> {

    private Activity activity;

    public GroupPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Registers for the replies under the view, replacing what an earlier presenter of the same
     * view registered, so a recreated view gets each reply once.
     */
    public void loadData() {
        Messenger.getDefault().unregister(getView());
        Messenger.getDefault().register(getView(), Pro_Get_Grp_Name.TAG, GroupBpBean.class, data -> {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().onGroupBpsLoaded(data);
                    }
                }
            });
        });
    }

    /**
     * groupIndex 1 = A, 2 = B, 3 = C, sent as a 4-byte id, low byte first.
     */
    public void requestGroupBps(int groupIndex) {
        Log.i("无线通话", "requestGroupBps groupIndex::" + groupIndex);
        Pro_Get_Grp_Name proGetGrpName = new Pro_Get_Grp_Name();
        proGetGrpName.setGrpId(new byte[]{(byte) groupIndex, 0, 0, 0});
        TcpHostClient.getInstance().send(proGetGrpName);
    }
}
