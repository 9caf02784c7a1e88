/*
 * Lists the user's invoice titles in a swipe-to-refresh list and lets the user pick one or open it
 * for editing. The list reloads on every onResume, so returning from InvoiceManagerActivity after
 * adding or editing shows the change; a pull-to-refresh also reloads it. loadData posts the user's
 * identifiers. notify stops the spinner and passes the parsed InvoiceInfoListHandler, or the error
 * text, to mHandler. mHandler then replaces the contents of the invoiceInfoList that the adapter
 * renders.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.adapter.InvoiceAdapter;
import com.rf.magazine.entity.InvoiceInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.parse.InvoiceInfoListHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.sdd.jss.swiperecyclerviewlib.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发票抬头: the user's invoice titles. A row is returned to the caller as "InvoiceInfo"; edit
 * and 新增 open InvoiceManagerActivity.
 */
public class InvoiceListActivity extends BaseActivity implements IRequestListener {

    /**
     * Filled by ButterKnife.bind in BaseActivity.onCreate. That runs after initViews sets the
     * layout and before initEvent uses mRefreshLayout.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private static final String GET_INVOICE_LIST = "get_invoice_list";
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;

    /**
     * Shared with the adapter. It is cleared and refilled in place, so the adapter keeps drawing
     * the same list instance.
     */
    private List<InvoiceInfo> invoiceInfoList = new ArrayList<>();
    private InvoiceAdapter mInvoiceAdapter;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    invoiceInfoList.clear();
                    invoiceInfoList.addAll(((InvoiceInfoListHandler) msg.obj).getInvoiceInfoList());
                    mInvoiceAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(InvoiceListActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_invoice_list);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void initViewData() {
        tvTitle.setText("发票抬头");
        tvSubmit.setText("新增");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // type 0 is the row, 1 its edit button.
        mInvoiceAdapter = new InvoiceAdapter(invoiceInfoList, this, new MyOnClickListener.OnClickCallBackListener() {
            @Override
            public void onSubmit(int position, int type) {
                // The position indexes the same list the adapter draws, so it matches the tapped
                // row.
                InvoiceInfo invoiceInfo = invoiceInfoList.get(position);
                if (type == 0) {
                    // Picking a row ends the screen with RESULT_OK and the chosen invoice, for a
                    // caller that started it for a result.
                    setResult(RESULT_OK, new Intent().putExtra("InvoiceInfo", invoiceInfo));
                    finish();
                } else {
                    startActivity(new Intent(InvoiceListActivity.this, InvoiceManagerActivity.class)
                            .putExtra("InvoiceInfo", invoiceInfo));
                }
            }
        });
        mRecyclerView.setAdapter(mInvoiceAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also covers the first display, since onResume follows onCreate; initViewData therefore
        // does not load.
        loadData();
    }

    private void loadData() {
        // Shows the spinner for these code-started loads as well, not only for user pulls.
        mRefreshLayout.setRefreshing(true);
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(this, Urls.getMyInvoiceInfoUrl(), this, HttpRequest.POST, GET_INVOICE_LIST, map, new InvoiceInfoListHandler());
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                startActivity(new Intent(this, InvoiceManagerActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        // Stopping the spinner is posted to mHandler so it runs on the UI thread. It is queued
        // before the result message, so it runs first.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
        // Only "1" is success. Otherwise the list keeps its old content and a toast shows the
        // error.
        if ("1".equals(resultCode)) {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
        }
    }
}
