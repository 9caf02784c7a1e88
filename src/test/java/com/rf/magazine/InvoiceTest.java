/*
 * Drives the invoice screens: the title list and its add, edit and delete form, applying for an
 * invoice on the paid order, emailing the issued invoice and showing its PDF. apply logs in and
 * opens the apply screen for order O2019120100001 at 180.00. invoiceThePaidOrder submits that
 * application with the preselected title so the email and PDF steps have an issued invoice. The
 * tests check toasts, screen texts and the backend arrays invoiceInfos and orders, which the
 * screens change through requests. ShadowPdfRenderer and its page shadow handle PDF rendering, and
 * native graphics mode supplies real bitmaps for the page check.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rf.magazine.activity.ApplyInvoiceActivity;
import com.rf.magazine.activity.EmailInvoiceActivity;
import com.rf.magazine.activity.InvoiceListActivity;
import com.rf.magazine.activity.InvoiceManagerActivity;
import com.rf.magazine.activity.PdfActivity;
import com.rf.magazine.entity.InvoiceInfo;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * Invoice titles, apply for an invoice, email it and view it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class InvoiceTest extends AppTestCase {

    private JsonArray titles() {
        return backend.data().getAsJsonArray("invoiceInfos");
    }

    private JsonObject paidOrder() {
        // The first seeded order is the paid order that apply uses, matching the order_id and
        // order_price passed below.
        return backend.data().getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    private ApplyInvoiceActivity apply() {
        login();
        ApplyInvoiceActivity activity = start(ApplyInvoiceActivity.class,
                new Intent().putExtra("order_id", "O2019120100001").putExtra("order_price", "180.00"));
        return activity;
    }

    /** Applies for the paid order's invoice with the preselected title, as a user would. */
    private void invoiceThePaidOrder() {
        ApplyInvoiceActivity activity = apply();
        waitFor("the title", () -> text(activity, R.id.tv_company_name).length() > 0);
        // The title loads asynchronously, so submit is pressed only once the company name is
        // filled.
        tapExpectingToast(activity, R.id.btn_submit, "申请开票成功");
    }

    @Test
    public void titleListReturnsARowAndItsFormAddsUpdatesAndDeletes() {
        login();
        InvoiceListActivity list = start(InvoiceListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        waitFor("the titles", () -> rows(rows) == 1);
        // The one seeded title is a company title.
        assertEquals("单位", text(row(rows, 0), R.id.tv_type));

        click(list, R.id.tv_submit);
        InvoiceManagerActivity form = start(InvoiceManagerActivity.class, nextStarted(list));
        type(form, R.id.et_company_name, "苏州某某公司");
        click(form, R.id.tv_submit);
        // The form starts in company mode, where a name without a tax number is refused.
        assertEquals("请输入纳税人识别号", ShadowToast.getTextOfLatestToast());
        click(form, R.id.tv_personal);
        assertTrue(form.findViewById(R.id.tv_personal).isSelected());
        click(form, R.id.tv_submit);
        // Personal mode checks its own name field and leaves the company fields alone.
        assertEquals("请输入个人抬头名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_personal_name, "王明");
        tapExpectingToast(form, R.id.tv_submit, "操作成功");
        assertEquals(2, titles().size());
        // The new personal title is stored as titleType "0", after the seeded title.
        assertEquals("0", titles().get(1).getAsJsonObject().get("titleType").getAsString());

        row(rows, 0).findViewById(R.id.tv_edit).performClick();
        Intent edit = nextStarted(list);
        form = start(InvoiceManagerActivity.class, edit);
        // The edit form is prefilled from the row's title, including its tax number.
        assertEquals("91320100MA1XXXXX0X", ((EditText) form.findViewById(R.id.et_identification_number)).getText().toString());
        type(form, R.id.et_company_name, "南京新名称有限公司");
        tapExpectingToast(form, R.id.tv_submit, "操作成功");
        assertEquals("南京新名称有限公司", titles().get(0).getAsJsonObject().get("invoiceName").getAsString());

        // The same edit intent opens a fresh form for the delete, which asks for confirmation
        // first.
        form = start(InvoiceManagerActivity.class, edit);
        click(form, R.id.btn_del);
        answer(OK);
        waitForToast("删除成功");
        assertEquals(1, titles().size());

        row(rows, 0).findViewById(R.id.rl_item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // In the list, a row click returns the tapped title as the activity result instead of
        // opening the form.
        assertEquals("I1", ((InvoiceInfo) shadowOf(list).getResultIntent().getSerializableExtra("InvoiceInfo")).getInvoiceInfoId());
    }

    @Test
    public void applyUsesTheFirstTitleAndChecksTheEmail() {
        ApplyInvoiceActivity activity = apply();
        waitFor("the title", () -> "南京某某科技有限公司".equals(text(activity, R.id.tv_company_name)));
        assertEquals("91320100MA1XXXXX0X", text(activity, R.id.tv_company_no));
        assertEquals("¥180.00", text(activity, R.id.tv_amount));
        // The email field is hidden until the checkbox is ticked.
        assertEquals(View.GONE, activity.findViewById(R.id.et_email).getVisibility());

        ((CheckBox) activity.findViewById(R.id.checkbox)).setChecked(true);
        type(activity, R.id.et_email, "bad");
        click(activity, R.id.btn_submit);
        // An address without a valid email shape is refused with a toast, and nothing is sent.
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.et_email, "finance@example.com");
        tapExpectingToast(activity, R.id.btn_submit, "申请开票成功");
        assertTrue(activity.isFinishing());
        // After the apply succeeds the screen finishes and the backend marks the paid order with
        // invoiceStatus "1".
        assertEquals("1", paidOrder().get("invoiceStatus").getAsString());
    }

    @Test
    public void applyWithoutTitleAsksToSetOneUpAndTakesThePickedOne() {
        // With an empty title array the apply screen opens a dialog that leads to the title list.
        backend.data().add("invoiceInfos", new JsonArray());
        ApplyInvoiceActivity activity = apply();
        waitFor("the setup dialog", () -> latestAlert().isShowing());
        answer(OK);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(InvoiceListActivity.class.getName(), pick.getComponent().getClassName());
        click(activity, R.id.btn_submit);
        // Submitting before a title is chosen is refused with a toast.
        assertEquals("请选择开票规格", ShadowToast.getTextOfLatestToast());

        InvoiceInfo picked = new InvoiceInfo();
        picked.setInvoiceInfoId("I9");
        picked.setInvoiceName("王明");
        picked.setTitleType("0");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("InvoiceInfo", picked));
        assertEquals("王明", text(activity, R.id.tv_company_name));
        // A personal title (titleType "0") hides the tax number row.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_company_no).getVisibility());
    }

    @Test
    public void issuedInvoiceIsEmailedAndShownPageByPage() {
        invoiceThePaidOrder();
        EmailInvoiceActivity email = start(EmailInvoiceActivity.class, new Intent().putExtra("orderId", "O2019120100001"));
        EditText address = email.findViewById(R.id.et_email);
        // The email screen fills the address field from the backend after it loads.
        waitFor("the prefilled email", () -> "reader@example.com".equals(address.getText().toString()));
        address.setText("x@");
        click(email, R.id.btn_submit);
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
        address.setText("finance@example.com");
        tapExpectingToast(email, R.id.btn_submit, "发送成功");
        assertTrue(email.isFinishing());

        // The backend stores the issued invoice on the order, and its pdfUrl feeds the PDF screen.
        String url = paidOrder().getAsJsonObject("invoice").get("pdfUrl").getAsString();
        PdfActivity pdf = start(PdfActivity.class, new Intent().putExtra("pdf_url", url));
        LinearLayout pages = pdf.findViewById(R.id.ll_pages);
        waitFor("the invoice's page", () -> pages.getChildCount() == 1);
        Bitmap page = ((BitmapDrawable) ((ImageView) pages.getChildAt(0)).getDrawable()).getBitmap();
        // Each page bitmap keeps the page's 595 by 842 shape; for example, a width of 595 needs a
        // height of 842, and the integer division rounds down.
        assertEquals(842 * page.getWidth() / 595, page.getHeight());
    }
}
