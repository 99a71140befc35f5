/*
 * Builds the settings menu rows from two parallel resource arrays, one of titles and one of icon
 * drawables, and binds each row's text and icon by position. Only row 0 also shows the device role
 * label, and setDeviceRole refreshes just that row. Clicks pass the bound position to
 * OnMenuItemClick.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syralix.hollyvox.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * RRU设置菜单RecyclerViewAdapter
 */
public class RRUSettingRecyclerViewAdapter extends RecyclerView.Adapter<RRUSettingRecyclerViewAdapter.ViewHolder> {
    private List<String> menuTitles = new ArrayList<>();
    private List<Integer> menuIcons = new ArrayList<>();
    private OnMenuItemClick onMenuItemClick;
    private Context context;
    /**
     * Role code shown in row 0: 1 shows the slave label, and any other value, including the
     * initial -1, shows the master label.
     */
    private int deviceRole = -1;

    public RRUSettingRecyclerViewAdapter(Context context, int deviceRole) {
        this.context = context;
        this.deviceRole = deviceRole;
        String[] titles = context.getResources().getStringArray(R.array.array_setting_menu);
        TypedArray iconEntities = context.getResources().obtainTypedArray(R.array.array_setting_menu_icon);
        menuTitles.clear();
        menuTitles.addAll(Arrays.asList(titles));

        menuIcons.clear();
        // The icon count is the length of the same resource array read as ints. An entry with no
        // resource id falls back to ic_master_slave_setting. onBindViewHolder indexes menuIcons by
        // title position, so the icon array needs at least as many entries as there are titles.
        for (int i = 0; i < context.getResources().getIntArray(R.array.array_setting_menu_icon).length; i++) {
            int drawableId = iconEntities.getResourceId(i, R.mipmap.ic_master_slave_setting);
            menuIcons.add(drawableId);
        }
        // The TypedArray is recycled only after every id has been copied into menuIcons, so
        // nothing reads it afterwards.
        iconEntities.recycle();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_setting_menu, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    public void onBindViewHolder(@NonNull RRUSettingRecyclerViewAdapter.ViewHolder holder, int position) {
        holder.tv_setting_context.setText(menuTitles.get(position));
        holder.ivSetting.setImageResource(menuIcons.get(position));
        // INVISIBLE, unlike GONE, keeps the label's layout space on the rows that hide it.
        holder.tvMs.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        holder.tvMs.setText(deviceRole == 1 ? R.string.slave_device : R.string.master_device);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuItemClick != null) {
                    onMenuItemClick.onItemClick(v, position);
                }
            }
        });
    }

    public void setDeviceRole(int deviceRole){
        this.deviceRole = deviceRole;
        // Only row 0 shows the role, so only that row is rebound.
        notifyItemChanged(0);
    }

    public void setOnMenuItemClick(OnMenuItemClick onMenuItemClick) {
        this.onMenuItemClick = onMenuItemClick;
    }

    @Override
    public int getItemCount() {
        // The row count follows the titles alone; menuIcons is not consulted.
        return menuTitles.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_setting_context)
        public TextView tv_setting_context;
        @BindView(R.id.iv_settings)
        public ImageView ivSetting;
        @BindView(R.id.tv_master_or_slave)
        public TextView tvMs;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the three @BindView fields through
            // RRUSettingRecyclerViewAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this,itemView);
        }
    }

    public interface OnMenuItemClick {
        void onItemClick(View view, int position);
    }
}
