/*
 * An IP address input made of four numeric fields separated by dot labels, built in code.
 * setIpAddress splits dotted text into the fields, and getIp joins them back, giving "" unless all
 * four are filled.
 */
package com.syralix.hollyvox.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * IP 地址输入框：四个数字框，以点分隔
 */
public class IpInputView extends LinearLayout {

    private final EditText[] fields = new EditText[4];

    public IpInputView(Context context) {
        this(context, null);
    }

    public IpInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < fields.length; i++) {
            // A dot goes before every field except the first, giving four fields and three dots.
            if (i > 0) {
                TextView dot = new TextView(context);
                dot.setText(".");
                addView(dot);
            }
            fields[i] = new EditText(context);
            fields[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            // Digits only, at most three per field.
            fields[i].setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
            fields[i].setGravity(Gravity.CENTER);
            // Zero width with weight 1 gives the four fields equal shares of the row; the dots
            // keep their natural width.
            addView(fields[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Fills the four fields from dotted text; null or "" clears them.
     */
    public void setIpAddress(String ip) {
        String[] parts = TextUtils.isEmpty(ip) ? new String[0] : ip.split("\\.");
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(i < parts.length ? parts[i] : "");
        }
    }

    /**
     * The dotted address, or "" while any field is empty.
     */
    public String getIp() {
        StringBuilder sb = new StringBuilder();
        for (EditText field : fields) {
            // Surrounding spaces are trimmed before the empty check, so a field holding only
            // spaces counts as empty.
            String part = field.getText().toString().trim();
            if (part.isEmpty()) {
                return "";
            }
            // A dot goes only before the second and later parts. For example, 10, 0, 1 and 5
            // become 10.0.1.5.
            sb.append(sb.length() > 0 ? "." : "").append(part);
        }
        return sb.toString();
    }
}
