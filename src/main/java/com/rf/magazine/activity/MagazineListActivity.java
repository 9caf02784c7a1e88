/*
 * Shows the journals in a three-column grid with pull-to-refresh; tapping one opens
 * WebViewActivity on that journal's review URL. loadData runs once from initViewData and again on
 * each pull, and posts only a fresh transId and its auth value. notify stops the spinner and
 * forwards the parsed MagazineListHandler, or the error text, to mHandler. mHandler either
 * replaces the contents of the list the adapter draws or shows a toast.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.adapter.MagazineAdapter;
import com.rf.magazine.entity.MagazineInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyItemClickListener;
import com.rf.magazine.parse.MagazineListHandler;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 期刊列表: the journals, each opening its own page.
 */
public class MagazineListActivity extends BaseActivity implements IRequestListener {

    /**
     * Request tag; notify does not branch on it.
     */
    private static final String GET_REVIEW_LIST = "get_review_list";
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private MagazineAdapter mMagazineAdapter;
    /**
     * Shared with MagazineAdapter and refilled in place, so the adapter shows the new data after
     * notifyDataSetChanged.
     */
    private List<MagazineInfo> magazineInfoList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // Replaces rather than appends, so each load shows exactly the server's latest
                    // list.
                    magazineInfoList.clear();
                    magazineInfoList.addAll(((MagazineListHandler) msg.obj).getMagazineInfoList());
                    mMagazineAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(MagazineListActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_magazine_list);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        mRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void initViewData() {
        ((TextView) findViewById(R.id.tv_title)).setText("期刊");
        // Three items per row: 7 journals fill rows of 3, 3 and 1.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mMagazineAdapter = new MagazineAdapter(magazineInfoList, this, new MyItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the same list the adapter draws, so it names the tapped
                // journal.
                startActivity(new Intent(MagazineListActivity.this, WebViewActivity.class)
                        .putExtra("extra_url", magazineInfoList.get(position).getReviewUrl()));
            }
        });
        mRecyclerView.setAdapter(mMagazineAdapter);
        // The first load starts only after the adapter exists, so the success branch has an
        // adapter to notify.
        loadData();
    }

    private void loadData() {
        // Set here as well, so the spinner shows for the first load and not only for user pulls.
        mRefreshLayout.setRefreshing(true);
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        DataRequest.instance().request(this, Urls.getQueryReviewListUrl(), this, HttpRequest.POST, GET_REVIEW_LIST, map, new MagazineListHandler());
    }

    @Override
    protected void onDestroy() {
        // Discards the queued spinner stop and any pending result once the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        // The spinner is stopped through mHandler so it runs on the UI thread, ahead of the result
        // message posted next.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
        // Only "1" means success. On failure the grid keeps its previous items.
        if ("1".equals(resultCode)) {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
        }
    }
}
