/*
 * Screen at route "/app/about" that shows the installed package's version name, formatted into the
 * about_version string, with a back control that finishes the activity.
 */
package com.syralix.hollyvox.view.about;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.hollyvox.R;

/**
 * 关于：应用名称和版本
 */
@Route(path = "/app/about")
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        // Starts empty so that, if the package lookup fails, the version line still formats, with
        // a blank version.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        TextView tvVersion = findViewById(R.id.tv_version);
        tvVersion.setText(getString(R.string.about_version, versionName));
    }
}
