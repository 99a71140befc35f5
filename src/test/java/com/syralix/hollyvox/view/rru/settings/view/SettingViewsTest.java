/*
 * Runs RRUActivity under Robolectric against a live UnitStandIn and checks two settings screens:
 * each shows the values the unit reports, and Save writes the user's choice back to the unit.
 * setUp starts the unit and blocks until DataUtil reports the unit's address. tearDown stops the
 * link before it destroys the activity. Each test seeds the unit's fields, builds the activity and
 * polls with waitFor until replies reach the views. It then clicks, and polls the unit's fields
 * and the latest toast.
 */
package com.syralix.hollyvox.view.rru.settings.view;

import static com.syralix.hollyvox.UnitTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.syralix.hollyvox.R;
import com.syralix.hollyvox.UnitTestSupport;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.view.rru.RRUActivity;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import device.UnitStandIn;

@RunWith(RobolectricTestRunner.class)
public class SettingViewsTest {
    private UnitStandIn unit;
    private ActivityController<RRUActivity> controller;

    @Before
    public void setUp() throws Exception {
        unit = UnitTestSupport.startUnit();
        waitFor(() -> UnitStandIn.LOCAL_IP.equals(DataUtil.getDeviceIp()));
    }

    @After
    public void tearDown() {
        // The link goes first, so that no late reply reaches a screen that is gone.
        UnitTestSupport.stopUnit(unit);
        // A test that fails before building its activity leaves controller null, so the guard
        // keeps tearDown from throwing over that failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void quickGroupShowsTheUnitsAndSavesTheOther() {
        // The test expects unit value 0 to select the second-group button, and a Save with the
        // third button chosen to store 1.
        unit.quickGroup = 0;
        RRUActivity activity;
        // The unit answers nothing while the test holds it, so Save finds neither group selected.
        synchronized (unit) {
            // UnitStandIn.handle is synchronized on the unit, so its client thread blocks on this
            // monitor and no reply is sent until the block ends.
            controller = Robolectric.buildActivity(RRUActivity.class).setup();
            activity = controller.get();
            activity.findViewById(R.id.btn_save_divide_group).performClick();
        }
        Button second = activity.findViewById(R.id.btn_second_group);
        Button third = activity.findViewById(R.id.btn_third_group);
        // Once the block is left, the pending reply arrives and selects the button; waitFor polls
        // until it does.
        waitFor(second::isSelected);
        assertFalse(third.isSelected());

        third.performClick();
        // Runs the work the click posted to the main looper before the check on the other button.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isSelected());
        activity.findViewById(R.id.btn_save_divide_group).performClick();
        waitFor(() -> unit.quickGroup == 1 && "Set successfully".equals(ShadowToast.getTextOfLatestToast()));
        // 0x3B is the command with which the unit stores quickGroup, so a single one shows that
        // the Save pressed inside the block sent nothing.
        assertEquals(1, Collections.frequency(unit.commands, 0x3B));

        // Taken out and put back, as a pager does, the view still saves, and comes out again.
        View view = (View) second.getParent();
        // Walks up from the button until it reaches the enclosing DivideGroupSettingView, which is
        // the view that gets detached and reattached.
        while (!(view instanceof DivideGroupSettingView)) {
            view = (View) view.getParent();
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        parent.addView(view);
        // Clears the earlier "Set successfully" so that the next wait can only match a toast from
        // the second save.
        ShadowToast.reset();
        activity.findViewById(R.id.btn_second_group).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_save_divide_group).performClick();
        waitFor(() -> unit.quickGroup == 0 && "Set successfully".equals(ShadowToast.getTextOfLatestToast()));
        parent.removeView(view);
    }

    @Test
    public void fourWireShowsTheUnitsGainsAndSavesOthers() {
        // Gains are list positions: 20 is shown as "+2 dB", so the shown value is the position
        // minus 18.
        unit.fourWireIn = 20;
        unit.fourWireOut = 10;
        // A non-default 1, so the last check can tell a value sent back from the 0 that reset()
        // gives.
        unit.orderSwitch = 1;
        controller = Robolectric.buildActivity(RRUActivity.class).setup();
        RRUActivity activity = controller.get();
        SettingMenuItemView input = activity.findViewById(R.id.four_wire_input_gain);
        SettingMenuItemView output = activity.findViewById(R.id.four_wire_output_gain);
        waitFor(() -> item(input, 20).isSelected() && item(output, 10).isSelected());
        assertFalse(item(input, 18).isSelected());
        assertEquals("Input gain", input.tv_setting_menu_title.getText().toString());
        assertEquals("+2 dB", item(input, 20).getText().toString());

        // These pick +7 dB input and -6 dB output; the unit should then store 25 and 12.
        item(input, 25).performClick();
        item(output, 12).performClick();
        assertFalse(item(input, 20).isSelected());
        activity.findViewById(R.id.btn_save_four_wire).performClick();
        // The unit's 0x41 handler stores the input gain, the output gain and orderSwitch together,
        // from one reply.
        waitFor(() -> unit.fourWireIn == 25 && unit.fourWireOut == 12
                && "Set successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Save sends the unit's line order back with the gains.
        assertEquals(1, unit.orderSwitch);
    }

    private static TextView item(SettingMenuItemView view, int position) {
        // RecyclerView binds holders only for laid-out rows, so the helper scrolls first and idles
        // the looper. Without this, findViewHolderForAdapterPosition could return null for a far
        // row such as 25.
        view.rv_setting_menu_list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return view.rv_setting_menu_list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_setting_menu_list_content);
    }
}
