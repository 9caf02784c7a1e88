/*
 * Two requests go through DataRequest with this activity as listener: tv_vcode asks for an SMS
 * code for the typed phone number, and btn_login sends the phone number and code. notify hides the
 * progress dialog and posts the outcome to mHandler. On the main thread, mHandler shows a toast
 * and then either starts the 60-second resend countdown on tvVcode, or saves the user's id,
 * password state and phone number and closes the screen. onDestroy cancels both the pending
 * messages and the timer, so neither touches the views after the screen is gone.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.entity.UserInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.parse.UserInfoHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码登录: an SMS code is requested for the phone number and sent back to log in. An account
 * that has no password yet goes on to set one with the same code.
 */
public class VcodeLoginActivity extends BaseActivity implements IRequestListener, View.OnClickListener {

    /**
     * These flags travel with each request and come back in notify, which uses them to tell the
     * login reply from the SMS reply.
     */
    private static final String USER_SEND_SMS = "user_send_sms";
    private static final String USER_LOGIN = "user_login";
    /**
     * The message codes mHandler switches on.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int SEND_SMS_SUCCESS = 3;

    private ClearEditText etPhone;
    private ClearEditText etVcode;
    private TextView tvVcode;
    private CheckBox cbAgreement;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SEND_SMS_SUCCESS:
                    ToastUtil.show(VcodeLoginActivity.this, "短信发送成功");
                    // The button stays disabled until timer.onFinish re-enables it, which prevents
                    // a resend during the countdown.
                    tvVcode.setEnabled(false);
                    timer.start();
                    break;
                case REQUEST_SUCCESS:
                    ToastUtil.show(VcodeLoginActivity.this, "登录成功");
                    // msg.obj is the UserInfoHandler that was passed with the login request. The
                    // cast holds because notify chooses REQUEST_SUCCESS only for the USER_LOGIN
                    // flag.
                    UserInfo userInfo = ((UserInfoHandler) msg.obj).getUserInfo();
                    if (userInfo != null) {
                        ConfigManager.instance().setUserId(userInfo.getUserId());
                        ConfigManager.instance().setUserNoPwd(userInfo.getNo_pwd());
                        // The saved name is the typed phone number, and initViewData uses it to
                        // prefill the field on the next visit.
                        ConfigManager.instance().setUserName(etPhone.getText().toString());
                        // "1": the account has no password yet.
                        if ("1".equals(userInfo.getNo_pwd())) {
                            // The same code just used to log in is handed to SetPwdActivity.
                            startActivity(new Intent(VcodeLoginActivity.this, SetPwdActivity.class)
                                    .putExtra("V_CODE", etVcode.getText().toString()));
                        }
                    }
                    // The screen closes after any successful login, even when userInfo is null and
                    // nothing was saved.
                    finish();
                    break;
                case REQUEST_FAIL:
                    // msg.obj here is the reason text that notify received.
                    ToastUtil.show(VcodeLoginActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * The timer ticks once a second for 60 seconds, and the label shows the whole seconds left.
     * For example, 42,500 ms left shows 42.
     */
    private CountDownTimer timer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvVcode.setText(millisUntilFinished / 1000 + "秒后可重发");
        }

        @Override
        public void onFinish() {
            tvVcode.setEnabled(true);
            tvVcode.setText("获取验证码");
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_vcode_login);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        etPhone = (ClearEditText) findViewById(R.id.et_phone);
        etVcode = (ClearEditText) findViewById(R.id.et_vcode);
        tvVcode = (TextView) findViewById(R.id.tv_vcode);
        cbAgreement = (CheckBox) findViewById(R.id.cb_agreement);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.tv_pwd_login).setOnClickListener(this);
        tvVcode.setOnClickListener(this);
    }

    @Override
    protected void initViewData() {
        // Prefills the phone number saved by the last successful login.
        etPhone.setText(ConfigManager.instance().getUserName());
    }

    @Override
    public void onClick(View view) {
        // Read once before the switch, because both the code request and the login use it.
        String phone = etPhone.getText().toString();
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pwd_login:
                startActivity(new Intent(this, LoginActivity.class));
                finish();
                break;
            case R.id.tv_vcode:
                // Only emptiness and a minimum length of 11 characters are checked. The content of
                // the number is not checked.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtil.show(this, "请输入正确的手机号");
                    return;
                }
                showProgressDialog();
                Map<String, String> param = newParams();
                param.put("telno", phone);
                param.put("sendType", "1");
                // ResultHandler is used here because only the result code of this reply is acted
                // on.
                DataRequest.instance().request(this, Urls.getSendVericodeUrl(), this, HttpRequest.POST, USER_SEND_SMS, param, new ResultHandler());
                break;
            case R.id.btn_login:
                String vCode = etVcode.getText().toString();
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtil.show(this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(vCode)) {
                    ToastUtil.show(this, "请输入正确的验证码");
                    return;
                }
                if (!cbAgreement.isChecked()) {
                    ToastUtil.show(this, "请同意用户协议");
                    return;
                }
                showProgressDialog();
                // Each request gets a fresh transId and auth pair from newParams.
                Map<String, String> map = newParams();
                map.put("loginType", "2"); // 2验证码登录
                map.put("telno", phone);
                map.put("vericode", vCode);
                DataRequest.instance().request(this, Urls.getUserLoginUrl(), this, HttpRequest.POST, USER_LOGIN, map, new UserInfoHandler());
                break;
        }
    }

    /**
     * Builds the common parameters: a new transaction id and the auth value computed from that
     * same id. Calling it again yields a new pair.
     */
    private Map<String, String> newParams() {
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        return map;
    }

    @Override
    protected void onDestroy() {
        // Passing null removes all pending messages and callbacks, so a reply that arrives late
        // cannot touch views after destroy. Cancelling the timer stops further ticks.
        mHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void notify(String flag, String resultCode, String reason, Object obj) {
        hideProgressDialog();
        // A result code of "1" means success, and anything else is reported with its reason.
        if ("1".equals(resultCode)) {
            // Any successful reply whose flag is not USER_LOGIN is treated as the SMS having been
            // sent.
            mHandler.sendMessage(mHandler.obtainMessage(USER_LOGIN.equals(flag) ? REQUEST_SUCCESS : SEND_SMS_SUCCESS, obj));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, reason));
        }
    }
}
