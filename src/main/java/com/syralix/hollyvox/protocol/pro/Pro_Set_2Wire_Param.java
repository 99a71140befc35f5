package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Sends 0x3F with auto-null, cable length, input gain and output gain, one byte each (the body of
 * the Pro_Get_2Wire_Param reply). The reply is a status byte.
 */
public class Pro_Set_2Wire_Param extends Protocol {
    public static final String TAG = "Pro_Set_2Wire_Param";
    public byte autoNull;
    public byte cableLength;
    public byte inputGain;
    public byte outputGain;

    @Override
    public byte getCommand() {
        return 0x3F;
    }

    @Override
    public byte[] getSendData() {
        setPayload(new byte[][]{{autoNull, cableLength, inputGain, outputGain}});
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Subscribers receive the status boxed as an Integer, 0 meaning success.
        Messenger.getDefault().send((int) statusCode, TAG);
        Log.i("无线通话", "Pro_Set_2Wire_Param statusCode::" + statusCode);
    }

    public void setAutoNull(byte autoNull) {
        this.autoNull = autoNull;
    }

    public void setCableLength(byte cableLength) {
        this.cableLength = cableLength;
    }

    public void setInputGain(byte inputGain) {
        this.inputGain = inputGain;
    }

    public void setOutputGain(byte outputGain) {
        this.outputGain = outputGain;
    }
}
