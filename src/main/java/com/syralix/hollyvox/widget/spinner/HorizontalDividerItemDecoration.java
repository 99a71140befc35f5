/*
 * A RecyclerView decoration that draws a horizontal divider under each item. getItemOffsets
 * reserves the divider height below each child, and onDraw paints a rectangle of that height into
 * the gap, between the parent's left and right padding. The builder only carries the context and
 * the colour.
 */
package com.syralix.hollyvox.widget.spinner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的横向分割线：每行下方一条 1dp 的线
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int height;

    private HorizontalDividerItemDecoration(Builder builder) {
        paint.setColor(builder.color);
        // Height is one dp truncated to whole pixels, with a minimum of 1. For example, density
        // 2.75 gives 2 and density 0.75 gives 1.
        height = Math.max(1, (int) builder.context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Reserves the gap below each item so that onDraw has room to paint the line.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The line starts at the child's bottom edge, inside the space reserved by
            // getItemOffsets.
            int top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + height, paint);
        }
    }

    public static class Builder {
        private final Context context;
        /**
         * Stays 0 if setColor is never called, and a colour int of 0 is fully transparent.
         */
        private int color;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
