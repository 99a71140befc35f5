/*
 * Vertical layout with a text indicator above a SeekBar. The SeekBar's native range 0..36 is
 * mapped to -18..18 by adding MIN, and every change of progress rewrites the indicator text.
 */
package com.syralix.hollylib.widget.seekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * 带数值指示的拖动条，取值 -18 … 18，指示文字显示当前值
 */
public class IndicatorSeekBar extends LinearLayout {

    public static final int MIN = -18;
    public static final int MAX = 18;

    private final TextView indicator;
    private final SeekBar seekBar;

    public IndicatorSeekBar(Context context) {
        this(context, null);
    }

    public IndicatorSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextSize(18);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        // The max is 36, so native 0 means -18 and native 18 means 0.
        seekBar.setMax(MAX - MIN);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                showValue();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
        // The initial native progress is 0, so the indicator first shows "-18".
        showValue();
    }

    public int getProgress() {
        return seekBar.getProgress() + MIN;
    }

    public void setProgress(int progress) {
        // SeekBar clamps out-of-range values, e.g. 25 becomes native 43, which is clamped to 36,
        // which reads back as 18.
        seekBar.setProgress(progress - MIN);
        // The listener fires only when the value actually changes, so this explicit call covers
        // setting the current value again.
        showValue();
    }

    private void showValue() {
        int value = getProgress();
        // 5 shows "+5", 0 shows "0" and -3 shows "-3".
        indicator.setText(value > 0 ? "+" + value : String.valueOf(value));
    }
}
