/*
 * The device page. On creation it opens a TCP link to the device at DataUtil's stored IP, and
 * onDestroy closes it. Tabs and fragments are kept in two parallel lists filled by addTab, so a
 * tab's index is also its fragment's index. selectTab marks that tab selected and swaps its
 * fragment into the content frame.
 */
package com.syralix.hollyvox.view.rru;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.protocol.tcp.TcpHostClient;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.view.rru.group.Group2Fragment;
import com.syralix.hollyvox.view.rru.settings.RRUSettingsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备页：进入时连接设备（TCP），退出时断开；标签栏切换各页面
 */
@Route(path = "/app/rru")
public class RRUActivity extends BaseActivity {

    /**
     * Kept the same length as fragments; the entry at index i belongs to the fragment at index i.
     */
    public List<TextView> tabs = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_rru;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        // The link is queued before the fragments' first requests, which wait for it.
        TcpHostClient.getInstance().connect(DataUtil.getDeviceIp());
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());

        // One tab per page, in the order of the tab row in activity_rru.
        addTab(R.id.tv_tab_settings, new RRUSettingsFragment());
        addTab(R.id.tv_tab_group, new Group2Fragment());
        selectTab(0);
    }

    public void addTab(int tabId, Fragment fragment) {
        TextView tab = findViewById(tabId);
        // The index is captured before the add, so it equals the new entry's position in both
        // lists. For example, settings gets 0 and group gets 1.
        int index = tabs.size();
        tab.setOnClickListener(v -> selectTab(index));
        tabs.add(tab);
        fragments.add(fragment);
    }

    public void selectTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            // Exactly one tab is marked selected; every other tab is cleared.
            tabs.get(i).setSelected(i == index);
        }
        // replace removes whatever fragment is currently in the frame before adding this one, so a
        // page is removed each time another tab is chosen.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_rru_content, fragments.get(index))
                .commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the TCP link opened in initCreate, so leaving the page ends the device
        // connection.
        TcpHostClient.getInstance().disconnect();
    }
}
