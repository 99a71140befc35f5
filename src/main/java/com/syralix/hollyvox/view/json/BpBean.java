/*
 * A mutable holder for a bp's name, its numeric id, a one-byte link value and its list of groups.
 * Only the name can be read back here; the id, link and groups have setters but no getters.
 */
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

    public void setPpId(int ppId) {
        this.ppId = ppId;
    }

    public void setPpLink(byte ppLink) {
        this.ppLink = ppLink;
    }

    public void setGroupBeans(List<BpGroupBean> groupBeans) {
        this.groupBeans = groupBeans;
    }
}
