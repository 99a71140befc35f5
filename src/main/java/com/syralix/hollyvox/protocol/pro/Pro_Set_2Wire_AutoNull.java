package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Sends 0x3D with no payload: the unit nulls its 2-wire line. The reply is a status byte.
 */
public class Pro_Set_2Wire_AutoNull extends Protocol {
    public static final String TAG = "Pro_Set_2Wire_AutoNull";

    @Override
    public byte getCommand() {
        return 0x3D;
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
        Log.i("无线通话", "Pro_Set_2Wire_AutoNull statusCode::" + statusCode);
    }
}
