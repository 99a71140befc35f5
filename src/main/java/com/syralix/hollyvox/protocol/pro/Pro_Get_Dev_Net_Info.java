/*
 * Requests and decodes the device network configuration (command 0x50). receiveData reads a status
 * byte, a DHCP flag and three 16-byte text blocks for IP, netmask and gateway. It copies them into
 * a NetConfigBean as trimmed strings and posts that bean on the default Messenger under TAG.
 */
package com.syralix.hollyvox.protocol.pro;

import android.util.Log;

import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollyvox.protocol.Protocol;
import com.syralix.hollyvox.view.json.NetConfigBean;

public class Pro_Get_Dev_Net_Info extends Protocol {
    public static final String TAG = "Pro_Get_dev_net_info";
    public byte dhcpEnable;
    public byte[] ip;
    public byte[] netMask;
    public byte[] gateway;

    /**
     * The three 16-byte buffers set the block widths that receiveData uses as offsets.
     */
    public Pro_Get_Dev_Net_Info() {
        this.ip = new byte[0x10];
        this.netMask = new byte[0x10];
        this.gateway = new byte[0x10];
    }

    @Override
    public byte getCommand() {
        return 0x50;
    }

    @Override
    public byte[] getSendData() {
        return buildPacket();
    }

    @Override
    public void receiveData(byte[] data) {
        // Layout is status 0, DHCP flag 1, IP 2..17, netmask 18..33 and gateway 34..49, so at
        // least 50 bytes are needed; shorter input throws before anything is posted.
        statusCode = data[0];
        dhcpEnable = data[1];
        System.arraycopy(data, 2, ip, 0, ip.length);
        System.arraycopy(data, 2 + ip.length, netMask, 0, netMask.length);
        System.arraycopy(data, 2 + ip.length + gateway.length, gateway, 0, gateway.length);
        NetConfigBean netConfigBean = new NetConfigBean();
        netConfigBean.setuDhcpEnable(dhcpEnable);
        // The strings use the platform default charset, and trim() removes the NUL padding at both
        // ends.
        netConfigBean.setIp(new String(ip).trim());
        netConfigBean.setNetMask(new String(netMask).trim());
        netConfigBean.setGateway(new String(gateway).trim());
        Messenger.getDefault().send(netConfigBean, TAG);
        Log.i("无线通话", "Pro_Get_Dev_Net_Info statusCode::" + statusCode + ",,,,uDhcpEnable:: " + dhcpEnable + ",,,ipAddr::" + new String(ip).trim());
    }
}
