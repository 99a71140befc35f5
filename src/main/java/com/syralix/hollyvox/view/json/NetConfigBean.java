/*
 * Network settings holder: a DHCP switch byte plus the IP, net mask and gateway as text, each with
 * a getter and a setter.
 */
package com.syralix.hollyvox.view.json;

public class NetConfigBean {
    private byte uDhcpEnable;
    /**
     * The three address fields start as empty strings, not null, so a new bean can be read without
     * null checks. The setters still accept null.
     */
    private String ip = "";
    private String netMask = "";
    private String gateway = "";

    public byte getuDhcpEnable() {
        return uDhcpEnable;
    }

    public void setuDhcpEnable(byte uDhcpEnable) {
        this.uDhcpEnable = uDhcpEnable;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetMask() {
        return netMask;
    }

    public void setNetMask(String netMask) {
        this.netMask = netMask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}
