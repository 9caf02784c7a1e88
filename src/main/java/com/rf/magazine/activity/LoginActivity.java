/*
 * Signs a user in with a phone number and password. Input is checked locally, then posted with a
 * transId and matching auth value through DataRequest; the reply arrives in notify and is
 * forwarded to a main-thread Handler. On success, the returned user id and no-password flag are
 * stored in ConfigManager together with the typed phone and password. onResume reads those values
 * back into the fields whenever the screen shows. Other taps open password recovery, code login or
 * the agreement page, or toggle password visibility.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.entity.UserInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.parse.UserInfoHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseActivity implements IRequestListener {
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.tv_vcode_login)
    TextView tvVcodeLogin;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.iv_hide_pwd)
    ImageView ivHidePwd;

    /**
     * False at start, matching the masked input; only the eye icon flips it.
     */
    private boolean isShowPwd;

    private static final String USER_LOGIN = "user_login";
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_login);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initViewData() {
        // Draws the code-login link underlined, with anti-aliasing for smooth text.
        tvVcodeLogin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvVcodeLogin.getPaint().setAntiAlias(true);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen refills both fields with the
        // saved values and replaces whatever was typed.
        etPhone.setText(ConfigManager.instance().getUserName());
        etPwd.setText(ConfigManager.instance().getUserPwd());
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    ToastUtil.show(LoginActivity.this, "登录成功");
                    // The success toast shows before the check, so it appears even when no
                    // UserInfo was parsed; only a parsed user updates ConfigManager.
                    UserInfoHandler respObj = (UserInfoHandler) msg.obj;
                    UserInfo userInfo = respObj.getUserInfo();
                    if (userInfo != null) {
                        ConfigManager.instance().setUserId(userInfo.getUserId());
                        ConfigManager.instance().setUserNoPwd(userInfo.getNo_pwd());
                        // Phone and password are read from the fields when the message is handled,
                        // not taken from the request map.
                        ConfigManager.instance().setUserName(etPhone.getText().toString());
                        ConfigManager.instance().setUserPwd(etPwd.getText().toString());
                    }
                    finish();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(LoginActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    public void notify(String flag, String resultCode, String reason, Object obj) {
        // The dialog is hidden for every reply; only resultCode "1" is success, and replies with
        // another flag are ignored.
        hideProgressDialog();
        if (USER_LOGIN.equals(flag)) {
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, reason));
            }
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_forget_password, R.id.tv_vcode_login, R.id.iv_back, R.id.iv_hide_pwd, R.id.tv_policy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                String phone = etPhone.getText().toString();
                String password = etPwd.getText().toString();

                // Only minimum lengths are checked: an empty phone or one under 11 characters is
                // rejected, as is a password under 6 characters.
                if (TextUtils.isEmpty(phone) || phone.length() < 11) {
                    ToastUtil.show(this, "请输入正确的手机号");
                    return;
                }
                if (TextUtils.isEmpty(password) || password.length() < 6) {
                    ToastUtil.show(this, "请输入6-18位密码");
                    return;
                }
                // The agreement box is checked last, so field errors show first.
                if (!cbAgreement.isChecked()) {
                    ToastUtil.show(this, "请同意用户协议");
                    return;
                }

                showProgressDialog();
                // The same transId is sent and fed to getAuth, so the pair is made fresh for each
                // attempt.
                String transId = StringUtils.getTransId();
                Map<String, String> map = new HashMap<>();
                map.put("loginType", "1"); // 1密码登录
                map.put("transId", transId);
                map.put("telno", phone);
                map.put("password", password);
                map.put("auth", StringUtils.getAuth(transId));
                DataRequest.instance().request(this, Urls.getUserLoginUrl(), LoginActivity.this,
                        HttpRequest.POST, USER_LOGIN, map, new UserInfoHandler());
                break;
            case R.id.tv_forget_password: // 忘记密码
                startActivity(new Intent(this, ForgetPwdActivity.class).putExtra("TYPE", "1"));
                break;
            case R.id.tv_vcode_login: // 验证码登录
                startActivity(new Intent(this, VcodeLoginActivity.class));
                // Closing this screen after starting code login means back from there does not
                // return here.
                finish();
                break;
            case R.id.iv_back: // 返回
                finish();
                break;
            case R.id.iv_hide_pwd: // 密码显示/隐藏
                String pwd = etPwd.getText().toString();
                // With an empty field the toggle does nothing, leaving isShowPwd and the icon
                // unchanged.
                if (TextUtils.isEmpty(pwd)) {
                    return;
                }
                if (isShowPwd) {
                    isShowPwd = false;
                    // The text class with the password variation masks the characters, while the
                    // visible-password variation shows them; the icon is switched with the state
                    // so it always matches the field.
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    ivHidePwd.setImageResource(R.drawable.ic_hide_pwd);
                } else {
                    isShowPwd = true;
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    ivHidePwd.setImageResource(R.drawable.ic_show_pwd);
                }
                break;
            case R.id.tv_policy: // 用户协议
                startActivity(new Intent(this, WebViewActivity.class).putExtra("extra_url", "https://www.agreement-site.example/zcxy.html"));
                break;
        }
    }
}
