package com.syralix.hollyvox.view.json;

import java.util.List;

public class BpBean {
    private String ppName;
    private int ppId;
    private byte ppLink;
    private List<BpGroupBean> groupBeans;

    public String getPpName() {
        return ppName;
    }

    public void setPpName(String ppName) {
        this.ppName = ppName;
    }

    public int getPpId() {
        return ppId;
    }

    public void setPpId(int ppId) {
        this.ppId = ppId;
    }

    public byte getPpLink() {
        return ppLink;
    }

    public void setPpLink(byte ppLink) {
        this.ppLink = ppLink;
    }

    public List<BpGroupBean> getGroupBeans() {
        return groupBeans;
    }

    public void setGroupBeans(List<BpGroupBean> groupBeans) {
        this.groupBeans = groupBeans;
    }
}
