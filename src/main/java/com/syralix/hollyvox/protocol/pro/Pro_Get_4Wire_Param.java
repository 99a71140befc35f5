/*
 * Requests and decodes four-wire line settings (command 0x40). receiveData reads status, input
 * gain, output gain and an order switch from bytes 0..3, then posts the object on the default
 * Messenger under TAG. The setters only change local fields, and getSendData attaches no payload.
 */
package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

public class Pro_Get_4Wire_Param extends Protocol {
    public static final String TAG = "Pro_Get_4Wire_Param";
    public byte inputGain;
    public byte outputGain;
    public byte orderSwitch;

    @Override
    public byte getCommand() {
        return 0x40;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        // Needs at least 4 bytes; shorter input throws ArrayIndexOutOfBoundsException before
        // anything is posted.
        statusCode = data[0];
        inputGain = data[1];
        outputGain = data[2];
        orderSwitch = data[3];
        Messenger.getDefault().send(this, TAG);
        Log.i("无线通话", "Pro_Get_4Wire_Param statusCode::" + statusCode + ",,inputGain::" + inputGain + ",,outputGain::" + outputGain+",,orderSwitch::" + orderSwitch);
    }

    public byte getInputGain() {
        return inputGain;
    }

    public byte getOrderSwitch() {
        return orderSwitch;
    }

    public byte getOutputGain() {
        return outputGain;
    }

    public void setInputGain(byte inputGain) {
        this.inputGain = inputGain;
    }

    public void setOrderSwitch(byte orderSwitch) {
        this.orderSwitch = orderSwitch;
    }

    public void setOutputGain(byte outputGain) {
        this.outputGain = outputGain;
    }
}
