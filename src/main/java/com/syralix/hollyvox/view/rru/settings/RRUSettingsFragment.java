/*
 * Shows a device settings menu and, for each entry, a bottom pop-up that reads and writes device
 * parameters through the TCP host client. On creation the fragment registers Messenger listeners
 * keyed by protocol name and then sends get requests. Each get reply is cached in a field and,
 * where a pop-up adapter already exists, pushed to it on the UI thread. Each set reply shows a
 * success or failure toast and usually triggers a fresh get. The gain, cable and line-order
 * sub-pop-ups edit only the cached parameter object; the outer pop-up's OK button builds the set
 * command from that cache. onDestroyView unregisters every listener and disposes the reset timer.
 */
package com.syralix.hollyvox.view.rru.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.syralix.hollylib.mvp.base.BaseFragment;
import com.syralix.hollylib.mvvm.binding.command.BindingConsumer;
import com.syralix.hollylib.mvvm.bus.Messenger;
import com.syralix.hollylib.utils.RxUtils;
import com.syralix.hollylib.utils.ToastUtils;
import com.syralix.hollylib.widget.seekbar.IndicatorSeekBar;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.protocol.pro.Pro_Get_2Wire_Param;
import com.syralix.hollyvox.protocol.pro.Pro_Get_4Wire_Param;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Dev_Net_Info;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Language;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Master_Prob_Ip;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Ms_Mode;
import com.syralix.hollyvox.protocol.pro.Pro_Get_Wifi_Param;
import com.syralix.hollyvox.protocol.pro.Pro_Set_2Wire_AutoNull;
import com.syralix.hollyvox.protocol.pro.Pro_Set_2Wire_Param;
import com.syralix.hollyvox.protocol.pro.Pro_Set_4Wire_Param;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Default_Setting;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Dev_Net_Info;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Language;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Ms_Mode;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Quick_Grp;
import com.syralix.hollyvox.protocol.pro.Pro_Set_Wifi_Param;
import com.syralix.hollyvox.protocol.tcp.TcpHostClient;
import com.syralix.hollyvox.udp.UdpBoardCast;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.util.ResourcesUtils;
import com.syralix.hollyvox.view.json.NetConfigBean;
import com.syralix.hollyvox.view.rru.settings.adapter.PopSettingListAdapter;
import com.syralix.hollyvox.view.rru.settings.adapter.RRUSettingRecyclerViewAdapter;
import com.syralix.hollyvox.view.rru.settings.adapter.SettingsPopCommonAdapter;
import com.syralix.hollyvox.view.rru.settings.adapter.SettingsPopRestoreAdapter;
import com.syralix.hollyvox.view.rru.settings.adapter.SettingsPopSelectAdapter;
import com.syralix.hollyvox.view.rru.settings.util.GainDifUtil;
import com.syralix.hollyvox.widget.IpInputView;
import com.syralix.hollyvox.widget.spinner.HorizontalDividerItemDecoration;
import com.syralix.hollyvox.widget.spinner.PopFullScreenView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds the latest device replies in public fields that the listener lambdas and the pop-up
 * builders share. All listener work that touches views is posted through runOnUiThread, because
 * the callbacks may arrive off the main thread.
 */
public class RRUSettingsFragment extends BaseFragment {

    @BindView(R.id.rl_set_menu)
    public RecyclerView rl_set_menu;
    /**
     * Built once in initCreate. It must exist before setupMenuClicks runs, and the mode and
     * factory-reset listeners update its device role.
     */
    public RRUSettingRecyclerViewAdapter settingsAdapter;
    /**
     * Starts at 0 and is overwritten by each Pro_Get_Ms_Mode reply. The master–slave pop-up uses
     * it as the initially selected list index.
     */
    public int masterSlaveMode;
    /**
     * Last two-wire reply. The cable and gain sub-pop-ups mutate this object in place, and the
     * outer OK copies its fields into the set command, so local edits live only here until they
     * are sent. A later Pro_Get_2Wire_Param reply replaces the whole object.
     */
    public Pro_Get_2Wire_Param twoWireParam;
    /**
     * Last four-wire reply, edited in place by the four-wire sub-pop-ups and read back when the
     * outer OK builds Pro_Set_4Wire_Param.
     */
    public Pro_Get_4Wire_Param fourWireParam;
    /**
     * Kept so the Wi-Fi set command can reuse the channel from the last reply. While it is null,
     * the Wi-Fi OK button sends nothing.
     */
    public Pro_Get_Wifi_Param wifiParam;
    /**
     * Language index from the last reply. It is used only as the initial selection of the language
     * list.
     */
    public int language;

    /**
     * These three views are looked up each time the master–slave pop-up is built. The
     * "Pro_Get_Dev_Ip" listener writes into them, so they refer to the most recently built pop-up.
     */
    public LinearLayout masterIpsLayout;
    public TextView currentIpText;
    public RecyclerView masterIpsList;
    public String masterIp;
    /**
     * Replaced every time its pop-up is shown. The get listeners refresh it only if it is
     * non-null, so replies that arrive before the first pop-up only update the cached parameter.
     */
    public PopSettingListAdapter twoWireAdapter;
    public PopSettingListAdapter fourWireAdapter;
    /**
     * Set in onAttach and cast to Activity in several handlers for runOnUiThread, finish and the
     * pop-up anchor.
     */
    public Context context;
    /**
     * Holds the five-second check started after a factory reset, so that onDestroyView can cancel
     * it.
     */
    public Disposable timerDisposable;

    /**
     * Password from the last Wi-Fi reply, used to pre-fill the edit field.
     */
    public String wifiPassword;
    /**
     * Network settings from the last reply. showDhcpSettings replaces null with an empty bean, so
     * the radio and OK handlers can read it without a null check.
     */
    public NetConfigBean netConfig;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * Order matters here. The adapter must exist before the click handler is attached. Listeners
     * are registered before the get requests are sent so that no reply is missed.
     */
    @Override
    public void initCreate(View view) {
        super.initCreate(view);

        // Without a host activity the adapter cannot be built. The method then returns before any
        // listener is registered or any request is sent.
        if (getActivity() == null) {
            return;
        }
        // masterSlaveMode is still its default here; the Pro_Get_Ms_Mode reply later corrects the
        // role through setDeviceRole.
        settingsAdapter = new RRUSettingRecyclerViewAdapter(getActivity(), masterSlaveMode);
        rl_set_menu.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rl_set_menu.setAdapter(settingsAdapter);

        setupMenuClicks();
        registerMessageListeners();
        requestAllSettings();
    }

    /**
     * Keeps the attach context for the handlers that cast it to Activity.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Unregistering removes every listener this fragment added, so later replies no longer reach
     * views of a destroyed layout. The pending reset timer is disposed for the same reason.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Messenger.getDefault().unregister(this);

        if (null != timerDisposable) {
            timerDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fires six get requests in sequence without waiting. Each reply is handled asynchronously by
     * the listener registered under the matching protocol name.
     */
    private void requestAllSettings() {
        TcpHostClient.getInstance().send(new Pro_Get_Ms_Mode());
        TcpHostClient.getInstance().send(new Pro_Get_2Wire_Param());
        TcpHostClient.getInstance().send(new Pro_Get_4Wire_Param());
        TcpHostClient.getInstance().send(new Pro_Get_Language());
        TcpHostClient.getInstance().send(new Pro_Get_Wifi_Param());
        TcpHostClient.getInstance().send(new Pro_Get_Dev_Net_Info());
    }

    /**
     * Registers every reply listener before requestAllSettings runs. Each helper covers one
     * protocol area.
     */
    private void registerMessageListeners() {
        registerMasterSlaveListeners();
        registerTwoWireListeners();
        registerFourWireListeners();
        registerWifiListeners();
        registerLanguageListeners();
        registerDefaultSettingsListeners();
        registerNetworkListeners();
    }

    private void registerMasterSlaveListeners() {
        // The mode is stored both in DataUtil and locally before the UI update is posted. Code
        // that reads either copy therefore sees the new mode even if the activity is gone.
        Messenger.getDefault().register(this, "Pro_Get_Ms_Mode", Byte.class, mode -> {
            DataUtil.setMasterSlaveMode(mode);
            masterSlaveMode = mode;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (null != settingsAdapter) {
                        settingsAdapter.setDeviceRole(mode);
                    }
                });
            }
        });

        // A result of 0 means success, and any other value is reported as failure. Only on success
        // is the mode fetched again, so the menu reflects what the device accepted.
        Messenger.getDefault().register(this, "Pro_Set_Ms_Mode", Integer.class, result -> {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                ToastUtils.showShort((result == 0) ? getResources().getString(R.string.set_success)
                        : getResources().getString(R.string.set_failed));
                if (result == 0) TcpHostClient.getInstance().send(new Pro_Get_Ms_Mode());
            });
        });
    }

    private void registerTwoWireListeners() {
        // The reply replaces twoWireParam, which discards any unsent edits made in the
        // sub-pop-ups. The open list is refreshed only if its adapter exists.
        Messenger.getDefault().register(this, "Pro_Get_2Wire_Param", Pro_Get_2Wire_Param.class, param -> {
            twoWireParam = param;
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (null != twoWireAdapter) {
                        twoWireAdapter.setTwoWireParam(param);
                    }
                });
            }
        });

        // Re-fetches regardless of the result, so the cached parameter returns to the device's
        // actual state after either success or failure.
        Messenger.getDefault().register(this, "Pro_Set_2Wire_Param", Integer.class, result -> {
            TcpHostClient.getInstance().send(new Pro_Get_2Wire_Param());
            if (null != getActivity()) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showShort((result == 0) ? getResources().getString(R.string.set_success)
                            : getResources().getString(R.string.set_failed));
                });
            }
        });

        // Only toasts; the auto-null command itself changes no cached parameter here.
        Messenger.getDefault().register(this, "Pro_Set_2Wire_AutoNull", Integer.class, result -> {
            if (null != getActivity()) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showShort((result == 0) ? getResources().getString(R.string.set_success)
                            : getResources().getString(R.string.set_failed));
                });
            }
        });
    }

    private void registerFourWireListeners() {
        // Same flow as the two-wire reply. The adapter receives the field, which was assigned just
        // before.
        Messenger.getDefault().register(this, "Pro_Get_4Wire_Param", Pro_Get_4Wire_Param.class, param -> {
            fourWireParam = param;
            if (null != getActivity()) {
                getActivity().runOnUiThread(() -> {
                    if (null != fourWireAdapter) {
                        fourWireAdapter.setFourWireParam(fourWireParam);
                    }
                });
            }
        });

        Messenger.getDefault().register(this, "Pro_Set_4Wire_Param", Integer.class, result -> {
            TcpHostClient.getInstance().send(new Pro_Get_4Wire_Param());
            if (null != getActivity()) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showShort((result == 0) ? getResources().getString(R.string.set_success)
                            : getResources().getString(R.string.set_failed));
                });
            }
        });
    }

    private void registerWifiListeners() {
        Messenger.getDefault().register(this, "Pro_Get_Wifi_Param", Pro_Get_Wifi_Param.class, param -> {
            wifiParam = param;
            // The raw bytes are decoded with the platform charset. trim strips surrounding
            // characters up to U+0020, which includes NUL padding: "abcd1234" followed by zero
            // bytes becomes "abcd1234".
            wifiPassword = new String(param.getPassword()).trim();
        });

        Messenger.getDefault().register(this, "Pro_Set_Wifi_Param", Integer.class, result -> {
            TcpHostClient.getInstance().send(new Pro_Get_Wifi_Param());
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showShort((result == 0) ? getResources().getString(R.string.set_success)
                            : getResources().getString(R.string.set_failed));
                });
            }
        });
    }

    private void registerLanguageListeners() {
        // Only the cached index changes. A language pop-up that is already open keeps the
        // selection it was built with.
        Messenger.getDefault().register(this, "Pro_Get_Language", Byte.class, languageCode -> {
            language = languageCode;
        });

        // Re-requests the language whatever the result, so the cached index tracks the device.
        Messenger.getDefault().register(this, "Pro_Set_Language", Integer.class, result -> {
            TcpHostClient.getInstance().send(new Pro_Get_Language());
            if (null != getActivity()) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showShort((result == 0) ? getActivity().getResources().getString(R.string.set_success)
                            : getActivity().getResources().getString(R.string.set_failed));
                });
            }
        });
    }

    private void registerDefaultSettingsListeners() {
        // On success the role is reset to 0 both in the adapter and in DataUtil, without waiting
        // for a new mode reply.
        Messenger.getDefault().register(this, "Pro_Set_Default_Setting", Integer.class, result -> {
            if (null == getActivity()) { return; }

            getActivity().runOnUiThread(() -> {
                ToastUtils.showShort((result == 0) ? getActivity().getResources().getString(R.string.reset_success)
                        : getActivity().getResources().getString(R.string.reset_failed));

                if (null != settingsAdapter && result == 0) {
                    settingsAdapter.setDeviceRole(0);
                    DataUtil.setMasterSlaveMode(0);
                }
            });
        });

        // Result of the quick-group reset sent from the restore pop-up when item 1 is confirmed.
        Messenger.getDefault().register(this, "Pro_Set_Quick_Grp", Integer.class, result -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    ToastUtils.showShort((result == 0) ? getActivity().getResources().getString(R.string.set_success)
                            : getActivity().getResources().getString(R.string.set_failed));
                });
            }
        });
    }

    private void registerNetworkListeners() {
        // Stores the bean that the DHCP pop-up reads when it is built and when the radio selection
        // changes.
        Messenger.getDefault().register(this, "Pro_Get_dev_net_info", NetConfigBean.class, bean -> {
            this.netConfig = bean;
        });


        // A second listener under the same key, typed for an Integer result. It re-requests the
        // network info and shows the set result toast.
        Messenger.getDefault().register(this, "Pro_Get_dev_net_info", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer result) {
                TcpHostClient.getInstance().send(new Pro_Get_Dev_Net_Info());

                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        ToastUtils.showShort((result == 0) ? getResources().getString(R.string.set_success)
                                : getResources().getString(R.string.set_failed));
                    });
                }
            }
        });


        // Reply to Pro_Get_Master_Prob_Ip. It closes the wait dialog that the master–slave list
        // opened, then fills the IP list views of the current pop-up.
        Messenger.getDefault().register(this, "Pro_Get_Dev_Ip", ArrayList.class, new BindingConsumer<ArrayList>() {
            @Override
            public void call(ArrayList objects) {
                Log.i("无线通话", "Pro_Get_Master_Prob_Ip:: " + objects.size());
                ArrayList<String> list = objects;
                ((Activity) context).runOnUiThread(() -> {
                    dismissWaitDialog();
                    // An empty list clears masterIp, so a later OK in the master–slave pop-up
                    // reports failure instead of sending a mode.
                    if (list.size() == 0) {
                        masterIp = "";
                    } else {
                        masterIpsLayout.setVisibility(View.VISIBLE);
                        masterIp = list.get(0);
                        String masterDeviceString = String.format(context.getResources()
                                .getString(R.string.ip_master_device), list.get(0));
                        currentIpText.setText(masterDeviceString);
                        SettingsPopCommonAdapter adapter = new SettingsPopCommonAdapter(getActivity(), list, 0);
                        masterIpsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        masterIpsList.setAdapter(adapter);
                        // Tapping a row replaces masterIp and the label, so the OK handler sends
                        // whichever IP was tapped last.
                        adapter.setOnItemClickListener(new SettingsPopCommonAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, int position) {
                                masterIp = list.get(position);
                                String masterDeviceString = String.format(context.getResources()
                                        .getString(R.string.ip_master_device), masterIp);
                                currentIpText.setText(masterDeviceString);
                            }
                        });
                    }
                });
            }
        });
    }

    private void setupMenuClicks() {
        // Each case shows its pop-up first and then asks for a fresh value. Replies update the
        // open two-wire and four-wire lists through their adapters; the other pop-ups keep the
        // values cached when they were built.
        settingsAdapter.setOnMenuItemClick((view, position) -> {
            switch (position) {
                case 0: // 主从设置
                    showMasterSlaveSettings();
                    TcpHostClient.getInstance().send(new Pro_Get_Ms_Mode());
                    break;
                case 1: // 2线设置
                    showTwoWireSettings();
                    TcpHostClient.getInstance().send(new Pro_Get_2Wire_Param());
                    break;
                case 2: // 4线设置
                    showFourWireSettings();
                    TcpHostClient.getInstance().send(new Pro_Get_4Wire_Param());
                    break;
                case 3: // WIFI密码设置
                    showWifiSettings();
                    TcpHostClient.getInstance().send(new Pro_Get_Wifi_Param());
                    break;
                case 4: // 设备IP设置
                    showDhcpSettings();
                    TcpHostClient.getInstance().send(new Pro_Get_Dev_Net_Info());
                    break;
                case 5: // 显示语言设置
                    showLanguageSettings();
                    TcpHostClient.getInstance().send(new Pro_Get_Language());
                    break;
                case 6: // 恢复出厂设置
                    showRestoreFactorySettings();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Builds the outer list, whose item clicks open sub-pop-ups that edit twoWireParam locally.
     * The outer OK then sends all four fields in one Pro_Set_2Wire_Param.
     */
    private void showTwoWireSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayoutRes(R.layout.pop_setting_common_list)
                .setTitle(R.string.two_wire_settings)
                .build();

        RecyclerView rv = (RecyclerView) pop.findViewById(R.id.rv_pop_items);

        String[] res = getActivity().getResources().getStringArray(R.array.setting_two_wires);

        // Assigned to the field so the get listener can refresh this list when the reply arrives
        // after the pop-up is shown.
        twoWireAdapter = new PopSettingListAdapter(getActivity(), Arrays.asList(res), true);
        twoWireAdapter.setTwoWireParam(twoWireParam);

        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(twoWireAdapter);

        // Does nothing while no two-wire reply has arrived. Otherwise auto-null comes from the
        // adapter's switch, and the other three fields come from the locally edited cache.
        pop.setOkClickListener(R.id.iv_pop_ok, v -> {
            if (null != twoWireParam) {
                Pro_Set_2Wire_Param param = new Pro_Set_2Wire_Param();
                param.setAutoNull(twoWireAdapter.isSwitchChecked() ? (byte) 1 : (byte) 0);
                param.setCableLength(twoWireParam.getCableLength());
                param.setInputGain(twoWireParam.getInputGain());
                param.setOutputGain(twoWireParam.getOutputGain());
                TcpHostClient.getInstance().send(param);
            }
        });
        // Positions 0 to 2 open sub-pop-ups. Their OK buttons write into twoWireParam and push it
        // back into the outer list, without sending anything to the device.
        twoWireAdapter.setOnItemClickListener(new PopSettingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null == getActivity()) {
                    return;
                }
                switch (position) {
                    case 0: // 线缆补偿
                        PopFullScreenView popCabel = new PopFullScreenView.Builder(getActivity())
                                .setLayoutRes(R.layout.pop_setting_common_list)
                                .setTitle(R.string.cable_compresation)
                                .build();
                        RecyclerView rvCabel = (RecyclerView) popCabel.findViewById(R.id.rv_pop_items);

                        String[] resCabel = getActivity().getResources().getStringArray(R.array.array_line_length);
                        // The cable length byte is used directly as the selected row. A stored 2
                        // opens with row 2 selected, and picking row 5 stores byte 5.
                        SettingsPopCommonAdapter cabelAdapter =
                                new SettingsPopCommonAdapter(getActivity(), Arrays.asList(resCabel),
                                        null != twoWireParam ? (int) twoWireParam.getCableLength() : 0);

                        rvCabel.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                                .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
                        rvCabel.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rvCabel.setAdapter(cabelAdapter);

                        // If no reply has arrived yet, the choice is dropped and the pop-up only
                        // closes.
                        popCabel.setOkClickListener(R.id.iv_pop_ok, v -> {
                            if (null != twoWireParam) {
                                twoWireParam.setCableLength((byte) cabelAdapter.getSelectedPosition());
                                twoWireAdapter.setTwoWireParam(twoWireParam);
                            }
                            popCabel.dismiss();
                        });
                        popCabel.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                    case 1: // 输入增益
                        // The list form is used while the UDP broadcast is not ready, and the seek
                        // bar form when it is. Both write the same inputGain field.
                        if (!checkUdpBoardCastReady()) {
                            PopFullScreenView popIn = new PopFullScreenView.Builder(getActivity())
                                    .setLayoutRes(R.layout.pop_setting_common_list)
                                    .setTitle(R.string.input_gain)
                                    .build();
                            RecyclerView rvIn = (RecyclerView) popIn.findViewById(R.id.rv_pop_items);

                            String[] resIn = getActivity().getResources().getStringArray(R.array.array_gain);
                            SettingsPopCommonAdapter inAdapter =
                                    new SettingsPopCommonAdapter(getActivity(), Arrays.asList(resIn),
                                            null != twoWireParam ? (int) twoWireParam.getInputGain() : 0);

                            rvIn.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                                    .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
                            rvIn.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            rvIn.setAdapter(inAdapter);

                            popIn.setOkClickListener(R.id.iv_pop_ok, v -> {
                                if (null != twoWireParam) {
                                    twoWireParam.setInputGain((byte) inAdapter.getSelectedPosition());
                                    twoWireAdapter.setTwoWireParam(twoWireParam);
                                }
                                popIn.dismiss();
                            });
                            popIn.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            PopFullScreenView popIn = new PopFullScreenView.Builder(getActivity())
                                    .setLayoutRes(R.layout.pop_setting_common_seekbar)
                                    .setTitle(R.string.input_gain)
                                    .build();
                            IndicatorSeekBar inSeekBar = (IndicatorSeekBar) popIn.findViewById(R.id.seek_bar);
                            // GainDifUtil converts the stored gain to seek bar progress here, and
                            // toProgress converts the bar value back on OK.
                            inSeekBar.setProgress(null != twoWireParam ? GainDifUtil.clampDifference(twoWireParam.getInputGain()) : 0);

                            popIn.setOkClickListener(R.id.iv_pop_ok, v -> {
                                if (null != twoWireParam) {
                                    // The converted value is narrowed to a byte before it is
                                    // stored, which matches the byte field the command sends.
                                    final int seekProgress = inSeekBar.getProgress();
                                    final int toProgress = GainDifUtil.toProgress(seekProgress);
                                    twoWireParam.setInputGain((byte) toProgress);
                                    twoWireAdapter.setTwoWireParam(twoWireParam);
                                }
                                popIn.dismiss();
                            });
                            popIn.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case 2: // 输出增益
                        // Mirrors the input gain branch, but reads and writes outputGain.
                        if (!checkUdpBoardCastReady()) {
                            PopFullScreenView popOut = new PopFullScreenView.Builder(getActivity())
                                    .setLayoutRes(R.layout.pop_setting_common_list)
                                    .setTitle(R.string.output_gain)
                                    .build();
                            RecyclerView rvOut = (RecyclerView) popOut.findViewById(R.id.rv_pop_items);

                            String[] resOut = getActivity().getResources().getStringArray(R.array.array_gain);
                            SettingsPopCommonAdapter outAdapter =
                                    new SettingsPopCommonAdapter(getActivity(), Arrays.asList(resOut),
                                            null != twoWireParam ? (int) twoWireParam.getOutputGain() : 0);

                            rvOut.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                                    .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
                            rvOut.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            rvOut.setAdapter(outAdapter);

                            popOut.setOkClickListener(R.id.iv_pop_ok, v -> {
                                if (null != twoWireParam) {
                                    twoWireParam.setOutputGain((byte) outAdapter.getSelectedPosition());
                                    twoWireAdapter.setTwoWireParam(twoWireParam);
                                }
                                popOut.dismiss();
                            });
                            popOut.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            PopFullScreenView popOut = new PopFullScreenView.Builder(getActivity())
                                    .setLayoutRes(R.layout.pop_setting_common_seekbar)
                                    .setTitle(R.string.output_gain)
                                    .build();
                            IndicatorSeekBar outSeekBar = (IndicatorSeekBar) popOut.findViewById(R.id.seek_bar);
                            outSeekBar.setProgress(null != twoWireParam ? GainDifUtil.clampDifference(twoWireParam.getOutputGain()) : 0);

                            popOut.setOkClickListener(R.id.iv_pop_ok, v -> {
                                if (null != twoWireParam) {
                                    final int seekProgress = outSeekBar.getProgress();
                                    final int toProgress = GainDifUtil.toProgress(seekProgress);
                                    twoWireParam.setOutputGain((byte) toProgress);
                                    twoWireAdapter.setTwoWireParam(twoWireParam);
                                }
                                popOut.dismiss();
                            });
                            popOut.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    default:
                        break;
                }
            }

            // Sends the auto-null command straight away, independent of the outer OK button.
            @Override
            public void onAutoClearClick() {
                TcpHostClient.getInstance().send(new Pro_Set_2Wire_AutoNull());
            }
        });
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same pattern as the two-wire pop-up, with input gain, output gain and line order. The outer
     * OK sends all three from fourWireParam.
     */
    private void showFourWireSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayoutRes(R.layout.pop_setting_common_list)
                .setTitle(R.string.four_wire_settings)
                .build();
        RecyclerView rv = (RecyclerView) pop.findViewById(R.id.rv_pop_items);
        String[] res = getActivity().getResources().getStringArray(R.array.setting_four_wires);
        fourWireAdapter = new PopSettingListAdapter(getActivity(), Arrays.asList(res), false);
        fourWireAdapter.setFourWireParam(fourWireParam);

        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(fourWireAdapter);

        // Does nothing until a four-wire reply has been cached; the three fields may include
        // unsent sub-pop-up edits.
        pop.setOkClickListener(R.id.iv_pop_ok, v -> {
            if (null != fourWireParam) {
                Pro_Set_4Wire_Param param = new Pro_Set_4Wire_Param();
                param.setInputGain(fourWireParam.getInputGain());
                param.setOutputGain(fourWireParam.getOutputGain());
                param.setOrderSwitch(fourWireParam.getOrderSwitch());
                TcpHostClient.getInstance().send(param);
            }
        });

        fourWireAdapter.setOnItemClickListener(new PopSettingListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (null == getActivity()) {
                    return;
                }
                switch (position) {
                    case 0: // 输入增益
                        // The list or seek bar choice follows UDP readiness, exactly as in the
                        // two-wire pop-up.
                        if (!checkUdpBoardCastReady()) {
                            PopFullScreenView popIn = new PopFullScreenView.Builder(getActivity())
                                    .setLayoutRes(R.layout.pop_setting_common_list)
                                    .setTitle(R.string.input_gain)
                                    .build();
                            RecyclerView rvIn = (RecyclerView) popIn.findViewById(R.id.rv_pop_items);
                            String[] resIn = getActivity().getResources().getStringArray(R.array.array_gain);
                            SettingsPopCommonAdapter inAdapter = new SettingsPopCommonAdapter(getActivity(),
                                    Arrays.asList(resIn), null != fourWireParam ? (int) fourWireParam.getInputGain() : 0);
                            rvIn.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                                    .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
                            rvIn.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            rvIn.setAdapter(inAdapter);

                            popIn.setOkClickListener(R.id.iv_pop_ok, v -> {
                                if (null != fourWireParam) {
                                    fourWireParam.setInputGain((byte) inAdapter.getSelectedPosition());
                                    fourWireAdapter.setFourWireParam(fourWireParam);
                                }
                                popIn.dismiss();
                            });
                            popIn.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            PopFullScreenView popIn = new PopFullScreenView.Builder(getActivity())
                                    .setLayoutRes(R.layout.pop_setting_common_seekbar)
                                    .setTitle(R.string.input_gain)
                                    .build();
                            IndicatorSeekBar inSeekBar = (IndicatorSeekBar) popIn.findViewById(R.id.seek_bar);
                            inSeekBar.setProgress(null != fourWireParam ? GainDifUtil.clampDifference(fourWireParam.getInputGain()) : 0);

                            popIn.setOkClickListener(R.id.iv_pop_ok, v -> {
                                if (null != fourWireParam) {
                                    final int seekProgress = inSeekBar.getProgress();
                                    final int toProgress = GainDifUtil.toProgress(seekProgress);
                                    fourWireParam.setInputGain((byte) toProgress);
                                    fourWireAdapter.setFourWireParam(fourWireParam);
                                }
                                popIn.dismiss();
                            });
                            popIn.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case 1: // 输出增益
                        if (!checkUdpBoardCastReady()) {
                            PopFullScreenView popOut = new PopFullScreenView.Builder(getActivity())
                                    .setLayoutRes(R.layout.pop_setting_common_list)
                                    .setTitle(R.string.output_gain)
                                    .build();
                            RecyclerView rvOut = (RecyclerView) popOut.findViewById(R.id.rv_pop_items);
                            String[] resOut = getActivity().getResources().getStringArray(R.array.array_gain);
                            SettingsPopCommonAdapter outAdapter =
                                    new SettingsPopCommonAdapter(getActivity(), Arrays.asList(resOut),
                                            null != fourWireParam ? (int) fourWireParam.getOutputGain() : 0);
                            rvOut.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                                    .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
                            rvOut.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                            rvOut.setAdapter(outAdapter);

                            popOut.setOkClickListener(R.id.iv_pop_ok, v -> {
                                if (null != fourWireParam) {
                                    fourWireParam.setOutputGain((byte) outAdapter.getSelectedPosition());
                                    fourWireAdapter.setFourWireParam(fourWireParam);
                                }
                                popOut.dismiss();
                            });
                            popOut.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        } else {
                            PopFullScreenView popOut = new PopFullScreenView.Builder(getActivity())
                                    .setLayoutRes(R.layout.pop_setting_common_seekbar)
                                    .setTitle(R.string.output_gain)
                                    .build();
                            IndicatorSeekBar outSeekBar = (IndicatorSeekBar) popOut.findViewById(R.id.seek_bar);
                            outSeekBar.setProgress(null != fourWireParam ? GainDifUtil.clampDifference(fourWireParam.getOutputGain()) : 0);

                            popOut.setOkClickListener(R.id.iv_pop_ok, v -> {
                                if (null != fourWireParam) {
                                    final int seekProgress = outSeekBar.getProgress();
                                    final int toProgress = GainDifUtil.toProgress(seekProgress);
                                    fourWireParam.setOutputGain((byte) toProgress);
                                    fourWireAdapter.setFourWireParam(fourWireParam);
                                }
                                popOut.dismiss();
                            });
                            popOut.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        }
                        break;
                    case 2: // 线序切换
                        PopFullScreenView popOrder = new PopFullScreenView.Builder(getActivity())
                                .setLayoutRes(R.layout.pop_setting_common_list)
                                .setTitle(R.string.line_sequence_switch)
                                .build();
                        RecyclerView rvOrder = (RecyclerView) popOrder.findViewById(R.id.rv_pop_items);
                        // Clears the list padding for this pop-up only, since the select rows
                        // carry their own icons.
                        rvOrder.setPadding(0, 0, 0, 0);

                        String[] res = getActivity().getResources().getStringArray(R.array.array_order_switch);
                        // Collects one drawable resource id per entry; a missing id becomes 0. The
                        // TypedArray is recycled right after reading, as the Android API requires.
                        TypedArray typedArray = getActivity().getResources().obtainTypedArray(R.array.array_order_switch_icon);
                        List<Integer> iconId = new ArrayList<>();
                        for (int i = 0; i < typedArray.length(); i++) {
                            iconId.add(typedArray.getResourceId(i, 0));
                        }
                        typedArray.recycle();

                        // The order switch byte is the selected index, and the icon list is
                        // expected to line up with the label array by position.
                        SettingsPopSelectAdapter selectAdapter =
                                new SettingsPopSelectAdapter(getActivity(), Arrays.asList(res), iconId,
                                        null != fourWireParam ? (int) fourWireParam.getOrderSwitch() : 0);

                        rvOrder.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                                .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
                        rvOrder.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                        rvOrder.setAdapter(selectAdapter);

                        // Stores the chosen index as the order byte in the cache only; the outer
                        // OK sends it.
                        popOrder.setOkClickListener(R.id.iv_pop_ok, v -> {
                            if (null != fourWireParam) {
                                fourWireParam.setOrderSwitch((byte) selectAdapter.getSelectedPosition());
                                fourWireAdapter.setFourWireParam(fourWireParam);
                            }
                            popOrder.dismiss();
                        });
                        popOrder.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        break;
                }
            }

            @Override
            public void onAutoClearClick() {
            }
        });
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the network pop-up filled from the cached netConfig. A fresh get is also sent here,
     * and the menu handler sends another one right after.
     */
    private void showDhcpSettings() {
        if (getActivity() == null) {
            return;
        }
        TcpHostClient.getInstance().send(new Pro_Get_Dev_Net_Info());

        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayoutRes(R.layout.pop_setting_dhcp)
                .setTitle(R.string.dhcp_setting)
                .build();
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        RadioGroup rg = (RadioGroup) pop.findViewById(R.id.rg_content);
        IpInputView ipInputView = (IpInputView) pop.findViewById(R.id.ip_addr);
        IpInputView ipInputViewNetMask = (IpInputView) pop.findViewById(R.id.ip_netMask);
        IpInputView ipInputViewGateway = (IpInputView) pop.findViewById(R.id.ip_gateway);

        // With no reply yet, an empty bean stands in, so the pop-up opens in static mode unless
        // its DHCP flag reads 1.
        if (null == netConfig) {
            netConfig = new NetConfigBean();
        }
        if (netConfig.getuDhcpEnable() == 1) {
            rg.check(R.id.rb_content_dhcp);
        } else {
            rg.check(R.id.rb_content_static);
            ipInputView.setIpAddress(netConfig.getIp());
            ipInputViewNetMask.setIpAddress(netConfig.getNetMask());
            ipInputViewGateway.setIpAddress(netConfig.getGateway());
        }

        // Switching to DHCP blanks the three fields. Switching back refills them from netConfig as
        // it is at that moment, so a reply that arrived after the pop-up opened is used.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_content_dhcp:
                    ipInputView.setIpAddress("");
                    ipInputViewNetMask.setIpAddress("");
                    ipInputViewGateway.setIpAddress("");
                    break;
                case R.id.rb_content_static:
                    ipInputView.setIpAddress(netConfig.getIp());
                    ipInputViewNetMask.setIpAddress(netConfig.getNetMask());
                    ipInputViewGateway.setIpAddress(netConfig.getGateway());
                    break;
            }
        });

        // DHCP mode sends only the enable flag 1. Static mode needs all three addresses non-empty;
        // otherwise it shows an error toast and returns without sending.
        pop.setOkClickListener(R.id.iv_pop_ok, v -> {
            if (rg.getCheckedRadioButtonId() == R.id.rb_content_dhcp) {
                Pro_Set_Dev_Net_Info param = new Pro_Set_Dev_Net_Info();
                param.setDhcpEnable((byte) 1);
                TcpHostClient.getInstance().send(param);
            } else {
                if (TextUtils.isEmpty(ipInputView.getIp()) || TextUtils.isEmpty(ipInputViewNetMask.getIp())
                        || TextUtils.isEmpty(ipInputViewGateway.getIp())) {
                    ToastUtils.showShort(R.string.ip_input_error);
                    return;
                }
                Pro_Set_Dev_Net_Info param = new Pro_Set_Dev_Net_Info();
                param.setDhcpEnable((byte) 0);
                // Addresses are sent as the text bytes of the dotted strings, encoded with the
                // platform charset.
                param.setIp(ipInputView.getIp().getBytes());
                param.setNetMask(ipInputViewNetMask.getIp().getBytes());
                param.setGateway(ipInputViewGateway.getIp().getBytes());
                TcpHostClient.getInstance().send(param);
            }
        });
    }

    private void showLanguageSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayoutRes(R.layout.pop_setting_common_list)
                .setTitle(R.string.language_setting)
                .build();

        RecyclerView rv = (RecyclerView) pop.findViewById(R.id.rv_pop_items);

        String[] res = getActivity().getResources().getStringArray(R.array.setting_languages);

        // The cached language code is used as the list index.
        SettingsPopCommonAdapter adapter = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(res), language);

        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        // Sends the selected row index as the language byte. The set result listener then
        // re-fetches the language.
        pop.setOkClickListener(R.id.iv_pop_ok, v -> {
            Pro_Set_Language param = new Pro_Set_Language();
            param.setLanguage((byte) adapter.getSelectedPosition());
            TcpHostClient.getInstance().send(param);
        });
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Position 1 triggers a probe for master IPs, handled by the "Pro_Get_Dev_Ip" listener. OK
     * sends the chosen mode with masterIp, or fails when no IP is known.
     */
    private void showMasterSlaveSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayoutRes(R.layout.pop_setting_common_list)
                .setTitle(R.string.master_slave_setting)
                .build();

        RecyclerView rv = (RecyclerView) pop.findViewById(R.id.rv_pop_items);
        // These views are stored in fields because the asynchronous IP reply fills them after this
        // method has returned.
        masterIpsLayout = (LinearLayout) pop.findViewById(R.id.lin_master_ips);
        currentIpText = (TextView) pop.findViewById(R.id.tv_cur_ip);
        masterIpsList = (RecyclerView) pop.findViewById(R.id.rv_master_ips);

        String[] res = getActivity().getResources().getStringArray(R.array.setting_master_slave);
        SettingsPopCommonAdapter adapter = new SettingsPopCommonAdapter(getActivity(), Arrays.asList(res), masterSlaveMode);

        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // The wait dialog opened here is closed only by the IP list reply.
            if (position == 1) {
                Pro_Get_Master_Prob_Ip param = new Pro_Get_Master_Prob_Ip();
                TcpHostClient.getInstance().send(param);
                showWaitDialog(context.getResources().getString(R.string.loading));
            } else {
                masterIpsLayout.setVisibility(View.GONE);
            }
        });

        pop.setOkClickListener(R.id.iv_pop_ok, v -> {
            if (adapter.getSelectedPosition() == 0) {
                masterIpsLayout.setVisibility(View.GONE);
                masterIp = "0.0.0.0";
            }

            // An empty masterIp, for example after a probe returned no devices, sends nothing and
            // toasts failure. The pop-up closes in both cases.
            if (!TextUtils.isEmpty(masterIp)) {
                Pro_Set_Ms_Mode param = new Pro_Set_Ms_Mode();
                param.setMode((byte) adapter.getSelectedPosition());
                param.setMasterIp(masterIp.getBytes());
                TcpHostClient.getInstance().send(param);
            } else {
                ToastUtils.showShort(context.getResources().getString(R.string.set_failed));
            }
            pop.dismiss();
        });
        // Anchored on the attach context's window, whereas the other pop-ups use getActivity.
        pop.show(((Activity) context).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Two-step flow: pick an item, then confirm in a second pop-up. Only items 1 and 3 send a
     * command, and the other items just close the confirmation.
     */
    private void showRestoreFactorySettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayoutRes(R.layout.pop_setting_common_list)
                .setTitle(R.string.reset_factory)
                .build();
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        RecyclerView rv = (RecyclerView) pop.findViewById(R.id.rv_pop_items);

        String[] res = getActivity().getResources().getStringArray(R.array.setting_restore_factory);

        // -1 starts the list with no row selected.
        SettingsPopRestoreAdapter adapter = new SettingsPopRestoreAdapter(getActivity(), Arrays.asList(res), -1);

        rv.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .setColor(ResourcesUtils.getColor(R.color.color_eff6fe)).build());
        rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rv.setAdapter(adapter);

        // The title and hint are both chosen from the current selection: item 1 gets the grouping
        // texts, and every other item gets the factory reset texts.
        pop.setOkClickListener(R.id.iv_pop_ok, v -> {
            PopFullScreenView confirmPop = new PopFullScreenView.Builder(getActivity())
                    .setLayoutRes(R.layout.view_mine_single_settings)
                    .setTitle(adapter.getSelectedPosition() == 1 ? R.string.restore_grouping_setting : R.string.reset)
                    .build();

            ImageView image = (ImageView) confirmPop.findViewById(R.id.iv_pop_ok);
            TextView hint = (TextView) confirmPop.findViewById(R.id.tv_content);

            if (adapter.getSelectedPosition() == 1) {
                hint.setText(R.string.sure_restore_grouping_tip);
            } else {
                hint.setText(R.string.sure_restore_factory_tip);
            }

            image.setOnClickListener(imageView -> {
                // The selection is read again when confirming, so it matches what the hint showed.
                // Item 1 sends a quick-group value of 0.
                if (adapter.getSelectedPosition() == 1) {
                    Pro_Set_Quick_Grp param = new Pro_Set_Quick_Grp();
                    param.setQuickGroup((byte) 0);
                    TcpHostClient.getInstance().send(param);
                } else if (adapter.getSelectedPosition() == 3) {
                    // After the reset command a five-second timer runs. If the TCP link has
                    // dropped by then, success is toasted, because a reset device is expected to
                    // disconnect.
                    TcpHostClient.getInstance().send(new Pro_Set_Default_Setting());
                    // The disposable is kept so onDestroyView can cancel the check. The shared
                    // scheduler transformer from RxUtils decides the threads.
                    timerDisposable = Observable.timer(5, TimeUnit.SECONDS)
                            .compose(RxUtils.schedulersTransformer())
                            .subscribe(aLong -> {
                                if (!TcpHostClient.getInstance().isConnected()) {
                                    ToastUtils.showShort(context.getResources().getString(R.string.set_success));
                                }
                            });
                }
                // Closes the confirmation after either branch or when no branch matched.
                confirmPop.dismiss();
            });
            confirmPop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        });
    }

    /**
     * The password field accepts only letters and digits, up to eight characters. OK sends it only
     * when it is exactly eight characters and a Wi-Fi reply is cached.
     */
    private void showWifiSettings() {
        if (getActivity() == null) {
            return;
        }
        PopFullScreenView pop = new PopFullScreenView.Builder(getActivity())
                .setLayoutRes(R.layout.view_wifi_settings)
                .setTitle(R.string.wifi_settings)
                .build();
        TextView wifiName = (TextView) pop.findViewById(R.id.tv_wifi_name);
        EditText wifiPwd = (EditText) pop.findViewById(R.id.edit_new_password_content);

        // Shown name is the fixed prefix "HLD_" plus the device id from DataUtil.
        wifiName.setText("HLD_" + DataUtil.getDeviceId());
        wifiPwd.setText(wifiPassword);
        // setText inside onTextChanged calls this watcher again. The second pass finds nothing
        // left to filter and returns at the equality check, which stops the recursion.
        wifiPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Everything outside a–z, A–Z and 0–9 is removed. For example, "ab#12" becomes
                // "ab12" and shows the letters-and-digits toast.
                String etStr = wifiPwd.getText().toString();
                String regContent = "[^a-zA-Z0-9]";
                Pattern p = Pattern.compile(regContent);
                Matcher matcher = p.matcher(etStr);
                String filtered = matcher.replaceAll("").trim();
                // Overlong input is cut to eight characters with the cursor placed at the end, so
                // "abcdefghij" becomes "abcdefgh". The length tip is shown instead of the
                // character toast.
                if (filtered.length() > 8) {
                    filtered = filtered.substring(0, 8);
                    wifiPwd.setText(filtered);
                    wifiPwd.setSelection(filtered.length());
                    ToastUtils.showLong(getResources().getString(R.string.pwd_modify_tip));
                    return;
                }
                // Input that was already clean and no longer than eight characters is left
                // untouched.
                if (etStr.equals(filtered)) {
                    return;
                }
                ToastUtils.showLong(getResources().getString(R.string.only_numbers_letters));
                wifiPwd.setText(filtered);
                wifiPwd.setSelection(filtered.length());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Trimmed length must be exactly eight, so shorter passwords are rejected with the length
        // tip.
        pop.setOkClickListener(R.id.iv_pop_ok, v -> {
            String etWifiPwd = wifiPwd.getText().toString();
            if (TextUtils.isEmpty(etWifiPwd) || etWifiPwd.trim().length() != 8) {
                ToastUtils.showLong(getResources().getString(R.string.pwd_modify_tip));
            } else {
                // The channel is copied from the last reply. After sending, the host activity
                // finishes and the reconnect toast is shown, so a live connection is not kept.
                if (null != wifiParam) {
                    Pro_Set_Wifi_Param param = new Pro_Set_Wifi_Param();
                    param.setChannel(wifiParam.getChannel());
                    param.setPassword(etWifiPwd.getBytes());
                    TcpHostClient.getInstance().send(param);
                    ((Activity) context).finish();
                    ToastUtils.showLong(context.getResources().getString(R.string.setting_and_reconnect));
                }
            }
        });
        pop.show(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Decides, for each gain sub-pop-up, whether to show the seek bar (ready) or the preset list
     * (not ready).
     */
    private boolean checkUdpBoardCastReady() {
        return UdpBoardCast.getInstance().isReady();
    }

}
