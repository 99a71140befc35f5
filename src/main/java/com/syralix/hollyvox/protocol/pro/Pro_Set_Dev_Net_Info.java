package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;

import java.util.Arrays;

/**
 * Sends 0x51 with the DHCP flag, then 16-byte IP, mask and gateway strings (the body of the
 * Pro_Get_Dev_Net_Info reply; left blank when DHCP is on). The reply is a status byte, posted under
 * Pro_Get_Dev_Net_Info.TAG where the network settings listen for it.
 */
public class Pro_Set_Dev_Net_Info extends Protocol {
    public static final String TAG = "Pro_Set_Dev_Net_Info";
    public byte dhcpEnable;
    public byte[] ip = new byte[16];
    public byte[] netMask = new byte[16];
    public byte[] gateway = new byte[16];

    @Override
    public byte getCommand() {
        return 0x51;
    }

    @Override
    public byte[] getSendData() {
        setPayload(new byte[][]{{dhcpEnable}, ip, netMask, gateway});
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        statusCode = data[0];
        // Subscribers receive the status boxed as an Integer, 0 meaning success.
        Messenger.getDefault().send((int) statusCode, Pro_Get_Dev_Net_Info.TAG);
        Log.i("无线通话", "Pro_Set_Dev_Net_Info statusCode::" + statusCode);
    }

    public void setDhcpEnable(byte dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    /**
     * The setters take dotted text, NUL-padded (or cut) to 16 bytes.
     */
    public void setIp(byte[] ip) {
        this.ip = Arrays.copyOf(ip, 16);
    }

    public void setNetMask(byte[] netMask) {
        this.netMask = Arrays.copyOf(netMask, 16);
    }

    public void setGateway(byte[] gateway) {
        this.gateway = Arrays.copyOf(gateway, 16);
    }
}
