/*
 * Shows a flat list of BPItem entries in a RecyclerView with two row kinds, chosen by each item's
 * type field: group titles (0) and pocket entries (1). Content rows show each item's batch,
 * selection and edit flags from contentItem. They report taps, clears, edit requests and submitted
 * renames to a single OnRecyclerViewItemClickListener. The adapter keeps its own copy of the list,
 * and refreshItems replaces that copy wholesale and redraws every row. Names are limited to eight
 * characters, checked as the user types and again when the done action submits them.
 */
package com.syralix.hollyvox.view.rru.pocket;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollylib.utils.UserRegUtils;
import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.view.json.BPItem;

import java.util.ArrayList;
import java.util.List;

public class PocketsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the binding of the most recently created view holder only, because every holder
     * constructor overwrites it. unbindViews therefore releases just that one binding.
     */
    public Unbinder unbinder;

    /**
     * The adapter's own list: the constructor and refreshItems copy into it, so later changes to
     * the caller's list do not show until refreshItems is called.
     */
    public List<BPItem> items = new ArrayList<>();
    public Context context;
    /**
     * 批量模式状态
     */
    public boolean batchState;

    /**
     * The click and editor handlers use this without a null check, so set it through
     * setItemClickListener before rows can be tapped.
     */
    public OnRecyclerViewItemClickListener itemClickListener;

    /**
     * Copies the given list into items; a null list fails in addAll.
     */
    public PocketsListAdapter(Context context, List<BPItem> list) {
        this.context = context;
        this.items.clear();
        this.items.addAll(list);
    }

    @Override
    public int getItemViewType(int position) {
        // Only types 0 and 1 have a layout in onCreateViewHolder.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // title view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pockets_list_title, parent, false);
            return new TitleViewHolder(view);
        } else if (viewType == 1) {
            // content view
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pockets_list_content, parent, false);
            return new ContentViewHolder(view);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every holder that is not a TitleViewHolder is treated as a ContentViewHolder. So items
        // at content positions need a non-null contentItem, and items at title positions need a
        // non-null titleItem.
        if (holder instanceof TitleViewHolder) {
            // PP 组名
            ((TitleViewHolder) holder).pocketTitle.setText(items.get(position).titleItem.name);
        } else {
            // PP 内容
            ContentViewHolder contentHolder = ((ContentViewHolder) holder);
            contentHolder.pocketContent.setText(items.get(position).contentItem.title);
            // 获取批量状态
            boolean isBatchState = items.get(position).contentItem.isBatchState;
            // The shared field is overwritten on every content bind, so it ends up holding the
            // flag of whichever content row was bound last. onItemCheck receives that value.
            batchState = isBatchState;
            // INVISIBLE keeps the checkbox's space in the layout, so the row text does not shift
            // when batch mode is switched.
            contentHolder.hookCb.setVisibility(isBatchState ? View.VISIBLE : View.INVISIBLE);
            contentHolder.nameView.setEnabled(!batchState);
            // The box is checked only when both flags are set; for example, isSelected true with
            // batch mode off shows an unchecked box.
            contentHolder.hookCb.setChecked((batchState && items.get(position).contentItem.isSelected));
            contentHolder.tvName.setText(items.get(position).contentItem.bpBean.getPpName());
            // The label and the edit field both get the current name, so edit mode starts from it.
            contentHolder.etName.setText(items.get(position).contentItem.bpBean.getPpName());
            // These two lines make exactly one of editView and nameView visible, chosen by
            // isEditState.
            contentHolder.editView.setVisibility(items.get(position).contentItem.isEditState ? View.VISIBLE : View.INVISIBLE);
            contentHolder.nameView.setVisibility(!items.get(position).contentItem.isEditState ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 释放资源
     */
    public void unbindViews() {
        // Releases only the last holder's binding. A second call reaches that binding's unbind
        // again, which throws because its target is already cleared.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 刷新页面
     */
    public void refreshItems(List<BPItem> list) {
        this.items.clear();
        this.items.addAll(list);
        // Every visible row is rebound, so changed batch, selection and edit flags in the new list
        // take effect.
        this.notifyDataSetChanged();

    }

    public void setItemClickListener(OnRecyclerViewItemClickListener listener) {
        itemClickListener = listener;
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_pocket_title)
        public TextView pocketTitle;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            unbinder = ButterKnife.bind(this, itemView);
        }
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {
        @BindView(R.id.tv_pocket_content)
        public TextView pocketContent;
        @BindView(R.id.lin_name_show)
        public LinearLayout nameView;
        @BindView(R.id.lin_edit_show)
        public LinearLayout editView;
        @BindView(R.id.et_name)
        public EditText etName;
        @BindView(R.id.tv_item_name)
        public TextView tvName;
        @BindView(R.id.cb_check)
        public HookCheckBox hookCb;
        @BindView(R.id.iv_clear)
        public ImageView ivClear;

        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            // bind must run before the listener calls below, because it fills the fields they use.
            unbinder = ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
            nameView.setOnClickListener(this);
            ivClear.setOnClickListener(this);
            etName.setOnEditorActionListener(this);
            etName.addTextChangedListener(this);
            // Disabled so that taps reach the row; the checked state comes only from isSelected at
            // bind time.
            hookCb.setEnabled(false);
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Reports a check of this row with its pocket name and the adapter-wide
                // batchState, not this row's own flag.
                case R.id.item_content:
                    itemClickListener.onItemCheck(getAdapterPosition(), items.get(getAdapterPosition()).contentItem.bpBean.getPpName(), batchState);
                    break;

                // The clear icon reports (isEdit false, isSubmit false), and tapping the name area
                // reports (isEdit true, isSubmit false).
                case R.id.iv_clear:
                    itemClickListener.onItemAction(getAdapterPosition(), items.get(getAdapterPosition()).contentItem.bpBean.getPpName(), false, false);
                    break;
                case R.id.lin_name_show:
                    itemClickListener.onItemAction(getAdapterPosition(), items.get(getAdapterPosition()).contentItem.bpBean.getPpName(), true, false);
                    break;
            }
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the done action is handled, but returning true consumes every editor action.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String content = etName.getText().toString();
                // The trimmed text must be 1 to 8 characters long. For example, "  abc " submits
                // "abc" with isSubmit true, while all spaces or nine or more characters show the
                // tip toast instead.
                if (!TextUtils.isEmpty(content.trim()) && content.trim().length() <= 8) {
                    itemClickListener.onItemAction(getAdapterPosition(), content.trim(), false, true);
                } else {
                    ToastUtils.showShort(R.string.pwd_modify_tip);
                }
            }
            return true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            enforceMaxLength(s);
        }

        /**
         * Measures the trimmed text after UserRegUtils.normalize. When the result is longer than
         * 8, it shows a toast, drops the last character of the trimmed text and writes the text
         * back. Because setText runs afterTextChanged again, the check repeats on the shortened
         * text.
         */
        private void enforceMaxLength(Editable s) {
            // 输入时限制长度
            String content = s.toString().trim();
            String txtNomal = UserRegUtils.normalize(content);
            if (txtNomal.length() > 8) {
                ToastUtils.showShort(R.string.pwd_modify_tip);
                content = content.substring(0,content.length()-1);
                etName.setText(content);
                // setText leaves the cursor at the start, so it is moved after the last character
                // and typing continues at the end.
                etName.setSelection(etName.getText().toString().length());
            }
        }
    }

    /**
     * The three onItemAction cases are told apart by their flags: clear (false, false), edit
     * request (true, false) and submit (false, true). Only the submit case carries the newly typed
     * name.
     */
    public static interface OnRecyclerViewItemClickListener {
        /**
         * 条目点击
         */
        public void onItemCheck(int position, String name, boolean batch);


        /**
         * 操作 编辑  删除
         *
         * @param isEdit   是否为编辑
         */
        public void onItemAction(int position, String name, boolean isEdit, boolean isSubmit);


    }
}
