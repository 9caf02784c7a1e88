/*
 * Tests OrderDetailActivity against the orders the backend seeds. detail() logs in, starts the
 * screen with an orderId extra and waits for the order number text, which fills only once the
 * order arrives. Each test then reads the labels the screen picks for the order's status and
 * invoice status, and clicks the buttons to check what they start or delete. Some tests first edit
 * a seeded order through seededOrder, before the screen loads it, to reach states the seed lacks.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.rf.magazine.activity.ApplyInvoiceActivity;
import com.rf.magazine.activity.EmailInvoiceActivity;
import com.rf.magazine.activity.OrderDetailActivity;
import com.rf.magazine.activity.PdfActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The order detail, its texts and buttons by order and invoice status.
 */
public class OrderDetailTest extends AppTestCase {

    /**
     * The order must exist: for an unknown id the number stays empty and the wait never succeeds,
     * so the missing-order test starts the screen itself.
     */
    private OrderDetailActivity detail(String orderId) {
        login();
        OrderDetailActivity activity = start(OrderDetailActivity.class, new Intent().putExtra("orderId", orderId));
        waitFor("the order", () -> text(activity, R.id.tv_order_number).length() > 0);
        return activity;
    }

    @Test
    public void paidOrderShowsItsPaymentAndCopiesItsNumber() {
        // A paid order shows its status, pay type and paid-amount label, and its bottom button
        // offers an invoice application.
        OrderDetailActivity activity = detail("O2019120100001");
        assertEquals("已付款", text(activity, R.id.tv_top_pay_status));
        assertEquals("支付宝支付", text(activity, R.id.tv_pay_type));
        assertEquals("实付金额", text(activity, R.id.tv_need_pay));
        assertEquals("¥180.00", text(activity, R.id.tv_real_price));
        assertEquals("申请开票", text(activity, R.id.tv_order_status));
        assertEquals("王明", text(activity, R.id.tv_user_name));

        // The copy button puts the order number on the clipboard and toasts.
        click(activity, R.id.tv_order_copy);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("O2019120100001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(activity, R.id.tv_order_status);
        // The invoice application receives the order id as order_id.
        Intent apply = nextStarted(activity);
        assertEquals(ApplyInvoiceActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("O2019120100001", apply.getStringExtra("order_id"));

        click(activity, R.id.tv_service);
        // The service button asks for confirmation; OK starts an intent whose data is a tel: URI.
        answer(OK);
        assertEquals("tel:000-00000000", nextStarted(activity).getDataString());
    }

    @Test
    public void closedOrderIsDeleted() {
        // The second seed shows unpaid at the top but closed, and disabled, in the service slot.
        // Its bottom button deletes it, which closes the screen and leaves one order in the
        // backend.
        OrderDetailActivity activity = detail("O2019120200002");
        assertEquals("待付款", text(activity, R.id.tv_top_pay_status));
        assertEquals("已关闭", text(activity, R.id.tv_service));
        assertFalse(activity.findViewById(R.id.tv_service).isEnabled());
        click(activity, R.id.tv_order_status);
        waitForToast("删除成功！");
        assertTrue(activity.isFinishing());
        assertEquals(1, backend.data().getAsJsonArray("orders").size());
    }

    @Test
    public void unpaidOrderOffersPayment() {
        // Setting orderStatus to "0" turns the closed seed into an unpaid order. The button then
        // offers payment, the amount label changes to the amount due, and the pay type and invoice
        // actions are hidden.
        seededOrder("O2019120200002").addProperty("orderStatus", "0");
        OrderDetailActivity activity = detail("O2019120200002");
        assertEquals("付款", text(activity, R.id.tv_order_status));
        assertEquals("需付金额", text(activity, R.id.tv_need_pay));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_pay_type).getVisibility());
        assertFalse(activity.findViewById(R.id.tv_invoice_detail).isShown());
        assertFalse(activity.findViewById(R.id.tv_send_email).isShown());
        click(activity, R.id.tv_order_status);
        // Picks item 1 of the payment chooser; the test expects the payment-cancelled toast
        // afterwards.
        shadowOf(latestAlert().getListView()).performItemClick(1);
        waitForToast("支付取消");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void invoicedOrderLeadsToItsPdfAndItsEmail() {
        // Gives the paid seed an invoice object and invoiceStatus "1", so the screen shows the
        // invoice block and hides the apply button.
        JsonObject order = seededOrder("O2019120100001");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceName", "南京某某科技有限公司");
        invoice.addProperty("proName", "商品明细");
        invoice.addProperty("pdfUrl", backend.baseUrl() + "/files/invoice/O2019120100001.pdf");
        order.add("invoice", invoice);
        order.addProperty("invoiceStatus", "1");
        OrderDetailActivity activity = detail("O2019120100001");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_invoice).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_order_status).getVisibility());
        assertEquals("南京某某科技有限公司", text(activity, R.id.tv_invoice_head));
        waitForRoom(activity, R.id.tv_invoice_head);
        waitForRoom(activity, R.id.tv_invoice_type);
        waitForRoom(activity, R.id.tv_invoice_content);

        click(activity, R.id.tv_invoice_detail);
        // The PDF screen is not started at once, so the test waits for a queued intent before
        // taking it.
        waitFor("the invoice", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent pdf = nextStarted(activity);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/files/invoice/O2019120100001.pdf", pdf.getStringExtra("pdf_url"));

        click(activity, R.id.tv_send_email);
        // The email screen is likewise started after a wait.
        waitFor("the email screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent email = nextStarted(activity);
        assertEquals(EmailInvoiceActivity.class.getName(), email.getComponent().getClassName());
        assertEquals("O2019120100001", email.getStringExtra("orderId"));
    }

    @Test
    public void copyBeforeTheOrderLoadsDoesNothing() {
        login();
        // O0 is not a seeded id, so the backend answers with the record-missing toast and no order
        // loads.
        OrderDetailActivity activity = start(OrderDetailActivity.class, new Intent().putExtra("orderId", "O0"));
        waitForToast("记录不存在");
        // The toasts are cleared so that assertNull shows the copy click itself raised none, with
        // no order to copy.
        ShadowToast.reset();
        click(activity, R.id.tv_order_copy);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
