/*
 * Drives the goods detail screen: its content, the buy-number dialog, the parameter and service
 * dialogs, adding to the cart and buying now. detail opens the screen and waits until the top
 * price is filled. chooseCount then sets a count through the dialog that both the label and
 * buy-now read. The cart test keeps the main activity and its cart list alive while the detail
 * screen is open, so the cart reload and the later tab switch can be seen there.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.rf.magazine.activity.ConfirmationOrderActivity;
import com.rf.magazine.activity.LoginActivity;
import com.rf.magazine.activity.MagazineDetailActivity;
import com.rf.magazine.activity.MainActivity;
import com.rf.magazine.fragment.CartFragment;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Goods detail, add to cart, go to cart and buy now.
 */
public class DetailTest extends AppTestCase {

    private MagazineDetailActivity detail(Intent intent) {
        MagazineDetailActivity activity = start(MagazineDetailActivity.class, intent);
        // An empty top price means the goods request has not answered yet.
        waitFor("the goods", () -> text(activity, R.id.iv_top_price).length() > 0);
        return activity;
    }

    /** Picks a count in the buy-number dialog: starts at 1, adds the rest, confirms. */
    private static void chooseCount(Activity activity, int count) {
        click(activity, R.id.rl_number);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog starts at 1, so count - 1 taps of add reach the count; for example, 3 needs
        // two taps.
        for (int i = 1; i < count; i++) {
            dialog.findViewById(R.id.rl_add).performClick();
        }
        assertEquals(String.valueOf(count), ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
        dialog.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void detailShowsTheGoodsAndItsDialogs() {
        // Giving the first seeded goods a journal number makes the selected label show it after
        // the count.
        backend.data().getAsJsonArray("goods").get(0).getAsJsonObject()
                .getAsJsonObject("expandMap").addProperty("journalNumber", "24期");
        MagazineDetailActivity activity = detail(new Intent());
        assertEquals("¥180.00", text(activity, R.id.iv_top_price));
        TextView title = activity.findViewById(R.id.tv_title);
        assertEquals("自营《江苏应急管理》全年订阅", title.getText().toString());
        // The title starts with an inline image: exactly one ImageSpan covers its first two
        // characters.
        assertEquals(1, ((Spanned) title.getText()).getSpans(0, 2, ImageSpan.class).length);
        assertEquals("1/2", text(activity, R.id.tv_index));
        waitForRoom(activity, R.id.tv_index);
        ((ViewPager) ((ViewGroup) activity.findViewById(R.id.banner)).getChildAt(0)).setCurrentItem(1);
        idle();
        assertEquals("2/2", text(activity, R.id.tv_index));
        assertEquals("江苏南京", text(activity, R.id.tv_city));
        assertEquals("快递：满99元包邮", text(activity, R.id.tv_express_fee));
        // The label is the count with the journal number after two spaces; without a journal
        // number it is only the count, as buy-now shows below.
        assertEquals("已选：1件  24期", text(activity, R.id.tv_number));

        chooseCount(activity, 3);
        assertEquals("已选：3件  24期", text(activity, R.id.tv_number));

        click(activity, R.id.rl_param);
        assertTrue(alertMessage().contains("江苏应急管理") && alertMessage().contains("全年12期"));

        click(activity, R.id.ll_service);
        answer(OK);
        Intent dial = nextStarted(activity);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The service dialog's OK starts a dial intent for the shop phone rather than calling
        // directly.
        assertEquals("tel:000-12345678", dial.getDataString());
    }

    @Test
    public void leavingWhileTheGoodsLoadDropsTheLateReply() throws Exception {
        leaveBeforeTheReplies(MagazineDetailActivity.class, new Intent());
    }

    @Test
    public void countStaysWithinOneAndNinetyNine() {
        MagazineDetailActivity activity = detail(new Intent());
        click(activity, R.id.rl_number);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reduce at 1 keeps 1, and 120 taps of add stop at 99, so the count stays within 1 to 99.
        dialog.findViewById(R.id.rl_reduce).performClick();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
        for (int i = 0; i < 120; i++) {
            dialog.findViewById(R.id.rl_add).performClick();
        }
        assertEquals("99", ((TextView) dialog.findViewById(R.id.tv_number)).getText().toString());
    }

    @Test
    public void failedLoadToastsAndCloses() {
        // An unknown goods id ends in a toast and the screen finishes.
        MagazineDetailActivity activity = start(MagazineDetailActivity.class, new Intent().putExtra("goodsId", "GD0"));
        waitForToast("商品不存在");
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addToCartReloadsTheCartAndTheCartButtonSwitchesTab() {
        login();
        MainActivity main = start(MainActivity.class);
        TabHost host = main.findViewById(android.R.id.tabhost);
        host.setCurrentTab(2);
        idle();
        CartFragment cart = (CartFragment) main.getSupportFragmentManager().findFragmentByTag("购物车");
        android.support.v7.widget.RecyclerView list = cart.getView().findViewById(R.id.recycler_view);
        // Before the add the cart shows a single group, the seeded off-sale one.
        waitFor("the cart", () -> rows(list) == 1);
        // Moving to the home tab first means the later return to the cart tab can only come from
        // the detail screen's cart button.
        host.setCurrentTab(0);
        idle();

        MagazineDetailActivity activity = detail(new Intent().putExtra("goodsId", "GD2019100110000000001").putExtra("type", "1"));
        click(activity, R.id.tv_add_cart);
        waitForToast("商品添加成功");
        // The add reloads the cart fragment that is still open, so a second group appears there.
        waitFor("the cart to reload", () -> rows(list) == 2);

        click(activity, R.id.iv_cart);
        // The cart button finishes the detail screen with RESULT_OK; the main activity switches to
        // the cart tab only after a short delay, hence the longer idle.
        idleFor(100);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        idleFor(500);
        assertEquals("购物车", host.getCurrentTabTag());
    }

    @Test
    public void buyNowNeedsLoginThenConfirmsTheChosenCount() {
        MagazineDetailActivity activity = detail(new Intent().putExtra("goodsId", "GD2019100110000000001").putExtra("type", "1"));
        click(activity, R.id.tv_buy);
        // Buy-now while logged out starts login and nothing else.
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        login();
        chooseCount(activity, 2);
        assertEquals("已选：2件", text(activity, R.id.tv_number));
        click(activity, R.id.tv_buy);
        Intent intent = nextStarted(activity);
        assertEquals(ConfirmationOrderActivity.class.getName(), intent.getComponent().getClassName());
        // fromType "0" marks a direct purchase, while the cart uses "1"; paramJson carries the
        // count chosen in the dialog.
        assertEquals("0", intent.getStringExtra("fromType"));
        assertEquals("[{\"goodsCnt\":\"2\",\"goodsId\":\"GD2019100110000000001\"}]", intent.getStringExtra("paramJson"));
    }
}
