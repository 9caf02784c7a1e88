/*
 * Lets the user fill in consignee, phone, position and detail, then posts them either as a new
 * address or as an update of the address passed in the intent. The same screen can also delete
 * that address after a confirm dialog. Every request carries the fields from newParams and reports
 * back through notify, which hides the loading dialog and hands the outcome to mHandler. On
 * success mHandler toasts and finishes; on failure it toasts the server message. BaseActivity's
 * call order lets initData set mAddressInfo before initViewData chooses between add and edit mode.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.entity.AddressInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.utils.dialog.DialogUtils;
import com.rf.magazine.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds an address, or edits and deletes the one passed as "ADDRESS". addrType "0" marks the
 * default address.
 */
public class AddAddressActivity extends BaseActivity implements IRequestListener, View.OnClickListener {

    /**
     * Request tags. notify ignores the tag, so save and delete share one success path.
     */
    private static final String SAVE_ADDRESS = "save_address";
    private static final String DEL_ADDRESS = "del_address";
    /**
     * Message codes for mHandler, so the result side posts a code instead of touching views
     * itself.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;

    /**
     * Null in add mode. Otherwise it is the address being edited, and its addrId keys both the
     * update and the delete calls.
     */
    private AddressInfo mAddressInfo;
    private ClearEditText etName, etPhone, etPosition, etDetail;
    private CheckBox cbDefault;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    ToastUtil.show(AddAddressActivity.this, "操作成功");
                    finish();
                    break;
                case REQUEST_FAIL:
                    // msg.obj holds the errorMessage string that notify passed in.
                    ToastUtil.show(AddAddressActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void initData() {
        // Runs before initViews and initViewData, so the mode is already known when the form is
        // filled.
        mAddressInfo = (AddressInfo) getIntent().getSerializableExtra("ADDRESS");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_add_address);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        etName = (ClearEditText) findViewById(R.id.et_name);
        etPhone = (ClearEditText) findViewById(R.id.et_phone);
        etPosition = (ClearEditText) findViewById(R.id.et_position);
        etDetail = (ClearEditText) findViewById(R.id.et_detail);
        cbDefault = (CheckBox) findViewById(R.id.cb_default);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        findViewById(R.id.btn_del).setOnClickListener(this);
    }

    @Override
    protected void initViewData() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        ((TextView) findViewById(R.id.tv_submit)).setText("保存");
        // Add mode has nothing to delete, so the delete button is hidden.
        if (mAddressInfo == null) {
            tvTitle.setText("添加新地址");
            findViewById(R.id.btn_del).setVisibility(View.GONE);
        } else {
            tvTitle.setText("编辑地址");
            etName.setText(mAddressInfo.getConsignee());
            etPhone.setText(mAddressInfo.getTelno());
            etPosition.setText(mAddressInfo.getPositionStr());
            etDetail.setText(mAddressInfo.getDetailAddr());
            // The checkbox is checked only when addrType is "0"; saveAddress writes it back with
            // the same mapping.
            cbDefault.setChecked("0".equals(mAddressInfo.getAddrType()));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                saveAddress();
                break;
            case R.id.btn_del:
                // The delete request is sent only when the dialog reports "1". Any other value
                // leaves the address untouched.
                DialogUtils.showSubmitDialog(this, "是否确认删除该地址", new MyOnClickListener.OnSubmitListener() {
                    @Override
                    public void onSubmit(String value) {
                        if ("1".equals(value)) {
                            Map<String, String> map = newParams();
                            map.put("addrId", mAddressInfo.getAddrId());
                            showProgressDialog();
                            DataRequest.instance().request(AddAddressActivity.this, Urls.getDelUserAddressUrl(),
                                    AddAddressActivity.this, HttpRequest.POST, DEL_ADDRESS, map, new ResultHandler());
                        }
                    }
                });
                break;
        }
    }

    /**
     * Validates the fields in order and stops at the first failure with a toast. Then it posts to
     * the save URL in add mode, or to the update URL with addrId added in edit mode.
     */
    private void saveAddress() {
        String name = etName.getText().toString();
        String phone = etPhone.getText().toString();
        String position = etPosition.getText().toString();
        String detail = etDetail.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(this, "请输入收货人");
            return;
        }
        // Only the length is checked. A 10-character entry is rejected, and any 11 or more
        // characters pass.
        if (phone.length() < 11) {
            ToastUtil.show(this, "请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(position) || TextUtils.isEmpty(detail)) {
            ToastUtil.show(this, "请输入收货地址");
            return;
        }
        Map<String, String> map = newParams();
        map.put("consignee", name);
        map.put("telno", phone);
        map.put("positionStr", position);
        map.put("detailAddr", detail);
        map.put("addrType", cbDefault.isChecked() ? "0" : "1");
        showProgressDialog();
        if (mAddressInfo == null) {
            DataRequest.instance().request(this, Urls.getSaveUserAddressUrl(), this, HttpRequest.POST, SAVE_ADDRESS, map, new ResultHandler());
        } else {
            map.put("addrId", mAddressInfo.getAddrId());
            DataRequest.instance().request(this, Urls.getUpdateUserAddressUrl(), this, HttpRequest.POST, SAVE_ADDRESS, map, new ResultHandler());
        }
    }

    /**
     * Shared request fields: a fresh transId per call, an auth value derived from that same
     * transId, and the stored login name and user id.
     */
    private Map<String, String> newParams() {
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("userId", ConfigManager.instance().getUserID());
        return map;
    }

    @Override
    protected void onDestroy() {
        // Drops queued results so a reply that arrives after the screen closes cannot toast or
        // finish a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        // Hidden before branching, so the dialog closes on both outcomes.
        hideProgressDialog();
        // Success only when resultCode is exactly "1". Any other code, null included, goes to the
        // failure toast.
        if ("1".equals(resultCode)) {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
        }
    }
}
