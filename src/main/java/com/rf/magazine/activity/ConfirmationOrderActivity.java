/*
 * Shows an order confirmation screen: it prices the goods handed over by the launching screen,
 * loads or picks a delivery address, saves the order and then starts a payment through the pay
 * SDK's WXPayAPI or AliPayAPI. Each server call goes through DataRequest with this activity as
 * listener. notify turns each reply into a message on mHandler, whose handleMessage updates the
 * views and starts the next step. On start, costing and the address load run; submit calls
 * saveOrder; a successful save opens a pay-mode dialog, then getGenerateSign, then payByWx or
 * payByAlipay. magOrderInfoList is shared by the adapter, the totals and the save request, and
 * each costing reply replaces its contents.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.WXPayAPI;
import com.icbc.paysdk.model.ThirdPayReq;
import com.rf.magazine.R;
import com.rf.magazine.adapter.MagGoodsAdapter;
import com.rf.magazine.entity.AddressInfo;
import com.rf.magazine.entity.CostingInfo;
import com.rf.magazine.entity.GoodsCostingInfo;
import com.rf.magazine.entity.MagOrderInfo;
import com.rf.magazine.entity.OrderItemInfo;
import com.rf.magazine.entity.SaveOrderInfo;
import com.rf.magazine.entity.SignInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.parse.AddressInfoListHandler;
import com.rf.magazine.parse.GoodsCostingInfoHandler;
import com.rf.magazine.parse.OrderInfoHandler;
import com.rf.magazine.parse.SignInfoHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.utils.dialog.DialogUtils;
import com.rf.magazine.widget.ClearEditText;
import com.rf.magazine.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfirmationOrderActivity extends BaseActivity implements IRequestListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_distribution_mode)
    TextView tvDistributionMode;
    @BindView(R.id.tv_express_price)
    TextView tvExpressPrice;
    @BindView(R.id.et_remark)
    ClearEditText etRemark;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.rv_goods)
    RecyclerView rvGoods;

    /**
     * The int constants are message codes for mHandler; the string constants are event names given
     * to DataRequest and matched in notify to route each reply to its message code.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int GET_ADDRESS_SUCCESS = 3; //获取收货地址成功
    private static final String GET_ADDRESS_LIST = "get_address_list";
    private static final int GET_GENERATE_SIGN_SUCCESS = 4; //获取签名成功
    private static final String GET_GENERATE_SIGN = "get_generate_sign";
    /**
     * Tags every launch of the address list so onActivityResult can recognise its result.
     */
    private static final int EDIT_ADDRESS_REQUEST_CODE = 51;
    private static final String SAVE_ORDER_OPER = "save_order_oper";
    private static final String GOODS_COSTING = "goods_costing";
    private static final int GOODS_COSTING_SUCCESS = 5;

    private MagGoodsAdapter mMagGoodsAdapter;

    /**
     * Read from the launching intent; passed to the adapter and sent as saveType when the order is
     * saved.
     */
    private String fromType;

    /**
     * Order lines shown by the adapter, which holds this same list object, so it is cleared and
     * refilled in place rather than reassigned.
     */
    private List<MagOrderInfo> magOrderInfoList = new ArrayList<>();

    /**
     * Id of the chosen address; empty until an address loads or is picked, and submit refuses to
     * save while it is empty.
     */
    private String mAddressId;

    /**
     * Either "wx" or "alipay", set when a pay mode is chosen; sent with the sign request and read
     * again when the sign arrives to pick the pay call.
     */
    private String payMethod;

    /**
     * The saved order, which a successful payment shows on the result screen.
     */
    private OrderItemInfo mOrderItemInfo;

    @Override
    protected void initData() {
        fromType = getIntent().getStringExtra("fromType");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_confirmation_order);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initViewData() {
        tvTitle.setText("确认订单");

        rvGoods.setLayoutManager(new FullyLinearLayoutManager(this));
        // The adapter reports a quantity change as a row index and a string count; the row is
        // updated and every line is re-sent as count/goodsId pairs so the server reprices the
        // whole order.
        mMagGoodsAdapter = new MagGoodsAdapter(magOrderInfoList, this, fromType, new MyOnClickListener.OnCallBackListener() {
            @Override
            public void onSubmit(int index, String num) {
                magOrderInfoList.get(index).setGoodsCnt(Integer.parseInt(num));
                List<CostingInfo> costingInfoList = new ArrayList<>();
                for (int i = 0; i < magOrderInfoList.size(); i++) {
                    costingInfoList.add(new CostingInfo(String.valueOf(magOrderInfoList.get(i).getGoodsCnt()),
                            magOrderInfoList.get(i).getGoodsId()));
                }
                // Serialised as a JSON array of CostingInfo, the same shape saveOrder uses for its
                // order lines.
                String paramJson = new Gson().toJson(costingInfoList);
                costing(paramJson);
            }
        });
        rvGoods.setAdapter(mMagGoodsAdapter);

        // Address loading and the first costing run side by side; notify handles each reply on its
        // own, in whatever order they return.
        getAddressRequest();

        // The first costing uses the JSON from the launching intent, because magOrderInfoList is
        // still empty at this point.
        String paramJson = getIntent().getStringExtra("paramJson");
        costing(paramJson);
    }

    /**
     * Asks the server to price the given lines with costingType "1"; the reply comes back to
     * notify as GOODS_COSTING, whose message refills the list and all totals.
     */
    private void costing(String paramJson) {
        showProgressDialog();
        // A fresh transId is made per request and the auth value is derived from it, so the two
        // must come from the same call.
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("paramJson", paramJson);
        map.put("costingType", "1");
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(this, Urls.getGoodsCostingUrl(), this, HttpRequest.POST,
                GOODS_COSTING, map, new GoodsCostingInfoHandler());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Dropping pending messages keeps handleMessage from touching views or starting screens
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Built without a Looper, so it binds to the thread that constructs the activity; messages
     * posted from notify are handled there, where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    OrderInfoHandler orderInfoHandler = (OrderInfoHandler) msg.obj;
                    // RESULT_OK is set as soon as the order is saved, before any payment is
                    // chosen.
                    setResult(RESULT_OK);
                    final OrderItemInfo orderItemInfo = orderInfoHandler.getOrderItemInfo();
                    // Kept in a field because the Alipay callback reads this order's total and id
                    // when payment returns.
                    mOrderItemInfo = orderItemInfo;
                    // The caption shows the total from the last costing reply. Choice "0" opens
                    // the order detail and closes this screen; "1" and "2" record payMethod and
                    // request a payment sign; any other value does nothing.
                    DialogUtils.showPayModeDialog(ConfirmationOrderActivity.this, "需支付"+tvTotalPrice.getText().toString(), new MyOnClickListener.OnSubmitListener() {
                        @Override
                        public void onSubmit(String string) {
                            if (orderItemInfo != null) {
                                if ("0".equals(string)) {
                                    startActivity(new Intent(ConfirmationOrderActivity.this, OrderDetailActivity.class)
                                            .putExtra("orderId", orderItemInfo.getOrderId()));
                                    finish();
                                } else {
                                    if ("1".equals(string)) { //微信
                                        payMethod = "wx";
                                        getGenerateSign(orderItemInfo.getOrderId());
                                    } else if ("2".equals(string)) { //支付宝
                                        payMethod = "alipay";
                                        getGenerateSign(orderItemInfo.getOrderId());
                                    }
                                }
                            }
                        }
                    });
                    break;

                // Shared by all four requests; msg.obj is the errorMsg given to notify.
                case REQUEST_FAIL:
                    ToastUtil.show(ConfirmationOrderActivity.this, msg.obj.toString());
                    break;

                case GET_ADDRESS_SUCCESS:
                    AddressInfoListHandler infoListHandler = (AddressInfoListHandler) msg.obj;
                    List<AddressInfo> addressInfoList = infoListHandler.getAddressInfoList();
                    // With no saved address the user is sent to the address list, and the outcome
                    // returns through onActivityResult.
                    if (addressInfoList.isEmpty()) {
                        DialogUtils.showSetupDialog(ConfirmationOrderActivity.this, "请先设置收货地址", "您还没有设置收货地址，请先添加地址！", "去设置", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ConfirmationOrderActivity.this, AddressListActivity.class);
                                startActivityForResult(intent, EDIT_ADDRESS_REQUEST_CODE);
                            }
                        });
                    } else {
                        // The first address in the list is taken as the default.
                        AddressInfo addressInfo = addressInfoList.get(0);
                        if (addressInfo != null) {
                            mAddressId = addressInfo.getAddrId();
                            tvUserPhone.setText(addressInfo.getTelno());
                            tvUserName.setText(addressInfo.getConsignee());
                            // The shown address is the region text followed directly by the detail
                            // text, with no separator.
                            tvAddress.setText(addressInfo.getPositionStr() + addressInfo.getDetailAddr());
                        }
                    }
                    break;

                case GET_GENERATE_SIGN_SUCCESS:
                    SignInfo signInfo = ((SignInfoHandler) msg.obj).getSignInfo();
                    if (signInfo != null) {
                        // Any payMethod other than "wx" goes to Alipay.
                        if ("wx".equals(payMethod)) {
                            payByWx(signInfo);
                        } else {
                            payByAlipay(signInfo);
                        }
                    }
                    break;
                case GOODS_COSTING_SUCCESS:
                    GoodsCostingInfo goodsCostingInfo = ((GoodsCostingInfoHandler) msg.obj).getGoodsCostingInfo();
                    if (goodsCostingInfo != null) {
                        // Cleared and refilled in place because the adapter holds this list;
                        // notifyDataSetChanged then redraws every row.
                        magOrderInfoList.clear();
                        magOrderInfoList.addAll(goodsCostingInfo.getMagOrderInfoList());
                        mMagGoodsAdapter.notifyDataSetChanged();
                        tvDistributionMode.setText("普通配送");
                        // Postage and the total come straight from the server reply.
                        tvExpressPrice.setText("邮费：¥"+goodsCostingInfo.getExpressMoney());
                        tvTotalPrice.setText("¥" + goodsCostingInfo.getTotalMoney());
                        // Subtotal and piece count are recomputed locally from the refreshed list,
                        // so they follow the last costing reply.
                        tvPrice.setText("¥"+getGoodsPrice());
                        tvTotalNumber.setText("共"+getTotalCnt()+"件");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Called by DataRequest for every request. It hides the progress dialog, then maps each event
     * name with status "1" to that event's success message and any other status to REQUEST_FAIL
     * carrying errorMsg; unknown event names are ignored.
     */
    @Override
    public void notify(String eventName, String status,  String errorMsg, Object obj) {
        hideProgressDialog();
        if (SAVE_ORDER_OPER.equals(eventName)) {
            if ("1".equals(status)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMsg));
            }
        } else if (GET_ADDRESS_LIST.equals(eventName)) {
            if ("1".equals(status)) {
                mHandler.sendMessage(mHandler.obtainMessage(GET_ADDRESS_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMsg));
            }
        } else if (GET_GENERATE_SIGN.equals(eventName)) {
            if ("1".equals(status)) {
                mHandler.sendMessage(mHandler.obtainMessage(GET_GENERATE_SIGN_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMsg));
            }
        } else if (GOODS_COSTING.equals(eventName)) {
            if ("1".equals(status)) {
                mHandler.sendMessage(mHandler.obtainMessage(GOODS_COSTING_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMsg));
            }
        }
    }

    /**
     * Only the address-list request code is handled. A returned AddressInfo replaces the shown
     * address; a cancelled or empty result reloads the list, so the first saved address, or the
     * setup dialog, comes back.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (EDIT_ADDRESS_REQUEST_CODE == requestCode) {
            if (resultCode == RESULT_OK && data != null) {
                AddressInfo addressInfo = (AddressInfo) data.getSerializableExtra("AddressInfo");
                if (addressInfo != null) {
                    mAddressId = addressInfo.getAddrId();
                    tvUserPhone.setText(addressInfo.getTelno());
                    tvUserName.setText(addressInfo.getConsignee());
                    tvAddress.setText(addressInfo.getPositionStr() + addressInfo.getDetailAddr());
                }
            } else {
                getAddressRequest();
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_address, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_address:
                Intent intent = new Intent(ConfirmationOrderActivity.this, AddressListActivity.class);
                // TYPE "1" is passed only from this row; the setup-dialog launches pass no TYPE.
                intent.putExtra("TYPE", "1");
                startActivityForResult(intent, EDIT_ADDRESS_REQUEST_CODE);
                break;
            case R.id.btn_submit:
                // Saving needs an address id, so the setup dialog is shown instead and nothing is
                // sent.
                if (TextUtils.isEmpty(mAddressId)) {
                    DialogUtils.showSetupDialog(this, "请先设置收货地址", "您还没有设置收货地址，请先添加地址！", "去设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ConfirmationOrderActivity.this, AddressListActivity.class);
                            startActivityForResult(intent, EDIT_ADDRESS_REQUEST_CODE);
                        }
                    });
                    return;
                }
                saveOrder();
                break;
            default:
                break;
        }
    }

    /**
     * 获取地址列表
     */
    private void getAddressRequest() {
        // No progress dialog is shown for this request, though notify still hides one when the
        // reply arrives.
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(this, Urls.getUserAddressListUrl(), this, HttpRequest.POST,
                GET_ADDRESS_LIST, map, new AddressInfoListHandler());
    }

    /**
     * 保存订单信息
     */
    private void saveOrder() {
        showProgressDialog();
        // The order base carries only the address id; the lines are rebuilt from the current list,
        // so the counts after the last costing are what get saved.
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setAddrId(mAddressId);
        SaveOrderInfo saveOrderInfo = new SaveOrderInfo();
        saveOrderInfo.setOrderBase(addressInfo);
        List<CostingInfo> costingInfoList = new ArrayList<>();
        for (int i = 0; i < magOrderInfoList.size(); i++) {
            costingInfoList.add(new CostingInfo(String.valueOf(magOrderInfoList.get(i).getGoodsCnt()),
                    magOrderInfoList.get(i).getGoodsId()));
        }
        saveOrderInfo.setOrderInstList(costingInfoList);
        String paramJson = new Gson().toJson(saveOrderInfo);
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("paramJson", paramJson);
        // saveType passes on fromType from the launching intent.
        map.put("saveType", fromType);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(this, Urls.getSaveOrderUrl(), this, HttpRequest.POST,
                SAVE_ORDER_OPER, map, new OrderInfoHandler());
    }

    /**
     * 开始生成签名
     *
     * @param orderId
     */
    private void getGenerateSign(final String orderId) {
        // Requests signing data for the saved order and the chosen payMethod; the SignInfo reply
        // arrives as GET_GENERATE_SIGN and goes to payByWx or payByAlipay.
        showProgressDialog();
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("payMethod", payMethod);
        map.put("orderId", orderId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(this, Urls.getGenerateSignUrl(), this, HttpRequest.POST,
                GET_GENERATE_SIGN, map, new SignInfoHandler());
    }

    private void payByWx(SignInfo signInfo) {
        // The SDK is initialised again before each WeChat payment, and no payment result is
        // awaited in this class.
        WXPayAPI.init(getApplicationContext(), "WX_APP_ID_PLACEHOLDER");
        ThirdPayReq payReq = new ThirdPayReq();
        payReq.setInterfaceName("ICBC_WAPB_THIRD");
        payReq.setInterfaceVersion("1.0.0.0");
        // The three signed fields come unchanged from the server's SignInfo reply.
        payReq.setTranData(signInfo.getTranData());
        payReq.setMerSignMsg(signInfo.getMerSignMsg());
        payReq.setMerCert(signInfo.getMerCert());
        payReq.setClientType("23");
        WXPayAPI.getInstance().doWXPay(this, payReq);
    }

    private void payByAlipay(SignInfo signInfo) {
        ThirdPayReq payReq = new ThirdPayReq();
        payReq.setInterfaceName("ICBC_WAPB_THIRD");
        payReq.setInterfaceVersion("1.0.0.0");
        payReq.setTranData(signInfo.getTranData());
        payReq.setMerSignMsg(signInfo.getMerSignMsg());
        payReq.setMerCert(signInfo.getMerCert());
        // Same request as payByWx except for the client type; the SDK reports the outcome as a
        // status string in onResp.
        payReq.setClientType("24");
        AliPayAPI.getInstance().doAliPay2(this, payReq, new AliPayAPI.AliPayResultCallBack() {
            @Override
            public void onResp(String string) {
                // "9000" opens the pay result screen with the saved order's total and id and
                // closes this one; "6001" shows a cancel toast; every other code shows a failure
                // toast.
                if ("9000".equals(string)) {
                    startActivity(new Intent(ConfirmationOrderActivity.this, PayResultActivity.class)
                            .putExtra("price", mOrderItemInfo.getTotalMoney())
                            .putExtra("orderId", mOrderItemInfo.getOrderId()));
                    finish();
                } else if ("6001".equals(string)) {
                    ToastUtil.show(ConfirmationOrderActivity.this, "支付取消");
                } else {
                    ToastUtil.show(ConfirmationOrderActivity.this, "支付失败");
                }
            }
        });
    }

    /**
     * Sum of all line counts, shown as the piece total; for example counts 2 and 1 give 3, and an
     * empty list gives 0.
     */
    private int getTotalCnt() {
        int totalCnt = 0;
        for (int i = 0; i < magOrderInfoList.size(); i++) {
            totalCnt += magOrderInfoList.get(i).getGoodsCnt();
        }
        return totalCnt;
    }

    /**
     * The float sum of count × unit price over all lines. For example, 2 × 12.5 + 1 × 8.0 = 33.0.
     */
    private float getGoodsPrice() {
        // An empty list returns 0.0, which is shown as ¥0.0.
        float goodsPrice = 0;
        for (int i = 0; i < magOrderInfoList.size(); i++) {
            goodsPrice += magOrderInfoList.get(i).getGoodsCnt()*magOrderInfoList.get(i).getUnitPrice();
        }
        return goodsPrice;
    }
}
