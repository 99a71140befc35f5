/*
 * Declares the callback the group view receives when a group's bp list arrives.
 */
package com.syralix.hollyvox.view.rru.group;

import com.syralix.hollylib.mvp.base.IMvpView;
import com.syralix.hollyvox.view.json.GroupBpBean;

public interface GroupMvpContract {

    interface GroupMvpView extends IMvpView {
        void onGroupBpsLoaded(GroupBpBean groupBpBean);
    }
}
