/*
 * Runs the app from WelcomeActivity as a launch would, as a JUnit test under Robolectric with
 * native graphics so views can be drawn. It answers the agreement dialog if one is showing, then
 * starts whatever activity WelcomeActivity asked for. Next it idles the main looper over about
 * three seconds of real time so that replies can arrive. Finally it prints every visible non-empty
 * text in the view tree and saves the decor view as a PNG.
 */
package com.rf.magazine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rf.magazine.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the backend stand-in and the app as a user would, under Robolectric (its host): WelcomeActivity, the agreement
 * answered with 同意, then the screen it goes on to. Prints what each screen shows and saves
 * target/screen.png. Not part of the test run: README names the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Prints the base URL that TestBackend reports.
        System.out.println("backend stand-in at " + TestBackend.get().baseUrl());
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may be absent or already dismissed; only a showing AlertDialog is answered,
        // with its positive button.
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            System.out.println("[dialog] " + ((TextView) dialog.findViewById(android.R.id.message)).getText() + "  -> 同意");
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // 100 ms of looper time lets the answer's navigation run. If WelcomeActivity started
        // nothing, next is null and the line after throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Builds the next activity from its class name with the same intent, so its extras carry
        // over.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Thirty rounds of a 100 ms real sleep plus a looper idle, about three seconds, let
        // background work post its results to the main thread.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        print(main);
        save(main.getWindow().getDecorView(), new File("target/screen.png"));
    }

    private static void print(Activity activity) {
        System.out.println("=== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
    }

    private static void print(View view, String indent) {
        // An invisible or gone view is skipped with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each depth level adds two spaces of indent.
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void save(View view, File file) {
        try {
            // A zero width or height makes createBitmap throw. That, like a missing target
            // directory, is caught and printed instead of failing the run.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("screen saved to " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
