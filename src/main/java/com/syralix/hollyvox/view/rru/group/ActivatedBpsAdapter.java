/*
 * RecyclerView adapter that shows a list of integer ids, each with an icon and a label. The
 * constructor copies the ids, filtered by cable type and the isTwoWire flag. When nothing is left,
 * the adapter shows one empty-placeholder row instead. Binding turns each id into a label and an
 * icon chosen from string and mipmap resources. The list is fixed after construction.
 */
package com.syralix.hollyvox.view.rru.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollylib.utils.ScreenUtil;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.util.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivatedBpsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context   context;
    private List<Integer> items;


    public ActivatedBpsAdapter(Context context, List<Integer> activeItems,boolean isTwoWire) {
        this.items = new ArrayList<>();
        this.context = context;
        this.items.clear();
        // With cable type 1, isTwoWire keeps ids below 10 and otherwise keeps ids from 10 to 19,
        // dropping the rest. For example, [3, 12, 25] gives [3] for two-wire and [12] otherwise.
        // Any other cable type keeps all ids unchanged.
        if(DataUtil.getCableType() == 1){
            for(int i =0;i<activeItems.size();i++){
                int bp = activeItems.get(i);
                if(isTwoWire){
                    if(bp<10){
                        items.add(bp);
                    }
                }else{
                    if(bp>=10&&bp<20){
                        items.add(bp);
                    }
                }
            }
        }else{
            items.addAll(activeItems);
        }

    }

    private Unbinder unbinder;

    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }


    @Override
    public int getItemCount() {
        // An empty list still yields one row, so the placeholder can show. getItemViewType returns
        // 0 for that row.
        return items.size() > 0 ? items.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (items.size() == 0) return 0;
        return 1;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_group_activited_item, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_group_activited_empty, parent, false);
            return new EmptyBpsViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            Integer bp = items.get(position);
            String showAddress = "";
            // Ids 8 and 18 get the two_wire_name label and icon. Ids 9 and 19 get the
            // four_wire_name label and icon. Other ids get rru_pocket plus a number.
            switch (bp) {
                case 8: case 18:
                    showAddress = context.getResources().getString(R.string.two_wire_name);
                    ((TitleViewHolder) holder).ivBpIcon.setImageResource(R.mipmap.ic_2_wire);
                    break;
                case 9: case 19:
                    showAddress = context.getResources().getString(R.string.four_wire_name);
                    ((TitleViewHolder) holder).ivBpIcon.setImageResource(R.mipmap.ic_4_wire);
                    break;
                default:
                    // Below 8 the number is bp+1, so id 3 shows as rru_pocket + "4". From 10 up
                    // the number is bp-1, so id 12 shows as rru_pocket + "11".
                    if (bp < 8) {
                        showAddress = context.getResources().getString(R.string.rru_pocket) + (bp + 1);
                        ((TitleViewHolder) holder).ivBpIcon.setImageResource(R.mipmap.ic_bp);
                    } else {
                        showAddress = context.getResources().getString(R.string.rru_pocket) + (bp - 1);
                        ((TitleViewHolder) holder).ivBpIcon.setImageResource(R.mipmap.ic_bp);
                    }
                    break;
            }
            ((TitleViewHolder) holder).tvTitle.setText(showAddress);
        }
    }


    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_group_title)
        TextView  tvTitle;
        @BindView(R.id.iv_bp_icon)
        ImageView ivBpIcon;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Writes the adapter's single unbinder, so only the last-created title holder is
            // released by unbind().
            unbinder = ButterKnife.bind(this, itemView);
        }


    }

    public class EmptyBpsViewHolder extends RecyclerView.ViewHolder {


        public EmptyBpsViewHolder(@NonNull View itemView) {
            super(itemView);
            // Stretches the placeholder to the full screen width, so it is not limited to one grid
            // span.
            int width = ScreenUtil.getScreenWidth(context);
            // This cast requires that the RecyclerView uses a GridLayoutManager. The params come
            // from the parent at inflate time, and any other manager would give a different type
            // and throw ClassCastException.
            GridLayoutManager.LayoutParams layoutParams =
                    (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
            layoutParams.width = width;
            itemView.setLayoutParams(layoutParams);
        }


    }




}
