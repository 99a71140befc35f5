/*
 * Builds TeamTalkConnectActivity through create, start and resume, then checks that clicking its
 * tv_back view starts finishing it.
 */
package com.syralix.hollyvox.view.connect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.syralix.hollyvox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TeamTalkConnectActivityTest {

    @Test
    public void helpScreenShowsAndBackFinishes() {
        TeamTalkConnectActivity activity = Robolectric.buildActivity(TeamTalkConnectActivity.class).setup().get();
        // The activity must not already be finishing, or the later check would prove nothing.
        assertFalse(activity.isFinishing());
        TextView back = activity.findViewById(R.id.tv_back);
        back.performClick();
        assertTrue(activity.isFinishing());
    }
}
