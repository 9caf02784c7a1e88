/*
 * Builds WelcomeActivity under Robolectric and taps one button of the agreement dialog it shows.
 * Each test then checks the first-login flag in ConfigManager and the activity that
 * WelcomeActivity starts. After agreeing, the test also builds MainActivity from that same intent
 * and reads each tab's indicator text.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TabHost;
import android.widget.TextView;

import com.rf.magazine.activity.MainActivity;
import com.rf.magazine.activity.WelcomeActivity;
import com.rf.magazine.utils.ConfigManager;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The first launch asks for the agreement, then startup goes on to the four tabs.
 */
public class StartupTest extends AppTestCase {

    /**
     * Sets up a fresh WelcomeActivity and expects the latest dialog to be the agreement. It clicks
     * the given button, then advances the main looper by 100 ms of simulated time, so delayed work
     * posted by the click has run before the caller asserts on the flag or the next activity.
     */
    private WelcomeActivity answerAgreement(int button) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AlertDialog dialog = (AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("the agreement dialog shows on first launch", dialog);
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return welcome;
    }

    @Test
    public void agreeingClearsTheFlagAndOpensTheFourTabs() {
        WelcomeActivity welcome = answerAgreement(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ConfigManager.instance().getFirstLogin());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // Starts MainActivity with the very intent WelcomeActivity sent, then idles the looper so
        // work posted during setup runs before the tabs are read.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        TabHost host = main.get().findViewById(android.R.id.tabhost);
        // Each tab is looked up by its tag, and the tag must equal the title shown in the
        // indicator's R.id.text view.
        for (String title : new String[]{"首页", "订单", "购物车", "我的"}) {
            TabHost.TabSpec spec = shadowOf(host).getSpecByTag(title);
            TextView text = shadowOf(spec).getIndicatorAsView().findViewById(R.id.text);
            assertEquals(title, text.getText().toString());
        }
        assertEquals("首页", host.getCurrentTabTag());
    }

    @Test
    public void refusingGoesOnButAsksAgainNextLaunch() {
        WelcomeActivity welcome = answerAgreement(DialogInterface.BUTTON_NEGATIVE);
        // Refusing leaves the flag true, so the dialog comes again on the next launch, yet startup
        // still moves on to MainActivity.
        assertTrue(ConfigManager.instance().getFirstLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
