package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

import java.util.Arrays;

/**
 * Sends 0x32 with the mode byte (0 = master, 1 = slave) and the 16-byte master IP (the body of the
 * Pro_Get_Ms_Mode reply). The reply is a status byte.
 */
public class Pro_Set_Ms_Mode extends Protocol {
    public static final String TAG = "Pro_Set_Ms_Mode";
    public byte mode;
    public byte[] masterIp = new byte[16];

    @Override
    public byte getCommand() {
        return 0x32;
    }

    @Override
    public byte[] getSendData() {
        setPayload(new byte[][]{{mode}, masterIp});
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Subscribers receive the status boxed as an Integer, 0 meaning success.
        Messenger.getDefault().send((int) statusCode, TAG);
        Log.i("无线通话", "Pro_Set_Ms_Mode statusCode::" + statusCode);
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * The dotted text, NUL-padded (or cut) to 16 bytes.
     */
    public void setMasterIp(byte[] masterIp) {
        this.masterIp = Arrays.copyOf(masterIp, 16);
    }
}
