package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

import java.util.Arrays;

/**
 * Sends 0x43 with the channel byte and the 16-byte password (the body of the Pro_Get_Wifi_Param
 * reply). The reply is a status byte.
 */
public class Pro_Set_Wifi_Param extends Protocol {
    public static final String TAG = "Pro_Set_Wifi_Param";
    public byte channel;
    public byte[] password = new byte[16];

    @Override
    public byte getCommand() {
        return 0x43;
    }

    @Override
    public byte[] getSendData() {
        setPayload(new byte[][]{{channel}, password});
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Subscribers receive the status boxed as an Integer, 0 meaning success.
        Messenger.getDefault().send((int) statusCode, TAG);
        Log.i("无线通话", "Pro_Set_Wifi_Param statusCode::" + statusCode);
    }

    public void setChannel(byte channel) {
        this.channel = channel;
    }

    /**
     * The ASCII password, NUL-padded (or cut) to 16 bytes.
     */
    public void setPassword(byte[] password) {
        this.password = Arrays.copyOf(password, 16);
    }
}
