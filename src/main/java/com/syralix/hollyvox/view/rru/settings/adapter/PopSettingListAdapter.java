/*
 * Shows the two-wire or four-wire parameter popup as a RecyclerView list. With hasHeaders, two
 * fixed header rows come before one arrow row per title in items: an auto-clear button, then a
 * resistance switch. Without headers, every row is an arrow row. The caller passes a
 * Pro_Get_4Wire_Param or Pro_Get_2Wire_Param through its setter, which rebinds all rows, and
 * onBindViewHolder turns the values of whichever object is set into text. The text comes either
 * from the resource option arrays or from GainDifUtil dB text, depending on whether the UDP
 * broadcast is ready. Clicks reach OnItemClickListener as title indexes, and the switch writes its
 * state back into the two-wire parameter object.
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

import com.syralix.hollylib.widget.switchbtn.SwitchView;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.protocol.pro.Pro_Get_2Wire_Param;
import com.syralix.hollyvox.protocol.pro.Pro_Get_4Wire_Param;
import com.syralix.hollyvox.udp.UdpBoardCast;
import com.syralix.hollyvox.view.rru.settings.util.GainDifUtil;

import java.util.List;

/**
 * 二线/四线参数设置弹窗的列表适配器
 */
public class PopSettingListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<String> items;
    private OnItemClickListener onItemClickListener;
    /**
     * The state the resistance switch shows: set when binding from twoWireParam and on each click,
     * which also writes it into twoWireParam.
     */
    private boolean switchChecked;
    /**
     * Four-wire values for arrow positions 0 to 2; while null, those positions fall through to the
     * two-wire branches or keep only their title.
     */
    private Pro_Get_4Wire_Param fourWireParam;
    /**
     * Two-wire values for the resistance switch and arrow positions 2 to 4; when both objects are
     * set, position 2 shows the four-wire order switch because that branch is tested first.
     */
    private Pro_Get_2Wire_Param twoWireParam;
    /**
     * When true, adapter positions 0 and 1 are the header rows, and each arrow row's title index
     * is its position minus 2.
     */
    private boolean hasHeaders;
    /**
     * Display strings are loaded once in the constructor, and binding uses a parameter value
     * directly as an index into them, so each value must lie inside its array or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] lineLengthOptions;
    private String[] gainOptions;
    private String[] orderSwitchOptions;

    /**
     * Reads all three option arrays from the context's resources at once; items is kept by
     * reference, so the caller's list backs the titles and the row count.
     */
    public PopSettingListAdapter(Context context, List<String> items, boolean hasHeaders) {
        this.context = context;
        this.items = items;
        this.hasHeaders = hasHeaders;
        lineLengthOptions = this.context.getResources().getStringArray(R.array.array_line_length);
        gainOptions = this.context.getResources().getStringArray(R.array.array_gain);
        orderSwitchOptions = this.context.getResources().getStringArray(R.array.array_order_switch);
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0, 1 and 2 match the button, switch and arrow holders made in onCreateViewHolder;
        // without headers every row is type 2.
        if (hasHeaders && position == 0) {
            // 第一个 Item 的类型为 0
            return 0;
        } else if (hasHeaders && position == 1) {
            // 第二个 Item 的类型为 1
            return 1;
        } else {
            // 其他 Item 的类型为 2
            return 2;
        }
    }

    /**
     * Replacing the parameter object rebinds every row, because several rows read values from it.
     */
    public void setFourWireParam(Pro_Get_4Wire_Param fourWireParam) {
        this.fourWireParam = fourWireParam;
        notifyDataSetChanged();
    }

    public void setTwoWireParam(Pro_Get_2Wire_Param twoWireParam) {
        this.twoWireParam = twoWireParam;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType returns only 0, 1 or 2, so one of these branches always replaces the
        // null initial value.
        if (viewType == 0) {
            // 创建第一个 Item 的布局
            View firstItemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_two_wires_auto_clear, parent, false);
            viewHolder = new PopSettingListAdapter.ButtonViewHolder(firstItemLayout);
        } else if (viewType == 1) {
            // 创建第二个 Item 的布局
            View secondItemLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_setings_two_wires_resistance, parent, false);
            viewHolder = new PopSettingListAdapter.SwitchViewHolder(secondItemLayout);
        } else if (viewType == 2) {
            // 创建其他 Item 的布局
            View otherItemsLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_settings_common_arrow, parent, false);
            viewHolder = new PopSettingListAdapter.ArrowViewHolder(otherItemsLayout);
        }

        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The auto-clear button reports through onAutoClearClick and carries no position.
        if (holder instanceof PopSettingListAdapter.ButtonViewHolder) {
            ((PopSettingListAdapter.ButtonViewHolder) holder).autoClearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onAutoClearClick();
                    }
                }
            });
        }
        if (holder instanceof PopSettingListAdapter.SwitchViewHolder) {
            if (twoWireParam != null) {
                // Only a resistance of 1 opens the switch; any other value shows it closed. With
                // twoWireParam null, the switch keeps whatever state the reused view already had.
                switchChecked = twoWireParam.getResistance() == 1;
                ((PopSettingListAdapter.SwitchViewHolder) holder).switchView.setOpened(switchChecked);
            }
            ((PopSettingListAdapter.SwitchViewHolder) holder).switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the switch state at click time into switchChecked, and into
                    // twoWireParam so that a redraw keeps it.
                    switchChecked = ((PopSettingListAdapter.SwitchViewHolder) holder).switchView.isOpened();
                    if (twoWireParam != null) {
                        twoWireParam.setResistance((byte) (switchChecked ? 1 : 0));
                    }
                }
            });
        }

        if (holder instanceof PopSettingListAdapter.ArrowViewHolder) {
            ((PopSettingListAdapter.ArrowViewHolder) holder).titleView.setText(items.get(hasHeaders ? position - 2 : position));
            // These branches test the raw adapter position, not the title index. With headers,
            // positions 0 and 1 are header rows, so the four-wire input and output gain reach
            // arrow rows only when hasHeaders is false, while two-wire positions 2 to 4 map to
            // title indexes 0 to 2.
            if (position == 0 && fourWireParam != null) {
                // In broadcast mode the gain is shown as GainDifUtil text plus "dB" instead of
                // being looked up in gainOptions.
                if (!isBoardCastMode()) {
                    ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(gainOptions[fourWireParam.getInputGain()]);
                } else {
                    int inputGain = fourWireParam.getInputGain();
                    String inputText = GainDifUtil.toDisplayText(inputGain);
                    ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(inputText + "dB");
                }
            } else if (position == 1 && fourWireParam != null) {
                if (!isBoardCastMode()) {
                    ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(gainOptions[fourWireParam.getOutputGain()]);
                } else {
                    int outputGain = fourWireParam.getOutputGain();
                    String outputText = GainDifUtil.toDisplayText(outputGain);
                    ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(outputText + "dB");
                }

            } else if (position == 2 && fourWireParam != null) {
                ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(orderSwitchOptions[fourWireParam.getOrderSwitch()]);
            } else if (position == 2 && twoWireParam != null) {
                ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(lineLengthOptions[twoWireParam.getCableLength()]);
            } else if (position == 3 && twoWireParam != null) {
                if (!isBoardCastMode()) {
                    ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(gainOptions[twoWireParam.getInputGain()]);
                } else {
                    int inputGain = twoWireParam.getInputGain();
                    String inputText = GainDifUtil.toDisplayText(inputGain);
                    ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(inputText + "dB");
                }
            } else if (position == 4 && twoWireParam != null) {
                if (!isBoardCastMode()) {
                    ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(gainOptions[twoWireParam.getOutputGain()]);
                } else {
                    int outputGain = twoWireParam.getOutputGain();
                    String outputText = GainDifUtil.toDisplayText(outputGain);
                    ((PopSettingListAdapter.ArrowViewHolder) holder).valueView.setText(outputText + "dB");
                }
            }
            // The reported position uses the same header offset as the title, so the listener gets
            // an index into items.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, hasHeaders ? position - 2 : position);
                    }
                }
            });
        }
    }

    /**
     * Queried on every bind, so the gain format follows the broadcast state at bind time; a change
     * in that state does not rebind rows on its own.
     */
    private boolean isBoardCastMode() {
        return UdpBoardCast.getInstance().isReady();
    }

    @Override
    public int getItemCount() {
        // Adds the two header rows: three items give 5 rows with headers and 3 without.
        return hasHeaders ? items.size() + 2 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onAutoClearClick();
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder {
        public TextView autoClearButton;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            autoClearButton = itemView.findViewById(R.id.btn_auto_clear);
        }
    }

    public static class SwitchViewHolder extends RecyclerView.ViewHolder {
        public SwitchView switchView;

        public SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            switchView = itemView.findViewById(R.id.switch_View);
        }
    }

    public static class ArrowViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView valueView;

        public ArrowViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_setting_title);
            valueView = itemView.findViewById(R.id.tv_arrow_text);
        }
    }

    /**
     * Returns the state last taken from twoWireParam during binding or from a switch click; false
     * until either happens.
     */
    public boolean isSwitchChecked() {
        return switchChecked;
    }
}
