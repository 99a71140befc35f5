/*
 * Pairs a group's name with the list of bp numbers in that group. The name can be set but not read
 * back here.
 */
package com.syralix.hollyvox.view.json;

import java.util.List;

public class GroupBpBean {
    private String grpName;
    private List<Integer> bps;

    public void setGrpName(String grpName) {
        this.grpName = grpName;
    }

    public List<Integer> getBps() {
        return bps;
    }

    public void setBps(List<Integer> bps) {
        this.bps = bps;
    }
}
