/*
 * A small dialog built in code: a text line over a row of two equal-width buttons. create is the
 * only way in, because the constructor is private, and it also sets the two cancel options.
 * setButtons sets the text and click listener of both buttons, and a button with empty text is
 * hidden.
 */
package com.syralix.hollyvox.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 提示对话框：内容 + 至多两个按钮（文字为空的按钮不显示）
 */
public class EasyDialogUtils extends Dialog {

    private final TextView tvContent;
    private final Button btnLeft;
    private final Button btnRight;

    private EasyDialogUtils(Context context) {
        super(context);
        // 16dp converted to pixels; for example, a density of 2.0 gives 32 px of padding on each
        // side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        tvContent = new TextView(context);
        layout.addView(tvContent);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnLeft = new Button(context);
        btnRight = new Button(context);
        // Zero width with weight 1 makes the buttons equal halves. If one is hidden, the other
        // fills the row.
        buttons.addView(btnLeft, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(btnRight, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);
        setContentView(layout);
    }

    public static EasyDialogUtils create(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        EasyDialogUtils dialog = new EasyDialogUtils(context);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    public void setContent(CharSequence content) {
        tvContent.setText(content);
    }

    /**
     * Both buttons are always set together; pass null or empty text to hide one.
     */
    public void setButtons(String leftText, View.OnClickListener leftListener, String rightText, View.OnClickListener rightListener) {
        setButton(btnLeft, leftText, leftListener);
        setButton(btnRight, rightText, rightListener);
    }

    private static void setButton(Button button, String text, View.OnClickListener listener) {
        // A hidden button still gets its text and listener, so it works if made visible later.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(listener);
    }
}
