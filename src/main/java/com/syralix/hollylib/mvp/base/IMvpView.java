package com.syralix.hollylib.mvp.base;

import android.view.View;

/**
 * MVP模式下视图角色
 */
public interface IMvpView {
    /**
     * 初始化视图
     */
    void initCreate(View view);

    /**
     * 关闭“等待”对话框
     */
    void dismissWaitDialog();

    /**
     * 显示“等待”对话框
     */
    void showWaitDialog(String msg);
}
