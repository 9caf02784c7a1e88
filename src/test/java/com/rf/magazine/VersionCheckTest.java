package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.rf.magazine.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Five seconds after the main screen starts, a newer version on the backend shows the update
 * dialog; its answers lead to the market (here: the download), the web page, or a forced exit.
 */
public class VersionCheckTest extends AppTestCase {

    private MainActivity startWithVersion(String versionCode, String updateForce) {
        JsonObject version = backend.data().getAsJsonObject("version");
        version.addProperty("versionCode", versionCode);
        version.addProperty("versionContent", "修复了一些问题");
        version.addProperty("updateForce", updateForce);
        MainActivity activity = start(MainActivity.class);
        idleFor(5000);
        return activity;
    }

    private void waitForUpdateDialog() {
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && "修复了一些问题".equals(alertMessage()));
    }

    @Test
    public void newerVersionOffersTheWebPage() {
        // 1.10.0 is newer than 1.9.0, though it sorts before it as text
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.9.0";
        MainActivity activity = startWithVersion("1.10.0", "no");
        waitForUpdateDialog();
        answer(NEUTRAL);
        Intent intent = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(backend.baseUrl() + "/files/app/magazine.apk", intent.getDataString());
    }

    @Test
    public void marketWithoutAStoreShowsTheDownload() {
        startWithVersion("1.0.1", "no");
        waitForUpdateDialog();
        final Dialog download;
        synchronized (backend) { // the stand-in answers the download only after this block
            answer(OK);
            download = ShadowDialog.getLatestDialog();
            assertTrue(download.isShowing());
            assertFalse(((ProgressBar) download.findViewById(R.id.progress)).isIndeterminate());
        }
        // the stand-in has no apk: the failed download closes its dialog
        waitFor("the failed download's dialog to close", () -> !download.isShowing());
    }

    @Test
    public void cancelOfAForcedUpdateExits() {
        startWithVersion("1.0.1", "yes");
        waitForUpdateDialog();
        assertExits(() -> answer(CANCEL));
    }

    @Test
    public void sameVersionShowsNoDialog() throws Exception {
        startWithVersion("1.0.0", "yes");
        Thread.sleep(500);
        idle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
