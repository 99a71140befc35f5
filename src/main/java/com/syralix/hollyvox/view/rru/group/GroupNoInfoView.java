/*
 * A custom view that inflates the group header layout, reads an optional group name from XML
 * attributes, and forwards header taps to one listener. The expand state is simply whether the
 * grid is visible: showBps fills and shows it, and setHide removes it from the layout.
 */
package com.syralix.hollyvox.view.rru.group;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.mvp.base.BaseView;
import com.syralix.hollyvox.R;

import java.util.List;

/**
 * A group header with the group's name, and below it a grid of the group's bps that the header
 * opens and closes.
 */
public class GroupNoInfoView extends BaseView {
    public TextView tv_group_name;
    public RecyclerView rv_group_bps;
    private OnHeaderClick onHeaderClick;

    /**
     * This constructor reads no XML attributes, so the header text stays empty until it is set on
     * tv_group_name directly.
     */
    public GroupNoInfoView(Context context) {
        super(context);
    }

    public GroupNoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readName writes into tv_group_name, so it needs initViews to have run before it.
        readName(attrs);
    }

    public GroupNoInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readName(attrs);
    }

    private void readName(AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GroupNoInfoView);
        tv_group_name.setText(typedArray.getString(R.styleable.GroupNoInfoView_groupName));
        // The TypedArray is recycled after the single read, as Android requires for obtained
        // attribute arrays.
        typedArray.recycle();
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_group_no_info;
    }

    @Override
    public void initViews(View view) {
        tv_group_name = view.findViewById(R.id.tv_group_name);
        rv_group_bps = view.findViewById(R.id.rv_group_bps);
        // The bps are laid out four per row.
        rv_group_bps.setLayoutManager(new GridLayoutManager(context, 4));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListeners() {
        tv_group_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set are ignored, and the field is read on each tap, so
                // setting the listener later still takes effect.
                if (onHeaderClick != null) {
                    onHeaderClick.onClick(v);
                }
            }
        });
    }

    public boolean isExpand() {
        // Expanded simply means the grid is visible.
        return rv_group_bps.getVisibility() == View.VISIBLE;
    }

    public void setHide() {
        // GONE rather than INVISIBLE, so the closed grid takes no space under the header.
        rv_group_bps.setVisibility(View.GONE);
    }

    /**
     * The adapter's isTwoWire picks bps 0..9 against 10..19 for cable type 1; channel 0 is the
     * 0..9 window, as in Pro_Get_Grp_Name.
     */
    public void showBps(List<Integer> bps, int cableType, int channelType) {
        // Each call builds a new adapter, replacing the grid's previous contents.
        rv_group_bps.setAdapter(new ActivatedBpsAdapter(context, bps, channelType == 0));
        rv_group_bps.setVisibility(View.VISIBLE);
    }

    public void setOnHeaderClickListener(OnHeaderClick onHeaderClick) {
        this.onHeaderClick = onHeaderClick;
    }

    public interface OnHeaderClick {
        void onClick(View v);
    }
}
