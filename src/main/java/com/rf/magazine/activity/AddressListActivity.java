/*
 * Shows the signed-in user's shipping addresses in a pull-to-refresh, load-more list, and either
 * returns a picked address to the caller or opens an edit screen for it. Each onResume and each
 * pull-down refresh resets pageIndex to 1 and posts a request, while a load-more scroll advances
 * pageIndex and posts the next page. Server replies arrive in notify, which turns them into
 * messages for mHandler, so list changes and toasts run on the thread that built the handler.
 * addressInfoList is shared by the handler and the adapter, and it is only cleared or appended
 * inside handleMessage, just before the adapter is told.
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
import com.rf.magazine.adapter.AddressAdapter;
import com.rf.magazine.entity.AddressInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyItemClickListener;
import com.rf.magazine.parse.AddressInfoListHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.sdd.jss.swiperecyclerviewlib.SwipeItemClickListener;
import com.sdd.jss.swiperecyclerviewlib.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：收货地址列表
 */
public class AddressListActivity  extends BaseActivity implements IRequestListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Value of the "TYPE" extra; "1" puts the screen in pick mode, where tapping an address
     * returns it as the result.
     */
    private String type;
    private List<AddressInfo> addressInfoList = new ArrayList<>();
    private AddressAdapter mAddressAdapter;
    private static final String GET_ADDRESS_LIST = "get_address_list";
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    /**
     * Page to request, counted from 1; loadData resets it and the load-more listener advances it.
     */
    private int pageIndex = 1;
    /**
     * Sent to the server as the page size, and also used to tell whether more pages exist: a page
     * shorter than this ends loading more.
     */
    private int pageSize = 200;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after onDestroy finds the views unbound and is dropped.
            if (isDestroyed()) {
                return;
            }
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    AddressInfoListHandler addressInfoListHandler = (AddressInfoListHandler) msg.obj;
                    // Page 1 replaces the list, so a refresh does not append a second copy of the
                    // same rows; later pages are appended.
                    if (pageIndex == 1) {
                        addressInfoList.clear();
                    }
                    addressInfoList.addAll(addressInfoListHandler.getAddressInfoList());
                    mAddressAdapter.notifyDataSetChanged();
                    // Example: with pageSize 200, a reply of 200 rows keeps load-more on, while 37
                    // rows or none mark the end of the list.
                    if (addressInfoListHandler.getAddressInfoList().size() < pageSize) {
                        mRecyclerView.loadMoreFinish(false, false);
                    } else {
                        mRecyclerView.loadMoreFinish(false, true);
                    }
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(AddressListActivity.this, msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Advanced before the request is built, so getAddressRequest sends the next page
            // number.
            pageIndex = pageIndex + 1;
            getAddressRequest();
        }
    };
    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {

        }
    };

    @Override
    protected void initData() {
        type = getIntent().getStringExtra("TYPE");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_address_list);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mRecyclerView.setSwipeItemClickListener(mItemClickListener);
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);
    }

    @Override
    protected void initViewData() {
        tvTitle.setText("我的收货地址");
        tvSubmit.setText("添加新地址");

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.useDefaultLoadMore();
        // The first listener only acts in pick mode, handing the tapped AddressInfo back with
        // RESULT_OK and closing; the second opens AddAddressActivity with the address under
        // "ADDRESS". Both index addressInfoList by position.
        mAddressAdapter = new AddressAdapter(addressInfoList, this, new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if ("1".equals(type)) {
                    AddressInfo mAddressInfo = addressInfoList.get(pos);
                    Intent mIntent = new Intent();
                    setResult(RESULT_OK, mIntent.putExtra("AddressInfo", mAddressInfo));
                    finish();
                }
            }
        }, new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                AddressInfo mAddressInfo = addressInfoList.get(pos);
                startActivity(new Intent(AddressListActivity.this, AddAddressActivity.class).putExtra("ADDRESS", mAddressInfo));
            }
        });
        mRecyclerView.setAdapter(mAddressAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the screen comes back to the front, so changes made in
        // AddAddressActivity show up.
        loadData();
    }

    private void loadData() {
        // Shows the spinner for loads started by code, such as onResume, and not only for a pull
        // by the user.
        mRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        getAddressRequest();
    }

    /**
     * 获取收货地址列表
     */
    private void getAddressRequest() {
        // Each request carries a fresh transId and an auth value derived from it, plus the stored
        // login name and user id; the reply comes back in notify tagged GET_ADDRESS_LIST.
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("userId", ConfigManager.instance().getUserID());
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));

        DataRequest.instance().request(
                this,
                Urls.getUserAddressListUrl(),
                this,
                HttpRequest.POST, GET_ADDRESS_LIST, map, new AddressInfoListHandler());
    }

    @Override
    public void notify(String tag, String returnValue, String reason, Object value) {
        // Stops the spinner for every reply, whether it succeeded or failed, unless the screen is
        // already destroyed.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        // Success needs returnValue "1"; any other value shows reason in a toast and leaves the
        // list as it was.
        if (GET_ADDRESS_LIST.equals(tag)) {
            if ("1".equals(returnValue)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, value));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, reason));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mHandler) {
            // A null token removes every pending message and runnable, so no queued reply or
            // spinner update runs after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                // Opens AddAddressActivity with no address extra, for a new entry; onResume
                // reloads the list on return.
                startActivity(new Intent(this, AddAddressActivity.class));
                break;
            default:
                break;
        }
    }
}
