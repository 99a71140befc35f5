package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

/**
 * Sends 0x3B with the quick-group byte (0 = second group, 1 = third group). The reply is a status
 * byte.
 */
public class Pro_Set_Quick_Grp extends Protocol {
    public static final String TAG = "Pro_Set_Quick_Grp";
    public byte quickGroup;

    @Override
    public byte getCommand() {
        return 0x3B;
    }

    @Override
    public byte[] getSendData() {
        setPayload(new byte[][]{{quickGroup}});
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Subscribers receive the status boxed as an Integer, 0 meaning success.
        Messenger.getDefault().send((int) statusCode, TAG);
        Log.i("无线通话", "Pro_Set_Quick_Grp statusCode::" + statusCode);
    }

    public void setQuickGroup(byte quickGroup) {
        this.quickGroup = quickGroup;
    }
}
