/*
 * Shows the user's shopping cart as groups of goods and keeps item and group ticks, the select-all
 * icon, the selected count and the total price in step as the user ticks rows, changes quantities
 * or switches between checkout mode and an edit mode with deletion. Requests go out by POST
 * through DataRequest with this fragment as listener, and notify queues each reply on mHandler,
 * which updates the list and the views. Each selection change writes into cartInfoList and then
 * runs updatePrice, which recomputes selectedSize and goodsInstIds, the two fields that settlement
 * and delete read. Pull-to-refresh, a finished order, a delete and a "goods_add_cart" event each
 * reload the cart.
 */
package com.rf.magazine.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.rf.magazine.MyApplication;
import com.rf.magazine.R;
import com.rf.magazine.activity.ConfirmationOrderActivity;
import com.rf.magazine.activity.LoginActivity;
import com.rf.magazine.activity.MainActivity;
import com.rf.magazine.adapter.CartAdapter;
import com.rf.magazine.entity.CartGoodsInfo;
import com.rf.magazine.entity.CartInfo;
import com.rf.magazine.entity.CostingInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.parse.CartListHandler;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.utils.dialog.DialogUtils;
import com.sdd.jss.swiperecyclerviewlib.SwipeItemClickListener;
import com.sdd.jss.swiperecyclerviewlib.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购物车
 */

public class CartFragment extends BaseFragment implements IRequestListener {

    /**
     * Each request carries one of these flags, and notify uses it to pick how the reply is
     * handled. The int codes are the Handler message types.
     */
    private static final String GET_CART_LIST = "get_cart_list";
    private static final String UPDATE_CART_NUMBER = "update_cart_number";
    private static final String CART_DEL = "cart_del";
    /**
     * For REQUEST_FAIL, msg.obj is the server message string from notify; for REQUEST_SUCCESS it
     * is the CartListHandler that parsed the list.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int CART_DEL_SUCCESS = 3;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.btn_settlement)
    Button btnSettlement;
    @BindView(R.id.tv_total_price)
    TextView tvTotalPrice;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_del)
    Button btnDel;
    @BindView(R.id.iv_selected_all)
    ImageView mSelectedAllIv;

    /**
     * The one model behind the adapter and all selection logic; it is cleared and refilled in
     * place, and the same instance is handed to every CartAdapter that setAdapter builds.
     */
    private List<CartInfo> cartInfoList = new ArrayList<>();
    private CartAdapter mCartAdapter;
    private int pageIndex = 1;
    private int pageSize = 20;
    //默认点击管理，0为不可编辑状态，1位可编辑状态
    private int mEditStatus = 0;
    //默认全选框状态 0不选择，1选择
    private int selectedStatus = 0;

    /**
     * Comma-joined instance ids of the selected goods, rebuilt by updatePrice with a trailing
     * comma (two ticked items give "id1,id2,"). cartDelRequest sends it unchanged.
     */
    private String goodsInstIds;
    /**
     * Number of ticked goods items as of the last updatePrice; settlement and delete show a toast
     * instead of acting when it is 0.
     */
    private int selectedSize;
    /**
     * Non-null while views are bound; onDestroy sets it to null, and mHandler checks it before
     * touching any view.
     */
    private Unbinder unbinder;
    /**
     * Inflated on the first onCreateView only; later calls return the same view, so the list and
     * its state carry over.
     */
    private View rootView = null;
    /**
     * Matched in onActivityResult, where a RESULT_OK for either code reloads the cart.
     */
    private int TO_MAGAZINE_DETAIL_REQUEST_CODE = 49;
    private int TO_CONFIRMATION_ORDER_REQUEST_CODE = 50;

    /**
     * Message handling lives here so that notify only enqueues work, and every change to
     * cartInfoList and the views runs on this Handler's thread.
     */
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
                    cartInfoList.clear();
                    CartListHandler cartListHandler = (CartListHandler) msg.obj;
                    cartInfoList.addAll(cartListHandler.getCartInfoList());
                    mRecyclerView.loadMoreFinish(false, false);
                    // Builds a new adapter over the refilled list; setAdapter ends in updatePrice,
                    // so totals and the select-all icon match the new data.
                    setAdapter();
                    break;

                case REQUEST_FAIL:
                    ToastUtil.show(getActivity(), msg.obj.toString());
                    break;

                case CART_DEL_SUCCESS:
                    ToastUtil.show(getActivity(), "操作成功！");
                    // Reloading drops the deleted goods from the list and resets all ticks.
                    loadData();
                    break;
            }
        }
    };

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    @Override
    protected void initData() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // View creation, binding and the first load run only once; a repeat call skips straight to
        // reuse.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_cart, null);
            unbinder = ButterKnife.bind(this, rootView);

            // initViewData starts the first load, so it runs after the views have their texts and
            // listeners.
            initData();
            initViews();
            initEvent();
            initViewData();
        }
        // A view can have only one parent, so the cached view is detached from its old container
        // before it is returned; adding it again while still attached would throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binds on every call, reuse included, so unbinder is non-null whenever a view is handed
        // out.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    protected void initViews() {
        tvTitle.setText("购物车");
        tvSubmit.setText("管理");
        tvSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        mRefreshLayout.setOnRefreshListener(mRefreshListener);

        mRecyclerView.setSwipeItemClickListener(mItemClickListener);
        mRecyclerView.setLoadMoreListener(mLoadMoreListener);
        mRecyclerView.setFocusableInTouchMode(false);
    }

    @Override
    protected void initViewData() {
        // Registration lets CartEventBus reload on "goods_add_cart"; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.useDefaultLoadMore();
        mRecyclerView.setLayoutFrozen(true);
        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mRecyclerView.getItemAnimator();
        // Switching off change animations makes the notifyItemChanged calls from ticking redraw a
        // row without a fade. The cast needs the recycler's animator to be a SimpleItemAnimator,
        // as the default one is.
        itemAnimator.setSupportsChangeAnimations(false);

        loadData();
    }

    /**
     * Every call builds a new CartAdapter with three callbacks: a group tick, an item tick and a
     * quantity change. Each callback writes into cartInfoList and ends in updatePrice. Runs after
     * each load and after each select-all change.
     */
    private void setAdapter() {
        mCartAdapter = new CartAdapter(cartInfoList, this, new MyOnClickListener.OnParentChangeStatusListener() {

            @Override
            public void onSubmit(int position, boolean isSelected) {
                // A group tick is copied to every goods item in that group before the row is
                // redrawn and the totals are recounted.
                cartInfoList.get(position).setSelected(isSelected);
                for (int i = 0; i < cartInfoList.get(position).getCartGoodsInfoList().size(); i++) {
                    cartInfoList.get(position).getCartGoodsInfoList().get(i).setSelected(isSelected);
                }
                mCartAdapter.notifyItemChanged(position);
                updatePrice();
            }
        }, new MyOnClickListener.OnChangeStatusListener() {
            @Override
            public void onSubmit(int cartPosition, int position, boolean isSelected) {
                cartInfoList.get(cartPosition).getCartGoodsInfoList().get(position).setSelected(isSelected);

                //商品小项中，是否全部都选择
                int count = 0;
                for (int i = 0; i < cartInfoList.get(cartPosition).getCartGoodsInfoList().size(); i++) {
                    if (cartInfoList.get(cartPosition).getCartGoodsInfoList().get(i).isSelected()) {
                        count++;

                    }
                }

                // The group stays ticked only while all of its items are; with 2 of 3 ticked,
                // count 2 < 3, so the group is unticked.
                if (count < cartInfoList.get(cartPosition).getCartGoodsInfoList().size()) {
                    cartInfoList.get(cartPosition).setSelected(false);
                    mCartAdapter.notifyItemChanged(cartPosition);
                } else {
                    cartInfoList.get(cartPosition).setSelected(true);
                    mCartAdapter.notifyItemChanged(cartPosition);
                }
                updatePrice();
            }
        }, new MyOnClickListener.OnNumberChangeListener() {
            @Override
            public void onSubmit(int cartPosition, int position, int count) {

                // Returns early for a null group or an empty goods list.
                if (cartInfoList.get(cartPosition) == null) {
                    return;
                }

                if (cartInfoList.get(cartPosition).getCartGoodsInfoList().isEmpty()){
                    return;
                }

                CartGoodsInfo cartGoodsInfo = cartInfoList.get(cartPosition).getCartGoodsInfoList().get(position);
                if (cartGoodsInfo == null) {
                    return;
                }

                // The local count changes first, so updatePrice shows the new total at once. The
                // server update runs afterwards, and a failed reply only shows its message while
                // the local count stays.
                cartInfoList.get(cartPosition).getCartGoodsInfoList().get(position).setGoodsCnt(count);
                updateNumber(cartGoodsInfo.getCardGoodsInstId(), count);
                updatePrice();
            }
        });

        mRecyclerView.setAdapter(mCartAdapter);
        updatePrice();
    }

    private void updateNumber(String cardGoodsInstId, int count) {
        // auth is computed from this transId, so each request takes a fresh id and signs it in the
        // same step.
        String transId = StringUtils.getTransId();
        Map<String, String> params = new HashMap<>();
        params.put("transId", transId);
        params.put("action", "2");
        params.put("goodsInstId", cardGoodsInstId);
        params.put("cnt", String.valueOf(count));
        params.put("auth", StringUtils.getAuth(transId));
        params.put("loginNbr", ConfigManager.instance().getUserName());
        params.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(getActivity(), Urls.getShopCartUpdateUrl(), this, HttpRequest.POST, UPDATE_CART_NUMBER, params, new ResultHandler());
    }

    private void loadData() {
        // notify turns the spinner off again when any reply arrives, success or failure.
        mRefreshLayout.setRefreshing(true);
        pageIndex = 1;
        getCartListRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-out user is sent to LoginActivity and the host is switched to tab 0; this
        // requires the host activity to be a MainActivity.
        if (!MyApplication.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            ((MainActivity) (getActivity())).changeTab(0);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops queued replies and posted runnables so none of them run after destroy.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (unbinder != null) {
            unbinder.unbind();
            // null is the signal mHandler checks to skip replies once the views are gone.
            unbinder = null;
        }
        EventBus.getDefault().unregister(this);

    }

    @OnClick({R.id.tv_submit, R.id.btn_settlement, R.id.btn_del, R.id.rl_selected})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.tv_submit:  //切换可编辑状态
                // Entering edit mode hides the total and the settlement button, shows delete, and
                // redraws all rows for the new mode.
                if (mEditStatus == 0) {
                    mEditStatus = 1;
                    tvSubmit.setText("完成");
                    tvTotal.setVisibility(View.GONE);
                    tvTotalPrice.setVisibility(View.GONE);
                    btnSettlement.setVisibility(View.GONE);
                    btnDel.setVisibility(View.VISIBLE);
                    mCartAdapter.notifyDataSetChanged();
                } else {
                    mEditStatus = 0;
                    tvSubmit.setText("管理");
                    tvTotal.setVisibility(View.VISIBLE);
                    tvTotalPrice.setVisibility(View.VISIBLE);
                    btnSettlement.setVisibility(View.VISIBLE);
                    btnDel.setVisibility(View.GONE);
                    // On leaving edit mode, every group whose goodsStatus is 0 is unticked
                    // together with its items, so checkout totals include none of them.
                    for (int i = 0; i < cartInfoList.size(); i++) {

                        if (cartInfoList.get(i).getGoodsStatus() == 0) {
                            cartInfoList.get(i).setSelected(false);
                            if (cartInfoList.get(i).getCartGoodsInfoList() != null) {
                                for (int j = 0; j < cartInfoList.get(i).getCartGoodsInfoList().size(); j++) {
                                    cartInfoList.get(i).getCartGoodsInfoList().get(j).setSelected(false);
                                }
                            }
                        }
                    }
                    mCartAdapter.notifyDataSetChanged();
                    updatePrice();
                }

                break;

            case R.id.btn_settlement:  //点击结算
                // selectedSize is whatever the last updatePrice counted.
                if (selectedSize == 0) {
                    ToastUtil.show(getActivity(), "请选择您要结算的商品");
                } else {
                    submitCartRequest();
                }
                break;

            case R.id.btn_del: //点击删除
                if (selectedSize == 0) {
                    ToastUtil.show(getActivity(), "请选择您要删除的商品");
                } else {
                    DialogUtils.showSubmitDialog(getActivity(), "是确定删除选择的商品", new MyOnClickListener.OnSubmitListener() {
                        @Override
                        public void onSubmit(String submitValue) {
                            // Only a submitValue of "1" goes on to the delete request; any other
                            // value does nothing.
                            if ("1".equals(submitValue)) {
                                cartDelRequest();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_selected:  //点击全选
                // Flips selectedStatus and sets every row to match; updatePrice then recomputes
                // selectedStatus and the icon from the data.
                if (selectedStatus == 0) {
                    selectedStatus = 1;
                    updateSelectAllStatus(selectedStatus);
                } else {
                    selectedStatus = 0;

                    updateSelectAllStatus(selectedStatus);
                }
                break;
        }
    }

    private void updateSelectAllStatus(int status) {
        // Maps 0 to deselect all and any other value to select all.
        if (status == 0) {
            allCheckBoxUpdateView(false);
        } else {
            allCheckBoxUpdateView(true);
        }

    }

    private SwipeRefreshLayout.OnRefreshListener mRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            loadData();
        }
    };

    private SwipeMenuRecyclerView.LoadMoreListener mLoadMoreListener = new SwipeMenuRecyclerView.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            pageIndex++;
            getCartListRequest();
        }
    };

    private SwipeItemClickListener mItemClickListener = new SwipeItemClickListener() {
        @Override
        public void onItemClick(View itemView, int position) {
        }
    };


    /**
     * 获取购物车列表
     */
    private void getCartListRequest() {
        // Unticks everything first, which also rebuilds the adapter, so no earlier tick is shown
        // while the reload is pending.
        updateSelectAllStatus(0);
        String transId = StringUtils.getTransId();
        Map<String, String> params = new HashMap<>();
        params.put("transId", transId);
        params.put("auth", StringUtils.getAuth(transId));
        params.put("loginNbr", ConfigManager.instance().getUserName());
        params.put("userId", ConfigManager.instance().getUserID());
        // On success the parser comes back to notify as data.
        DataRequest.instance().request(getActivity(), Urls.getShopCartQueryUrl(), this, HttpRequest.POST, GET_CART_LIST, params, new CartListHandler());
    }

    /*
     * 结算选中的商品，跳转确认订单
     */
    private void submitCartRequest() {
        // One CostingInfo goes in for each ticked goods item, holding its count as a string and
        // its goods id. Two ticked items give a two-entry JSON array, which reaches
        // ConfirmationOrderActivity as paramJson.
        List<CostingInfo> costingInfoList = new ArrayList<>();
        for (int i = 0; i < cartInfoList.size(); i++) {
            List<CartGoodsInfo> cartGoodsInfoList = cartInfoList.get(i).getCartGoodsInfoList();
            if (cartGoodsInfoList != null) {

                for (int j = 0; j < cartGoodsInfoList.size(); j++) {
                    if (cartGoodsInfoList.get(j).isSelected()) {
                        CostingInfo costingInfo = new CostingInfo(String.valueOf(cartGoodsInfoList.get(j).getGoodsCnt()), cartGoodsInfoList.get(j).getGoodsId());
                        costingInfoList.add(costingInfo);
                    }
                }
            }
        }
        String paramJson = new Gson().toJson(costingInfoList);
        Intent intent = new Intent(getActivity(), ConfirmationOrderActivity.class);
        intent.putExtra("paramJson", paramJson);
        intent.putExtra("fromType", "1");   //1来自购物车
        // A RESULT_OK from the order screen reloads the cart in onActivityResult.
        startActivityForResult(intent, TO_CONFIRMATION_ORDER_REQUEST_CODE);
    }

    //购物车批量删除接口
    private void cartDelRequest() {
        String transId = StringUtils.getTransId();
        Map<String, String> params = new HashMap<>();
        params.put("transId", transId);
        // goodsInstIds still carries the trailing comma from updatePrice and reflects the ticks at
        // the last recount.
        params.put("goodsInstIds", goodsInstIds);
        params.put("auth", StringUtils.getAuth(transId));
        params.put("loginNbr", ConfigManager.instance().getUserName());
        params.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance().request(getActivity(), Urls.getShopCartDeleteUrl(), this, HttpRequest.POST, CART_DEL, params, new ResultHandler());
    }

    /**
     * Recounts selection and totals from the list and sets the select-all icon. Example: selected
     * items at 12.5 x 2 and 8 x 1 give selectedSize 2, a count of 3 and a total of 33.00.
     */
    private void updatePrice() {

        // selectedSize counts ticked lines, while selectGoodsCnt sums their quantities; with 12.5
        // x 2 and 8 x 1 ticked, they are 2 and 3.
        selectedSize = 0;
        int selectGoodsCnt = 0;
        float totalPrice = 0;
        StringBuffer stringBuffer = new StringBuffer();

        int totalSize = 0;
        // totalSize counts every goods item and ableSaledGoodsSize only those with goodsStatus 1;
        // edit mode compares the selection with the first count, checkout mode with the second.
        int ableSaledGoodsSize = 0;
        for (int i = 0; i < cartInfoList.size(); i++) {
            if (cartInfoList.get(i).getCartGoodsInfoList() != null) {
                totalSize += cartInfoList.get(i).getCartGoodsInfoList().size();
                for (int j = 0; j < cartInfoList.get(i).getCartGoodsInfoList().size(); j++) {
                    CartGoodsInfo cartGoodsInfo = cartInfoList.get(i).getCartGoodsInfoList().get(j);
                    if (cartGoodsInfo.getGoodsStatus() == 1) {
                        ableSaledGoodsSize++;
                    }
                    if (cartGoodsInfo.isSelected()) {
                        selectedSize++;
                        selectGoodsCnt += cartGoodsInfo.getGoodsCnt();
                        // Each ticked line adds getOriPrice times its count, summed as a float.
                        totalPrice += (cartGoodsInfo.getOriPrice() * cartGoodsInfo.getGoodsCnt());
                        stringBuffer.append(cartGoodsInfo.getCardGoodsInstId());
                        stringBuffer.append(",");
                    }
                }
            }
        }

        // In edit mode the icon shows selected only when every goods item is ticked; 3 of 4 ticked
        // gives unselected.
        if (mEditStatus == 1) {
            if (selectedSize < totalSize) {
                mSelectedAllIv.setImageResource(R.drawable.ic_unselected);
                selectedStatus = 0;

            } else {
                mSelectedAllIv.setImageResource(R.drawable.ic_selected);
                selectedStatus = 1;

            }
        } else {
            // In checkout mode the icon needs at least one ticked item and at least as many ticked
            // as there are status-1 goods. With 2 such goods, 2 ticked gives selected, while 0
            // ticked gives unselected even when no goods have status 1.
            if (selectedSize == 0 || (selectedSize < ableSaledGoodsSize)) {
                mSelectedAllIv.setImageResource(R.drawable.ic_unselected);
                selectedStatus = 0;

            } else {

                mSelectedAllIv.setImageResource(R.drawable.ic_selected);
                selectedStatus = 1;
            }
        }

        goodsInstIds = stringBuffer.toString();
        // Two decimals, e.g. "¥33.00", which also hides the float sum's rounding noise.
        tvTotalPrice.setText(String.format(Locale.CHINA, "¥%.2f", totalPrice));
        // The button shows the summed quantity rather than the number of lines, so the example
        // above reads 3.
        btnSettlement.setText("结算(" + selectGoodsCnt + ")");
    }

    /**
     * 设置全选或全不选
     *
     * @param isSelectStatus
     */
    private void allCheckBoxUpdateView(boolean isSelectStatus) {
        for (int i = 0; i < cartInfoList.size(); i++) {
            // Select-all in checkout mode touches only groups with goodsStatus 1 and leaves the
            // rest as they are; deselecting, and any change in edit mode, applies to every group.
            // Each group's goods list must be non-null here.
            if (mEditStatus == 0 && isSelectStatus) {
                if (cartInfoList.get(i).getGoodsStatus() == 1) {
                    cartInfoList.get(i).setSelected(isSelectStatus);
                    for (int j = 0; j < cartInfoList.get(i).getCartGoodsInfoList().size(); j++) {
                        cartInfoList.get(i).getCartGoodsInfoList().get(j).setSelected(isSelectStatus);
                    }
                }
            } else {
                cartInfoList.get(i).setSelected(isSelectStatus);
                for (int j = 0; j < cartInfoList.get(i).getCartGoodsInfoList().size(); j++) {
                    cartInfoList.get(i).getCartGoodsInfoList().get(j).setSelected(isSelectStatus);
                }
            }

        }
        // setAdapter ends in updatePrice, so the icon, totals and goodsInstIds follow the new
        // ticks.
        setAdapter();

    }

    /**
     * 0 means checkout mode and 1 edit mode, as toggled in onViewClicked.
     */
    public int getEditStatus() {
        return mEditStatus;
    }

    @Override
    public void notify(String requestFlag, String requestResult, String requestMsg, Object data) {
        // Each reply first hides the progress dialog and stops the spinner, then is routed by its
        // flag; a requestResult of "1" means success.
        hideProgressDialog(getActivity());
        // The null check covers a reply that comes after unbind has cleared the refresh layout.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mRefreshLayout != null) {
                    mRefreshLayout.setRefreshing(false);
                }
            }
        });
        if (GET_CART_LIST.equals(requestFlag)) {
            if ("1".equals(requestResult)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, requestMsg));
            }

        } else if (UPDATE_CART_NUMBER.equals(requestFlag)) {
            // A successful quantity update needs no UI work, since the count was already applied
            // locally.
            if (!"1".equals(requestResult)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, requestMsg));
            }

        } else if (CART_DEL.equals(requestFlag)) {
            if ("1".equals(requestResult)) {
                mHandler.sendMessage(mHandler.obtainMessage(CART_DEL_SUCCESS, data));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, requestMsg));
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TO_CONFIRMATION_ORDER_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                loadData();
            }
        } else if (requestCode == TO_MAGAZINE_DETAIL_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                loadData();
            }
        }

    }


    /**
     * Delivered on the main thread; only the string "goods_add_cart" causes a reload, and other
     * String events are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartEventBus(String event) {
        if ("goods_add_cart".equals(event)) {   //加入购物车
            loadData();
        }

    }
}
