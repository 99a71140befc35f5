/*
 * Lists selectable option titles for a settings popup and marks the row at selectedPosition as
 * selected. A click makes that row the selection, rebinds all rows, then calls the listener.
 * setSelectedPosition and getSelectedPosition let the caller drive or read the same state. Each
 * TitleViewHolder binds its view through ButterKnife and stores the resulting Unbinder in the
 * adapter, which clearBindings releases.
 */
package com.syralix.hollyvox.view.rru.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollyvox.R;

import java.util.List;

/**
 * 设置页面对应的PopWin 适配器
 */
public class SettingsPopCommonAdapter extends RecyclerView.Adapter<SettingsPopCommonAdapter.TitleViewHolder> {

    private Context context;
    private List<String> titles;
    private OnItemClickListener onItemClickListener;
    private int selectedPosition = 0;
    /**
     * Holds the Unbinder of the most recently created TitleViewHolder, since each holder's
     * constructor overwrites it; null until the first holder exists.
     */
    private Unbinder unbinder;

    public SettingsPopCommonAdapter(Context context, List<String> titles, int selectedPosition) {
        this.context = context;
        // titles is kept by reference, so the caller's list backs the rows and the row count.
        this.titles = titles;
        this.selectedPosition = selectedPosition;
    }


    public void clearBindings() {
        // Calling this twice with the same Unbinder throws IllegalStateException, because unbind
        // refuses a binding that is already cleared.
        if (null != unbinder) {
            unbinder.unbind();
        }
    }

    @NonNull
    @Override
    public TitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pop_settings_common_item, parent, false);
        return new TitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TitleViewHolder holder, int position) {
        holder.tvTitle.setText(titles.get(position));
        holder.tvTitle.setSelected(position == selectedPosition);
        holder.tvTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is updated before the listener runs, so getSelectedPosition inside
                // onItemClick already returns the clicked position; the full rebind clears the old
                // row's selected state.
                selectedPosition = position;
                notifyDataSetChanged();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    /**
     * Not static, because its constructor writes the enclosing adapter's unbinder field.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_group_title)
        public TextView tvTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
