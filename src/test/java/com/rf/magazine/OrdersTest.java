/*
 * Tests MainActivity's orders tab. The fragment tagged with the tab name holds one child fragment
 * per status, each with a RecyclerView. openOrders logs in, switches to tab 1, waits until the
 * all-orders list shows both seeded orders, and keeps the activity in main for the intent checks.
 * Tests read each row's labels, click its buttons and answer the dialogs they raise, then check
 * the started intents and the backend's orders array. One test edits the seeded orders before the
 * tab loads.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TabHost;

import com.google.gson.JsonObject;
import com.rf.magazine.activity.ApplyInvoiceActivity;
import com.rf.magazine.activity.MainActivity;
import com.rf.magazine.activity.OrderDetailActivity;
import com.rf.magazine.activity.PdfActivity;

import org.junit.Test;

/**
 * The orders tab, one list per status, and what each row's buttons do.
 */
public class OrdersTest extends AppTestCase {

    /**
     * Set by openOrders; nextStarted and latestAlert checks read from the activity stored here.
     */
    private MainActivity main;

    /** The list of one status tab: "2" all, "0" unpaid, "1" paid. */
    private RecyclerView ordersTab(String status) {
        Fragment orders = main.getSupportFragmentManager().findFragmentByTag("订单");
        // Each child fragment carries its status as an argument. If none matches, the test fails
        // with the missing status named instead of handing back a null list.
        for (Fragment tab : orders.getChildFragmentManager().getFragments()) {
            if (status.equals(tab.getArguments().getString("status"))) {
                return tab.getView().findViewById(R.id.recycler_view);
            }
        }
        throw new AssertionError("no tab " + status);
    }

    private RecyclerView openOrders() {
        login();
        main = start(MainActivity.class);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        idle();
        // Status "2" is the all-orders list, which must show both seeds before any test goes on.
        RecyclerView all = ordersTab("2");
        waitFor("the orders", () -> rows(all) == 2);
        return all;
    }

    @Test
    public void tabsListOrdersByStatusAndRowsOpenDetailOrInvoice() {
        RecyclerView all = openOrders();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        // The paid tab holds one order and the unpaid tab none, because the second seed counts as
        // closed rather than unpaid.
        waitFor("the paid and unpaid tabs", () -> rows(ordersTab("1")) == 1 && rows(ordersTab("0")) == 0);

        // Row 0 is the closed order. Its button deletes, its total has a leading space, its count
        // line reads two items, and its service button is disabled.
        View closed = row(all, 0);
        assertEquals("删除", text(closed, R.id.tv_order_status));
        assertEquals(" ¥68.00", text(closed, R.id.tv_total_price));
        assertEquals("共2件商品 合计:", text(closed, R.id.tv_total_cnt));
        assertFalse(closed.findViewById(R.id.tv_service).isEnabled());

        View paid = row(all, 1);
        assertEquals("申请开票", text(paid, R.id.tv_order_status));
        // Clicking the row body opens the detail with orderId; the status button opens the invoice
        // application with the price as order_price.
        paid.findViewById(R.id.rl_item).performClick();
        Intent detail = nextStarted(main);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("O2019120100001", detail.getStringExtra("orderId"));
        paid.findViewById(R.id.tv_order_status).performClick();
        Intent apply = nextStarted(main);
        assertEquals(ApplyInvoiceActivity.class.getName(), apply.getComponent().getClassName());
        assertEquals("180.00", apply.getStringExtra("order_price"));

        paid.findViewById(R.id.tv_service).performClick();
        // The confirmation only shows after the looper idles; OK then starts the dial intent.
        idle();
        answer(OK);
        assertEquals("tel:010-55550100", nextStarted(main).getDataString());
    }

    @Test
    public void closedOrderIsDeletedAfterConfirming() {
        RecyclerView all = openOrders();
        row(all, 0).findViewById(R.id.tv_order_status).performClick();
        idle();
        // Cancel leaves both orders in the backend; only the OK of a second attempt deletes.
        answer(CANCEL);
        assertEquals(2, backend.data().getAsJsonArray("orders").size());
        row(all, 0).findViewById(R.id.tv_order_status).performClick();
        idle();
        answer(OK);
        // After the delete, the list reloads down to the one remaining row.
        waitFor("the list without it", () -> rows(all) == 1);
        assertEquals(1, backend.data().getAsJsonArray("orders").size());
        // the row that showed the closed order now offers the paid order's service
        assertEquals("客服", text(row(all, 0), R.id.tv_service));
        assertTrue(row(all, 0).findViewById(R.id.tv_service).isEnabled());
    }

    @Test
    public void unpaidOrderPaysAndInvoicedOrderOpensItsPdf() {
        login();
        // Before the tab loads, the closed seed becomes unpaid and the paid seed gains an invoice
        // with status "1". As a result, row 0 offers payment and row 1 offers to view its invoice.
        seededOrder("O2019120200002").addProperty("orderStatus", "0");
        JsonObject paid = seededOrder("O2019120100001");
        JsonObject invoice = new JsonObject();
        invoice.addProperty("invoiceName", "南京某某科技有限公司");
        invoice.addProperty("pdfUrl", backend.baseUrl() + "/files/invoice/O2019120100001.pdf");
        paid.add("invoice", invoice);
        paid.addProperty("invoiceStatus", "1");
        RecyclerView all = openOrders();

        assertEquals("付款", text(row(all, 0), R.id.tv_order_status));
        row(all, 0).findViewById(R.id.tv_order_status).performClick();
        idle();
        // The payment dialog's title carries the unpaid order's amount.
        assertEquals("需支付¥68.00", ((android.widget.TextView) latestAlert().findViewById(
                android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Item 1 of the chooser; the test expects the payment-cancelled toast.
        shadowOf(latestAlert().getListView()).performItemClick(1);
        waitForToast("支付取消");

        assertEquals("查看开票", text(row(all, 1), R.id.tv_order_status));
        row(all, 1).findViewById(R.id.tv_order_status).performClick();
        // The PDF screen is started after a wait, so the test polls for a queued intent before
        // taking it.
        waitFor("the invoice", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent pdf = nextStarted(main);
        assertEquals(PdfActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/files/invoice/O2019120100001.pdf", pdf.getStringExtra("pdf_url"));
    }
}
