/*
 * Shows the connect screen from the activity_connect layout, tints the status bar and closes the
 * screen when tv_back is tapped; the base context passes through LocalManageUtil.setLocale before
 * the activity is created.
 */
package com.syralix.hollyvox.view.connect

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.launcher.ARouter
import com.syralix.hollylib.utils.LocalManageUtil
import com.syralix.hollyvox.R
import com.jaeger.library.StatusBarUtil

class TeamTalkConnectActivity : AppCompatActivity() {

    private fun initViews() {
        // Lets ARouter fill this activity's injected fields from the extras of the route that
        // opened it.
        ARouter.getInstance().inject(this)
        // An alpha of 0 gives the status bar the exact color with no translucent overlay.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.color_1867d0), 0)
        findViewById<TextView>(R.id.tv_back).setOnClickListener {
            finish()
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // Runs before onCreate, so resources loaded by this activity come from the context
        // returned by setLocale.
        super.attachBaseContext(LocalManageUtil.setLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect)
        // Must follow setContentView, because tv_back exists only once the layout is inflated.
        initViews()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
