package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Reply to 0x31: status, mode (0 = master, 1 = slave), then the 16-byte master IP. receiveData
 * needs at least 18 bytes.
 */
public class Pro_Get_Ms_Mode extends Protocol {
    public static final String TAG = "Pro_Get_Ms_Mode";
    public byte mode;
    public byte[] masterIp = new byte[16];

    @Override
    public byte getCommand() {
        return 0x31;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        mode = data[1];
        System.arraycopy(data, 2, masterIp, 0, masterIp.length);
        // Subscribers receive the mode byte boxed as a Byte.
        Messenger.getDefault().send(mode, TAG);
        Log.i("无线通话", "Pro_Get_Ms_Mode statusCode::" + statusCode + ",,mode::" + mode + ",,masterIp::" + new String(masterIp).trim());
    }
}
