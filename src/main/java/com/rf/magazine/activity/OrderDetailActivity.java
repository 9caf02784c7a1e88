/*
 * Shows one order's details and runs the actions on it: loading, paying, invoicing, deleting and
 * calling customer service. Each server call goes through DataRequest with a tag and this activity
 * as listener. notify() maps the tag and status to a message code and posts it to mHandler, which
 * updates the views or starts the next step. The order parsed into orderItemInfo is shared by the
 * click handler and the pay code, so those actions expect a load to have finished. Payment takes
 * two steps: the chosen mode is stored in payMethod and a sign is fetched, then the sign goes to
 * the WeChat or Alipay path that payMethod selects.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.WXPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;
import com.rf.magazine.R;
import com.rf.magazine.adapter.OrderGoodsAdapter;
import com.rf.magazine.entity.AddressInfo;
import com.rf.magazine.entity.InvoiceInfo;
import com.rf.magazine.entity.OrderInfo;
import com.rf.magazine.entity.OrderItemInfo;
import com.rf.magazine.entity.SignInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.parse.InvoiceInfoHandler;
import com.rf.magazine.parse.OrderInfoHandler;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.parse.SignInfoHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.utils.dialog.DialogUtils;
import com.rf.magazine.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情页面
 */
public class OrderDetailActivity extends BaseActivity implements IRequestListener {

    /**
     * Customer-service button shown while the invoice status is "0". For status "3" orders it is
     * relabeled 已关闭, greyed and disabled.
     */
    @BindView(R.id.tv_service)
    TextView tvService;

    /**
     * Invoice entry, made visible only when a paid order's invoice status is not "0". Its click
     * branches again on the invoice status.
     */
    @BindView(R.id.tv_invoice_detail)
    TextView tvInvoiceDetail;

    /**
     * Second customer-service button. It replaces tvService once an invoice exists, so exactly one
     * of the two is visible for paid orders.
     */
    @BindView(R.id.tv_service1)
    TextView tvService1;

    /**
     * Tags and message codes come in pairs. notify() matches the tag, and on success it posts the
     * matching code to mHandler.
     */
    private static final String DEL_ORDER = "DEL_ORDER";
    private static final int DEL_ORDER_SUCCESS = 5;
    private static final String GET_GENERATE_SIGN = "get_generate_sign";
    private static final int GET_GENERATE_SIGN_SUCCESS = 4;
    private static final String DOWNLOAD_INVOICE = "download_invoice";
    private static final int DOWNLOAD_INVOICE_SUCCESS = 3;
    /**
     * Every failed request posts this code with the server's desc as the message object, which
     * handleMessage shows as a toast.
     */
    private static final int REQUEST_FAIL = 2;
    private static final int REQUEST_SUCCESS = 1;
    /**
     * The detail request has no code of its own; its success is posted as REQUEST_SUCCESS.
     */
    private static final String GET_ORDER_DETAIL = "get_order_detail";
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    /**
     * Hidden in initViewData and never shown again in this class.
     */
    @BindView(R.id.rl_total)
    RelativeLayout mTotalLayout;
    @BindView(R.id.rl_express)
    RelativeLayout rlExpress;
    @BindView(R.id.tv_express)
    TextView tvExpress;
    @BindView(R.id.tv_top_pay_status)
    TextView tvTopPayStatus;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_freight)
    TextView tvFreight;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_need_pay)
    TextView tvNeedPay;
    @BindView(R.id.rl_pay_type)
    RelativeLayout rlPayType;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.rl_pay_detail)
    RelativeLayout rlPayDetail;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @BindView(R.id.rl_invoice_head)
    RelativeLayout rlInvoiceHead;
    @BindView(R.id.tv_invoice_head)
    TextView tvInvoiceHead;
    @BindView(R.id.rl_invoice_type)
    RelativeLayout rlInvoiceType;
    @BindView(R.id.tv_invoice_type)
    TextView tvInvoiceType;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;

    private OrderGoodsAdapter mOrderGoodsAdapter;
    /**
     * Backing list handed to the adapter once. Each load refills it in place, so the adapter's
     * reference stays valid.
     */
    private List<OrderInfo> orderInfoList = new ArrayList<>();
    /**
     * Read from the launching intent and sent with the detail, delete and invoice-download
     * requests.
     */
    private String orderId;
    /**
     * Null until the first detail reply arrives, and replaced on every reload. The click branches
     * for invoice, email and pay read it directly.
     */
    private OrderItemInfo orderItemInfo;
    /**
     * Holds "wx" or "alipay". It is set in the pay dialog before getGenerateSign and is read
     * twice: as a request parameter and when the sign comes back, to choose the SDK.
     */
    private String payMethod;
    /**
     * Chooses what happens after a successful invoice download: 0 opens the email page, 1 opens
     * the PDF viewer. It is set right before each downloadInvoice() call.
     */
    private int downloadInvoiceTo;

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_order_detail);
        // Makes the status bar transparent so the layout draws beneath it.
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initViewData() {
        mTotalLayout.setVisibility(View.GONE);
        rvGoods.setLayoutManager(new FullyLinearLayoutManager(this));
        // Binds the adapter to orderInfoList once; later loads change only the list contents and
        // call notifyDataSetChanged.
        mOrderGoodsAdapter = new OrderGoodsAdapter(orderInfoList, this, "");
        rvGoods.setAdapter(mOrderGoodsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the order after the user returns from another
        // screen. For example, an invoice applied for in ApplyInvoiceActivity changes the invoice
        // rows when the user comes back.
        loadData();
    }

    private void loadData() {
        // The dialog is closed in notify(), which runs for every reply.
        showProgressDialog();
        // A new transId is used for each request. The auth value is derived from the same transId,
        // so the two must come from one call to getTransId.
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("userId", ConfigManager.instance().getUserID());
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("orderId", orderId);
        map.put("auth", StringUtils.getAuth(transId));
        // OrderInfoHandler parses the reply, which comes back through notify() under tag
        // GET_ORDER_DETAIL.
        DataRequest.instance().request(this, Urls.getOrderByOrderIdUrl(), this, HttpRequest.POST, GET_ORDER_DETAIL, map, new OrderInfoHandler());
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages first keeps handleMessage from updating views of a destroyed
        // activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    OrderInfoHandler orderInfoHandler = (OrderInfoHandler) msg.obj;
                    orderItemInfo = orderInfoHandler.getOrderItemInfo();
                    if (orderItemInfo != null) {
                        // The header shows statuses "0" and "3" as unpaid and every other status
                        // as paid.
                        if ("0".equals(orderItemInfo.getOrderStatus()) || "3".equals(orderItemInfo.getOrderStatus())) {
                            tvTopPayStatus.setText("待付款");
                        } else {
                            tvTopPayStatus.setText("已付款");
                        }
                        AddressInfo addressInfo = orderItemInfo.getAddressInfo();
                        if (addressInfo != null) {
                            tvUserName.setText(addressInfo.getConsignee());
                            tvAddress.setText(addressInfo.getPositionStr() + addressInfo.getDetailAddr());
                            tvUserPhone.setText(addressInfo.getTelno());
                        }
                        // The list is cleared before adding, so a reload replaces the goods
                        // instead of appending duplicates.
                        orderInfoList.clear();
                        orderInfoList.addAll(orderItemInfo.getOrderInfoList());
                        mOrderGoodsAdapter.notifyDataSetChanged();
                        // Status "0" gets a red 付款 button and hides the invoice and pay-type rows.
                        // Status "3" gets a 删除 button and a disabled 已关闭 label. Every other status
                        // counts as paid and then branches on the invoice status.
                        if ("0".equals(orderItemInfo.getOrderStatus())) {
                            tvOrderStatus.setText("付款");
                            tvOrderStatus.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.redA));
                            tvOrderStatus.setBackgroundResource(R.drawable.red_frame_45dp);
                            tvOrderStatus.setVisibility(View.VISIBLE);
                            rlInvoice.setVisibility(View.GONE);
                            rlPayType.setVisibility(View.GONE);
                            tvNeedPay.setText("需付金额");
                        } else {
                            if ("3".equals(orderItemInfo.getOrderStatus())) {
                                tvOrderStatus.setText("删除");
                                tvOrderStatus.setBackgroundResource(R.drawable.common_red_45dp);
                                tvOrderStatus.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.white));
                                tvService.setText("已关闭");
                                tvService.setBackgroundResource(R.drawable.common_gray_45dp);
                                tvService.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.white));
                                tvService.setEnabled(false);
                                rlInvoice.setVisibility(View.GONE);
                                rlPayType.setVisibility(View.GONE);
                            } else {
                                //9:支付宝  其他：微信
                                tvPayType.setText("9".equals(orderItemInfo.getPayMethod()) ? "支付宝支付" : "微信支付");
                                tvNeedPay.setText("实付金额");
                                rlPayType.setVisibility(View.VISIBLE);
                                // Invoice status "0" offers 申请开票 and keeps the invoice section
                                // hidden. Any other value shows the invoice head and content and
                                // swaps tvService for tvService1.
                                if ("0".equals(orderItemInfo.getInvoiceStatus())) {
                                    tvOrderStatus.setVisibility(View.VISIBLE);
                                    tvOrderStatus.setText("申请开票");
                                    tvOrderStatus.setTextColor(ContextCompat.getColor(OrderDetailActivity.this, R.color.blackB));
                                    tvOrderStatus.setBackgroundResource(R.drawable.white_frame_45dp);
                                    rlInvoice.setVisibility(View.GONE);
                                    tvInvoiceDetail.setVisibility(View.GONE);
                                    tvService.setVisibility(View.VISIBLE);
                                    tvService1.setVisibility(View.GONE);
                                } else {
                                    tvInvoiceDetail.setVisibility(View.VISIBLE);
                                    tvOrderStatus.setVisibility(View.GONE);
                                    tvService.setVisibility(View.GONE);
                                    tvService1.setVisibility(View.VISIBLE);
                                    rlInvoice.setVisibility(View.VISIBLE);
                                    InvoiceInfo invoiceInfo = orderItemInfo.getInvoiceInfo();
                                    if (invoiceInfo != null) {
                                        tvInvoiceHead.setText(invoiceInfo.getInvoiceName());
                                        tvInvoiceContent.setText(invoiceInfo.getProName());
                                    }
                                }
                            }
                        }
                        // The amounts are shown exactly as the server sent them, with a ¥ prefix;
                        // no formatting or arithmetic is applied.
                        tvRealPrice.setText("¥" + orderItemInfo.getTotalMoney());
                        tvFreight.setText("¥" + orderItemInfo.getExpressMoney());
                        tvOrderNumber.setText(orderItemInfo.getOrderId());
                        tvOrderTime.setText(orderItemInfo.getCreateTime());
                    }
                    break;
                case REQUEST_FAIL:
                    // The message object here is the desc string that notify() passed for a failed
                    // request.
                    ToastUtil.show(OrderDetailActivity.this, msg.obj.toString());
                    break;
                case DOWNLOAD_INVOICE_SUCCESS:
                    // For the email target the parsed invoice is ignored and only orderId is
                    // passed on. For the PDF target a null invoice means nothing opens.
                    if (downloadInvoiceTo == 0) {
                        startActivity(new Intent(OrderDetailActivity.this, EmailInvoiceActivity.class)
                                .putExtra("orderId", orderId));
                    } else {
                        InvoiceInfoHandler invoiceInfoHandler = (InvoiceInfoHandler) msg.obj;
                        InvoiceInfo invoiceInfo = invoiceInfoHandler.getInvoiceInfo();
                        if (invoiceInfo != null) {
                            startActivity(new Intent(OrderDetailActivity.this, PdfActivity.class)
                                    .putExtra("pdf_url", invoiceInfo.getPdfUrl()));
                        }
                    }
                    break;
                case GET_GENERATE_SIGN_SUCCESS:
                    SignInfoHandler signInfoHandler = (SignInfoHandler) msg.obj;
                    SignInfo signInfo = signInfoHandler.getSignInfo();
                    if (signInfo != null) {
                        // Any payMethod other than "wx" goes to the Alipay path.
                        if ("wx".equals(payMethod)) {
                            payByWx(signInfo);
                        } else {
                            payByAlipay(signInfo);
                        }
                    }
                    break;
                case DEL_ORDER_SUCCESS:
                    ToastUtil.show(OrderDetailActivity.this, "删除成功！");
                    // After a successful delete the activity closes, so the deleted order is not
                    // shown again.
                    finish();
                    break;
            }
        }
    };

    @OnClick({R.id.iv_back, R.id.tv_send_email,
            R.id.tv_order_status, R.id.tv_invoice_detail, R.id.tv_service, R.id.tv_order_copy, R.id.tv_service1})
    public void onViewClicked(View view) {
        // tv_order_status is dispatched by its current label text, which handleMessage set from
        // the order status.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_invoice_detail:
                // Invoice status "0" opens the apply form. Status "1" first downloads the invoice,
                // and downloadInvoiceTo = 1 then opens getPdfUrl. Any other value opens the stored
                // getFpPdfUrl directly, without a request.
                if ("0".equals(orderItemInfo.getInvoiceStatus())) {
                    startActivity(new Intent(OrderDetailActivity.this, ApplyInvoiceActivity.class)
                            .putExtra("order_id", orderId)
                            .putExtra("order_price", orderItemInfo.getTotalMoney())
                    );
                } else if ("1".equals(orderItemInfo.getInvoiceStatus())) {
                    downloadInvoiceTo = 1;
                    downloadInvoice();
                } else {
                    InvoiceInfo invoiceInfo = orderItemInfo.getInvoiceInfo();
                    if (invoiceInfo != null) {
                        startActivity(new Intent(OrderDetailActivity.this, PdfActivity.class)
                                .putExtra("pdf_url", invoiceInfo.getFpPdfUrl()));
                    }
                }
                break;
            case R.id.tv_order_copy:
                // The number is read from the view, so before the first load it is empty and
                // nothing is copied or shown.
                String orderNum = tvOrderNumber.getText().toString();
                if (!TextUtils.isEmpty(orderNum)) {
                    if (copy(orderNum)) {
                        ToastUtil.show(OrderDetailActivity.this, "复制成功");
                    } else {
                        ToastUtil.show(OrderDetailActivity.this, "复制失败");
                    }
                }
                break;
            case R.id.tv_order_status:
                String orderStatus = tvOrderStatus.getText().toString();
                // The labels compared here must match exactly the texts set in handleMessage.
                if ("申请开票".equals(orderStatus)) {
                    if (orderItemInfo != null) {
                        startActivity(new Intent(OrderDetailActivity.this, ApplyInvoiceActivity.class)
                                .putExtra("order_id", orderId)
                                .putExtra("order_price", orderItemInfo.getTotalMoney())
                        );
                    }
                } else if ("付款".equals(orderStatus)) {
                    // The dialog's amount text comes from the loaded order total.
                    DialogUtils.showPayModeDialog(this, "需支付¥" + orderItemInfo.getTotalMoney(),
                            new MyOnClickListener.OnSubmitListener() {
                                @Override
                                public void onSubmit(String payMode) {
                                    // Pay mode "1" selects WeChat; every other mode selects
                                    // Alipay.
                                    if ("1".equals(payMode)) {
                                        payMethod = "wx";
                                    } else {
                                        payMethod = "alipay";
                                    }
                                    if (orderItemInfo != null) {
                                        getGenerateSign(orderItemInfo.getOrderId());
                                    }
                                }
                            });
                } else if ("删除".equals(orderStatus)) {
                    delOrder(orderId);
                }
                break;
            case R.id.tv_service:
                showCustomerServiceDialog();
                break;
            case R.id.tv_service1:
                showCustomerServiceDialog();
                break;
            case R.id.tv_send_email:
                // The email button follows the same invoice status split as the invoice link. With
                // status "1" it downloads first, and downloadInvoiceTo = 0 sends the success to
                // the email page. Other non-zero statuses go to the email page at once.
                if ("0".equals(orderItemInfo.getInvoiceStatus())) {
                    startActivity(new Intent(OrderDetailActivity.this, ApplyInvoiceActivity.class)
                            .putExtra("order_id", orderId)
                            .putExtra("order_price", orderItemInfo.getTotalMoney())
                    );
                } else if ("1".equals(orderItemInfo.getInvoiceStatus())) {
                    downloadInvoiceTo = 0;
                    downloadInvoice();
                } else {
                    startActivity(new Intent(OrderDetailActivity.this, EmailInvoiceActivity.class)
                            .putExtra("orderId", orderId));
                }
                break;
        }
    }

    /**
     * Sends the delete request. On success notify() posts DEL_ORDER_SUCCESS, which shows a toast
     * and closes the page; on failure the server desc is shown.
     */
    private void delOrder(String orderId) {
        showProgressDialog("订单删除中...");
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("userId", ConfigManager.instance().getUserID());
        map.put("orderId", orderId);
        DataRequest.instance().request(this, Urls.getDeleteOrderUrl(), this,
                HttpRequest.POST, DEL_ORDER, map, new ResultHandler());
    }

    /**
     * payMethod must be set before this call, because it is sent to the server and is read again
     * when the reply arrives. SignInfoHandler parses the reply, which leads to
     * GET_GENERATE_SIGN_SUCCESS and then payByWx or payByAlipay.
     */
    private void getGenerateSign(String orderId) {
        showProgressDialog();
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("payMethod", payMethod);
        map.put("orderId", orderId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(this, Urls.getGenerateSignUrl(),
                this, HttpRequest.POST, GET_GENERATE_SIGN, map, new SignInfoHandler());
    }

    /**
     * Wraps the trade data, merchant signature and certificate returned by the sign request in a
     * ThirdPayReq and hands it to the WeChat pay API. No result callback is registered here,
     * unlike the Alipay path.
     */
    private void payByWx(SignInfo signInfo) {
        // 初始化API
        WXPayAPI.init(getApplicationContext(), "YOUR_WX_APP_ID");
        // 构造支付传输对象
        ThirdPayReq lThirdPayReq = new ThirdPayReq();
        // The interface name and version are the same on both pay paths; only the client type
        // value differs.
        lThirdPayReq.setInterfaceName("ICBC_WAPB_THIRD");
        lThirdPayReq.setInterfaceVersion("1.0.0.0");
        lThirdPayReq.setTranData(signInfo.getTranData());
        lThirdPayReq.setMerSignMsg(signInfo.getMerSignMsg());
        lThirdPayReq.setMerCert(signInfo.getMerCert());
        lThirdPayReq.setClientType("23");
        // 进行支付
        WXPayAPI.getInstance().doWXPay(OrderDetailActivity.this, lThirdPayReq);
    }

    /**
     * Builds the same request fields as payByWx, but with a different client type, and sends them
     * through the Alipay API with a result callback.
     */
    private void payByAlipay(SignInfo signInfo) {
        ThirdPayReq lThirdPayReq2 = new ThirdPayReq();
        lThirdPayReq2.setInterfaceName("ICBC_WAPB_THIRD");
        lThirdPayReq2.setInterfaceVersion("1.0.0.0");
        lThirdPayReq2.setTranData(signInfo.getTranData());
        lThirdPayReq2.setMerSignMsg(signInfo.getMerSignMsg());
        lThirdPayReq2.setMerCert(signInfo.getMerCert());
        lThirdPayReq2.setClientType("24");
        // On success the result page gets the order total and orderId, and this activity finishes,
        // so going back does not return to an unpaid view.
        AliPayAPI.getInstance().doAliPay2(this, lThirdPayReq2, new AliPayAPI.AliPayResultCallBack() {
            @Override
            public void onResp(String resultCode) {
                // 9000 支付成功，6001 用户取消，其他视为失败
                if ("9000".equals(resultCode)) {
                    startActivity(new Intent(OrderDetailActivity.this, PayResultActivity.class)
                            .putExtra("price", orderItemInfo.getTotalMoney())
                            .putExtra("orderId", orderId));
                    finish();
                } else if ("6001".equals(resultCode)) {
                    ToastUtil.show(OrderDetailActivity.this, "支付取消");
                } else {
                    ToastUtil.show(OrderDetailActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * Shared by the invoice and email buttons. Which screen opens after success depends on
     * downloadInvoiceTo, which the caller must set first.
     */
    private void downloadInvoice() {
        showProgressDialog("发票下载中...");
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("orderId", orderId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        map.put("loginNbr", ConfigManager.instance().getUserName());
        DataRequest.instance().request(this, Urls.getDownloadInvoiceUrl(), this,
                HttpRequest.POST, DOWNLOAD_INVOICE, map, new InvoiceInfoHandler());
    }

    /**
     * The same number is shown in the dialog and used for the dial intent. ACTION_DIAL opens the
     * dialer with the number filled in and does not place the call.
     */
    private void showCustomerServiceDialog() {
        DialogUtils.showCustomerServiceDialog(this, "000-00000000", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:000-00000000");
                intent.setData(data);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns false instead of throwing if getting the clipboard service or setting the clip
     * fails, so the caller can show the failure toast.
     */
    private boolean copy(String content) {
        try {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", content));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Closes the progress dialog before checking the tag, so it is dismissed for every reply,
     * including unknown tags. For each known tag, status "1" posts that tag's success code with
     * the parsed handler object; any other status posts REQUEST_FAIL with desc.
     */
    @Override
    public void notify(String tag, String status, String desc, Object obj) {
        hideProgressDialog();
        if (GET_ORDER_DETAIL.equals(tag)) {
            if ("1".equals(status)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, desc));
            }
        } else if (DOWNLOAD_INVOICE.equals(tag)) {//发票
            if ("1".equals(status)) {
                mHandler.sendMessage(mHandler.obtainMessage(DOWNLOAD_INVOICE_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, desc));
            }
        } else if (GET_GENERATE_SIGN.equals(tag)) {
            if ("1".equals(status)) {
                mHandler.sendMessage(mHandler.obtainMessage(GET_GENERATE_SIGN_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, desc));
            }
        } else if (DEL_ORDER.equals(tag)) {
            if ("1".equals(status)) {
                mHandler.sendMessage(mHandler.obtainMessage(DEL_ORDER_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, desc));
            }
        }
    }
}
