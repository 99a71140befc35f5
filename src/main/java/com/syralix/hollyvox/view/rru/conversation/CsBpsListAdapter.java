/*
 * RecyclerView adapter that shows a list of BPItem rows of two kinds. Each item's type field picks
 * the row kind: 0 is a title row with a "more" label, and 1 is a content row with a name and a
 * hook check box. setItems replaces the whole list and redraws it. Taps go to an
 * OnRecyclerViewItemClickListener. The batchMode flag is shared across rows: each content bind
 * overwrites it, and title binds and content clicks read it. Each holder constructor stores its
 * Butter Knife Unbinder in the adapter's unbinder field.
 */
package com.syralix.hollyvox.view.rru.conversation;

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

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.view.json.BPItem;

import java.util.ArrayList;
import java.util.List;

public class CsBpsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context                     context;
    /**
     * Owned copy of the caller's list. setItems clears and refills it in place, so later changes
     * to the caller's list do not show here.
     */
    private List<BPItem>     items = new ArrayList<>();
    private       OnRecyclerViewItemClickListener itemClickListener;
    /**
     * Holds the isBatchState of the most recently bound content row. A title row bound afterwards
     * is INVISIBLE while it is true, and content clicks report it.
     */
    private       boolean                         batchMode;
    /**
     * Overwritten by every new ViewHolder, so unbind() releases only the binding of the last
     * holder created.
     */
    private Unbinder unbinder;

    public CsBpsListAdapter(Context context) {
        this.context = context;
    }

    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    public void setItems(List<BPItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the item, so it must be 0 or 1 to match a branch in
        // onCreateViewHolder.
        return items.get(position).type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View titleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_cs_bp_more, parent, false);
            return new TitleViewHolder(titleView);
        } else if (viewType == 1) {
            View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_bps_list_item, parent, false);
            return new ContentViewHolder(contentView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the item type, picks the branch. Any non-title holder is treated
        // as a ContentViewHolder.
        if (holder instanceof TitleViewHolder) {
            BPItem titleItem = items.get(position);
            ((TitleViewHolder) holder).tvMore.setText(titleItem.titleItem.name);
            holder.itemView.setVisibility(batchMode?View.INVISIBLE:View.VISIBLE);
        } else {
            // Rows at adapter positions 8, 9, 18 and 19 are collapsed to zero size and GONE,
            // whatever their data. Every other position is restored to full width, because
            // recycled views may carry the collapsed params.
            if (position == 8 || position == 9 || position == 18 || position == 19){
                setViewVisible(false, holder.itemView);
            }else{
                setViewVisible(true, holder.itemView);
            }
            BPItem.ContentItem contentItem = items.get(position).contentItem;
            // This runs before the title branch of later binds reads batchMode. The flag therefore
            // depends on bind order, not on item order.
            batchMode = contentItem.isBatchState;
            ((ContentViewHolder) holder).hookCb.setVisibility(contentItem.isBatchState ? View.VISIBLE : View.GONE);
            ((ContentViewHolder) holder).hookCb.setChecked(contentItem.isBatchState && contentItem.isSelected);
            ((ContentViewHolder) holder).tvName.setText(contentItem.title);
        }
    }

    /**
     * Replaces the view's layout params on every call: MATCH_PARENT by WRAP_CONTENT when visible,
     * 0 by 0 when hidden. The GONE visibility alone would not stop RecyclerView from reserving
     * space, so the size is set as well.
     */
    public void setViewVisible(boolean visible, View view){
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        if(visible){
            layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            layoutParams.width = RecyclerView.LayoutParams.MATCH_PARENT;
            view.setVisibility(View.VISIBLE);
        }else{
            layoutParams.height = 0;
            layoutParams.width = 0;
            view.setVisibility(View.GONE);
        }
        view.setLayoutParams(layoutParams);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_cs_more)
        TextView tvMore;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Assigns to the adapter's shared unbinder field, replacing any earlier holder's
            // binding.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onTitleClick();
            }
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_bp_name)
        TextView     tvName;
        @BindView(R.id.cb_bp_check)
        HookCheckBox hookCb;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            // The check box only shows selection state. Making it unclickable and disabled leaves
            // taps to the row's click listener.
            hookCb.setClickable(false);
            hookCb.setEnabled(false);
        }

        @Override
        public void onClick(View v) {
            // The listener is attached to itemView, so this fires only when the row's root view
            // carries the item_content id.
            if (v.getId() == R.id.item_content) {
                if (itemClickListener != null) {
                    // getAdapterPosition can be NO_POSITION (-1) while the adapter is updating.
                    // That value is passed through unchecked.
                    itemClickListener.onContentClick(getAdapterPosition(), batchMode);
                }
            }
        }
    }
    //设置点击事件
    public interface OnRecyclerViewItemClickListener {

        void onTitleClick();

        void onContentClick(int position, boolean batchMode);
    }
}
