package com.syralix.hollyvox.view.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void backOnWaitDialogFinishesOnlyWhenFinishOnBackWasSetAfterItShowed() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        activity.setFinishOnBack(true);
        activity.showWaitDialog("Loading");
        ShadowLooper.idleMainLooper();
        Dialog dialog = activity.waitDialog;
        assertTrue(dialog.isShowing());
        pressBack(dialog);
        assertFalse(activity.isFinishing());
        assertFalse(dialog.isShowing());

        activity.showWaitDialog("Loading");
        ShadowLooper.idleMainLooper();
        activity.setFinishOnBack(true);
        pressBack(dialog);
        assertTrue(activity.isFinishing());
    }

    private static void pressBack(Dialog dialog) {
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
    }
}
