/*
 * Lets the user see and change the account email. When initViewData runs, it POSTs a user-info
 * query tagged GET_USERINFO and fills the input with the email that comes back. Submit checks the
 * input and POSTs it tagged USER_SET_EMAIL. Both responses reach notify, which turns tag and
 * result code into a message on mHandler. handleMessage does all the view work: a successful
 * update swaps the rl_set form for the rl_success panel, and the edit icon swaps them back.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public class SetEmailActivity extends BaseActivity implements IRequestListener {

    /**
     * Message codes passed from notify to mHandler. REQUEST_FAIL serves both requests, so a failed
     * user-info query and a failed update show the same kind of error toast.
     */
    private static final int REQUEST_SUCCESS = 1;

    private static final int REQUEST_FAIL = 2;

    private static final int GET_USERINFO_SUCCESS = 3;

    /**
     * Tags given to DataRequest and matched in notify to tell the two responses apart.
     */
    private static final String USER_SET_EMAIL = "user_set_email";

    private static final String GET_USERINFO = "get_userinfo";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.rl_success)
    RelativeLayout rlSuccess;
    @BindView(R.id.rl_set)
    LinearLayout rlSet;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    ToastUtil.show(SetEmailActivity.this, "操作成功");
                    // Shows the text still in the input rather than anything from the response
                    // data, which this case does not read.
                    tvEmail.setText(etEmail.getText().toString());
                    // Hides the form and shows the success panel; the iv_edit_email click in
                    // onViewClicked reverses both visibilities.
                    rlSet.setVisibility(View.GONE);
                    rlSuccess.setVisibility(View.VISIBLE);
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(SetEmailActivity.this, msg.obj.toString());
                    break;
                case GET_USERINFO_SUCCESS:
                    // This cast relies on loadData requesting GET_USERINFO with a UserInfoHandler.
                    UserInfoHandler userInfo = (UserInfoHandler) msg.obj;
                    UserInfo info = userInfo.getUserInfo();
                    // A response that parses to no UserInfo leaves the input as it was.
                    if (info != null) {
                        etEmail.setText(info.getEmail());
                    }
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_email);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initViewData() {
        tvTitle.setText("设置邮箱");
        // The reply fills etEmail through GET_USERINFO_SUCCESS.
        loadData();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    private void loadData() {
        // One transId value feeds both the transId param and getAuth, so the two stay paired
        // within this request.
        String transId = StringUtils.getTransId();
        Map<String, String> params = new HashMap<>();
        params.put("loginNbr", ConfigManager.instance().getUserName());
        params.put("transId", transId);
        params.put("auth", StringUtils.getAuth(transId));
        params.put("userId", ConfigManager.instance().getUserID());

        // The UserInfoHandler passed here is the object notify later receives as data and
        // handleMessage casts back.
        DataRequest.instance().request(this, Urls.getQueryUserInfoUrl(), this, HttpRequest.POST, GET_USERINFO, params, new UserInfoHandler());

    }

    @Override
    protected void onDestroy() {
        // Drops every queued message so none reaches handleMessage and touches views after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        // Runs for every response, whatever its tag.
        hideProgressDialog();
        if (USER_SET_EMAIL.equals(tag)) {
            // "1" is the only success code. Any other code shows errorMessage in a toast.
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
            }
        } else if (GET_USERINFO.equals(tag)) {
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(GET_USERINFO_SUCCESS, data));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.iv_edit_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Closes the keyboard before validation, so it closes even when the input is
                // rejected.
                KeyBoardUtils.closeKeybord(etEmail, this);
                String s = etEmail.getText().toString();
                // Empty or malformed input stops here with a toast and sends nothing;
                // StringUtils.checkEmail decides what counts as well formed.
                if (TextUtils.isEmpty(s) || !StringUtils.checkEmail(s)) {
                    ToastUtil.show(this, "请输入正确的邮箱地址");
                    return;
                }
                // Hidden again at the top of notify when the response arrives.
                showProgressDialog();
                String transId = StringUtils.getTransId();
                Map<String, String> params = new HashMap<>();
                params.put("auth", StringUtils.getAuth(transId));
                params.put("transId", transId);
                params.put("email", s);
                params.put("loginNbr", ConfigManager.instance().getUserName());
                params.put("userId", ConfigManager.instance().getUserID());
                // Uses the same config URL as the nickname screen; the email param and the
                // USER_SET_EMAIL tag set this request apart.
                DataRequest.instance().request(this, Urls.getConfigUserInfoUrl(), this, HttpRequest.POST, USER_SET_EMAIL, params, new ResultHandler());
                break;
            case R.id.iv_edit_email:
                rlSet.setVisibility(View.VISIBLE);
                rlSuccess.setVisibility(View.GONE);
                break;
        }
    }

}
