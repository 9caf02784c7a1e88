/*
 * Shows the user's orders filtered by a status string and lets the user call support, open
 * details, pay, delete an order, or apply for, download or view an invoice. Each network call goes
 * through DataRequest with a flag constant and this fragment as listener. notify turns the flag
 * and result code into a message on mHandler, whose handleMessage refills the list, starts payment
 * or opens an activity. A tap on a row records that order's id and price in fields that the later
 * delete request and the Alipay result callback read. onResume reloads the list every time the
 * fragment comes back into view.
 */
package com.rf.magazine.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.WXPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;
import com.rf.magazine.R;
import com.rf.magazine.activity.ApplyInvoiceActivity;
import com.rf.magazine.activity.OrderDetailActivity;
import com.rf.magazine.activity.PayResultActivity;
import com.rf.magazine.activity.PdfActivity;
import com.rf.magazine.adapter.OrderAdapter;
import com.rf.magazine.entity.InvoiceInfo;
import com.rf.magazine.entity.OrderItemInfo;
import com.rf.magazine.entity.SignInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.parse.InvoiceInfoHandler;
import com.rf.magazine.parse.OrderInfoListHandler;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.parse.SignInfoHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.utils.dialog.DialogUtils;
import com.sdd.jss.swiperecyclerviewlib.SwipeItemClickListener;
import com.sdd.jss.swiperecyclerviewlib.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明: 订单状态
 *
 */

public class OrderStatusFragment extends BaseFragment implements IRequestListener{

    /**
     * Both views are filled by the ButterKnife bind in onCreateView, so no init step that touches
     * them may run before binding.
     */
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private OrderAdapter mOrderAdapter;
    /**
     * The adapter is built on this same list object, so handleMessage edits it in place (clear,
     * then addAll) instead of replacing it, then notifies the adapter.
     */
    private List<OrderItemInfo> orderItemInfoList = new ArrayList<>();

    /**
     * pageIndex is reset to 1 by loadData and raised by one on each load-more.
     */
    private int pageIndex = 1; //开始页码
    private int pageSize = 20;  //每一页的数量
    /**
     * Read from the fragment arguments in initData; the value "2" sends the list request with no
     * orderStatus filter.
     */
    private String status = "0";

    /**
     * Each request carries one of these flags, and notify compares the returned flag against them
     * to decide which message to send.
     */
    private static final String GET_ORDER_LIST = "get_order_list";
    private static final String DOWNLOAD_INVOICE = "download_invoice";
    private static final String GET_GENERATE_SIGN = "get_generate_sign";
    private static final String DEL_ORDER = "DEL_ORDER";

    /**
     * Message codes for mHandler; REQUEST_FAIL is shared by all four requests and carries the
     * server's message text.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int DOWNLOAD_INVOICE_SUCCESS = 3;
    private static final int GET_GENERATE_SIGN_SUCCESS = 4;
    private static final int DEL_ORDER_SUCCESS = 5;
    /**
     * payMethod is set by the pay dialog and read when the signature reply arrives; orderPrice and
     * orderId are overwritten on every row tap.
     */
    private String payMethod;//支付类型
    private String orderPrice;//订单价格
    private String orderId;//订单编号

    private Unbinder unbinder;
    /**
     * Kept across onCreateView calls so the layout is inflated, bound and filled only once per
     * fragment instance.
     */
    private View rootView = null;

    /**
     * Stores status in the arguments Bundle where initData reads it back; initData reads that
     * Bundle without a null check, so instances need to come from this factory.
     */
    public static OrderStatusFragment newInstance(String status){
        OrderStatusFragment fragment = new OrderStatusFragment();
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // First creation only: inflate, bind the @BindView fields, then run the init steps;
        // initEvent and initViewData use the bound views, so binding has to come first.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_order_status, null);
            unbinder = ButterKnife.bind(this, rootView);
            initData();
            initViews();
            initEvent();
            initViewData();
        }
        // A cached rootView may still be attached to the parent from an earlier view creation;
        // detaching it lets the returned view be added again, since Android refuses to add a view
        // that already has a parent.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        // For example, newInstance("2") gives status "2", which getOrderRequest turns into a
        // request without orderStatus.
        status = bundle.getString("status");
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mRecyclerView.setSwipeItemClickListener(mItemClickListener);
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);
    }

    @Override
    protected void initViewData() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //默认加载更多
        mRecyclerView.useDefaultLoadMore();
        // OrderAdapter calls back with the row position and an action type; the row's order id and
        // price are stored first so the dialog callbacks and later replies can use them.
        mOrderAdapter = new OrderAdapter(orderItemInfoList, getActivity(), new MyOnClickListener.OnClickCallBackListener() {
            @Override
            public void onSubmit(int position, int type) {
                OrderItemInfo orderItemInfo = orderItemInfoList.get(position);
                orderId = orderItemInfo.getOrderId();
                orderPrice = orderItemInfo.getTotalMoney();
                // Type 0 opens the support dialog, 1 opens order details, and 2 chooses an action
                // from the order and invoice status strings.
                switch (type){
                    case 0: //客服
                        showCustomerServiceDialog();
                        break;
                    case 1://详情
                        startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("orderId", orderItemInfo.getOrderId()));
                        break;
                    case 2: //支付、删除订单或发票
                        String orderInvoiceStatus = orderItemInfo.getInvoiceStatus();
                        String currentOrderStatus = orderItemInfo.getOrderStatus();
                        // Order status "0" opens the pay-mode dialog, "3" asks before deleting,
                        // and any other order status falls through to the invoice branch.
                        if ("0".equals(currentOrderStatus)) {//去支付
                            DialogUtils.showPayModeDialog(getActivity(), "需支付¥" + orderItemInfo.getTotalMoney(), new MyOnClickListener.OnSubmitListener() {
                                @Override
                                public void onSubmit(String result) {
                                    // Result "1" selects WeChat and any other result selects
                                    // Alipay; the choice is sent with the signature request and
                                    // checked again when the signature comes back.
                                    if ("1".equals(result)) {
                                        payMethod = "wx";
                                    } else {
                                        payMethod = "alipay";
                                    }
                                    if (orderItemInfo != null) {
                                        getGenerateSign(orderItemInfo.getOrderId());
                                    }
                                }
                            });

                        } else {
                            if ("3".equals(currentOrderStatus)) { //删除订单
                                DialogUtils.showSubmitDialog(getActivity(), "是否确认删除该订单", new MyOnClickListener.OnSubmitListener() {
                                    @Override
                                    public void onSubmit(String result) {
                                        if ("1".equals(result)) {
                                            // Uses the orderId field set at the start of this tap,
                                            // not the row object.
                                            delOrder(orderId);
                                        }
                                    }
                                });

                            } else { //申请开票或者下载发票
                                // Invoice status "0" opens the apply screen with id and price, "1"
                                // requests a download, "3" does nothing, and any other value opens
                                // PdfActivity right away with getFpPdfUrl; only "1" goes through
                                // the network, reaching PdfActivity later with getPdfUrl.
                                if ("0".equals(orderInvoiceStatus)) {//申请开票
                                    startActivity(new Intent(getActivity(), ApplyInvoiceActivity.class).putExtra("order_id", orderItemInfo.getOrderId()).putExtra("order_price", orderItemInfo.getTotalMoney()));
                                } else if ("1".equals(orderInvoiceStatus)) {//下载发票
                                    downloadInvoice(orderItemInfo.getOrderId());
                                } else if ("3".equals(orderInvoiceStatus)) {//不处理

                                } else { //查看发票
                                    ToastUtil.show(getActivity(), "查看开票");
                                    InvoiceInfo invoiceInfo = orderItemInfo.getInvoiceInfo();
                                    if (invoiceInfo != null) {
                                        startActivity(new Intent(getActivity(), PdfActivity.class).putExtra("pdf_url", invoiceInfo.getFpPdfUrl()));
                                    }
                                }
                            }
                        }
                        break;
                }

            }
        });
        mRecyclerView.setAdapter(mOrderAdapter);
    }

    //生成签名
    private void getGenerateSign(String orderId) {
        // The progress dialog stays up until notify hides it; one transId is used both as a
        // parameter and to build auth, so the two always come from the same value.
        showProgressDialog(getActivity());
        String transId = StringUtils.getTransId();
        Map<String, String> param = new HashMap<>();
        param.put("loginNbr", ConfigManager.instance().getUserName());
        param.put("transId", transId);
        // payMethod already holds "wx" or "alipay" here, because this method is only reached from
        // the pay dialog callback.
        param.put("payMethod", payMethod);
        param.put("orderId", orderId);
        param.put("auth", StringUtils.getAuth(transId));
        param.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(getActivity(), Urls.getGenerateSignUrl(), this,
                HttpRequest.POST, GET_GENERATE_SIGN, param, new SignInfoHandler());
    }

    //微信支付
    private void payByWx(SignInfo signInfo) {
        // The WeChat path sets up the pay SDK before each payment and, unlike the Alipay path,
        // registers no result callback here.
        WXPayAPI.init(getActivity().getApplicationContext(), "YOUR_WX_APP_ID");
        ThirdPayReq thirdPayReq = new ThirdPayReq();
        thirdPayReq.setInterfaceName("ICBC_WAPB_THIRD");
        thirdPayReq.setInterfaceVersion("1.0.0.0");
        // Transaction data, merchant signature and certificate all come from the signature reply,
        // so a payment can start only after GET_GENERATE_SIGN succeeds.
        thirdPayReq.setTranData(signInfo.getTranData());
        thirdPayReq.setMerSignMsg(signInfo.getMerSignMsg());
        thirdPayReq.setMerCert(signInfo.getMerCert());
        thirdPayReq.setClientType("23");
        WXPayAPI.getInstance().doWXPay(getActivity(), thirdPayReq);
    }

    //支付宝支付
    private void payByAlipay(SignInfo signInfo) {
        ThirdPayReq thirdPayReq = new ThirdPayReq();
        thirdPayReq.setInterfaceName("ICBC_WAPB_THIRD");
        thirdPayReq.setInterfaceVersion("1.0.0.0");
        thirdPayReq.setTranData(signInfo.getTranData());
        thirdPayReq.setMerSignMsg(signInfo.getMerSignMsg());
        thirdPayReq.setMerCert(signInfo.getMerCert());
        thirdPayReq.setClientType("24");
        // The callback reads the orderPrice and orderId fields, which belong to the row tapped
        // before this payment; "9000" opens the result screen, "6001" shows the cancel toast and
        // any other code shows a failure toast.
        AliPayAPI.getInstance().doAliPay2(getActivity(), thirdPayReq, new AliPayAPI.AliPayResultCallBack() {
            @Override
            public void onResp(String resultCode) {
                if ("9000".equals(resultCode)) {//支付成功
                    startActivity(new Intent(getActivity(), PayResultActivity.class).putExtra("price", orderPrice).putExtra("orderId", orderId));

                } else {
                    if ("6001".equals(resultCode)) {
                        ToastUtil.show(getActivity(), "支付取消");
                    } else {
                        ToastUtil.show(getActivity(), "支付失败");
                    }
                }
            }
        });
    }

    //下载并预览发票
    private void downloadInvoice(String orderId) {
        // The reply comes back through notify as DOWNLOAD_INVOICE, and handleMessage then opens
        // the PDF viewer.
        showProgressDialog(getActivity(), "发票下载中...");
        String transId = StringUtils.getTransId();
        Map<String, String> param = new HashMap<>();
        param.put("transId", transId);
        param.put("orderId", orderId);
        param.put("auth", StringUtils.getAuth(transId));
        param.put("userId", ConfigManager.instance().getUserID());
        param.put("loginNbr", ConfigManager.instance().getUserName());
        DataRequest.instance().request(getActivity(), Urls.getDownloadInvoiceUrl(), this,
                HttpRequest.POST, DOWNLOAD_INVOICE, param, new InvoiceInfoHandler());
    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Pull-to-refresh goes through loadData, so it always restarts from page 1.
            loadData();
        }
    };

    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Raises the page counter and repeats the list request; on success handleMessage
            // clears the list and refills it with the returned items.
            pageIndex++;
            getOrderRequest();
        }
    };

    /**
     * Row clicks do nothing here; row actions arrive through the adapter's callback instead.
     */
    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {

        }
    };

    //客服dialog
    private void showCustomerServiceDialog() {
        String phoneNumber = "010-55550100";
        // The dialog's button opens the dialer with the number filled in; ACTION_DIAL leaves the
        // call to the user, so no call permission is needed.
        DialogUtils.showCustomerServiceDialog(getActivity(), phoneNumber, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:010-55550100");
                intent.setData(data);
                startActivity(intent);
            }
        });

    }

    //更新数据
    private void loadData(){
        // The spinner starts here, and notify stops it for any reply, success or failure.
        mRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        getOrderRequest();
    }

    //订单请求
    private void getOrderRequest(){
        String transId = StringUtils.getTransId();
        Map<String, String> param = new HashMap<>();
        param.put("transId", transId);
        param.put("auth", StringUtils.getAuth(transId));
        param.put("loginNbr", ConfigManager.instance().getUserName());
        param.put("userId", ConfigManager.instance().getUserID());
        // For example, status "0" sends orderStatus=0, while "2" leaves the key out.
        if(!"2".equals(status)){ //全部不传
            param.put("orderStatus", status);
        }
        DataRequest.instance().request(getActivity(), Urls.getOrderListByUserUrl(), this,
                HttpRequest.POST, GET_ORDER_LIST, param, new OrderInfoListHandler());
    }

    //订单删除请求
    private void delOrder(String orderId){
        // On success handleMessage calls loadData, so the list is fetched again from page 1
        // instead of the row being removed locally.
        showProgressDialog(getActivity(), "订单删除中...");
        String transId = StringUtils.getTransId();
        Map<String, String> param = new HashMap<>();
        param.put("transId", transId);
        param.put("auth", StringUtils.getAuth(transId));
        param.put("loginNbr", ConfigManager.instance().getUserName());
        param.put("userId", ConfigManager.instance().getUserID());
        param.put("orderId", orderId);
        DataRequest.instance().request(getActivity(), Urls.getDeleteOrderUrl(), this,
                HttpRequest.POST, DEL_ORDER, param, new ResultHandler());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list after returning from payment, detail
        // or invoice screens.
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages so none is handled after destruction; unbind then sets unbinder to
        // null, which handleMessage checks to ignore later replies.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

    }

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the fragment;
     * notify goes through it so view and adapter changes happen on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after onDestroy finds the views unbound and is dropped.
            if (unbinder == null) {
                return;
            }
            switch (msg.what){
                case REQUEST_SUCCESS:
                    // msg.obj is the parser object passed to DataRequest for that flag, so each
                    // cast must match the handler given in the matching request.
                    OrderInfoListHandler handler = (OrderInfoListHandler)msg.obj;
                    orderItemInfoList.clear();
                    orderItemInfoList.addAll(handler.getOrderItemInfoList());
                    // Reports the load as finished with both flags false, then redraws from the
                    // refilled list.
                    mRecyclerView.loadMoreFinish(false, false);
                    mOrderAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(getActivity(), msg.obj.toString());
                    break;
                case DOWNLOAD_INVOICE_SUCCESS: //预览发票
                    InvoiceInfoHandler invoiceInfoHandler = (InvoiceInfoHandler)msg.obj;
                    InvoiceInfo invoiceInfo = invoiceInfoHandler.getInvoiceInfo();
                    if(invoiceInfo != null){
                        startActivity(new Intent(getActivity(), PdfActivity.class).putExtra("pdf_url", invoiceInfo.getPdfUrl()));
                    }
                    break;

                case GET_GENERATE_SIGN_SUCCESS: //生成支付签名
                    SignInfoHandler signInfoHandler = (SignInfoHandler) msg.obj;
                    SignInfo signInfo = signInfoHandler.getSignInfo();
                    if (signInfo != null) {
                        // Any payMethod other than "wx" goes to Alipay.
                        if ("wx".equals(payMethod)) {
                            payByWx(signInfo);
                        } else {
                            payByAlipay(signInfo);
                        }
                    }
                    break;
                case DEL_ORDER_SUCCESS://删除订单成功
                    loadData();
                    break;
            }
        }
    };

    @Override
    public void notify(String flag, String result, String msg, Object obj) {
        // Runs for every reply before dispatch, so the progress dialog closes on success and
        // failure alike.
        hideProgressDialog(getActivity());
        // The spinner is stopped through the handler, and mRefreshLayout is checked because the
        // views may already be unbound.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mRefreshLayout != null){
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Only result "1" counts as success; any other result sends the server's msg text as
        // REQUEST_FAIL, which handleMessage shows as a toast.
        if(GET_ORDER_LIST.equals(flag)){
            if("1".equals(result)){
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, obj));

            }else{
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, msg));
            }

        }else if(DOWNLOAD_INVOICE.equals(flag)){//下载发票
            if("1".equals(result)){
                mHandler.sendMessage(mHandler.obtainMessage(DOWNLOAD_INVOICE_SUCCESS, obj));

            }else{
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, msg));
            }

        }else if(GET_GENERATE_SIGN.equals(flag)){//生成签名
            if("1".equals(result)){
                mHandler.sendMessage(mHandler.obtainMessage(GET_GENERATE_SIGN_SUCCESS, obj));

            }else{
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, msg));
            }

        }else if(DEL_ORDER.equals(flag)){//删除订单
            if("1".equals(result)){
                mHandler.sendMessage(mHandler.obtainMessage(DEL_ORDER_SUCCESS, obj));

            }else{
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, msg));
            }
        }
    }
}
