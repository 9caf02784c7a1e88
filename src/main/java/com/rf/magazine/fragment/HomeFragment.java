/*
 * Home screen with a title, an auto-rotating banner, a news list and shortcut tiles. onCreateView
 * inflates and caches the root view once. On that pass, initViews builds the list adapter,
 * initViewData sets the title and starts loadData with the spinner shown, and initEvent wires
 * pull-to-refresh. loadData sends two independent POST requests, one for the banner and one for
 * the news list. Both are answered through notify under different tags and become messages on
 * mHandler, which refills the shared lists and redraws. onDestroy clears pending messages and
 * unbinds the views, and mHandler checks unbinder so that later replies are ignored.
 */
package com.rf.magazine.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
import com.rf.magazine.MyApplication;
import com.rf.magazine.R;
import com.rf.magazine.activity.GoodsListActivity;
import com.rf.magazine.activity.InformationDetailActivity;
import com.rf.magazine.activity.LoginActivity;
import com.rf.magazine.activity.MagazineDetailActivity;
import com.rf.magazine.activity.MagazineListActivity;
import com.rf.magazine.activity.WebViewActivity;
import com.rf.magazine.adapter.InformationAdapter;
import com.rf.magazine.entity.BannerInfo;
import com.rf.magazine.entity.InformationInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyItemClickListener;
import com.rf.magazine.parse.BannerListHandler;
import com.rf.magazine.parse.InformationListHandler;
import com.rf.magazine.utils.APPUtils;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.widget.FullyLinearLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements IRequestListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.banner)
    CustomBanner mTopBanner;
    @BindView(R.id.rv_information)
    RecyclerView rvInformation;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    private Unbinder unbinder;
    private InformationAdapter mInformationAdapter;
    /**
     * Shared with the adapter. It is only cleared and refilled, never replaced, so the adapter
     * keeps seeing the current items.
     */
    private List<InformationInfo> informationInfoList = new ArrayList<>();
    /**
     * Handed to the banner in initAd and refilled on each banner reply.
     */
    private List<BannerInfo> mTopBannerList = new ArrayList<>();
    private View rootView = null;

    /**
     * Tags that let notify tell the banner reply from the news reply.
     */
    private static final String GET_BANNER_LIST = "get_banner_list";
    private static final String GET_DT_LIST = "get_dt_list";
    /**
     * Message codes: banner success, news success (GET_DT_SUCCESS), and a REQUEST_FAIL shared by
     * both requests that carries the error text.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int GET_DT_SUCCESS = 3;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after onDestroy finds the views unbound and is dropped.
            if (unbinder == null) {
                return;
            }
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    BannerListHandler bannerListHandler = (BannerListHandler) msg.obj;
                    mTopBannerList.clear();
                    mTopBannerList.addAll(bannerListHandler.getBannerInfoList());
                    // Runs again on every banner reply, reapplying the size, the pages, the click
                    // listener and the rotation to the new list.
                    initAd();
                    break;
                case GET_DT_SUCCESS:
                    // 动态信息
                    InformationListHandler informationListHandler = (InformationListHandler) msg.obj;
                    informationInfoList.clear();
                    informationInfoList.addAll(informationListHandler.getInformationInfoList());
                    // Requires initViews to have created mInformationAdapter, which it does on the
                    // first onCreateView before any request is sent.
                    mInformationAdapter.notifyDataSetChanged();
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(getActivity(), msg.obj.toString());
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates, binds and initialises only on the first call; later calls reuse the cached
        // view and loaded data.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_home, null);
            unbinder = ButterKnife.bind(this, rootView);

            initData();
            initViews();
            initViewData();
            initEvent();
        }
        // A view can have only one parent, so the cached view is removed from its old container
        // before it is returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds again on every call, so unbinder is set each time the view is handed out.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        rvInformation.setLayoutManager(new FullyLinearLayoutManager(getActivity()));
        mInformationAdapter = new InformationAdapter(informationInfoList, getActivity(), new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 跳转到行业动态详情界面
                startActivity(new Intent(getActivity(), InformationDetailActivity.class)
                        .putExtra("InformationInfo", informationInfoList.get(position)));
            }
        });
        rvInformation.setAdapter(mInformationAdapter);
    }

    @Override
    protected void initEvent() {
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    @Override
    protected void initViewData() {
        tvTitle.setText("江苏应急管理");
        // The spinner is shown by hand only for the first load; a pull gesture shows it through
        // the layout itself.
        refreshLayout.setRefreshing(true);
        loadData();

    }

    /**
     * Both requests run at once. Whichever replies first stops the spinner, because notify stops
     * it on every callback. For example, a fast banner reply hides it while the news is still
     * loading.
     */
    private void loadData() {
        getAdList();
        getInformationInfoList();
    }

    private void getAdList() {
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("adType", "1");
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        DataRequest.instance().request(getActivity(), Urls.getQueryAdListUrl(), this, HttpRequest.POST, GET_BANNER_LIST, map, new BannerListHandler());
    }

    private void getInformationInfoList() {
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        // Sends the same parameters as getAdList, including adType "1"; only the URL, tag and
        // parser differ.
        map.put("adType", "1");
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        DataRequest.instance().request(getActivity(), Urls.getQueryDtListUrl(), this, HttpRequest.POST, GET_DT_LIST, map, new InformationListHandler());
    }

    private void initAd() {
        // Banner height is 34% of the screen width. For example, a 1080-pixel width gives
        // (int)(1080 × 0.34) = 367.
        int width = APPUtils.getScreenWidth(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                (int) (width * 0.34));
        mTopBanner.setLayoutParams(params);
        // Only a non-empty list makes the banner visible; an empty list leaves its visibility as
        // it was.
        if(!mTopBannerList.isEmpty()){
            mTopBanner.setVisibility(View.VISIBLE);
        }
        mTopBanner.setPages(new CustomBanner.ViewCreator<BannerInfo>() {
            @Override
            public View createView(Context context, int position) {
                // Each page is a bare ImageView stretched to the banner size; its image is set in
                // updateUI.
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                return iv;
            }

            @Override
            public void updateUI(Context context, View view, int position, BannerInfo data) {
                // The default banner drawable shows while loading, on a load error, and when the
                // image URL is null.
                Glide.with(getActivity()).load(data.getAdImageUrl())
                        .error(R.drawable.ic_banner_default)
                        .placeholder(R.drawable.ic_banner_default)
                        .fallback(R.drawable.ic_banner_default)
                        .into((ImageView) view);
            }
        }, mTopBannerList);
        mTopBanner.setIndicatorStyle(CustomBanner.IndicatorStyle.ORDINARY);
        mTopBanner.setIndicatorInterval(20);
        mTopBanner.startTurning(4000);
        mTopBanner.setScrollDuration(500);
        mTopBanner.setOnPageClickListener(new CustomBanner.OnPageClickListener<BannerInfo>() {
            @Override
            public void onPageClick(int position, BannerInfo data) {
                // Pages without data or without a link ignore the click, so every branch below has
                // a non-empty link.
                if (data == null || TextUtils.isEmpty(data.getAdLinkUrl())) {
                    return;
                }
                // wheelType picks the target. "1" opens adLinkUrl as a web page. "2" opens the
                // magazine detail with the link as goodsId. "3" does the same and adds type "1".
                // Any other value does nothing.
                if ("1".equals(data.getWheelType())) {
                    // h5
                    startActivity(new Intent(getActivity(), WebViewActivity.class).putExtra("extra_url", data.getAdLinkUrl()));
                } else if ("2".equals(data.getWheelType())) {
                    // 期刊
                    startActivity(new Intent(getActivity(), MagazineDetailActivity.class).putExtra("goodsId", data.getAdLinkUrl()));
                } else if ("3".equals(data.getWheelType())) {
                    // 干货
                    startActivity(new Intent(getActivity(), MagazineDetailActivity.class).putExtra("goodsId", data.getAdLinkUrl()).putExtra("type", "1"));
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // After unbinding, the bound fields are null. unbinder is set to null so mHandler can
        // detect this, and so unbind, which throws when called on cleared bindings, is not called
        // again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void notify(String tag, final String resultCode, String errorMessage, Object data) {

        // The spinner is stopped on every callback, success or failure, for either tag, unless
        // onDestroy has already unbound it.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
        // A banner success becomes REQUEST_SUCCESS and a news success becomes GET_DT_SUCCESS. A
        // failure of either becomes REQUEST_FAIL and shows a toast.
        if (GET_BANNER_LIST.equals(tag)) {
            if ("1".equals(resultCode)) {
                //请求成功
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
            } else {
                //请求失败
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
            }
        } else if (GET_DT_LIST.equals(tag)) {
            if ("1".equals(resultCode)) {
                //请求成功
                mHandler.sendMessage(mHandler.obtainMessage(GET_DT_SUCCESS, data));
            } else {
                //请求失败
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
            }
        }

    }

    /**
     * Click ids are wired by HomeFragment_ViewBinding, which forwards each tap here.
     */
    @OnClick({R.id.rl_review, R.id.rl_material, R.id.rl_train, R.id.rl_subscribe})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_review:
                // 跳转到期刊列表界面
                startActivity(new Intent(getActivity(), MagazineListActivity.class));
                break;
            case R.id.rl_material:
                // 跳转到干货轻松购界面
                startActivity(new Intent(getActivity(), GoodsListActivity.class));
                break;
            case R.id.rl_subscribe:
                // 未登录时先跳转到登录界面
                if(MyApplication.getInstance().isLogin()){
                    startActivity(new Intent(getActivity(), MagazineDetailActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }
                break;
        }
    }
}
