/*
 * Shows one goods item and lets the user add it to a cart or start an order. The overridden init
 * hooks read the goodsId and type extras, set the layout and send a goods-detail request. notify
 * hides the progress dialog and posts each reply to mHandler. handleMessage then fills the image
 * banner, price, title, HTML description, delivery city, issue text and express fee. The reply
 * stores mGoodsInfo and mExpandMapInfo, and the buy-number dialog stores goodsCnt. The click
 * handlers read all three, so rl_number and rl_param do nothing until a detail reply has arrived.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.donkingliang.banner.CustomBanner;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.MyApplication;
import com.rf.magazine.R;
import com.rf.magazine.entity.CostingInfo;
import com.rf.magazine.entity.ExpandMapInfo;
import com.rf.magazine.entity.ExpressFeeInfo;
import com.rf.magazine.entity.GoodsImgInfo;
import com.rf.magazine.entity.GoodsInfo;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.listener.MyOnClickListener;
import com.rf.magazine.parse.GoodsInfoHandler;
import com.rf.magazine.parse.ResultHandler;
import com.rf.magazine.utils.APPUtils;
import com.rf.magazine.utils.ConfigManager;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;
import com.rf.magazine.utils.dialog.BuyNumberDialog;
import com.rf.magazine.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MagazineDetailActivity extends BaseActivity implements IRequestListener {
    /**
     * These are the message codes that notify posts to mHandler, one pair for the detail request
     * and one pair for the cart request.
     */
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;
    private static final int CART_ADD_SUCCESS = 4;
    private static final int CART_ADD_FAIL = 5;

    /**
     * Each request carries one of these tags, and the same tag comes back to notify so the two
     * kinds of reply can be told apart.
     */
    private static final String GET_GOODS_INFO = "get_goods_info";
    private static final String CART_ADD = "cart_add";
    @BindView(R.id.banner)
    CustomBanner mTopBanner;
    @BindView(R.id.rl_banner)
    RelativeLayout mBannerLayout;
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.iv_tstage)
    TextView ivTstage;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_top_price)
    TextView ivTopPrice;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_express_fee)
    TextView tvExpressFee;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_param)
    TextView tvParam;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * goodsId starts at a fixed value, which initData replaces with the intent extra when one is
     * given. type stays null unless the extra is present, and only the value "1" changes
     * behaviour.
     */
    private String goodsId = "GD2019091610412047789", type;
    /**
     * goodsCnt starts at "1" and changes only through the buy-number dialog. It is the count sent
     * to ConfirmationOrderActivity.
     */
    private String goodsCnt = "1";
    /**
     * The banner is given this same list object, so a later reply refills it in place instead of
     * replacing it.
     */
    private List<GoodsImgInfo> mTopBannerList = new ArrayList<>();
    private GoodsInfo mGoodsInfo;
    private Dialog mBuyDialog;
    private ExpandMapInfo mExpandMapInfo;

    @Override
    protected void initData() {
        goodsId = getIntent().getStringExtra("goodsId");
        // If the extra is missing, or is an empty string, the fixed default id is used.
        if (TextUtils.isEmpty(goodsId)) goodsId = "GD2019091610412047789";
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_magazine_detail);

        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initViewData() {
        // For type "1" the issue label is hidden. For any other type, including null, it stays and
        // later shows the journal number.
        if ("1".equals(type)) {
            ivTstage.setVisibility(View.GONE);
        }
        getGoodsDetail();
    }

    private void getGoodsDetail() {
        // The dialog shown here is hidden in notify when the reply arrives.
        showProgressDialog();
        // One transId is used both for the transId field and to derive auth, so the two values
        // belong to the same request.
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("loginNbr", ConfigManager.instance().getUserName());
        map.put("userId", ConfigManager.instance().getUserID());
        map.put("goodsId", goodsId);
        // The reply is parsed by GoodsInfoHandler and comes back to notify under the tag
        // GET_GOODS_INFO.
        DataRequest.instance()
                .request(this, Urls.getGoodsByGoodsIdUrl(), this, HttpRequest.POST, GET_GOODS_INFO, map, new GoodsInfoHandler());
    }

    private void initAd() {
        int width = APPUtils.getScreenWidth(this);
        // The banner area's height is 0.7 of the screen width. For example, a 1080 px wide screen
        // gives a 756 px tall area.
        mBannerLayout.setLayoutParams(new LinearLayout.LayoutParams(width, (int) (width * 0.7)));
        // The banner is made visible only when there are images. With an empty list its visibility
        // is left as it was.
        if (!mTopBannerList.isEmpty()) mTopBanner.setVisibility(View.VISIBLE);
        mTopBanner.setPages(new CustomBanner.ViewCreator<GoodsImgInfo>() {
            @Override
            public View createView(Context context, int position) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                return imageView;
            }

            @Override
            public void updateUI(Context context, View view, int position, GoodsImgInfo data) {
                Glide.with(MagazineDetailActivity.this)
                        .load(data.getImageUrl())
                        .error(R.drawable.ic_good_cover_default)
                        .placeholder(R.drawable.ic_good_cover_default)
                        .fallback(R.drawable.ic_good_cover_default)
                        .into((ImageView) view);
                // The counter shows the position counted from one. Page 0 of 5 images reads "1/5".
                tvIndex.setText(String.valueOf(position + 1) + "/" + mTopBannerList.size());
            }
        }, mTopBannerList);
        //设置指示器的样式
        mTopBanner.setIndicatorStyle(CustomBanner.IndicatorStyle.ORDINARY);
        //设置指示器之间的间距
        mTopBanner.setIndicatorInterval(20);
        //设置viewPager的滑动时间
        mTopBanner.setScrollDuration(500);
        // Page clicks are accepted but do nothing.
        mTopBanner.setOnPageClickListener(new CustomBanner.OnPageClickListener<GoodsImgInfo>() {
            @Override
            public void onPageClick(int position, GoodsImgInfo obj) {

            }
        });

    }

    @Override
    protected void initEvent() {

    }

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
                    // msg.obj is the data object passed to notify, which for this tag is the
                    // GoodsInfoHandler that parsed the reply.
                    GoodsInfoHandler goodsInfoHandler = (GoodsInfoHandler) msg.obj;
                    mGoodsInfo = goodsInfoHandler.getGoodsInfo();
                    if (mGoodsInfo != null) {
                        mExpandMapInfo = mGoodsInfo.getExpandMapInfo();
                        // The list is cleared before adding, so a repeated reply replaces the
                        // images instead of appending to them.
                        mTopBannerList.clear();
                        mTopBannerList.addAll(mGoodsInfo.getGoodsImgInfos());
                        initAd();
                        // Each successful detail reply resets the model's count to 1.
                        mGoodsInfo.setGoodsCnt("1");
                        ivTopPrice.setText("¥" + mGoodsInfo.getActPrice());
                        String dpValue = mGoodsInfo.getDpValue();
                        // When dpType is "0", dpValue is put in front of the goods name and then
                        // covered by an image span of the same length. With a two-character
                        // dpValue, characters 0 to 2 are drawn as the badge.
                        if ("0".equals(mGoodsInfo.getDpType())) {
                            SpannableStringBuilder builder = new SpannableStringBuilder(dpValue + mGoodsInfo.getGoodsName());
                            Drawable drawable = getResources().getDrawable(R.drawable.ic_autarky_big);
                            // ImageSpan draws the drawable within its bounds, so without this call
                            // the badge would have zero size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            ImageSpan span = new ImageSpan(drawable);
                            builder.setSpan(span, 0, dpValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            tvTitle.setText(builder);
                        } else {
                            tvTitle.setText(mGoodsInfo.getGoodsName());
                        }
                        mWebView.getSettings().setJavaScriptEnabled(true);
                        // The goods description is wrapped by getHtmlData in a page with styles
                        // that fit its images and remove paragraph margins. The base URL is null.
                        mWebView.loadDataWithBaseURL(null, getHtmlData(mGoodsInfo.getGoodsDetails()), "text/html", "utf-8", null);
                        mWebView.setHorizontalScrollBarEnabled(false);
                        mWebView.setVerticalScrollBarEnabled(false);
                        // Returning true after loadUrl makes links in the description open inside
                        // this WebView and not in another app.
                        mWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                view.loadUrl(url);
                                return true;
                            }
                        });
                        // The city and the selection text are filled only when the expand info is
                        // present. For types other than "1", the journal number is added to both
                        // labels.
                        if (mExpandMapInfo != null) {
                            tvCity.setText(mExpandMapInfo.getDeliveryCity());
                            if ("1".equals(type)) {
                                tvNumber.setText("已选：1件");
                            } else {
                                tvNumber.setText("已选：1件" + "  " + mExpandMapInfo.getJournalNumber());
                                ivTstage.setText("/" + mExpandMapInfo.getJournalNumber());
                            }
                        }
                        ExpressFeeInfo expressFeeInfo = mGoodsInfo.getExpressFeeInfo();
                        if (expressFeeInfo != null) {
                            tvExpressFee.setText("快递：" + expressFeeInfo.getPromotionDesc());
                        }
                    }
                    break;
                case REQUEST_FAIL:
                    // A failed detail request shows the error and closes the screen, because there
                    // is nothing to display.
                    ToastUtil.show(MagazineDetailActivity.this, msg.obj.toString());
                    finish();
                    break;
                case CART_ADD_SUCCESS:
                    ToastUtil.show(MagazineDetailActivity.this, "商品添加成功");
                    // EventBus subscribers are told that an item was added to the cart.
                    EventBus.getDefault().post("goods_add_cart");
                    break;
                case CART_ADD_FAIL:
                    ToastUtil.show(MagazineDetailActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // This removes pending replies and the delayed cart runnable, so neither runs after the
        // activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        // Every reply ends the progress dialog, whichever request it answers. A resultCode of "1"
        // counts as success for both.
        hideProgressDialog();
        // Replies with any other tag only hide the progress dialog.
        if (GET_GOODS_INFO.equals(tag)) {
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
            } else {
                mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
            }
        } else if (CART_ADD.equals(tag)) {
            if ("1".equals(resultCode)) {
                mHandler.sendMessage(mHandler.obtainMessage(CART_ADD_SUCCESS, data));
            }else {
                mHandler.sendMessage(mHandler.obtainMessage(CART_ADD_FAIL, errorMessage));
            }
        }
    }

    @OnClick({R.id.iv_cart, R.id.iv_back, R.id.iv_share, R.id.rl_number, R.id.rl_param, R.id.ll_service, R.id.tv_buy,
            R.id.tv_add_cart})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_cart:
                // Only goodsId is sent. The count chosen in the dialog is not part of the cart
                // request.
                addCart(goodsId);
                break;
            case R.id.ll_service:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                DialogUtils.showCustomerServiceDialog(this, "000-12345678",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                Uri data = Uri.parse("tel:000-12345678");
                                intent.setData(data);
                                startActivity(intent);
                            }
                        });
                break;
            case R.id.tv_buy:
                if (MyApplication.getInstance().isLogin()) {
                    CostingInfo costingInfo = new CostingInfo(goodsCnt, goodsId);
                    // The order screen receives a JSON array holding a single CostingInfo built
                    // from goodsCnt and goodsId, with fromType "0".
                    String paramJson = "[" + new Gson().toJson(costingInfo) + "]";
                    startActivity(new Intent(this, ConfirmationOrderActivity.class)
                            .putExtra("paramJson", paramJson)
                            .putExtra("fromType", "0"));
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.iv_cart:
                if (MyApplication.getInstance().isLogin()) {
                    // RESULT_OK is set first. After 100 ms the event that switches to the shopping
                    // cart is posted and the screen finishes.
                    setResult(Activity.RESULT_OK);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 跳转购物车
                            EventBus.getDefault().post("to_shoping_cart");
                            finish();
                        }
                    }, 100);

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case R.id.rl_number:
                if (mGoodsInfo != null) {
                    // The dialog is built once, around the mGoodsInfo of that moment, and later
                    // taps show the same dialog again.
                    if (mBuyDialog == null) {
                        mBuyDialog = new BuyNumberDialog(this, mGoodsInfo, new MyOnClickListener.OnSubmitListener() {
                            @SuppressLint("SetTextI18n")
                            @Override
                            public void onSubmit(String number) {
                                if (mGoodsInfo != null) {
                                    mGoodsInfo.setGoodsCnt(number);
                                }
                                // The chosen number updates goodsCnt, the model's count and the
                                // selection label. For types other than "1", the label also shows
                                // the journal number read from mExpandMapInfo.
                                goodsCnt = number;
                                if ("1".equals(type)) {
                                    tvNumber.setText("已选：" + number + "件");
                                } else {
                                    tvNumber.setText("已选：" + number + "件" + "  " + mExpandMapInfo.getJournalNumber());
                                }
                            }
                        }).createDialog();
                    }
                    mBuyDialog.show();
                }
                break;
            case R.id.rl_param:
                if (mExpandMapInfo != null) {
                    // The magazine name and journal number come from the expand info of the last
                    // detail reply.
                    DialogUtils.showJournalDialog(this, mExpandMapInfo.getMagazineName(), mExpandMapInfo.getJournalNum());
                }
                break;
        }
    }

    /**
     * The same transId and auth scheme as the detail request is used. The reply is parsed by
     * ResultHandler and returns to notify under CART_ADD.
     */
    private void addCart(String goodsId) {
        showProgressDialog();
        String transId = StringUtils.getTransId();
        Map<String, String> param = new HashMap<>();
        param.put("loginNbr", ConfigManager.instance().getUserName());
        param.put("transId", transId);
        param.put("goodsId", goodsId);
        param.put("auth", StringUtils.getAuth(transId));
        param.put("userId", ConfigManager.instance().getUserID());
        DataRequest.instance()
                .request(this, Urls.getShopCartAddUrl(), this, HttpRequest.POST, CART_ADD, param, new ResultHandler());
    }

    /**
     * Parses the HTML with Jsoup and sets a full-width style on every img element. It returns the
     * whole serialized document, including the html, head and body wrappers that Jsoup adds.
     */
    private String changeImageWidth(String html) {
        Document document = Jsoup.parse(html);
        Elements elements = document.getElementsByTag("img");
        if (elements.size() > 0) {
            for (Element element : elements) {
                element.attr("style", "width: 100%");
            }
        }
        return document.toString();
    }

    private String getHtmlData(String bodyHtml) {
        // The styles limit images to the page width while keeping their aspect ratio, give each
        // image a height of at least 10 px, and remove paragraph and body margins so the
        // description fills the WebView edge to edge.
        String head = "<html><header><style> img{max-width:100%;width:auto !important;height:auto !important;min-height:10px;} p{margin-top:0 !important;margin-bottom:0 !important;}</style>" + "</header><body style='margin:0;padding:0'>";
        return head + bodyHtml + "</body></html>";
    }

}
