package com.rf.magazine;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.MagazineBackend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.rf.magazine.utils.ConfigManager;
import com.yanzhenjie.recyclerview.swipe.SwipeAdapterWrapper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: the backend stand-in, reset to its seed before each test, and the waits
 * and looks a user's taps need.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected MagazineBackend backend;

    @Before
    public void resetBackend() throws Exception {
        backend = TestBackend.get();
        backend.reset();
    }

    /** Puts one of the user's goods into the backend's cart. */
    protected void addToCart(String goodsId, int cnt) {
        JsonObject item = new JsonObject();
        item.addProperty("userId", "U1001");
        item.addProperty("goodsId", goodsId);
        item.addProperty("cnt", cnt);
        backend.data().getAsJsonArray("cart").add(item);
    }

    /** The backend's live record of an order. */
    protected JsonObject seededOrder(String orderId) {
        for (JsonElement e : backend.data().getAsJsonArray("orders")) {
            if (orderId.equals(e.getAsJsonObject().get("orderId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(orderId);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Logs in as the seeded user with a password. */
    protected static void login() {
        ConfigManager.instance().setUserId("U1001");
        ConfigManager.instance().setUserName("13800000001");
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Opens a screen and leaves it before the stand-in answers; then its late replies come in. */
    protected void leaveBeforeTheReplies(Class<? extends Activity> type, Intent intent) throws Exception {
        synchronized (backend) {
            Robolectric.buildActivity(type, intent).setup().pause().stop().destroy();
        }
        Thread.sleep(500);
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds, as the replies of the stand-in come in. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError notYet) {
                // what the condition looks at is not there yet
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what + "; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps a view and waits for the toast it leads to. */
    protected static void tapExpectingToast(Activity activity, int id, String toast) {
        ShadowToast.reset();
        click(activity, id);
        waitForToast(toast);
    }

    protected static Intent nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("an activity was started", intent);
        return intent;
    }

    /** Pulls to refresh: SwipeRefreshLayout keeps its listener in mListener. */
    protected static void pullToRefresh(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The rows of a list, without the load-more footer that a swipe list adds. */
    protected static int rows(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter instanceof SwipeAdapterWrapper) {
            adapter = ((SwipeAdapterWrapper) adapter).getOriginAdapter();
        }
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Lays the list out and returns the view of one row. */
    protected static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Waits for a shown text to lie within the screen's width, with room for its text on one line. */
    protected static void waitForRoom(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        waitFor(view.getText() + " within the screen", () -> {
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            int room = view.getWidth() - view.getTotalPaddingLeft() - view.getTotalPaddingRight();
            return view.isShown() && at[0] >= 0 && at[0] + view.getWidth() <= view.getRootView().getWidth()
                    && room >= view.getPaint().measureText(view.getText().toString());
        });
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The latest prompt, past any loading dialog. */
    protected static AlertDialog latestAlert() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no prompt shows");
    }

    /** Presses one of the latest alert's buttons (DialogInterface.BUTTON_*). */
    protected static void answer(int button) {
        latestAlert().getButton(button).performClick();
        idle();
    }

    protected static String alertMessage() {
        return ((TextView) latestAlert().findViewById(android.R.id.message)).getText().toString();
    }

    static class ExitCalled extends SecurityException {
    }

    /** Runs the action and fails unless it calls System.exit. */
    @SuppressWarnings("removal")
    protected static void assertExits(Runnable action) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitCalled();
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            action.run();
            fail("System.exit was not called");
        } catch (ExitCalled expected) {
            // the app exits
        } finally {
            System.setSecurityManager(previous);
        }
    }

    protected static final int OK = DialogInterface.BUTTON_POSITIVE;
    protected static final int CANCEL = DialogInterface.BUTTON_NEGATIVE;
    protected static final int NEUTRAL = DialogInterface.BUTTON_NEUTRAL;
}
