package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Sends 0x41 with input gain, output gain and order switch, one byte each (the body of the
 * Pro_Get_4Wire_Param reply). The reply is a status byte.
 */
public class Pro_Set_4Wire_Param extends Protocol {
    public static final String TAG = "Pro_Set_4Wire_Param";
    public byte inputGain;
    public byte outputGain;
    public byte orderSwitch;

    @Override
    public byte getCommand() {
        return 0x41;
    }

    @Override
    public byte[] getSendData() {
        setPayload(new byte[][]{{inputGain, outputGain, orderSwitch}});
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Subscribers receive the status boxed as an Integer, 0 meaning success.
        Messenger.getDefault().send((int) statusCode, TAG);
        Log.i("无线通话", "Pro_Set_4Wire_Param statusCode::" + statusCode);
    }

    public void setInputGain(byte inputGain) {
        this.inputGain = inputGain;
    }

    public void setOutputGain(byte outputGain) {
        this.outputGain = outputGain;
    }

    public void setOrderSwitch(byte orderSwitch) {
        this.orderSwitch = orderSwitch;
    }
}
