/*
 * Drives the cart tab of the main screen through Robolectric against the test backend. Each test
 * first calls openCart, which logs in, puts two goods in the backend cart, opens the tab and waits
 * for three shop groups. The test then taps views and checks the totals, the settle count, toasts
 * and the backend cart lines. A tap is followed by idle so that the click's posted work runs
 * before anything is checked. The fields stay unset until openCart has run.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.rf.magazine.activity.ConfirmationOrderActivity;
import com.rf.magazine.activity.LoginActivity;
import com.rf.magazine.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The cart tab, grouped by shop, with its selection, count, edit and settle rules.
 */
public class CartTest extends AppTestCase {

    /**
     * Filled by openCart; the helpers below read these fields, so every test calls openCart before
     * using them.
     */
    private MainActivity main;
    private View cartView;
    private RecyclerView list;

    /** The seeded off-sale goods, then 1 x 45.00 from one shop and 2 x 30.00 from another. */
    private void openCart() {
        login();
        addToCart("GD2019100110000000001", 1);
        addToCart("GD2019100110000000002", 2);
        main = start(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        idle();
        cartView = main.getSupportFragmentManager().findFragmentByTag("购物车").getView();
        list = cartView.findViewById(R.id.recycler_view);
        // Three groups: the off-sale shop's goods, then one group for each of the two shops that
        // addToCart filled.
        waitFor("the cart", () -> rows(list) == 3);
    }

    /** A goods row: group, then row within the group. */
    private View goodsRow(int group, int position) {
        // Each group row holds its own RecyclerView of goods, so the lookup goes through two
        // lists: first the group, then the row inside it.
        return row((RecyclerView) row(list, group).findViewById(R.id.rv_goods), position);
    }

    private void tap(View view) {
        view.performClick();
        idle();
    }

    /**
     * Returns the cnt of the first backend cart line with this goodsId, or 0 when no line has it,
     * which is how a deleted line is detected.
     */
    private int backendCount(String goodsId) {
        for (JsonElement e : backend.data().getAsJsonArray("cart")) {
            if (goodsId.equals(e.getAsJsonObject().get("goodsId").getAsString())) {
                return e.getAsJsonObject().get("cnt").getAsInt();
            }
        }
        return 0;
    }

    @Test
    public void loggedOutCartAsksToLogInAndGoesBackHome() {
        MainActivity activity = start(MainActivity.class);
        TabHost host = activity.findViewById(android.R.id.tabhost);
        host.setCurrentTab(2);
        idle();
        // Opening the cart while logged out starts the login screen, and the host goes back to the
        // home tab instead of staying on the cart.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("首页", host.getCurrentTabTag());
    }

    @Test
    public void leavingWhileTheCartLoadsDropsTheLateReply() throws Exception {
        login();
        // setup() runs create, start and resume; the sleep and idle then let the home tab's own
        // loading finish before the cart is opened.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Thread.sleep(500);
        idle();
        synchronized (backend) { // the stand-in answers only after the screen is gone
            ((TabHost) controller.get().findViewById(android.R.id.tabhost)).setCurrentTab(2);
            idle();
            // The activity is destroyed while the lock on backend is still held, so the cart reply
            // can only arrive after destroy.
            controller.pause().stop().destroy();
        }
        // There is no assertion: the test passes as long as running the late reply after destroy
        // throws nothing.
        Thread.sleep(500);
        idle();
    }

    @Test
    public void selectCountAndSettle() {
        openCart();
        // The off-sale group sorts first and its shop name carries the off-sale suffix, so goods
        // (0, 0) is the off-sale line.
        assertEquals("应急书店(已失效)", text(row(list, 0), R.id.tv_business_name));
        assertEquals("杂志社自营店", text(row(list, 1), R.id.tv_business_name));

        // With nothing ticked, settling shows a toast instead of opening an order.
        tap(cartView.findViewById(R.id.btn_settlement));
        assertEquals("请选择您要结算的商品", ShadowToast.getTextOfLatestToast());

        // select all reaches only the goods on sale
        tap(cartView.findViewById(R.id.rl_selected));
        // Select all: 1 x 45.00 + 2 x 30.00 = 105.00 across 3 pieces, and the off-sale line stays
        // out.
        assertEquals("¥105.00", text(cartView, R.id.tv_total_price));
        assertEquals("结算(3)", text(cartView, R.id.btn_settlement));
        assertFalse(goodsRow(0, 0).findViewById(R.id.iv_selected).isSelected());

        // + raises the count here and on the backend; - stops at 1
        tap(goodsRow(1, 0).findViewById(R.id.rl_add));
        // The 45.00 goods goes from 1 to 2, so the total is 2 x 45.00 + 2 x 30.00 = 150.00.
        assertEquals("¥150.00", text(cartView, R.id.tv_total_price));
        // The new count reaches the backend through a request, so the test polls rather than
        // checking at once.
        waitFor("the count on the backend", () -> backendCount("GD2019100110000000001") == 2);
        // The 30.00 goods goes from 2 to 1; the second tap leaves it at 1, so the total is 2 x
        // 45.00 + 1 x 30.00 = 120.00.
        tap(goodsRow(2, 0).findViewById(R.id.rl_reduce));
        tap(goodsRow(2, 0).findViewById(R.id.rl_reduce));
        assertEquals("1", text(goodsRow(2, 0), R.id.tv_number));
        assertEquals("¥120.00", text(cartView, R.id.tv_total_price));

        // un-ticking one goods un-ticks its shop
        tap(goodsRow(2, 0).findViewById(R.id.iv_selected));
        assertFalse(row(list, 2).findViewById(R.id.iv_selected).isSelected());
        // The settle count is the number of pieces still ticked, here the two pieces of the 45.00
        // goods.
        assertEquals("结算(2)", text(cartView, R.id.btn_settlement));

        tap(cartView.findViewById(R.id.btn_settlement));
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(ConfirmationOrderActivity.class.getName(), intent.getComponent().getClassName());
        // fromType "1" marks an order that starts from the cart, and paramJson lists only the
        // ticked line with its current count.
        assertEquals("1", intent.getStringExtra("fromType"));
        assertEquals("[{\"goodsCnt\":\"2\",\"goodsId\":\"GD2019100110000000001\"}]", intent.getStringExtra("paramJson"));
    }

    @Test
    public void editModeDeletesTheSelectionOnlyAfterConfirming() throws Exception {
        openCart();
        // The edit toggle switches the bottom bar from settle to delete and changes its own label.
        tap(cartView.findViewById(R.id.tv_submit));
        assertEquals("完成", text(cartView, R.id.tv_submit));
        tap(cartView.findViewById(R.id.btn_del));
        assertEquals("请选择您要删除的商品", ShadowToast.getTextOfLatestToast());

        // in edit mode a shop's tick reaches its off-sale goods too
        tap(row(list, 0).findViewById(R.id.iv_selected));
        assertTrue(goodsRow(0, 0).findViewById(R.id.iv_selected).isSelected());
        // The line count is taken before deleting so the cancel branch can be shown to leave the
        // backend cart unchanged.
        int lines = backend.data().getAsJsonArray("cart").size();
        tap(cartView.findViewById(R.id.btn_del));
        answer(CANCEL);
        // The sleep gives any request that was started time to land before the count is compared.
        Thread.sleep(500);
        idle();
        assertEquals(lines, backend.data().getAsJsonArray("cart").size());
        tap(cartView.findViewById(R.id.btn_del));
        answer(OK);
        waitForToast("操作成功！");
        // After the confirmed delete the off-sale group is gone: two groups remain and the backend
        // holds two lines.
        waitFor("the reloaded cart", () -> rows(list) == 2);
        JsonArray cart = backend.data().getAsJsonArray("cart");
        assertEquals(2, cart.size());
        assertEquals(0, backendCount("GD2019100110000000003"));
    }
}
