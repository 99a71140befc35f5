/*
 * Shows a row of menu titles, highlights the one at selectedPosition through the title view's
 * selected state, and reports clicks with their position. Each item is sized to a fifth of the
 * parent's measured width when it is created. setSelectedPosition rebinds every row to move the
 * highlight.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralix.hollyvox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * RRU设置菜单列表的适配器
 */
public class SettingMenuListAdapter extends RecyclerView.Adapter<SettingMenuListAdapter.ViewHolder> {

    private List<String> menuTitles = new ArrayList<>();
    /**
     * Index of the highlighted title; a value outside 0 to size minus 1 highlights no row.
     */
    int selectedPosition = 0;
    private OnItemClickListener onItemClickListener;
    private Context context;

    public SettingMenuListAdapter(Context context, List<String> titles, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
        menuTitles.clear();
        // The titles are copied into the adapter's own list, so later changes to the caller's list
        // do not show.
        menuTitles.addAll(titles);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_setting_menu_list_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // Width is taken from the parent when the item is created: a parent 1000 px wide gives
        // items 200 px wide, so five items span it. A parent not yet measured reports 0, which
        // gives items of width 0.
        int containerWidth = parent.getMeasuredWidth();
        viewHolder.itemView.getLayoutParams().width = containerWidth / 5;
        return viewHolder;
    }


    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull SettingMenuListAdapter.ViewHolder holder, int position) {
        holder.tv_setting_menu_list_content.setText(menuTitles.get(position));
        // Both branches are needed because holders are reused and would otherwise keep a stale
        // selected state.
        if (position == selectedPosition) {
            holder.tv_setting_menu_list_content.setSelected(true);
        } else {
            holder.tv_setting_menu_list_content.setSelected(false);
        }
        // A click only reports the position; the highlight moves only when the caller calls
        // setSelectedPosition.
        holder.tv_setting_menu_list_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemClickListener!=null){
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return menuTitles.size();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // All rows are rebound so that both the old and the new highlighted row update.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_setting_menu_list_content)
        public TextView tv_setting_menu_list_content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
