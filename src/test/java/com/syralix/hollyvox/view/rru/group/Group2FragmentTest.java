package com.syralix.hollyvox.view.rru.group;

import static com.syralix.hollyvox.UnitTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollyvox.R;
import com.syralix.hollyvox.UnitTestSupport;
import com.syralix.hollyvox.util.DataUtil;
import com.syralix.hollyvox.view.rru.RRUActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import device.UnitStandIn;

@RunWith(RobolectricTestRunner.class)
public class Group2FragmentTest {
    /**
     * Started inside the test and stopped in tearDown.
     */
    private UnitStandIn unit;
    private ActivityController<RRUActivity> controller;

    @After
    public void tearDown() {
        // The link goes first, so that no late reply reaches a screen that is gone.
        UnitTestSupport.stopUnit(unit);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void headersShowTheUnitsMembersCollapseAndToastAnEmptyGroup() throws Exception {
        unit = UnitTestSupport.startUnit();
        unit.setMember(1, 1, false);
        unit.setMember(1, 8, true);
        unit.setMember(1, 9, true);
        unit.setMember(3, 3, false);
        waitFor(() -> UnitStandIn.LOCAL_IP.equals(DataUtil.getDeviceIp()));
        controller = Robolectric.buildActivity(RRUActivity.class).setup();
        RRUActivity activity = controller.get();
        activity.findViewById(R.id.tv_tab_group).performClick();
        // The group views exist only after the tab's content has been set up, which can take more
        // than one looper turn.
        waitFor(() -> activity.findViewById(R.id.group_info_a) != null);
        GroupNoInfoView groupA = activity.findViewById(R.id.group_info_a);
        GroupNoInfoView groupB = activity.findViewById(R.id.group_info_b);
        GroupNoInfoView groupC = activity.findViewById(R.id.group_info_c);
        assertEquals("Group A", groupA.tv_group_name.getText().toString());

        groupA.tv_group_name.performClick();
        // The header tap opens a dialog straight away, before the member reply arrives.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        waitFor(groupA::isExpand);
        // The dialog closes once the members are shown.
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("Beltpack 1", "2-wire", "4-wire"), labels(groupA));

        // Collapsing needs no reply, so it takes effect before the click returns.
        groupA.tv_group_name.performClick();
        assertFalse(groupA.isExpand());

        groupB.tv_group_name.performClick();
        waitFor(groupB::isExpand);
        assertEquals(Arrays.asList("Beltpack 2", "Beltpack 3"), labels(groupB));

        groupC.tv_group_name.performClick();
        assertTrue(dialog.isShowing());
        // An empty group still shows the dialog until the reply, then toasts instead of expanding.
        waitFor(() -> "This group has no members".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        assertFalse(groupC.isExpand());
        // Opening group C left group A collapsed and did not disturb group B's members.
        assertFalse(groupA.isExpand());
        assertEquals(Arrays.asList("Beltpack 2", "Beltpack 3"), labels(groupB));
    }

    /**
     * Reads the label of every member row; each position must have a bound holder.
     */
    private static List<String> labels(GroupNoInfoView group) {
        RecyclerView grid = group.rv_group_bps;
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            TextView title = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_group_title);
            labels.add(title.getText().toString());
        }
        return labels;
    }
}
