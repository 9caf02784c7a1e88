/*
 * Sets a new login password. The two entries must match and be at least six characters long. They
 * are then POSTed with the user's ids and a verification code taken from the launching intent.
 * Each eye icon toggles its own field between masked and visible text, tracked by isShowPwd and
 * isShowPwd1. notify turns the response into a message on mHandler: success shows a toast and
 * closes the screen, and failure shows the server's message. Back and skip close the screen
 * without sending anything.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.graphics.Paint;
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

public class SetPwdActivity extends BaseActivity implements IRequestListener {

    /**
     * Message codes passed from notify to mHandler.
     */
    private static final int REQUEST_SUCCESS = 1;

    private static final int REQUEST_FAIL = 2;

    /**
     * Tag for the set-password request; notify ignores responses with any other tag.
     */
    private static final String USER_SET_PWD = "user_set_pwd";
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_pwd)
    ClearEditText etPwd;
    @BindView(R.id.iv_hide_pwd)
    ImageView ivHidePwd;
    @BindView(R.id.et_pwd1)
    ClearEditText etPwd1;
    @BindView(R.id.iv_hide_pwd1)
    ImageView ivHidePwd1;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    ToastUtil.show(SetPwdActivity.this, "设置成功");
                    // Closing the screen leads to onDestroy, which clears anything still queued on
                    // mHandler.
                    finish();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(SetPwdActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    /**
     * True while etPwd shows plain text. It starts false, so the first tap on a non-empty field
     * switches to visible text.
     */
    private boolean isShowPwd;
    /**
     * Same as isShowPwd, but for etPwd1 and ivHidePwd1.
     */
    private boolean isShowPwd1;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_pwd);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initViewData() {
        // setFlags replaces all paint flags with just the underline, which is why anti-aliasing is
        // switched back on in the next line.
        tvSkip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvSkip.getPaint().setAntiAlias(true);
        tvTitle.setText("设置登录密码");
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Drops pending messages so a late response does not toast or finish after destruction.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        // Hidden for every response before the tag is checked.
        hideProgressDialog();
        if (USER_SET_PWD.equals(tag)) {
            if ("1".equals(resultCode)) {
                // data is attached, but the REQUEST_SUCCESS case never reads it.
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_hide_pwd, R.id.iv_hide_pwd1, R.id.btn_submit, R.id.tv_skip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_hide_pwd:
                // A tap on an empty field does nothing, so isShowPwd changes only when there is
                // text to reveal or hide.
                if (TextUtils.isEmpty(etPwd.getText().toString())) {
                    break;
                }
                if (isShowPwd) {
                    isShowPwd = false;
                    ivHidePwd.setImageResource(R.drawable.ic_hide_pwd);
                    // The text class plus the password variation masks the characters; the
                    // visible-password variation below shows them.
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isShowPwd = true;
                    ivHidePwd.setImageResource(R.drawable.ic_show_pwd);
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.iv_hide_pwd1:
                // Same empty-field guard and toggle as above, applied to the confirmation field
                // and its own flag.
                if (TextUtils.isEmpty(etPwd1.getText().toString())) {
                    break;
                }
                if (isShowPwd1) {
                    isShowPwd1 = false;
                    ivHidePwd1.setImageResource(R.drawable.ic_hide_pwd);
                    etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    isShowPwd1 = true;
                    ivHidePwd1.setImageResource(R.drawable.ic_show_pwd);
                    etPwd1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                break;
            case R.id.btn_submit:
                KeyBoardUtils.closeKeybord(etPwd, this);
                KeyBoardUtils.closeKeybord(etPwd1, this);
                String pwd = etPwd.getText().toString();
                String pwd1 = etPwd1.getText().toString();
                // Rejects empty input and anything under six characters. For example, "abc12" has
                // five characters, so it stops here with a toast and nothing is sent.
                if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
                    ToastUtil.show(this, "请输入6-18位新密码");
                    return;
                }
                // Checked only after the length rule, so a short password gets the length message
                // even when the two entries differ.
                if (!pwd.equals(pwd1)) {
                    ToastUtil.show(this, "两次密码输入不一致");
                    return;
                }

                showProgressDialog();
                String transId = StringUtils.getTransId();
                Map<String, String> params = new HashMap<>();
                params.put("loginNbr", ConfigManager.instance().getUserName());
                params.put("auth", StringUtils.getAuth(transId));
                params.put("transId", transId);
                // loginType is a fixed "2" here, and telno carries the same stored user name that
                // is sent as loginNbr.
                params.put("loginType", "2");
                params.put("password", pwd);
                params.put("telno", ConfigManager.instance().getUserName());
                params.put("userId", ConfigManager.instance().getUserID());
                // Read from the V_CODE extra of the launching intent; if the caller set none,
                // getStringExtra gives null.
                params.put("vericode", getIntent().getStringExtra("V_CODE"));
                DataRequest.instance().request(this, Urls.getUserSetPasswordUrl(), this, HttpRequest.POST, USER_SET_PWD, params, new ResultHandler());
                break;
            case R.id.tv_skip:
                finish();
                break;
        }
    }
}
