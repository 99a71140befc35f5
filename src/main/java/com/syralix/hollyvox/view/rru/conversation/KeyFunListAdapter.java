/*
 * RecyclerView adapter for a fixed list of text labels, with one row marked as selected. The
 * constructor copies the labels. setSelectedPosition moves the mark and redraws every row. Each
 * bind sets the label text and sets relItem selected only at selectedPosition. Row taps report the
 * adapter position to an OnRecyclerViewItemClickListener.
 */
package com.syralix.hollyvox.view.rru.conversation;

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

import java.util.ArrayList;
import java.util.List;

public class KeyFunListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context                       context;
    private List<String>  items;
    private OnRecyclerViewItemClickListener itemClickListener;
    private Unbinder unbinder;
    /**
     * Defaults to 0, so the first row shows as selected until setSelectedPosition is called. A
     * value outside 0..size-1 leaves no row selected.
     */
    private int                             selectedPosition;


    public KeyFunListAdapter(Context context, List<String> items) {
        this.context = context;
        // Copies into a new list, so the caller's list can change later without affecting the
        // rows. A null argument fails in addAll.
        this.items = new ArrayList<>();
        this.items.clear();
        this.items.addAll(items);
    }
    public void setSelectedPosition(int selectedPosition){
        this.selectedPosition = selectedPosition;
        // A full notifyDataSetChanged rebinds all rows, so the old and new selected rows both
        // update.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // There is only one view type, so every holder is a ContentViewHolder, which the cast in
        // onBindViewHolder relies on.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_funs_list_item, parent, false);
        return new ContentViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((ContentViewHolder) holder).tvName.setText(items.get(position));
        ((ContentViewHolder) holder).relItem.setSelected(position == selectedPosition);
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_bp_name)
        TextView     tvName;

        @BindView(R.id.item_content)
        RelativeLayout relItem;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each holder overwrites the adapter's single unbinder, so unbind() releases only the
            // newest holder's views.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The listener sits on itemView, so this id check passes only if the row root is
            // item_content.
            if (v.getId() == R.id.item_content) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(getAdapterPosition());
                }
            }
        }
    }

    //设置点击事件
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

}
