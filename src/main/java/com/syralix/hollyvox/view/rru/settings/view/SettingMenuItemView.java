/*
 * A reusable view with a title and a horizontal list of choices. initItems sets the title, builds
 * the SettingMenuListAdapter and routes its clicks to this view's own listener. setData moves the
 * selection and scrolls to it, so initItems must run before setData.
 */
package com.syralix.hollyvox.view.rru.settings.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.view.rru.settings.adapter.SettingMenuListAdapter;

import java.util.List;

/**
 * A title over a horizontal list of choices, one of which is shown selected.
 */
public class SettingMenuItemView extends BaseView {
    public TextView tv_setting_menu_title;
    public RecyclerView rv_setting_menu_list;
    private SettingMenuListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    public SettingMenuItemView(Context context) {
        super(context);
    }

    public SettingMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingMenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_setting_menu_item;
    }

    @Override
    public void initViews(View view) {
        tv_setting_menu_title = view.findViewById(R.id.tv_setting_menu_title);
        rv_setting_menu_list = view.findViewById(R.id.rv_setting_menu_list);
        // Choices scroll sideways in one row.
        rv_setting_menu_list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * selected -1 shows no item selected.
     */
    public void initItems(String title, List<String> items, int selected) {
        tv_setting_menu_title.setText(title);
        // A new adapter is built each time, so a repeated initItems replaces both the items and
        // the selection.
        adapter = new SettingMenuListAdapter(context, items, selected);
        adapter.setOnItemClickListener(new SettingMenuListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        rv_setting_menu_list.setAdapter(adapter);
    }

    public void setData(int position) {
        // Needs the adapter from initItems; before that, adapter is null.
        adapter.setSelectedPosition(position);
        // Scrolls so that the newly selected choice is on screen.
        rv_setting_menu_list.scrollToPosition(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
