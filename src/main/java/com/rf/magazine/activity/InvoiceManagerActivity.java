/*
 * Lets the user create, edit or delete one invoice title, either personal or company. An
 * InvoiceInfo passed in the intent puts the screen in edit mode, fills the matching form and keeps
 * the record's id. Without one, the screen starts as a new company title with the delete button
 * hidden. Save and delete post a form through DataRequest with this activity as the listener, and
 * notify turns each reply into a Handler message so toasts and finish run on the main thread.
 * mInvoiceType is the shared state: the tabs set it, updateInvoiceType shows its form, and
 * addInvoiceInfo validates and sends only that form's fields.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.entity.InvoiceInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.parse.InvoiceInfoHandler;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.utils.dialog.DialogUtils;
import com.rf.magazine.widget.ClearEditText;

import java.util.HashMap;
import java.util.Map;

public class InvoiceManagerActivity extends BaseActivity implements IRequestListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_personal)
    TextView tvPersonal;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.et_personal_name)
    ClearEditText etPersonalName;
    @BindView(R.id.ll_personal)
    LinearLayout llPersonal;
    @BindView(R.id.et_company_name)
    ClearEditText etCompanyName;
    @BindView(R.id.et_identification_number)
    ClearEditText etIdentificationNumber;
    @BindView(R.id.et_address)
    ClearEditText etAddress;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_bank)
    ClearEditText etBank;
    @BindView(R.id.rl_company)
    LinearLayout llCompany;
    @BindView(R.id.btn_del)
    TextView btnDel;

    /**
     * Record handed in by the caller; null means a new title is being created. It is read once, in
     * initViewData.
     */
    private InvoiceInfo mInvoiceInfo;
    /**
     * updateInvoiceType draws any value other than "0" as company.
     */
    private String mInvoiceType; // 0：个人，1：公司
    /**
     * Empty for a new title. When set, save goes to the update endpoint with this id, and delete
     * sends it.
     */
    private String invoiceInfoId;

    /**
     * Request flags passed to DataRequest with each request, so notify can tell the save reply
     * from the delete reply.
     */
    private static final String USER_EDIT_INVOICE = "user_edit_invoice";
    /**
     * Handler message codes; save and delete failures share REQUEST_FAIL.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;

    private static final String USER_DEL_INVOICE = "user_del_invoice";
    private static final int DEL_INVOICEINFO_SUCCESS = 3;

    @Override
    protected void initData() {
        // Null when the extra is absent, which initViewData takes as create mode.
        mInvoiceInfo = (InvoiceInfo) getIntent().getSerializableExtra("InvoiceInfo");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invoice);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initViewData() {
        tvTitle.setText("发票信息管理");
        tvSubmit.setText("保存");

        if (mInvoiceInfo == null) {
            // 新建时默认显示公司
            mInvoiceType = "1";
            btnDel.setVisibility(View.GONE);
        } else {
            invoiceInfoId = mInvoiceInfo.getInvoiceInfoId();
            // The stored title type decides which form is filled; only that form gets values and
            // the other stays empty.
            mInvoiceType = mInvoiceInfo.getTitleType();

            if ("1".equals(mInvoiceType)) { // 1：公司
                etAddress.setText(mInvoiceInfo.getAddress());
                etBank.setText(mInvoiceInfo.getBankAccount());
                etCompanyName.setText(mInvoiceInfo.getInvoiceName());
                etIdentificationNumber.setText(mInvoiceInfo.getTaxNum());
                etPhone.setText(mInvoiceInfo.getComPhone());
            } else { // 0：个人
                etPersonalName.setText(mInvoiceInfo.getInvoiceName());
            }
        }

        // Runs in both modes, so the tabs and forms match mInvoiceType before the user touches
        // anything.
        updateInvoiceType();
    }

    /**
     * Selects one tab and shows its form while hiding the other; it is called at startup and on
     * every tab tap. Text already typed in either form is kept when switching.
     */
    private void updateInvoiceType() {
        if ("0".equals(mInvoiceType)) { // 0：个人
            tvPersonal.setSelected(true);
            tvCompany.setSelected(false);
            llCompany.setVisibility(View.GONE);
            llPersonal.setVisibility(View.VISIBLE);
        } else { // 1：公司
            tvPersonal.setSelected(false);
            tvCompany.setSelected(true);
            llCompany.setVisibility(View.VISIBLE);
            llPersonal.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void onDestroy() {
        // Drops queued results, so a reply that arrives after the activity is gone cannot show a
        // toast or call finish on it.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // msg.obj is the InvoiceInfoHandler given to the add or update request. The
                    // toast depends on it having parsed an InvoiceInfo, but the screen closes
                    // either way.
                    InvoiceInfoHandler respObj = (InvoiceInfoHandler) msg.obj;
                    if (respObj.getInvoiceInfo() != null) {
                        ToastUtil.show(InvoiceManagerActivity.this, "操作成功");
                    }
                    finish();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(InvoiceManagerActivity.this, msg.obj.toString());
                    break;
                case DEL_INVOICEINFO_SUCCESS:
                    // The delete reply object is not read; success alone closes the screen.
                    ToastUtil.show(InvoiceManagerActivity.this, "删除成功");
                    finish();
                    break;
            }
        }
    };

    @Override
    public void notify(String flag, String resultCode, String reason, Object obj) {
        // The dialog shown before either request is hidden for every reply; a flag matching
        // neither request does nothing else.
        hideProgressDialog();
        if (USER_EDIT_INVOICE.equals(flag)) { // 添加或修改发票信息
            // Only resultCode "1" counts as success; any other code, including null, sends the
            // reason as a failure.
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, reason));
            }
        } else if (USER_DEL_INVOICE.equals(flag)) { // 删除发票信息
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(DEL_INVOICEINFO_SUCCESS, obj));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, reason));
            }
        }
    }

    /**
     * Single click entry for all bound views, chosen by view id.
     */
    @OnClick({R.id.tv_submit, R.id.tv_personal, R.id.tv_company, R.id.btn_del, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                addInvoiceInfo();
                break;
            case R.id.tv_personal:
                // Tab taps only change the state and the visible form; nothing is saved until
                // submit.
                mInvoiceType = "0";
                updateInvoiceType();
                break;
            case R.id.tv_company:
                mInvoiceType = "1";
                updateInvoiceType();
                break;
            case R.id.btn_del:
                // Deletion waits for the user to confirm in the dialog. The delete button is
                // hidden in create mode, so invoiceInfoId is set whenever this runs.
                DialogUtils.showSetupDialog(this, "删除确认", "是否确认删除该发票信息", "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delInvoiceInfo();
                    }
                });
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 删除发票信息
     */
    private void delInvoiceInfo() {
        showProgressDialog();
        // The same transId goes into the form and into getAuth, so the auth value belongs to this
        // request; a fresh id is made on every call.
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        map.put("invoiceInfoId", invoiceInfoId);
        DataRequest.instance().request(this, Urls.getDeleteInvoiceInfoUrl(), this,
                HttpRequest.POST, USER_DEL_INVOICE, map, new ResultHandler());
    }

    /**
     * 添加或修改发票信息
     */
    private void addInvoiceInfo() {
        String personalName = etPersonalName.getText().toString();
        String companyName = etCompanyName.getText().toString();
        String identificationNumber = etIdentificationNumber.getText().toString();
        String address = etAddress.getText().toString();
        String phone = etPhone.getText().toString();
        String bank = etBank.getText().toString();

        // Phone, bank and address may be empty. Checks stop at the first empty required field and
        // show its message before any dialog or request.
        if ("1".equals(mInvoiceType)) { // 为公司时 抬头名称 和 纳税人识别号 为必填项
            if (TextUtils.isEmpty(companyName)) {
                ToastUtil.show(this, "请输入公司抬头名称");
                return;
            }
            if (TextUtils.isEmpty(identificationNumber)) {
                ToastUtil.show(this, "请输入纳税人识别号");
                return;
            }
        } else {
            if (TextUtils.isEmpty(personalName)) {
                ToastUtil.show(this, "请输入个人抬头名称");
                return;
            }
        }

        showProgressDialog();
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        // Fields of the form that is not selected are left out. For example, a company record
        // switched to personal sends titleType "0" and only invoiceName, even if the company
        // fields still hold text.
        map.put("titleType", mInvoiceType);
        if ("1".equals(mInvoiceType)) { //1：公司
            map.put("invoiceName", companyName);
            map.put("taxNum", identificationNumber);
            map.put("comPhone", phone);
            map.put("bankAccount", bank);
            map.put("address", address);
        } else {
            map.put("invoiceName", personalName);
        }

        // An empty id means the screen opened without a record, so the add endpoint is used;
        // otherwise the id is added and the update endpoint is used. Both replies share
        // USER_EDIT_INVOICE and are parsed by InvoiceInfoHandler.
        if (TextUtils.isEmpty(invoiceInfoId)) { // 添加
            DataRequest.instance().request(this, Urls.getAddInvoiceInfoUrl(), this,
                    HttpRequest.POST, USER_EDIT_INVOICE, map, new InvoiceInfoHandler());
        } else { // 修改
            map.put("invoiceInfoId", invoiceInfoId);
            DataRequest.instance().request(this, Urls.getUpdateInvoiceInfoUrl(), this,
                    HttpRequest.POST, USER_EDIT_INVOICE, map, new InvoiceInfoHandler());
        }
    }
}
