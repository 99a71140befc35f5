package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

import java.util.ArrayList;

/**
 * Asks the unit to probe for masters (0x33). The reply is a status byte, a count, then count 16-byte
 * NUL-padded IPs.
 */
public class Pro_Get_Master_Prob_Ip extends Protocol {
    public static final String TAG = "Pro_Get_Dev_Ip";
    public ArrayList<String> ipList = new ArrayList<>();

    @Override
    public byte getCommand() {
        return 0x33;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        int count = data[1] & 0xFF;
        for (int i = 0; i < count; i++) {
            ipList.add(new String(data, 2 + i * 16, 16).trim());
        }
        // Subscribers receive the java.util.ArrayList of dotted IPs under "Pro_Get_Dev_Ip".
        Messenger.getDefault().send(ipList, TAG);
        Log.i("无线通话", "Pro_Get_Master_Prob_Ip statusCode::" + statusCode + ",,ipList::" + ipList);
    }
}
