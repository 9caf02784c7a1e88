/*
 * Lets the user request an invoice for one order, passed in through the "order_id" and
 * "order_price" extras. On start it fills in the email from stored settings, shows the amount and
 * the current time, and fetches the user's saved invoice titles, taking the first one or prompting
 * to add one when there are none. A title can also be picked in InvoiceListActivity, whose result
 * sets invoiceInfoId. Submit checks the email and invoiceInfoId and posts the apply request; each
 * reply goes through notify, which hides the progress dialog and hands the outcome to mHandler,
 * and a successful apply closes the screen.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.entity.InvoiceInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.parse.InvoiceInfoListHandler;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.utils.dialog.DialogUtils;
import com.rf.magazine.widget.ClearEditText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：申请开票
 */
public class ApplyInvoiceActivity extends BaseActivity implements IRequestListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.tv_company_no)
    TextView tvCompanyNo;
    @BindView(R.id.tv_receiver)
    TextView tvReceiver;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_invoice_time)
    TextView tvInvoiceTime;
    @BindView(R.id.tv_invoice_content)
    TextView tvInvoiceContent;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.et_email)
    ClearEditText etEmail;

    private String orderId;
    private String orderPrice;
    /**
     * Id of the chosen invoice title; empty until the list reply or a picked result sets it, and
     * submit refuses to go on while it is empty.
     */
    private String invoiceInfoId;
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int GET_INVOICE_SUCCESS = 3;
    private static final String USER_APPLY_INVOICE = "user_apply_invoice";
    private static final String GET_INVOICE_LIST = "GET_INVOICE_LIST";
    /**
     * Shared by the invoice row tap and the empty-list dialog, so both results are handled in
     * onActivityResult.
     */
    private static final int GET_INVOICE_REQUEST_CODE = 17;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    ToastUtil.show(ApplyInvoiceActivity.this, "申请开票成功");
                    finish();
                    break;
                case GET_INVOICE_SUCCESS:
                    InvoiceInfoListHandler invoiceInfoListHandler = (InvoiceInfoListHandler) msg.obj;
                    List<InvoiceInfo> infoList = invoiceInfoListHandler.getInvoiceInfoList();
                    // With no saved titles the user is sent to InvoiceListActivity for a result
                    // instead of being left with a blank title.
                    if (infoList.isEmpty()) {
                        DialogUtils.showSetupDialog(ApplyInvoiceActivity.this, "请先设置开票信息", "您还没有设置开票信息，请先添加！",
                                "去设置", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        startActivityForResult(new Intent(ApplyInvoiceActivity.this,
                                                InvoiceListActivity.class), GET_INVOICE_REQUEST_CODE);
                                    }
                                });
                    } else {
                        // Takes the first title in the order the server returned them.
                        InvoiceInfo info = infoList.get(0);
                        invoiceInfoId = info.getInvoiceInfoId();
                        tvCompanyName.setText(info.getInvoiceName());
                        // Title type "0" hides the tax number row; any other value shows it with
                        // the title's tax number.
                        if ("0".equals(info.getTitleType())) {
                            tvCompanyNo.setVisibility(View.GONE);
                        } else {
                            tvCompanyNo.setVisibility(View.VISIBLE);
                            tvCompanyNo.setText(info.getTaxNum());
                        }
                    }
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(ApplyInvoiceActivity.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("order_id");
        orderPrice = getIntent().getStringExtra("order_price");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_apply_invoice);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    protected void initEvent() {
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showEmail(isChecked);
            }
        });
    }

    /**
     * 获取发票信息
     */
    private void getInvoiceInfoRequest() {
        showProgressDialog();
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());

        DataRequest.instance().request(
                this,
                Urls.getMyInvoiceInfoUrl(),
                this,
                HttpRequest.POST, GET_INVOICE_LIST, map, new InvoiceInfoListHandler());
    }

    private void showEmail(boolean isShow) {
        if (isShow) {
            etEmail.setVisibility(View.VISIBLE);
        } else {
            etEmail.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViewData() {
        tvTitle.setText("申请开票");

        // A stored email turns the checkbox on, shows the field and pre-fills it; without one the
        // field starts hidden.
        String email = ConfigManager.instance().getUserEmail();
        if (TextUtils.isEmpty(email)) {
            showEmail(false);
        } else {
            checkbox.setChecked(true);
            showEmail(true);
            etEmail.setText(email);
        }
        // orderPrice is shown as passed in, after a ¥ sign; with no extra the text reads "¥null".
        tvAmount.setText("¥" + orderPrice);
        tvInvoiceTime.setText(StringUtils.getTimestamp());

        // The reply arrives in notify tagged GET_INVOICE_LIST and fills the title views.
        getInvoiceInfoRequest();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped before the activity is torn down, so no late reply reaches
        // the views.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String returnValue, String reason, Object value) {
        // Runs for every reply, whatever its tag, since both requests show the same progress
        // dialog.
        hideProgressDialog();
        if (USER_APPLY_INVOICE.equals(tag)) {
            if ("1".equals(returnValue)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, value));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, reason));
            }
        } else if (GET_INVOICE_LIST.equals(tag)) {
            if ("1".equals(returnValue)) {
                mHandler.sendMessage(mHandler.obtainMessage(GET_INVOICE_SUCCESS, value));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, reason));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.rl_invoice, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rl_invoice:
                startActivityForResult(new Intent(this, InvoiceListActivity.class), GET_INVOICE_REQUEST_CODE);
                break;
            case R.id.btn_submit:
                doInvoice();
                break;
            default:
                break;
        }
    }

    private void doInvoice() {
        String email = etEmail.getText().toString();
        // The email check only blocks while the checkbox is on; with it off, whatever text the
        // field holds is still sent without the check.
        if (!StringUtils.checkEmail(email) && checkbox.isChecked()) {
            ToastUtil.show(this, "请输入正确的邮箱地址");
            return;
        }

        if (TextUtils.isEmpty(invoiceInfoId)) {
            ToastUtil.show(this, "请选择开票规格");
            return;
        }

        showProgressDialog();
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());

        // Sends the chosen title, the order id from the intent and the email text along with the
        // shared login and auth fields.
        map.put("invoiceInfoId", invoiceInfoId);
        map.put("orderId", orderId);
        map.put("email", email);

        DataRequest.instance().request(
                this,
                Urls.getDoInvoiceUrl(),
                this,
                HttpRequest.POST, USER_APPLY_INVOICE, map, new ResultHandler());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GET_INVOICE_REQUEST_CODE) {
            // A picked title comes back as a Serializable under "InvoiceInfo" and replaces the
            // current one.
            if (RESULT_OK == resultCode && data != null) {
                InvoiceInfo info = (InvoiceInfo) data.getSerializableExtra("InvoiceInfo");
                tvCompanyName.setText(info.getInvoiceName());
                invoiceInfoId = info.getInvoiceInfoId();
                if ("0".equals(info.getTitleType())) {
                    tvCompanyNo.setVisibility(View.GONE);
                } else {
                    tvCompanyNo.setVisibility(View.VISIBLE);
                    tvCompanyNo.setText(info.getTaxNum());
                }
            } else {
                // Any cancelled or data-less return reloads the list, so titles added meanwhile
                // are picked up, or the empty-list prompt shows again.
                getInvoiceInfoRequest();
            }
        }
    }
}
