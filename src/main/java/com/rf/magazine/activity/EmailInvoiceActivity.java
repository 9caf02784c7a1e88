/*
 * Sends an order's invoice to an email address. On open it queries the user's profile to prefill
 * the email field. The submit button validates the address and orderId, then posts the send
 * request. Both requests go through DataRequest with this activity as listener. notify tells them
 * apart by request name and passes each outcome to mHandler, which does the toasts, the field
 * update and finishing. orderId is read from the launching Intent in initData.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.entity.UserInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.parse.UserInfoHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.KeyBoardUtils;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class EmailInvoiceActivity extends BaseActivity implements IRequestListener {

    /**
     * Request names passed to DataRequest and matched in notify to route each response.
     */
    private static final String USER_EMAIL_INVOICE = "user_email_invoice";
    private static final String GET_USERINFO = "get_userinfo";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private String orderId;

    /**
     * Message codes for mHandler. REQUEST_FAIL is shared by both requests and carries the server
     * message.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int GET_USERINFO_SUCCESS = 3;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_FAIL:
                    // msg.obj here is the message string passed from notify.
                    ToastUtil.show(EmailInvoiceActivity.this, msg.obj.toString());
                    break;
                case REQUEST_SUCCESS:
                    ToastUtil.show(EmailInvoiceActivity.this, "发送成功");
                    finish();
                    break;
                case GET_USERINFO_SUCCESS:
                    // For the profile request, the message object is the parsed UserInfoHandler
                    // itself. A null UserInfo leaves the field as it is.
                    UserInfoHandler handler = (UserInfoHandler) msg.obj;
                    UserInfo userInfo = handler.getUserInfo();
                    if (userInfo != null) {
                        etEmail.setText(userInfo.getEmail());
                    }
                    break;
            }
        }
    };


    @Override
    protected void initData() {
        // May be null if the Intent lacks it; submission then refuses to proceed.
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_email_invoice);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initViewData() {
        tvTitle.setText("发送发票");
        // The profile query runs without showing a progress dialog.
        loadData();
    }

    private void loadData() {
        // Every request carries a fresh transId and an auth value computed from that same transId,
        // plus the logged-in user name and id from ConfigManager.
        String transId = StringUtils.getTransId();
        Map<String, String> param = new HashMap<>();
        param.put("loginNbr", ConfigManager.instance().getUserName());
        param.put("transId", transId);
        param.put("auth", StringUtils.getAuth(transId));
        param.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(this, Urls.getQueryUserInfoUrl(), this, HttpRequest.POST, GET_USERINFO, param, new UserInfoHandler());
    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so no toast, setText or finish runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String requestName, String resultCode, String msg, Object obj) {
        // Hides the dialog for every response, including the profile query, which never showed
        // one.
        hideProgressDialog();
        if (USER_EMAIL_INVOICE.equals(requestName)) {
            // "1" is the only success code. Any other value, including null, goes to REQUEST_FAIL
            // with the server message.
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, msg));
            }
        } else if (GET_USERINFO.equals(requestName)) {
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(GET_USERINFO_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, msg));
            }
        }
    }


    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                KeyBoardUtils.closeKeybord(etEmail, this);
                String email = etEmail.getText().toString();
                // Empty or badly formed addresses stop here, before any request is sent.
                if (TextUtils.isEmpty(email) || !StringUtils.checkEmail(email)){
                    ToastUtil.show(this, "请输入正确的邮箱地址");
                    return;
                }
                if (TextUtils.isEmpty(orderId)) {
                    ToastUtil.show(this, "订单号为空，请退出重试");
                    return;
                }
                // The dialog stays up until notify hides it when the response arrives.
                showProgressDialog();
                String transId = StringUtils.getTransId();
                Map<String, String> param = new HashMap<>();
                param.put("auth", StringUtils.getAuth(transId));
                param.put("transId", transId);
                param.put("email", email);
                param.put("orderId", orderId);
                param.put("loginNbr", ConfigManager.instance().getUserName());
                param.put("userId", ConfigManager.instance().getUserID());
                DataRequest.instance().request(this, Urls.getMailInvoiceUrl(), this, HttpRequest.POST, USER_EMAIL_INVOICE, param, new ResultHandler());
                break;
        }
    }
}
