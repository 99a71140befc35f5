/*
 * Tests the pocket list adapter in a RecyclerView with a title row and two belt-pack rows. It
 * covers what each row shows and which callback each tap fires in normal, batch and edit modes. It
 * also covers the rules of the inline name editor. setUp builds the list and records every
 * listener call as a string, so each test compares the calls in order. refreshItems swaps the rows
 * to another mode on the same adapter.
 */
package com.syralix.hollyvox.view.rru.pocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.syralix.hollylib.widget.HookCheckBox;
import com.syralix.hollyvox.R;
import com.syralix.hollyvox.view.json.BPItem;
import com.syralix.hollyvox.view.json.BpBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PocketsListAdapterTest {

    /**
     * Filled by the listener in setUp, one string per callback, so a test can compare the whole
     * sequence.
     */
    private final List<String> calls = new ArrayList<>();
    private RecyclerView list;
    private PocketsListAdapter adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        adapter = new PocketsListAdapter(activity, items(false, false));
        adapter.setItemClickListener(new PocketsListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemCheck(int position, String name, boolean batch) {
                calls.add("check " + position + " " + name + " " + batch);
            }

            @Override
            public void onItemAction(int position, String name, boolean isEdit, boolean isSubmit) {
                calls.add("action " + position + " " + name + " " + isEdit + " " + isSubmit);
            }
        });
        list.setAdapter(adapter);
        idle();
    }

    /** One title row, then Alice (BP 1) and Bob (BP 2, selected). */
    private static List<BPItem> items(boolean batch, boolean edit) {
        List<BPItem> items = new ArrayList<>();
        BPItem title = new BPItem();
        title.titleItem = new BPItem.TitleItem();
        title.titleItem.name = "Group A";
        items.add(title);
        for (String name : new String[]{"Alice", "Bob"}) {
            BPItem item = new BPItem();
            item.type = 1;
            item.contentItem = new BPItem.ContentItem();
            // The title row is already in the list, so the size is 1 for Alice and 2 for Bob,
            // which makes their labels BP 1 and BP 2 and matches their adapter positions.
            item.contentItem.title = "BP " + items.size();
            item.contentItem.isBatchState = batch;
            item.contentItem.isEditState = edit;
            item.contentItem.isSelected = name.equals("Bob");
            item.contentItem.bpBean = new BpBean();
            item.contentItem.bpBean.setPpName(name);
            items.add(item);
        }
        return items;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    @Test
    public void rowsShowAndTapsReportTheirActions() {
        assertEquals("Group A", text(0, R.id.tv_pocket_title));
        assertEquals("BP 1", text(1, R.id.tv_pocket_content));
        assertEquals("Alice", text(1, R.id.tv_item_name));
        // Outside batch mode the check box is hidden but keeps its space.
        assertEquals(View.INVISIBLE, row(1).findViewById(R.id.cb_check).getVisibility());

        // These three taps give the first three expected calls: a row tap outside batch mode
        // reports a check with batch false, the name area reports an action with isEdit true, and
        // the clear icon reports an action with both flags false.
        row(1).performClick();
        row(1).findViewById(R.id.lin_name_show).performClick();
        row(2).findViewById(R.id.iv_clear).performClick();

        adapter.refreshItems(items(true, false));
        idle();
        HookCheckBox alice = row(1).findViewById(R.id.cb_check);
        HookCheckBox bob = row(2).findViewById(R.id.cb_check);
        assertEquals(View.VISIBLE, alice.getVisibility());
        // In batch mode each check box shows the item's isSelected, so only Bob's is ticked.
        assertFalse(alice.isChecked());
        assertTrue(bob.isChecked());
        // The same row tap in batch mode reports batch true.
        row(2).performClick();

        assertEquals(Arrays.asList("check 1 Alice false", "action 1 Alice true false",
                "action 2 Bob false false", "check 2 Bob true"), calls);
    }

    @Test
    public void nameEditKeepsToEightLettersOrDigits() {
        adapter.refreshItems(items(false, true));
        idle();
        EditText name = row(1).findViewById(R.id.et_name);
        assertEquals("Alice", name.getText().toString());
        String tip = name.getContext().getString(R.string.pwd_modify_tip);

        // Done submits the trimmed name.
        name.setText(" Carol 2 ");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Leading and trailing spaces are dropped and the inner one is kept, and the action
        // carries isSubmit true.
        assertEquals(Arrays.asList("action 1 Carol 2 false true"), calls);

        // A ninth letter or digit is cut off as it is typed, with the tip.
        name.setText("abcdefghij");
        idle();
        assertEquals("abcdefgh", name.getText().toString());
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        // Cleared so the next check sees only the tip of the next step.
        ShadowToast.reset();

        // Spaces and signs do not count while typing, but Done counts every character.
        name.setText("ab-cd ef gh");
        name.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("ab-cd ef gh", name.getText().toString());
        assertEquals(tip, ShadowToast.getTextOfLatestToast());
        // The refused Done added no action, so only the earlier Carol submit is recorded.
        assertEquals(1, calls.size());
    }
}
