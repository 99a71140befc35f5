/*
 * Tests the key-function list adapter in a RecyclerView with three labels. It checks that exactly
 * one row has the highlight colour, that setSelectedPosition moves it, and that a row tap reports
 * its position to the listener.
 */
package com.syralix.hollyvox.view.rru.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollyvox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyFunListAdapterTest {

    @Test
    public void selectedRowIsHighlightedAndTapsReportPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        KeyFunListAdapter adapter = new KeyFunListAdapter(activity, Arrays.asList("Talk", "Call", "Mute"));
        List<Integer> taps = new ArrayList<>();
        // The listener takes the tapped position as an int, so adding it to the list records each
        // tap.
        adapter.setOnItemClickListener(taps::add);
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        int highlight = activity.getColor(R.color.color_lists_light);
        int plain = activity.getColor(R.color.color_white);

        assertEquals("Call", ((TextView) list.getChildAt(1).findViewById(R.id.tv_bp_name)).getText().toString());
        // Before any selection is set, row 0 is the highlighted one.
        assertEquals(Arrays.asList(highlight, plain, plain), backgrounds(list));
        adapter.setSelectedPosition(2);
        // Idling lets the changed rows rebind before their backgrounds are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(plain, plain, highlight), backgrounds(list));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Arrays.asList(1), taps);
    }

    /**
     * Background colour of each of the three rows, in adapter order.
     */
    private static List<Integer> backgrounds(RecyclerView list) {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // getCurrent picks the drawable for the row's present state in case the background is
            // a state list; that drawable is expected to be a plain colour.
            colors.add(((ColorDrawable) row.getBackground().getCurrent()).getColor());
        }
        return colors;
    }
}
