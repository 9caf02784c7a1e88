/*
 * Shows a three-column grid of goods for one category and loads it page by page with a POST
 * request. onCreateView inflates the root view once and caches it. On that first pass, initData
 * reads the category, initEvent wires the refresh and load-more listeners, and initViewData builds
 * the adapter and starts the first load. loadData resets pageIndex to 1 and the load-more listener
 * increments it; both then call getDataRequest. Replies reach notify, which forwards them to
 * mHandler, so the shared list and the adapter are changed on the handler's thread. Tapping an
 * item opens the detail screen for a result, and that result can finish the host activity.
 */
package com.rf.magazine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rf.magazine.R;
import com.rf.magazine.activity.MagazineDetailActivity;
import com.rf.magazine.adapter.GoodsAdapter;
import com.rf.magazine.entity.GoodsInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyItemClickListener;
import com.rf.magazine.parse.GoodsListHandler;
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
 * 干货轻松购的列表界面
 */
public class GoodsListFragment extends BaseFragment implements IRequestListener {

    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    private Unbinder unbinder;
    /**
     * Cached across onCreateView calls, so the inflated views and the loaded list survive when the
     * fragment's view is recreated.
     */
    private View rootView = null;

    /**
     * Tag that notify uses to recognise replies to the goods list request.
     */
    private static final String GET_MAGAZINE_LIST = "get_magazine_list";
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;

    private GoodsAdapter mGoodsAdapter;
    // 数据列表
    private List<GoodsInfo> goodsInfoList = new ArrayList<>();

    /**
     * One-based page counter that is sent with each request.
     */
    private int pageIndex = 1;
    /**
     * A reply with fewer items than this means the last page was reached. For example, 100 items
     * leaves load-more active, while 37 items ends it.
     */
    private int pageSize = 100;

    /**
     * Category read from the "type" argument and sent as goodsClassify.
     */
    private String goodsType;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 请求数据成功
                case REQUEST_SUCCESS:
                    // 处理具体的业务逻辑
                    GoodsListHandler goodsListHandler = (GoodsListHandler) msg.obj;
                    // Page 1 comes from a refresh or the first load, so it replaces the list.
                    // Later pages are appended, so page 2 adds its items after the first 100.
                    if(pageIndex == 1){
                        goodsInfoList.clear();
                    }
                    goodsInfoList.addAll(goodsListHandler.getGoodsInfoList());
                    mGoodsAdapter.notifyDataSetChanged();
                    // 如果数据条目小于pageSize，说明数据已经加载完成了，没有更多数据了
                    if (goodsListHandler.getGoodsInfoList().size() < pageSize) {
                        // false代表没有更多数据了
                        mRecyclerView.loadMoreFinish(false, false);
                    } else {
                        // Here the page was full (size equal to pageSize), so the view is told
                        // more pages may follow.
                        mRecyclerView.loadMoreFinish(false, true);
                    }
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(getActivity(), msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pull-to-refresh starts again from page 1 through loadData.
     */
    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            loadData();
        }
    };

    /**
     * Advances the page before requesting it, so the request sends the next page number.
     */
    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            pageIndex ++;
            getDataRequest();
        }
    };

    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {

        }
    };

    /**
     * Stores the category under "type" in the arguments, where initData reads it, including after
     * the system recreates the fragment.
     */
    public static GoodsListFragment newInstance(String goodsType) {
        GoodsListFragment fragment = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", goodsType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {
        // Requires creation through newInstance; without arguments, getArguments returns null.
        goodsType = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initialises only on the first call; later calls reuse the cached view and
        // data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_goods_list, null);
            unbinder = ButterKnife.bind(this, rootView);
            initData();
            initViews();
            initEvent();
            initViewData();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(mRefreshListener);
        mRecyclerView.setSwipeItemClickListener(mItemClickListener);
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);
    }

    @Override
    protected void initViewData() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.useDefaultLoadMore();
        // The adapter holds the same goodsInfoList that mHandler clears and fills, so
        // notifyDataSetChanged is enough to redraw.
        mGoodsAdapter = new GoodsAdapter(goodsInfoList, getActivity(), new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转到详情界面
                GoodsInfo goodsInfo = goodsInfoList.get(position);
                // Request code 999 is matched in onActivityResult, which finishes the host
                // activity when the detail screen returns RESULT_OK (its cart button).
                startActivityForResult(new Intent(getActivity(), MagazineDetailActivity.class).putExtra("goodsId", goodsInfo.getGoodsId()).putExtra("type", "1"), 999);
            }
        });
        mRecyclerView.setAdapter(mGoodsAdapter);

        loadData();
    }

    /**
     * Shows the spinner and resets to page 1; mHandler then replaces the list instead of appending
     * to it.
     */
    private void loadData(){
        mRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        getDataRequest();
    }

    /**
     * Builds a fresh transId for each call and derives the auth value from it. Category and page
     * come from the fields, and goodsType is always "2".
     */
    private void getDataRequest() {
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("goodsClassify", goodsType);
        map.put("goodsType", "2");
        map.put("userId", ConfigManager.instance().getUserID());
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", String.valueOf(pageSize));
        // GET_MAGAZINE_LIST tags the reply for notify, and the GoodsListHandler parses it and
        // comes back as data.
        DataRequest.instance().request(getActivity(), Urls.getGoodsListUrl(), this, HttpRequest.POST, GET_MAGAZINE_LIST, map, new GoodsListHandler());
    }

    @Override
    public void notify(String tag, final String resultCode, String errorMessage, Object data) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
        if (GET_MAGAZINE_LIST.equals(tag)) {
            if ("1".equals(resultCode)) {
                //请求成功
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
            } else {
                //请求失败
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
            }
        }

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops queued messages, so no reply is handled after the fragment is destroyed.
        if(mHandler != null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen opened with request code 999 returned RESULT_OK.
        if(requestCode == 999 && resultCode == Activity.RESULT_OK){
            getActivity().finish();
        }
    }
}
