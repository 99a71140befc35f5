package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Sends 0x47 with the language byte. The reply is a status byte.
 */
public class Pro_Set_Language extends Protocol {
    public static final String TAG = "Pro_Set_Language";
    public byte language;

    @Override
    public byte getCommand() {
        return 0x47;
    }

    @Override
    public byte[] getSendData() {
        setPayload(new byte[][]{{language}});
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Subscribers receive the status boxed as an Integer, 0 meaning success.
        Messenger.getDefault().send((int) statusCode, TAG);
        Log.i("无线通话", "Pro_Set_Language statusCode::" + statusCode);
    }

    public void setLanguage(byte language) {
        this.language = language;
    }
}
