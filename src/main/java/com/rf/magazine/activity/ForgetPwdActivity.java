/*
 * Resets the user's password through SMS verification. The code button checks the phone number and
 * requests an SMS. Submit checks phone, code and two matching passwords, then posts the new
 * password. Both requests report to notify, which routes results by request name to mHandler. A
 * sent SMS disables the code button and starts a 60-second countdown that re-enables it; a
 * successful reset finishes the activity. The Intent's TYPE extra only picks the title.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.KeyBoardUtils;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class ForgetPwdActivity extends BaseActivity implements IRequestListener {

    private static final String USER_SEND_SMS = "user_send_sms";
    private static final String USER_SET_PWD = "user_set_pwd";

    /**
     * Message codes for mHandler. REQUEST_FAIL is shared by both requests and carries the server
     * message.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int SEND_SMS_SUCCESS = 3;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_FAIL:
                    // msg.obj here is the message string passed from notify.
                    ToastUtil.show(ForgetPwdActivity.this, msg.obj.toString());
                    break;
                case REQUEST_SUCCESS:
                    ToastUtil.show(ForgetPwdActivity.this, "操作成功");
                    finish();
                    break;
                case SEND_SMS_SUCCESS:
                    ToastUtil.show(ForgetPwdActivity.this, "短信发送成功");
                    // The button is disabled before the countdown starts so no second SMS can be
                    // requested meanwhile; onFinish re-enables it.
                    tvVcode.setEnabled(false);
                    timer.start();
                    break;
            }
        }
    };
    /**
     * Counts down 60 s in 1 s ticks. For example, with 45300 ms left the label shows 45 and the
     * resend text, since integer division drops the remainder.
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
    /**
     * One flag per password field. True means the field currently shows plain text; each tap on
     * its icon flips it.
     */
    private boolean isShowPwd;
    private boolean isShowPwd1;


    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_forget_pwd);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initViewData() {
        // "1" selects the forgot-password title. Any other value, including a missing extra, shows
        // the password-management title.
        String TYPE = getIntent().getStringExtra("TYPE");
        if ("1".equals(TYPE)) {
            tvTitle.setText("忘记密码");
        } else {
            tvTitle.setText("密码管理");
        }
    }

    @Override
    protected void onDestroy() {
        // Pending messages and the countdown are both cancelled so neither touches views after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void notify(String requestName, String resultCode, String msg, Object obj) {
        // Hides the progress dialog for both request types before routing the result.
        hideProgressDialog();
        if (USER_SET_PWD.equals(requestName)) {
            // "1" is the only success code. Any other value goes to REQUEST_FAIL with the server
            // message.
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, msg));
            }
        } else if (USER_SEND_SMS.equals(requestName)) {
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(SEND_SMS_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, msg));
            }
        }
    }

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_vcode)
    ClearEditText etVcode;
    @BindView(R.id.tv_vcode)
    TextView tvVcode;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.iv_hide_pwd)
    ImageView ivHidePwd;
    @BindView(R.id.et_pwd1)
    ClearEditText etPwd1;
    @BindView(R.id.iv_hide_pwd1)
    ImageView ivHidePwd1;

    @OnClick({R.id.iv_back, R.id.iv_hide_pwd, R.id.iv_hide_pwd1, R.id.btn_submit, R.id.tv_vcode})
    public void onViewClicked(View view) {
        String strPwd, telno, vCode, newPwd, strPwd1;
        Map<String, String> param;
        String transId;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_hide_pwd:
                strPwd = etPwd.getText().toString();
                // Tapping the icon does nothing while the field is empty.
                if (TextUtils.isEmpty(strPwd))
                    return;
                if (isShowPwd) { //现在是显示状态
                    isShowPwd = false;
                    ivHidePwd.setImageResource(R.drawable.ic_hide_pwd);
                    // Switching between the password and visible-password variations masks or
                    // reveals the text, and the icon changes to match the new state.
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isShowPwd = true;
                    ivHidePwd.setImageResource(R.drawable.ic_show_pwd);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_hide_pwd1:
                // Same toggle for the confirmation field, with its own flag.
                strPwd1 = etPwd1.getText().toString();
                if (TextUtils.isEmpty(strPwd1))
                    return;
                if (isShowPwd1) { //现在是显示状态
                    isShowPwd1 = false;
                    ivHidePwd1.setImageResource(R.drawable.ic_hide_pwd);
                    etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isShowPwd1 = true;
                    ivHidePwd1.setImageResource(R.drawable.ic_show_pwd);
                    etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.tv_vcode:
                getVCode();
                break;
            case R.id.btn_submit:
                telno = etPhone.getText().toString();
                vCode = etVcode.getText().toString();
                newPwd = etPwd.getText().toString();
                strPwd1 = etPwd1.getText().toString();
                // The keyboard is closed for all four fields, whichever one had focus.
                KeyBoardUtils.closeKeybord(etPwd, this);
                KeyBoardUtils.closeKeybord(etPwd1, this);
                KeyBoardUtils.closeKeybord(etPhone, this);
                KeyBoardUtils.closeKeybord(etVcode, this);
                // Only emptiness and length are checked. Any entry of 11 or more characters
                // passes; a 10-character entry is rejected.
                if (TextUtils.isEmpty(telno) || telno.length() < 11) {
                    ToastUtil.show(this, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(vCode)) {
                    ToastUtil.show(this, "请输入正确的验证码");
                    return;
                }
                // Passwords shorter than 6 characters are rejected; for example, "abc12" fails.
                if (TextUtils.isEmpty(newPwd) || newPwd.length() < 6) {
                    ToastUtil.show(this, "请输入6-18位新密码");
                    return;
                }
                // The confirmation must match exactly, case included.
                if (!newPwd.equals(strPwd1)) {
                    ToastUtil.show(this, "两次密码输入不一致");
                    return;
                }
                showProgressDialog();
                transId = StringUtils.getTransId();
                param = new HashMap<>();
                param.put("auth", StringUtils.getAuth(transId));
                param.put("loginNbr", ConfigManager.instance().getUserName());
                param.put("transId", transId);
                param.put("userId", ConfigManager.instance().getUserID());
                param.put("telno", telno);
                // loginType "1" and the entered code go with the new password. The user name and
                // id come from ConfigManager, as in every request here.
                param.put("loginType", "1");
                param.put("password", newPwd);
                param.put("vericode", vCode);
                DataRequest.instance().request(this, Urls.getUserSetPasswordUrl(), this, HttpRequest.POST, USER_SET_PWD, param, new ResultHandler());
                break;
        }
    }

    private void getVCode() {
        String telno = etPhone.getText().toString();
        // Same phone rule as submit, so an SMS is requested only for a number that would also pass
        // there.
        if (TextUtils.isEmpty(telno) || telno.length() < 11) {
            ToastUtil.show(this, "请输入正确的手机号码");
            return;
        }
        showProgressDialog();
        String transId = StringUtils.getTransId();
        Map<String, String> param = new HashMap<>();
        param.put("loginNbr", ConfigManager.instance().getUserName());
        param.put("transId", transId);
        param.put("auth", StringUtils.getAuth(transId));
        param.put("userId", ConfigManager.instance().getUserID());
        param.put("telno", telno);
        // The reply to this request comes back to notify under USER_SEND_SMS.
        param.put("sendType", "0");
        DataRequest.instance().request(this, Urls.getSendVericodeUrl(), this, HttpRequest.POST, USER_SEND_SMS, param, new ResultHandler());
    }
}
