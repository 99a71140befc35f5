/*
 * A full-screen popup. It inflates a shared frame with a back button and a title, then inflates
 * the builder's content layout into that frame. Callers reach views in either part through
 * findViewById or setOkClickListener, then show it at a location. The back button dismisses it.
 */
package com.syralix.hollyvox.widget.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syralix.hollyvox.R;

/**
 * 全屏弹窗：标题栏（返回、标题、确定 iv_pop_ok）+ setLayoutRes 指定的内容，内容在 build() 时加载
 */
public class PopFullScreenView {

    private final PopupWindow popupWindow;
    private final View rootView;

    private PopFullScreenView(Builder builder) {
        LayoutInflater inflater = LayoutInflater.from(builder.context);
        // Inflated with no parent; the PopupWindow below sets the size.
        rootView = inflater.inflate(R.layout.pop_full_screen_view, null);
        ((TextView) rootView.findViewById(R.id.tv_pop_title)).setText(builder.titleRes);
        // The content is inflated straight into fl_pop_content, so the builder's layout resource
        // must be set before build().
        inflater.inflate(builder.layoutRes, (ViewGroup) rootView.findViewById(R.id.fl_pop_content), true);
        rootView.findViewById(R.id.tv_pop_back).setOnClickListener(v -> dismiss());
        // The last argument makes the window focusable, so it takes input while shown.
        popupWindow = new PopupWindow(rootView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Looks the id up across the whole popup, so it works for views in the title bar or in the
     * inflated content.
     */
    public void setOkClickListener(int viewId, View.OnClickListener listener) {
        rootView.findViewById(viewId).setOnClickListener(listener);
    }

    public void show(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private int layoutRes;
        private int titleRes;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * A string resource id, passed to setText when the popup is built.
         */
        public Builder setTitle(int titleRes) {
            this.titleRes = titleRes;
            return this;
        }

        public PopFullScreenView build() {
            return new PopFullScreenView(this);
        }
    }
}
