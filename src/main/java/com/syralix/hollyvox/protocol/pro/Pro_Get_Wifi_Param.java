/*
 * Parses the reply to the Wi-Fi parameter query 0x42. receiveData takes the frame payload, stores
 * status, channel and password, then posts the whole object under TAG so subscribers read the
 * values through the getters.
 */
package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Reply to 0x42: status, channel, then the 16-byte NUL-padded password. receiveData needs at least
 * 18 bytes.
 */
public class Pro_Get_Wifi_Param extends Protocol {
    public static final String TAG = "Pro_Get_Wifi_Param";
    public byte channel;
    public byte[] password = new byte[16];

    @Override
    public byte getCommand() {
        return 0x42;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        channel = data[1];
        System.arraycopy(data, 2, password, 0, password.length);
        // Unlike most replies, the object itself is posted rather than one boxed value, so
        // subscribers reach both channel and password.
        Messenger.getDefault().send(this, TAG);
        Log.i("无线通话", "Pro_Get_Wifi_Param statusCode::" + statusCode + ",,channel::" + channel);
    }

    public byte getChannel() {
        return channel;
    }

    public byte[] getPassword() {
        return password;
    }
}
