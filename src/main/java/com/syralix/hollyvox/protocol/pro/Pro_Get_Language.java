/*
 * Requests the device language setting (command 70, which is 0x46) and decodes the reply's status
 * byte and language byte. The language value is posted, boxed as a Byte, on the default Messenger
 * under TAG.
 */
package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

public class Pro_Get_Language extends Protocol {
    public static final String TAG = "Pro_Get_Language";
    public byte language;

    @Override
    public byte getCommand() {
        return 70;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        // Needs at least 2 bytes; shorter input throws ArrayIndexOutOfBoundsException before
        // anything is posted.
        statusCode = data[0];
        language = data[1];
        Messenger.getDefault().send(language, TAG);
        Log.i("无线通话", "Pro_Get_Language statusCode::" + statusCode + ",language::" + language);
    }
}
