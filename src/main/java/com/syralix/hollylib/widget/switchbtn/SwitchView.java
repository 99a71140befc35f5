/*
 * Toggle switch drawn on a canvas. A click flips opened through performClick and triggers a
 * redraw. The track is a rounded rectangle in the on or off color, and a white knob sits at the
 * right end when opened and at the left end otherwise. The preferred size is 52 by 30 dp.
 */
package com.syralix.hollylib.widget.switchbtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 开关按钮：点击切换开/关，开为蓝色、滑块在右，关为灰色、滑块在左
 */
public class SwitchView extends View {

    private static final int COLOR_ON = 0xFF1867D0;
    private static final int COLOR_OFF = 0xFFBBBBBB;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    /**
     * Starts closed.
     */
    private boolean opened;

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
        // setOpened only redraws; no click listener runs, so code setting the state does not
        // trigger it.
        invalidate();
    }

    /**
     * The state flips before the click listener runs, so the listener reads the new state.
     */
    @Override
    public boolean performClick() {
        setOpened(!opened);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the preferred size unless the parent demands an exact size or allows
        // less.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // The knob radius is 3 px less than half the height; for a 104 by 60 px view, the knob is
        // centered at (30,30) when off or (74,30) when on, with radius 27.
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(opened ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(opened ? getWidth() - radius : radius, radius, radius - 3, paint);
    }
}
