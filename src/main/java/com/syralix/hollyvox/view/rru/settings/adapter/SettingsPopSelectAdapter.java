/*
 * Backs a single-choice list where each row has a name, an icon and a radio button. The rows are
 * not in one radio group, so the adapter itself keeps selectedPosition: binding checks only the
 * row at that position, and checking another row stores its position, redraws every row to uncheck
 * the rest, then tells the registered OnItemClickListener. items and imageResIds are read by the
 * same index, so imageResIds needs at least as many entries as items.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollyvox.R;

import java.util.List;

public class SettingsPopSelectAdapter extends RecyclerView.Adapter<SettingsPopSelectAdapter.TitleViewHolder> {

    public List<String> items;
    public List<Integer> imageResIds;
    /**
     * Index of the checked row; a value outside 0 to items.size() - 1 leaves every row unchecked.
     */
    public int selectedPosition;
    public Context context;
    public OnItemClickListener onItemClickListener;
    /**
     * Overwritten by every holder's constructor, so unbind releases only the most recently created
     * row's bindings.
     */
    public Unbinder unbinder;

    public SettingsPopSelectAdapter(Context context, List<String> items, List<Integer> imageResIds, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.imageResIds = imageResIds;
        this.selectedPosition = selectedPosition;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Told of the row that became checked, after the adapter has already stored it and requested a
     * redraw.
     */
    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull TitleViewHolder holder, int position) {

        holder.tvName.setText(items.get(position));
        // The listener of the row this holder showed before must not see the setChecked below.
        holder.rbItem.setOnCheckedChangeListener(null);
        holder.rbItem.setChecked(position == selectedPosition);
        // getItemCount counts items only, so a shorter imageResIds list throws
        // IndexOutOfBoundsException here.
        holder.ivUi.setImageResource(imageResIds.get(position));
        //点击监听
        holder.rbItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only the button that becomes checked acts. Unchecks are ignored.
            if (isChecked) {
                selectedPosition = position;
                // The redraw is what unchecks the previously checked row, since nothing else links
                // the buttons.
                notifyDataSetChanged();
                if(onItemClickListener != null){
                    onItemClickListener.onItemClick(buttonView,position);
                }
            }
        });
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pop_settings_select_item, parent, false);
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

        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.tv_item_name)
        public TextView tvName;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.iv_switch_ui)
        public ImageView ivUi;
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.rb_item)
        public RadioButton rbItem;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this,itemView);
        }
    }
}
