package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Sends 0x4A with no payload: the unit restores its factory settings. The reply is a status byte,
 * after which the unit closes the link.
 */
public class Pro_Set_Default_Setting extends Protocol {
    public static final String TAG = "Pro_Set_Default_Setting";

    @Override
    public byte getCommand() {
        return 0x4A;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Subscribers receive the status boxed as an Integer, 0 meaning success.
        Messenger.getDefault().send((int) statusCode, TAG);
        Log.i("无线通话", "Pro_Set_Default_Setting statusCode::" + statusCode);
    }
}
