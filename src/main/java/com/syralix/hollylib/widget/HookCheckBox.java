/*
 * A CheckBox that draws itself. The default button and background are removed, and onDraw skips
 * super, so only the custom shape is drawn. When checked it draws a blue filled circle with a
 * white tick; when unchecked it draws a gray ring. Both shapes are sized from the smaller side of
 * the view.
 */
package com.syralix.hollylib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.CheckBox;

import androidx.core.content.ContextCompat;

import com.syralix.hollylib.R;

/**
 * 自绘勾选框：选中为蓝底白勾，未选中为灰色圆圈
 */
public class HookCheckBox extends CheckBox {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hook = new Path();

    public HookCheckBox(Context context) {
        this(context, null);
    }

    public HookCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        setButtonDrawable(null);
        setBackground(null);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // The stroke is 1/12 of the size, and the radius leaves one stroke width of margin; for a
        // 48 px view the stroke is 4 and the radius 20.
        float stroke = size / 12;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2 - stroke;
        paint.setStrokeWidth(stroke);
        if (isChecked()) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_1867d0));
            canvas.drawCircle(cx, cy, radius, paint);
            // The reused path must be cleared, or each redraw would append another tick.
            hook.reset();
            // With a center of (24,24) and radius 20, the tick runs (14,24) to (21.5,31.5) to
            // (34,17.33).
            hook.moveTo(cx - radius / 2, cy);
            hook.lineTo(cx - radius / 8, cy + radius * 3 / 8);
            hook.lineTo(cx + radius / 2, cy - radius / 3);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_white));
            canvas.drawPath(hook, paint);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
