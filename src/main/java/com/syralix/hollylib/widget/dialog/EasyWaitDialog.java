/*
 * Wait dialog built in code: a horizontal row holding a ProgressBar and a message TextView with 16
 * dp padding. Touching outside does not close it. showDialog and dismissDialog act only when the
 * dialog is not already in the requested state.
 */
package com.syralix.hollylib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待对话框：转圈 + 提示文字
 */
public class EasyWaitDialog extends Dialog {

    private final TextView tvMessage;

    public EasyWaitDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
        // dp to pixels, e.g. a density of 2.0 gives 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        tvMessage = new TextView(context);
        tvMessage.setPadding(padding, 0, 0, 0);
        layout.addView(tvMessage);
        setContentView(layout);
    }

    public void setMessage(String message) {
        tvMessage.setText(message);
    }

    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }
}
