/*
 * Shows a short list in which some rows are section titles and others are choices, and remembers
 * which choice was tapped. Every row inflates the same layout, and onBindViewHolder shows either
 * its title text or its clickable child, depending on position. A tap stores the row's position in
 * selectedPosition and redraws the list, and the caller reads the choice back through
 * getSelectedPosition.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollyvox.R;

import java.util.List;

public class SettingsPopRestoreAdapter extends RecyclerView.Adapter<SettingsPopRestoreAdapter.TitleViewHolder> {

    public List<String> items;
    public Context context;
    /**
     * -1 means no choice is marked, since no row position equals it.
     */
    public int selectedPosition = -1;
    /**
     * Each holder's constructor overwrites this, so it keeps the binding of the most recently
     * created row only, and unbind releases just that one.
     */
    public Unbinder unbinder;

    public SettingsPopRestoreAdapter(Context context, List<String> items,int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws every row so the old choice loses its selected state and the new one gains it.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {
        //标题设置
        holder.tvTitle.setVisibility(position == 0 || position == 2 ? View.VISIBLE : View.GONE);
        // Rows 0 and 2 show only the title, rows 1 and 3 only the child, and any other position
        // hides both.
        holder.restoreChild.setVisibility(position == 1 || position == 3 ? View.VISIBLE : View.GONE);
        if (position == 0 || position == 2) {
            holder.tvTitle.setText(items.get(position));
        } else if (position == 1) {
            holder.tvTips.setSelected(position == selectedPosition);
            holder.tvTips.setText(items.get(position));
        } else {
            holder.tvTips.setSelected(position == selectedPosition);
            holder.tvTips.setText(items.get(position));
        }
        //点击监听
        holder.restoreChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No callback is fired; the choice is only stored, and the full redraw moves the
                // selected mark to this row.
                selectedPosition = position;
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_settings_restore_arrow, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void unbind() {
        if(unbinder !=null){
            unbinder.unbind();
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_arrow_text)
        public TextView tvTips;
        @BindView(R.id.tv_restore_title)
        public TextView tvTitle;
        @BindView(R.id.rel_restore_child)
        public RelativeLayout restoreChild;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this,itemView);
        }
    }
}
