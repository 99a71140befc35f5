/*
 * Base activity that sets its content from getLayoutId in onCreate, then binds ButterKnife views
 * under the decor view, injects ARouter fields and colors the status bar, and unbinds in
 * onDestroy. Its base context is first wrapped by LocalManageUtil.setLocale. The wait dialog is
 * created once and reused, and it is shown or dismissed through runOnUiThread, so either call may
 * come from any thread.
 */
package com.syralix.hollylib.mvp.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralix.hollylib.R;
import com.syralix.hollylib.utils.LocalManageUtil;
import com.syralix.hollylib.widget.dialog.EasyWaitDialog;
import com.jaeger.library.StatusBarUtil;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements IMvpView {

    @Override
    public void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so resources loaded later come from the context
        // this call returns.
        super.attachBaseContext(LocalManageUtil.setLocale(newBase));
    }

    public Unbinder unbinder;
    public EasyWaitDialog waitDialog;

    /**
     * Read by the dialog's back-key listener; showWaitDialog resets it to false, so a true value
     * must be set after the dialog is shown. From a background thread that reset is posted, so it
     * can land after a setFinishOnBack call made right after showWaitDialog.
     */
    public boolean finishOnBack = false;

    public void setFinishOnBack(boolean flag) {
        this.finishOnBack = flag;
    }

    @Override
    public void initCreate(View view) {
        unbinder = ButterKnife.bind(this, view);
        ARouter.getInstance().inject(this);
        initStatusBar();
    }

    public void initStatusBar() {
        StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, R.color.color_1867d0),
                0);
    }

    @Override
    public void dismissWaitDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null && waitDialog.isShowing()) {
                    waitDialog.dismissDialog();
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before initCreate, since binding looks up views under the decor
        // view.
        int layoutId = getLayoutId();
        setContentView(layoutId);
        // 初始化
        initCreate(getWindow().getDecorView());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unbinder.unbind();
    }

    @Override
    public void showWaitDialog(String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (waitDialog == null) {
                    waitDialog = new EasyWaitDialog(BaseActivity.this);
                }
                finishOnBack = false;
                waitDialog.setMessage(msg);
                waitDialog.showDialog();
                // A new key listener replaces the earlier one on every show.
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Returning true consumes back, closes the dialog and finishes the activity.
                        // Returning false lets the dialog handle back as usual.
                        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && finishOnBack) {
                            dialog.dismiss();
                            finish();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });


    }

    // 获取布局Id
    public abstract int getLayoutId();
}
