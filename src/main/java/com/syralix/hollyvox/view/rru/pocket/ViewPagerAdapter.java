/*
 * Supplies one page per string to a RecyclerView-based pager. Each page inflates
 * view_grouping_setting_vp_item and shows the string at its position in tv_title. The list is kept
 * by reference, not copied, so changes to it appear only after a notify call on the adapter.
 */
package com.syralix.hollyvox.view.rru.pocket;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollyvox.R;

import java.util.List;

public class ViewPagerAdapter extends RecyclerView.Adapter<ViewPagerAdapter.ViewHolder> {
    public List<String> items;

    public ViewPagerAdapter(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewPagerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grouping_setting_vp_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewPagerAdapter.ViewHolder holder, int position) {
        holder.titleView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The view is looked up once per holder, so binding a page only sets its text.
            titleView = itemView.findViewById(R.id.tv_title);
        }
    }
}
