/*
 * Sets the user's nickname. Submit rejects an empty entry, then POSTs the nickname and the user's
 * ids to the user-info config URL, tagged USER_SET_USER. notify hides the progress dialog and
 * posts the outcome to mHandler. On success the handler shows a toast and closes the screen; on
 * failure it shows the server's message. The iv_edit_email click shows the rl_set form and hides
 * the rl_success panel.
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
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class SetUserInfoActivity extends BaseActivity implements IRequestListener {

    /**
     * Message codes passed from notify to mHandler.
     */
    private static final int REQUEST_SUCCESS = 1;

    private static final int REQUEST_FAIL = 2;

    private static final String USER_SET_USER = "user_set_user";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_content)
    ClearEditText etContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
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
                    ToastUtil.show(SetUserInfoActivity.this, "操作成功");
                    // Success closes the screen; the response data attached to the message is not
                    // read.
                    finish();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(SetUserInfoActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_set_user);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initViewData() {
        tvTitle.setText("设置昵称");
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void onDestroy() {
        // Drops every queued message so none runs after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        // Runs for every response before the tag check, so the dialog from submit is always
        // hidden.
        hideProgressDialog();
        if (USER_SET_USER.equals(tag)) {
            // "1" is the only success code. Anything else shows errorMessage.
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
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
                String s = etContent.getText().toString();
                // Only emptiness is checked, so any non-empty text, including spaces alone, is
                // sent as the nickname.
                if (TextUtils.isEmpty(s)) {
                    ToastUtil.show(SetUserInfoActivity.this, "请输入昵称");
                    return;
                }
                // Hidden again in notify when the response arrives.
                showProgressDialog();
                // One transId value feeds both the transId param and getAuth, keeping the pair
                // consistent within this request.
                String transId = StringUtils.getTransId();
                Map<String, String> params = new HashMap<>();
                params.put("auth", StringUtils.getAuth(transId));
                params.put("transId", transId);
                params.put("nickName", s);
                params.put("loginNbr", ConfigManager.instance().getUserName());
                params.put("userId", ConfigManager.instance().getUserID());
                // Same URL as the email screen; the nickName param and the USER_SET_USER tag set
                // this request apart.
                DataRequest.instance().request(this, Urls.getConfigUserInfoUrl(), this, HttpRequest.POST, USER_SET_USER, params, new ResultHandler());
                break;
            case R.id.iv_edit_email:
                // Brings the form back and hides the success panel.
                rlSet.setVisibility(View.VISIBLE);
                rlSuccess.setVisibility(View.GONE);
                break;
        }
    }

}
