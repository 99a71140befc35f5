/*
 * Edits the host's four-wire input and output gain and saves them over TCP. Both menu items list
 * the same gain strings, start with nothing chosen, and write the chosen index into inputGain or
 * outputGain. initData asks the host for the current values, and the reply fills both gains and
 * orderSwitch and, on the UI thread, marks the matching menu entries. The save button sends the
 * three bytes as they stand, and the Integer reply shows a success toast for 0 or a failure toast
 * otherwise.
 */
package com.syralix.hollyvox.view.rru.settings.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.protocol.pro.Pro_Get_4Wire_Param;
import com.syralix.hollyvox.protocol.pro.Pro_Set_4Wire_Param;
import com.syralix.hollyvox.protocol.tcp.TcpHostClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FourWireSettingView extends BaseView {
    @BindView(R.id.four_wire_input_gain)
    public SettingMenuItemView four_wire_input_gain;
    @BindView(R.id.four_wire_output_gain)
    public SettingMenuItemView four_wire_output_gain;
    /**
     * -1 means not yet known; save sends it as is if neither a reply nor a pick has set it.
     */
    public byte inputGain = -1;
    public byte outputGain = -1;
    /**
     * The line order from the last reply, sent back unchanged with the gains.
     */
    public byte orderSwitch;
    @BindView(R.id.btn_save_four_wire)
    public Button btn_save_four_wire;
    public FourWireSettingView(Context context) {
        super(context);
    }
    public FourWireSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FourWireSettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public int getLayoutId() {
        return R.layout.view_four_wire_setting;
    }

    @Override
    public void initViews(View view) {
        String[] input = context.getResources().getStringArray(R.array.array_gain);
        List<String > inputGains = new ArrayList<>(Arrays.asList(input));
        //输入增益
        four_wire_input_gain.initItems(context.getString(R.string.input_gain),inputGains,-1);
        //输出增益
        List<String > outputGains = new ArrayList<>(Arrays.asList(input));
        four_wire_output_gain.initItems(context.getString(R.string.output_gain),outputGains,-1);
        bindListeners();
    }

    @Override
    public void initData() {
        // Only asks; the values come back through the Pro_Get_4Wire_Param handler registered in
        // initListeners.
        TcpHostClient.getInstance().send(new Pro_Get_4Wire_Param());
    }

    private void  bindListeners(){
        btn_save_four_wire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Pro_Set_4Wire_Param proSet4WireParam = new Pro_Set_4Wire_Param();
                // orderSwitch is 0 until the first reply arrives, since Java initialises byte
                // fields to 0.
                proSet4WireParam.setInputGain(inputGain);
                proSet4WireParam.setOutputGain(outputGain);
                proSet4WireParam.setOrderSwitch(orderSwitch);
                TcpHostClient.getInstance().send(proSet4WireParam);
            }
        });
        four_wire_input_gain.setOnItemClickListener(new SettingMenuItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                four_wire_input_gain.setData(position);
                // The index is stored as a byte, so positions above 127 wrap around; for example,
                // 128 becomes -128.
                FourWireSettingView.this.inputGain = (byte)position;
                Log.d("无线通话","position = "+position);
            }
        });
        four_wire_output_gain.setOnItemClickListener(new SettingMenuItemView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                four_wire_output_gain.setData(position);
                FourWireSettingView.this.outputGain = (byte)position;
                Log.d("无线通话","position = "+position);
            }
        });
    }

    @Override
    public void initListeners() {
        //四线对讲
        Messenger.getDefault().register(this, Pro_Get_4Wire_Param.class.getSimpleName(), Pro_Get_4Wire_Param.class, data -> {
            // These fields are written here, then read later by the UI-thread runnable and by the
            // save button.
            inputGain =  data.getInputGain();
            outputGain = data.getOutputGain();
            orderSwitch = data.getOrderSwitch();
            //输入增益
            String[] input = context.getResources().getStringArray(R.array.array_gain);
            List<String > inputGains = new ArrayList<>(Arrays.asList(input));
            Log.d("无线通话","=========inputGain="+inputGain+",outputGain="+outputGain);
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only indexes inside the gain list are shown; a reply outside it, such as -1
                    // or a value at or past the list size, keeps the field but leaves the menu as
                    // it was.
                    if(inputGain>=0&&inputGain<inputGains.size()){
                        four_wire_input_gain.setData(inputGain);
                    }
                    // Checking against the input list is enough, because both menus were filled
                    // from the same array.
                    if(outputGain>=0&&outputGain<inputGains.size()){
                        four_wire_output_gain.setData(outputGain);
                    }
                }
            });

        });

        Messenger.getDefault().register(this, Pro_Set_4Wire_Param.class.getSimpleName(), Integer.class,  data -> {
            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShort(getResources().getString(data ==0  ? R.string.set_success:R.string.set_failed));
                }
            });
        });
    }
}
