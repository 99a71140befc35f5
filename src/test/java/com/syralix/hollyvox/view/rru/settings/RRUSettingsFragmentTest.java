package com.syralix.hollyvox.view.rru.settings;

import static com.syralix.hollyvox.UnitTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syralix.hollylib.widget.seekbar.IndicatorSeekBar;
import com.syralix.hollylib.widget.switchbtn.SwitchView;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.UnitTestSupport;
import com.syralix.hollyvox.protocol.pro.Pro_Get_2Wire_Param;
import com.syralix.hollyvox.protocol.tcp.TcpHostClient;
import com.syralix.hollyvox.udp.UdpBoardCast;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.view.rru.RRUActivity;
import com.syralix.hollyvox.view.rru.settings.adapter.PopSettingListAdapter;
import com.syralix.hollyvox.view.rru.settings.adapter.SettingsPopCommonAdapter;
import com.syralix.hollyvox.view.rru.settings.adapter.SettingsPopSelectAdapter;
import com.syralix.hollyvox.widget.IpInputView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import device.UnitStandIn;

/**
 * Each job of the settings screen, run from the RRU activity against the unit stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class RRUSettingsFragmentTest {
    /**
     * Made in setUp but started only by start(); tests that need no link set it to null.
     */
    private UnitStandIn unit;
    private ActivityController<RRUActivity> controller;
    private RRUSettingsFragment fragment;

    @Before
    public void setUp() {
        unit = new UnitStandIn(UnitStandIn.LOCAL_IP);
    }

    @After
    public void tearDown() {
        // The link goes first, so that no late reply reaches a screen that is gone.
        UnitTestSupport.stopUnit(unit);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // Undoes the scheduler hooks the restore test installs, so later tests run on the real
        // schedulers.
        RxJavaPlugins.reset();
    }

    /** Starts the unit, reaches the screen through its route and waits for the first readings. */
    private void start() throws IOException {
        unit.start();
        // The unit's broadcast stores its IP (127.0.0.1) and makes the app use the dB gain scale.
        waitFor(() -> UdpBoardCast.getInstance().isReady() && "127.0.0.1".equals(DataUtil.getDeviceIp()));
        // Navigating the route starts the activity through the application; the shadow captures
        // that intent so the activity can be built from it with its extras.
        ARouter.getInstance().build("/app/rru").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(RRUActivity.class, intent).setup();
        // The settings fragment is the one hosted in the RRU content frame.
        fragment = (RRUSettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fl_rru_content);
        // netConfig is filled once the unit's first reply has been handled, so the menu shows real
        // values after this.
        waitFor(() -> fragment.netConfig != null);
        // Toasts from starting up are dropped so that later checks see only the test's own.
        ShadowToast.reset();
    }

    /** The content of the popup the last click opened. */
    private static View popup() {
        // Idling first lets the click that opens the popup take effect.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Idles before the lookup so the list has laid out and bound the row.
     */
    private static View row(View parent, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((RecyclerView) parent.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Taps a row of the settings menu and returns its popup; positions used below run 0
     * master/slave, 1 two-wire, 2 four-wire, 3 Wi-Fi password, 4 device IP, 5 language, 6 restore.
     */
    private View menu(int position) {
        row(controller.get().getWindow().getDecorView(), R.id.rl_set_menu, position).performClick();
        return popup();
    }

    private static String text(View parent, int listId, int position, int textId) {
        return ((TextView) row(parent, listId, position).findViewById(textId)).getText().toString();
    }

    private static void ok(View pop) {
        pop.findViewById(R.id.iv_pop_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the seek bar of the gain row's popup to value and confirms; returns what it showed first. */
    private static int seek(View pop, int position, int value) {
        row(pop, R.id.rv_pop_items, position).performClick();
        View sub = popup();
        IndicatorSeekBar bar = sub.findViewById(R.id.seek_bar);
        int shown = bar.getProgress();
        bar.setProgress(value);
        ok(sub);
        return shown;
    }

    /**
     * True when a toast with that text was shown since the last reset, not only the latest one.
     */
    private static boolean toast(int res) {
        return ShadowToast.showedToast(RuntimeEnvironment.getApplication().getString(res));
    }

    @Test
    public void masterSlave() throws IOException {
        unit.msMode = 1;
        start();
        View screen = controller.get().getWindow().getDecorView();
        assertEquals("Slave", text(screen, R.id.rl_set_menu, 0, R.id.tv_master_or_slave));

        // Slave: the unit is probed and the first master it found is preselected; the user picks the second.
        View pop = menu(0);
        // Row 1 of the mode popup is slave; picking it starts the probe whose results fill the
        // master list.
        row(pop, R.id.rv_pop_items, 1).performClick();
        View ips = pop.findViewById(R.id.lin_master_ips);
        waitFor(() -> ips.getVisibility() == View.VISIBLE);
        assertEquals("Master unit: 127.0.0.2", ((TextView) pop.findViewById(R.id.tv_cur_ip)).getText().toString());
        assertTrue(row(pop, R.id.rv_master_ips, 0).isSelected());
        row(pop, R.id.rv_master_ips, 1).performClick();
        ok(pop);
        // The chosen second master is written to the unit while the mode stays slave.
        waitFor(() -> "127.0.0.3".equals(unit.masterIp));
        assertEquals(1, unit.msMode);

        pop = menu(0);
        // Row 0 is master; the unit then reports its master address as 0.0.0.0.
        row(pop, R.id.rv_pop_items, 0).performClick();
        ok(pop);
        waitFor(() -> unit.msMode == 0);
        assertEquals("0.0.0.0", unit.masterIp);
        waitFor(() -> toast(R.string.set_success) && "Master".equals(text(screen, R.id.rl_set_menu, 0, R.id.tv_master_or_slave)));

        // No master found: OK refuses.
        unit.masterIps.clear();
        ShadowToast.reset();
        pop = menu(0);
        row(pop, R.id.rv_pop_items, 1).performClick();
        // The probe ends when the wait dialog closes, which leaves an empty master list.
        waitFor(() -> !fragment.waitDialog.isShowing());
        // Cleared just before OK, so any command found afterwards was sent by this OK.
        unit.commands.clear();
        ok(pop);
        assertTrue(toast(R.string.set_failed));
        assertFalse(unit.commands.contains(0x32));
    }

    @Test
    public void twoWire() throws IOException {
        // Resistance 1 shows as the switch on, cable length 2 as 300–600 m, and the input and
        // output bytes as gains.
        unit.resistance = 1;
        unit.cableLength = 2;
        unit.twoWireIn = 12;
        unit.twoWireOut = 20;
        start();
        View pop = menu(1);
        assertTrue(((SwitchView) row(pop, R.id.rv_pop_items, 1).findViewById(R.id.switch_View)).isOpened());
        assertEquals("300–600 m", text(pop, R.id.rv_pop_items, 2, R.id.tv_arrow_text));
        // The expected values here and below fit a stored byte equal to the dB value plus 18: 12
        // shows -6dB, 20 shows 2, and a seek to +4 is stored as 22.
        assertEquals("-6dB", text(pop, R.id.rv_pop_items, 3, R.id.tv_arrow_text));

        // The switch is tapped off; the redraw after the cable-length popup must keep it off.
        row(pop, R.id.rv_pop_items, 1).findViewById(R.id.switch_View).performClick();
        row(pop, R.id.rv_pop_items, 2).performClick();
        View sub = popup();
        // Row 3 of the cable-length sub-popup is 600–1000 m, stored as 3.
        row(sub, R.id.rv_pop_items, 3).performClick();
        ok(sub);
        assertEquals("600–1000 m", text(pop, R.id.rv_pop_items, 2, R.id.tv_arrow_text));

        // The seek bar first shows the unit's gain, -6 for input and 2 for output, and is set to 4
        // and -3, which are stored as 22 and 15.
        assertEquals(-6, seek(pop, 3, 4));
        assertEquals(2, seek(pop, 4, -3));
        // The list already shows the new gain while nothing has been sent yet.
        assertEquals("+4dB", text(pop, R.id.rv_pop_items, 3, R.id.tv_arrow_text));

        // The popup's OK sends every value together; resistance becomes 0 because the switch was
        // tapped off.
        ok(pop);
        waitFor(() -> unit.cableLength == 3);
        assertEquals(0, unit.resistance);
        assertEquals(22, unit.twoWireIn);
        assertEquals(15, unit.twoWireOut);
        waitFor(() -> toast(R.string.set_success));

        ShadowToast.reset();
        // The auto-clear button in row 0 runs on the unit at once, without the popup's OK.
        row(pop, R.id.rv_pop_items, 0).findViewById(R.id.btn_auto_clear).performClick();
        waitFor(() -> unit.autoNullRuns == 1 && toast(R.string.set_success));

        // OK with the switch left as the unit reports it (on) keeps it on.
        unit.resistance = 1;
        View again = menu(1);
        // The popup's rows fill in from the unit's reply, so the switch state is waited for.
        waitFor(() -> ((SwitchView) row(again, R.id.rv_pop_items, 1).findViewById(R.id.switch_View)).isOpened());
        ShadowToast.reset();
        ok(again);
        waitFor(() -> toast(R.string.set_success));
        assertEquals(1, unit.resistance);
    }

    @Test
    public void popListsShowOnlyTheirItemsAndARecycledRowKeepsTheSelection() {
        unit = null;
        Context app = RuntimeEnvironment.getApplication();
        // Empty lists give no rows in either adapter.
        assertEquals(0, new SettingsPopCommonAdapter(app, Collections.emptyList(), 0).getItemCount());
        assertEquals(0, new SettingsPopSelectAdapter(app, Collections.emptyList(), Collections.emptyList(), 0).getItemCount());

        // A holder that showed row 0 is rebound to the selected row 1, as scrolling does.
        SettingsPopSelectAdapter select = new SettingsPopSelectAdapter(app, Arrays.asList("Normal", "Swapped"),
                Arrays.asList(R.mipmap.ic_2_wire, R.mipmap.ic_2_wire), 1);
        // A parent view is enough for inflating; view type 0 is passed.
        SettingsPopSelectAdapter.TitleViewHolder holder = select.onCreateViewHolder(new FrameLayout(app), 0);
        select.onBindViewHolder(holder, 0);
        select.onBindViewHolder(holder, 1);
        // Binding the holder to row 0 must not move the selection that row 1 holds.
        assertEquals(1, select.getSelectedPosition());
    }

    @Test
    public void gainShowsAsListTextUntilTheUnitBroadcasts() {
        // No unit here; the broadcast flag lives for the whole JVM, so the test sets it either way.
        unit = null;
        boolean wasReady = UdpBoardCast.getInstance().isReady();
        Pro_Get_2Wire_Param param = new Pro_Get_2Wire_Param();
        // The same parameter object the two-wire popup uses, filled from a raw reply so no link is
        // needed.
        param.receiveData(new byte[]{0, 0, 1, 12, 20});
        PopSettingListAdapter adapter = new PopSettingListAdapter(RuntimeEnvironment.getApplication(),
                Arrays.asList("a", "b", "c"), true);
        adapter.setTwoWireParam(param);
        // View type 2 is the arrow-text row whose gain text is read below; position 3 is the gain
        // row.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 2);
        try {
            // ready is a private field, so it is set through reflection.
            ReflectionHelpers.setField(UdpBoardCast.getInstance(), "ready", false);
            adapter.onBindViewHolder(holder, 3);
            // Without the broadcast the gain is formatted with a space before dB.
            assertEquals("-6 dB", ((TextView) holder.itemView.findViewById(R.id.tv_arrow_text)).getText().toString());
            ReflectionHelpers.setField(UdpBoardCast.getInstance(), "ready", true);
            adapter.onBindViewHolder(holder, 3);
            // With the broadcast flag set it switches to the dB format the popups show.
            assertEquals("-6dB", ((TextView) holder.itemView.findViewById(R.id.tv_arrow_text)).getText().toString());
        } finally {
            // The flag is global to the JVM, so it is put back even when an assertion fails.
            ReflectionHelpers.setField(UdpBoardCast.getInstance(), "ready", wasReady);
        }
    }

    @Test
    public void fourWire() throws IOException {
        // With the same offset of 18, input 10 shows -8dB.
        unit.fourWireIn = 10;
        unit.fourWireOut = 26;
        start();
        View pop = menu(2);
        assertEquals("-8dB", text(pop, R.id.rv_pop_items, 0, R.id.tv_arrow_text));
        assertEquals("Normal", text(pop, R.id.rv_pop_items, 2, R.id.tv_arrow_text));

        // Input +5 is stored as 23 and output -5 as 13.
        seek(pop, 0, 5);
        seek(pop, 1, -5);
        row(pop, R.id.rv_pop_items, 2).performClick();
        View sub = popup();
        // The radio button in row 1 of the order sub-popup selects Swapped, which the unit stores
        // as 1.
        row(sub, R.id.rv_pop_items, 1).findViewById(R.id.rb_item).performClick();
        ok(sub);
        assertEquals("Swapped", text(pop, R.id.rv_pop_items, 2, R.id.tv_arrow_text));

        ok(pop);
        waitFor(() -> unit.orderSwitch == 1);
        assertEquals(23, unit.fourWireIn);
        assertEquals(13, unit.fourWireOut);
        waitFor(() -> toast(R.string.set_success));
    }

    @Test
    public void wifiPassword() throws IOException {
        start();
        View pop = menu(3);
        // The SSID and the current password come from the unit's reply.
        assertEquals("HLD_A1B2C3D4", ((TextView) pop.findViewById(R.id.tv_wifi_name)).getText().toString());
        EditText pwd = pop.findViewById(R.id.edit_new_password_content);
        assertEquals("12345678", pwd.getText().toString());

        // Characters other than letters and digits are dropped as they are typed.
        pwd.setText("ab#12");
        assertEquals("ab12", pwd.getText().toString());
        // Input is cut to eight characters as it is typed.
        pwd.setText("abcdefghij");
        assertEquals("abcdefgh", pwd.getText().toString());
        // Six characters are refused at OK with the tip, and the screen stays open.
        pwd.setText("abc123");
        ShadowToast.reset();
        ok(pop);
        assertTrue(toast(R.string.pwd_modify_tip));
        assertFalse(controller.get().isFinishing());

        // Eight letters and digits are accepted; the activity finishes, with a reconnect toast,
        // while the unit applies the new password.
        pwd.setText("Pass1234");
        ok(pop);
        assertTrue(controller.get().isFinishing());
        assertTrue(toast(R.string.setting_and_reconnect));
        waitFor(() -> "Pass1234".equals(unit.wifiPassword) && toast(R.string.set_success));
        assertEquals(6, unit.wifiChannel);
    }

    @Test
    public void deviceIp() throws IOException {
        start();
        View pop = menu(4);
        IpInputView ip = pop.findViewById(R.id.ip_addr);
        IpInputView gateway = pop.findViewById(R.id.ip_gateway);
        assertEquals("127.0.0.1", ip.getIp());

        // IpInputView is a ViewGroup of fields; emptying its last field leaves the gateway
        // incomplete.
        ViewGroup fields = gateway;
        ((EditText) fields.getChildAt(fields.getChildCount() - 1)).setText("");
        unit.commands.clear();
        ok(pop);
        assertTrue(toast(R.string.ip_input_error));
        // The incomplete gateway is refused with a toast before anything is sent to the unit.
        assertFalse(unit.commands.contains(0x51));

        ip.setIpAddress("10.1.2.3");
        ((IpInputView) pop.findViewById(R.id.ip_netMask)).setIpAddress("255.255.0.0");
        gateway.setIpAddress("10.1.0.1");
        ok(pop);
        waitFor(() -> "10.1.0.1".equals(unit.gateway));
        assertEquals("10.1.2.3", unit.ip);
        assertEquals("255.255.0.0", unit.netMask);
        // Entering the addresses by hand sets the unit to a static address, stored as dhcp 0.
        assertEquals(0, unit.dhcp);
        waitFor(() -> toast(R.string.set_success));

        ShadowToast.reset();
        // Choosing DHCP empties the address field, and OK then sends dhcp 1.
        pop.findViewById(R.id.rb_content_dhcp).performClick();
        assertEquals("", ip.getIp());
        ok(pop);
        waitFor(() -> unit.dhcp == 1 && toast(R.string.set_success));
    }

    @Test
    public void language() throws IOException {
        unit.language = 1;
        start();
        View pop = menu(5);
        // The unit's language 1 is preselected as row 1.
        assertTrue(row(pop, R.id.rv_pop_items, 1).isSelected());
        row(pop, R.id.rv_pop_items, 0).performClick();
        ok(pop);
        waitFor(() -> unit.language == 0);
        waitFor(() -> toast(R.string.set_success));

        // Leaving the screen closes the link.
        controller.pause().stop().destroy();
        // Cleared so tearDown does not destroy the activity a second time.
        controller = null;
        waitFor(() -> !TcpHostClient.getInstance().isConnected());
    }

    @Test
    public void restore() throws IOException {
        // Computation-scheduler delays run on a virtual clock that the test advances by hand.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        // I/O work runs at once on the calling thread instead of a pool.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        unit.quickGroup = 1;
        unit.language = 1;
        start();
        View pop = menu(6);
        // Row 1 is the restore-grouping entry; its OK asks for confirmation in a second popup.
        row(pop, R.id.rv_pop_items, 1).findViewById(R.id.rel_restore_child).performClick();
        ok(pop);
        View confirm = popup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sure_restore_grouping_tip),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        ok(confirm);
        waitFor(() -> unit.quickGroup == 0);
        // The settings list and the quick-group view below it both toast the result.
        waitFor(() -> ShadowToast.shownToastCount() == 2 && toast(R.string.set_success));

        ShadowToast.reset();
        // Row 3 is the factory-restore entry, with its own confirmation text.
        row(pop, R.id.rv_pop_items, 3).findViewById(R.id.rel_restore_child).performClick();
        ok(pop);
        confirm = popup();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.sure_restore_factory_tip),
                ((TextView) confirm.findViewById(R.id.tv_content)).getText().toString());
        ok(confirm);
        // A factory restore drops the link, and the unit's language is back to 0.
        waitFor(() -> !TcpHostClient.getInstance().isConnected());
        assertEquals(0, unit.language);
        // The success toast is held on the computation clock: none has been shown after 4 s.
        clock.advanceTimeBy(4, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(toast(R.string.set_success));
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // It appears once the clock reaches 5 s.
        assertTrue(toast(R.string.set_success));
    }
}
