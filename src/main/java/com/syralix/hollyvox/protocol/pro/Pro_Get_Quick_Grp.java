package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Reply to 0x3A: a status byte, then the quick-group byte (0 = second group, 1 = third group).
 */
public class Pro_Get_Quick_Grp extends Protocol {
    public static final String TAG = "Pro_Get_Quick_Grp";
    public byte quickGroup;

    @Override
    public byte getCommand() {
        return 0x3A;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        quickGroup = data[1];
        // Subscribers receive the group byte boxed as a Byte.
        Messenger.getDefault().send(quickGroup, TAG);
        Log.i("无线通话", "Pro_Get_Quick_Grp statusCode::" + statusCode + ",quickGroup::" + quickGroup);
    }
}
