/*
 * Lets the user choose between two group options on the host and save the choice over TCP.
 * initViews asks the host for its current group, and the Byte reply, delivered through Messenger
 * under the query class's simple name, selects the second-group button for 0 and the third-group
 * button for anything else. Tapping either group button selects it and deselects the other, and
 * save sends 0 or 1 to match. The Integer reply to the save shows a success toast for 0 and a
 * failure toast otherwise.
 */
package com.syralix.hollyvox.view.rru.settings.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Quick_Grp;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Quick_Grp;
import com.syralix.hollyvox.protocol.tcp.TcpHostClient;

public class DivideGroupSettingView extends BaseView {
    @BindView(R.id.btn_second_group)
    public Button btn_second_group;
    @BindView(R.id.btn_third_group)
    public Button btn_third_group;
    @BindView(R.id.btn_save_divide_group)
    public Button btn_save_divide_group;
    public DivideGroupSettingView(Context context) {
        super(context);
    }
    public DivideGroupSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DivideGroupSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_divide_group_setting;
    }

    @Override
    public void initViews(View view) {
        //获取主机组别
        TcpHostClient.getInstance().send(new Pro_Get_Quick_Grp());
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        Messenger.getDefault().register(this, Pro_Get_Quick_Grp.class.getSimpleName(), Byte.class,  data -> {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any nonzero byte counts as the third group, so the two buttons end up in
                    // opposite states after each reply.
                    boolean isSecondSelected = data == 0;
                    btn_second_group.setSelected(isSecondSelected);
                    btn_third_group.setSelected(!isSecondSelected);
                }
            });
        });

        Messenger.getDefault().register(this, Pro_Set_Quick_Grp.class.getSimpleName(), Integer.class,  data -> {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(context.getResources().getString(data ==0  ? R.string.set_success:R.string.set_failed));
                }
            });
        });
    }

    //快捷设置组别
    @OnClick({R.id.btn_second_group, R.id.btn_third_group, R.id.btn_save_divide_group})
    public void onWidgetClick(View view) {
        switch (view.getId()) {
            // The two group buttons act as a pair: selecting one deselects the other, and nothing
            // is sent until save is tapped.
            case R.id.btn_second_group:
                btn_second_group.setSelected(true);
                btn_third_group.setSelected(false);
                break;
            case R.id.btn_third_group:
                btn_second_group.setSelected(false);
                btn_third_group.setSelected(true);
                break;
            case R.id.btn_save_divide_group:
                Pro_Set_Quick_Grp pro_set_quick_grp = new Pro_Set_Quick_Grp();
                // If neither button has been selected yet, as before the first reply or tap,
                // nothing is sent.
                if (btn_second_group.isSelected()) {
                    pro_set_quick_grp.setQuickGroup((byte) 0);
                    TcpHostClient.getInstance().send(pro_set_quick_grp);
                } else if (btn_third_group.isSelected()) {
                    pro_set_quick_grp.setQuickGroup((byte) 1);
                    TcpHostClient.getInstance().send(pro_set_quick_grp);
                }
                break;
        }
    }

}
