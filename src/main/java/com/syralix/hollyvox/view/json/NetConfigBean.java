package com.syralix.hollyvox.view.json;

public class NetConfigBean {
    private byte uDhcpEnable;
    private String ip = "";
    private String netMaster = "";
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

    public String getNetMaster() {
        return netMaster;
    }

    public void setNetMaster(String netMaster) {
        this.netMaster = netMaster;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }
}
