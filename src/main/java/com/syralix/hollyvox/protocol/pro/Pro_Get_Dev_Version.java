/*
 * Requests the device version (command 72, which is 0x48) and decodes the reply, a status byte
 * followed by a 12-byte text block; the text is trimmed and posted as a String on the default
 * Messenger under TAG.
 */
package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

public class Pro_Get_Dev_Version extends Protocol {
    public static final String TAG = "Pro_Get_Dev_Version";
    public byte[] versionBytes;

    public Pro_Get_Dev_Version() {
        this.versionBytes = new byte[12];
    }

    @Override
    public byte getCommand() {
        return 72;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Needs at least 13 bytes; trim() removes NUL padding, so a short version text arrives
        // without trailing zeros.
        System.arraycopy(data, 1, versionBytes, 0, versionBytes.length);
        String devVersion = new String(versionBytes).trim();
        Messenger.getDefault().send(devVersion, TAG);
        Log.i("无线通话", "Pro_Get_Dev_Version statusCode::" + statusCode + ",,,devVersion" + devVersion);
    }
}
