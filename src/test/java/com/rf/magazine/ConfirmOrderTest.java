/*
 * Drives the order confirmation screen: costing, the shipping address, order submission and the
 * pay-mode dialog. confirm logs in, opens the screen with a fromType and a paramJson list of goods
 * ids and counts, then waits until a total is shown. submitAndPay presses submit, waits for a new
 * order in the backend and for the pay-mode dialog, then picks a mode or cancels. The tests check
 * the screen texts, the next started activity and the backend orders and cart. PayAnswer holds the
 * result code the pay call returns, and it is reset after every test.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.icbc.paysdk.PayAnswer;
import com.rf.magazine.activity.AddressListActivity;
import com.rf.magazine.activity.ConfirmationOrderActivity;
import com.rf.magazine.activity.OrderDetailActivity;
import com.rf.magazine.activity.PayResultActivity;
import com.rf.magazine.entity.AddressInfo;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Confirm order and pay.
 */
public class ConfirmOrderTest extends AppTestCase {

    /**
     * One piece of the 45.00 goods, in the same paramJson shape that the cart and buy-now send.
     */
    private static final String ONE_BOOK = "[{\"goodsCnt\":\"1\",\"goodsId\":\"GD2019100110000000001\"}]";

    @After
    public void unpaid() {
        // Puts PayAnswer back to "6001" after each test, so a code set by one test does not carry
        // into the next.
        PayAnswer.set("6001");
    }

    private ConfirmationOrderActivity confirm(String fromType, String paramJson) {
        login();
        ConfirmationOrderActivity activity = start(ConfirmationOrderActivity.class,
                new Intent().putExtra("fromType", fromType).putExtra("paramJson", paramJson));
        // An empty total means the costing request has not answered yet.
        waitFor("the costing", () -> text(activity, R.id.tv_total_price).length() > 0);
        return activity;
    }

    private JsonArray orders() {
        return backend.data().getAsJsonArray("orders");
    }

    private JsonObject lastOrder() {
        // Orders are appended, so the last element is the order the latest submit saved.
        return orders().get(orders().size() - 1).getAsJsonObject();
    }

    /** Submits and waits for the pay-mode dialog; "0" later, "1" WeChat, "2" Alipay. */
    private void submitAndPay(Activity activity, int choice) {
        // The order count is read before submitting so the wait below can tell when exactly one
        // new order has been saved.
        int before = orders().size();
        click(activity, R.id.btn_submit);
        waitFor("the saved order", () -> orders().size() == before + 1 && latestAlert().isShowing());
        if (choice == 0) {
            answer(CANCEL);
        } else {
            ListView items = latestAlert().getListView();
            // The list has no pay-later entry, so choice 1 is item 0 and choice 2 is item 1;
            // choice 0 cancels the dialog instead.
            shadowOf(items).performItemClick(choice - 1);
            idle();
        }
    }

    @Test
    public void showsTheFirstAddressAndRecostsOnPlus() {
        ConfirmationOrderActivity activity = confirm("0", ONE_BOOK);
        assertEquals("王明", text(activity, R.id.tv_user_name));
        assertEquals("江苏省南京市鼓楼区中山路1号", text(activity, R.id.tv_address));
        assertEquals("邮费：¥8.00", text(activity, R.id.tv_express_price));
        // One piece costs 45.00 plus 8.00 postage, which gives 53.00.
        assertEquals("¥53.00", text(activity, R.id.tv_total_price));
        assertEquals("共1件", text(activity, R.id.tv_total_number));

        RecyclerView goods = activity.findViewById(R.id.rv_goods);
        row(goods, 0).findViewById(R.id.rl_add).performClick();
        // Two pieces cost 90.00; that is still under 99, so postage stays and the total is 98.00.
        waitFor("the new costing", () -> "¥98.00".equals(text(activity, R.id.tv_total_price)));
        row(goods, 0).findViewById(R.id.rl_add).performClick();
        // from 99 yuan the postage is free
        waitFor("free postage", () -> "¥135.00".equals(text(activity, R.id.tv_total_price)));
        assertEquals("共3件", text(activity, R.id.tv_total_number));
        // tv_price is formatted differently from the total, with a single decimal place.
        assertEquals("¥135.0", text(activity, R.id.tv_price));
    }

    @Test
    public void pickedAddressReplacesTheShownOne() {
        ConfirmationOrderActivity activity = confirm("0", ONE_BOOK);
        click(activity, R.id.rl_address);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddressListActivity.class.getName(), pick.getComponent().getClassName());
        // TYPE "1" opens the address list for picking; its result is fed back below through
        // receiveResult.
        assertEquals("1", pick.getStringExtra("TYPE"));
        AddressInfo other = new AddressInfo();
        other.setAddrId("A9");
        other.setConsignee("李华");
        other.setTelno("13900000000");
        other.setPositionStr("江苏省苏州市");
        other.setDetailAddr("人民路8号");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("AddressInfo", other));
        assertEquals("李华", text(activity, R.id.tv_user_name));
        // The shown address joins the position string and the detail address with no separator.
        assertEquals("江苏省苏州市人民路8号", text(activity, R.id.tv_address));
    }

    @Test
    public void withoutAddressSubmitAsksToSetOneUp() {
        // Replacing the seeded addresses with an empty array makes the screen open its setup
        // dialog as soon as it loads.
        backend.data().add("addresses", new JsonArray());
        ConfirmationOrderActivity activity = confirm("0", ONE_BOOK);
        waitFor("the setup dialog", () -> latestAlert().isShowing());
        answer(CANCEL);
        int before = orders().size();
        click(activity, R.id.btn_submit);
        assertEquals("您还没有设置收货地址，请先添加地址！", alertMessage());
        answer(OK);
        assertEquals(AddressListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Without an address the submit stops at the dialog, so no order is saved.
        assertEquals(before, orders().size());
    }

    @Test
    public void payLaterOpensTheUnpaidOrder() {
        ConfirmationOrderActivity activity = confirm("0", ONE_BOOK);
        submitAndPay(activity, 0);
        Intent intent = nextStarted(activity);
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(lastOrder().get("orderId").getAsString(), intent.getStringExtra("orderId"));
        // Paying later saves the order as status "0", opens its detail page and finishes this
        // screen with RESULT_OK.
        assertEquals("0", lastOrder().get("orderStatus").getAsString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void cartOrderLeavesTheCart() {
        addToCart("GD2019100110000000001", 1);
        // fromType "1" is what makes the submitted goods leave the backend cart.
        ConfirmationOrderActivity activity = confirm("1", ONE_BOOK);
        submitAndPay(activity, 0);
        // The ordered line is removed and one cart line remains.
        assertEquals(1, backend.data().getAsJsonArray("cart").size());
    }

    @Test
    public void unpaidAlipayToastsAndPaidOpensTheResult() {
        ConfirmationOrderActivity activity = confirm("0", ONE_BOOK);
        submitAndPay(activity, 2);
        // Each Alipay attempt saves a new order; with a failed payment the order keeps status "0".
        waitForToast("支付取消");
        assertEquals("0", lastOrder().get("orderStatus").getAsString());

        PayAnswer.set("4000");
        // The toast history is cleared so the next waitForToast cannot be satisfied by the earlier
        // toast.
        ShadowToast.reset();
        submitAndPay(activity, 2);
        waitForToast("支付失败");

        PayAnswer.set("9000");
        submitAndPay(activity, 2);
        waitFor("the pay result", () -> activity.isFinishing());
        Intent result = nextStarted(activity);
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        // The result screen gets the paid total as text, the same 53.00 as the costing, together
        // with the new order's id.
        assertEquals("53.00", result.getStringExtra("price"));
        assertEquals(lastOrder().get("orderId").getAsString(), result.getStringExtra("orderId"));

        PayResultActivity pay = start(PayResultActivity.class, result);
        assertEquals("¥53.00", text(pay, R.id.tv_price));
        click(pay, R.id.btn_order);
        assertEquals(OrderDetailActivity.class.getName(), nextStarted(pay).getComponent().getClassName());
    }
}
