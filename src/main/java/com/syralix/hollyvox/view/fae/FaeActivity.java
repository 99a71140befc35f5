/*
 * Screen at route "/app/fae" that loads a help page into a WebView, taking the page address from
 * the @Autowired url field that ARouter's injection fills from the navigation extras.
 */
package com.syralix.hollyvox.view.fae;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syralix.hollylib.mvp.base.BaseActivity;
import com.syralix.hollyvox.R;

/**
 * 技术支持：网页显示帮助页面
 */
@Route(path = "/app/fae")
public class FaeActivity extends BaseActivity {

    @Autowired
    public String url;

    @Override
    public int getLayoutId() {
        return R.layout.activity_fae;
    }

    @Override
    public void initCreate(View view) {
        super.initCreate(view);
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.wv_fae);
        // With a plain WebViewClient set, links the page follows load inside this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
