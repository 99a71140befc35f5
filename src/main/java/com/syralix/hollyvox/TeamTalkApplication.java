package com.syralix.hollyvox;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralix.hollylib.utils.Utils;
import com.syralix.hollyvox.udp.UdpBoardCast;

/**
 * Runs at process start: Utils gets the context first so later code can call Utils.getContext,
 * then ARouter is initialised and the UdpBoardCast singleton is started.
 */
public class TeamTalkApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        ARouter.init(this);
        UdpBoardCast.getInstance().start();
    }
}
