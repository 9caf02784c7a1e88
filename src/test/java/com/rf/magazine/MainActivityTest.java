/*
 * Checks two MainActivity behaviours. The contribute icon opens a dialog whose OK copies an
 * address to the clipboard and toasts. Pressing back once only warns, and pressing it again right
 * away exits.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ClipboardManager;
import android.content.Context;

import com.rf.magazine.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Contribute and exit, on the main screen.
 */
public class MainActivityTest extends AppTestCase {

    @Test
    public void contributeCopiesTheSubmissionAddress() {
        MainActivity activity = start(MainActivity.class);
        click(activity, R.id.iv_contribute);
        // The copy happens only once the dialog the icon opened is confirmed with OK.
        answer(OK);

        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("submissions@magazine.example", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        final MainActivity activity = start(MainActivity.class);
        // The first press only shows a warning toast and keeps the activity. assertExits then
        // makes the second press straight away, well inside the two-second window.
        activity.onBackPressed();
        assertEquals("再按一次退出APP", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertExits(activity::onBackPressed);
    }
}
