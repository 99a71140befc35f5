/*
 * Tests the group pager adapter in a horizontal RecyclerView given three group names. It checks
 * that there is one page per string, and that each page fills the list's width and shows its name.
 * Each page is brought into view with scrollToPosition before it is read.
 */
package com.syralix.hollyvox.view.rru.pocket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerAdapterTest {

    @Test
    public void onePagePerStringShowingIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView pager = new RecyclerView(activity);
        // Horizontal layout so that pages sit side by side like a pager.
        pager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        activity.setContentView(pager);
        List<String> groups = Arrays.asList("Group A", "Group B", "Group C");
        pager.setAdapter(new ViewPagerAdapter(groups));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, pager.getAdapter().getItemCount());
        for (int i = 0; i < groups.size(); i++) {
            pager.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            // A page as wide as the list leaves room for only one child at a time.
            assertEquals(1, pager.getChildCount());
            View page = pager.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(pager.getWidth(), page.getWidth());
            assertEquals(groups.get(i), ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        }
    }
}
