/*
 * Requests and decodes two-wire line settings (command 0x3E). receiveData reads a status byte
 * followed by resistance, cable length, input gain and output gain. It then posts the object
 * itself on the default Messenger under TAG, so subscribers read the values through the getters.
 * The setters only change local fields, and getSendData attaches no payload.
 */
package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

public class Pro_Get_2Wire_Param extends Protocol {
    public static final String TAG = "Pro_Get_2Wire_Param";
    public byte resistance;
    public byte cableLength;
    public byte inputGain;
    public byte outputGain;

    @Override
    public byte getCommand() {
        return 0x3E;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        // Needs at least 5 bytes at indices 0..4; a shorter array throws
        // ArrayIndexOutOfBoundsException before anything is posted.
        statusCode = data[0];
        resistance = data[1];
        cableLength = data[2];
        inputGain = data[3];
        outputGain = data[4];
        Messenger.getDefault().send(this, TAG);
        // Cable length is logged unsigned, so a byte of -56 prints as 200, while the other values
        // print signed.
        Log.i("无线通话", "Pro_Get_2Wire_Param statusCode::" + statusCode + ",,resistence::" + resistance + ",,cableLenght::" + (cableLength & 0xFF)+",,inputGain::" +  inputGain+",,outputGain::" + outputGain);
    }

    public byte getCableLength() {
        return cableLength;
    }

    public byte getInputGain() {
        return inputGain;
    }

    public byte getOutputGain() {
        return outputGain;
    }

    public byte getResistance() {
        return resistance;
    }

    public void setCableLength(byte cableLength) {
        this.cableLength = cableLength;
    }

    public void setInputGain(byte inputGain) {
        this.inputGain = inputGain;
    }

    public void setOutputGain(byte outputGain) {
        this.outputGain = outputGain;
    }

    public void setResistance(byte resistance) {
        this.resistance = resistance;
    }
}
