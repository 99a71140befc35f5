/*
 * Tests the belt-pack list adapter in a RecyclerView inside a bare activity. It uses 20 content
 * rows and a trailing "More" title row. It checks which rows collapse to zero height, how batch
 * mode changes the title row and the check boxes, and the order of the tap callbacks. The items
 * are swapped between normal and batch mode with setItems on the same adapter.
 */
package com.syralix.hollyvox.view.rru.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.view.json.BPItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tall 1200dp screen gives room for all 21 rows at once, so every adapter position has a bound
 * holder to inspect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp-mdpi")
public class CsBpsListAdapterTest {

    /** Belt packs 1-20 (rows 8, 9, 18, 19 are the wire slots), then the "More" title row. */
    private static List<BPItem> items(boolean batch) {
        List<BPItem> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            BPItem item = new BPItem();
            // Type 1 marks a content row; the "More" item keeps the default type and carries a
            // title instead.
            item.type = 1;
            item.contentItem = new BPItem.ContentItem();
            item.contentItem.title = "BP " + (i + 1);
            item.contentItem.isBatchState = batch;
            // Only BP 4, at position 3, starts selected, which the batch-mode check box must show.
            item.contentItem.isSelected = i == 3;
            items.add(item);
        }
        BPItem more = new BPItem();
        more.titleItem = new BPItem.TitleItem();
        more.titleItem.name = "More";
        items.add(more);
        return items;
    }

    @Test
    public void rowsHideCollapseAndReportTaps() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        CsBpsListAdapter adapter = new CsBpsListAdapter(activity);
        List<String> calls = new ArrayList<>();
        adapter.setOnItemClickListener(new CsBpsListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onTitleClick() {
                calls.add("title");
            }

            @Override
            public void onContentClick(int position, boolean batchMode) {
                calls.add("content " + position + " " + batchMode);
            }
        });
        list.setAdapter(adapter);
        adapter.setItems(items(false));
        // Lets the list lay out and bind its rows before holders are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        // Position 20 is the title row that follows the 20 content rows.
        View more = list.findViewHolderForAdapterPosition(20).itemView;
        assertEquals("More", ((TextView) more.findViewById(R.id.tv_cs_more)).getText().toString());
        for (int i = 0; i < 20; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            boolean slot = i == 8 || i == 9 || i == 18 || i == 19;
            // The slot rows must be both GONE and zero in height; every other row must be visible.
            assertEquals("row " + i, slot, row.getHeight() == 0);
            assertEquals("row " + i, slot ? View.GONE : View.VISIBLE, row.getVisibility());
        }
        View bp4 = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals("BP 4", ((TextView) bp4.findViewById(R.id.tv_bp_name)).getText().toString());
        // Outside batch mode a content tap reports position 3 with batchMode false.
        bp4.performClick();
        more.performClick();

        adapter.setItems(items(true));
        shadowOf(Looper.getMainLooper()).idle();
        more = list.findViewHolderForAdapterPosition(20).itemView;
        // In batch mode the title row stays in the layout but turns INVISIBLE.
        assertEquals(View.INVISIBLE, more.getVisibility());
        bp4 = list.findViewHolderForAdapterPosition(3).itemView;
        HookCheckBox check = bp4.findViewById(R.id.cb_bp_check);
        assertEquals(View.VISIBLE, check.getVisibility());
        // The check box mirrors the item's isSelected.
        assertTrue(check.isChecked());
        bp4.performClick();

        // The two taps before the swap and the one after it are reported in order.
        assertEquals(Arrays.asList("content 3 false", "title", "content 3 true"), calls);
    }
}
