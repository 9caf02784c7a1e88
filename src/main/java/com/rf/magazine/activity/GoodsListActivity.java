/*
 * Shows goods in tabs, one per category fetched from the dictionary service with dictType
 * goods_classify. initViewData starts the request under a loading dialog. notify forwards the
 * parsed DictListHandler, or the error text, to mHandler. On success mHandler builds one title and
 * one GoodsListFragment per dictionary entry, in the order the server returned them, and wires
 * them into the ViewPager and TabLayout.
 */
package com.rf.magazine.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.adapter.MyFragmentAdapter;
import com.rf.magazine.entity.DictInfo;
import com.rf.magazine.fragment.GoodsListFragment;
import com.rf.magazine.http.DataRequest;
import com.rf.magazine.http.HttpRequest;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.parse.DictListHandler;
import com.rf.magazine.utils.StringUtils;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 干货轻松购: one tab of goods per category, 全部 first.
 */
public class GoodsListActivity extends BaseActivity implements IRequestListener {

    /**
     * Request tag; notify does not branch on it.
     */
    private static final String GET_DICT_LIST = "get_dict_list";
    private static final int REQUEST_SUCCESS = 1;
    private static final int REQUEST_FAIL = 2;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Created on the UI thread, so building the tabs here is done on the UI thread whatever thread
     * delivers the result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REQUEST_SUCCESS:
                    // Titles and fragments are filled at the same index, so tab i shows the label
                    // of entry i and loads goods for that entry's value. An empty list yields no
                    // tabs.
                    List<DictInfo> dictInfoList = ((DictListHandler) msg.obj).getDictInfoList();
                    String[] titles = new String[dictInfoList.size()];
                    List<Fragment> fragments = new ArrayList<>();
                    for (int i = 0; i < dictInfoList.size(); i++) {
                        titles[i] = dictInfoList.get(i).getDictLabel();
                        fragments.add(GoodsListFragment.newInstance(dictInfoList.get(i).getDictValue()));
                    }
                    mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), titles, fragments));
                    // Keeps every page alive, so switching tabs does not recreate fragments. With
                    // 5 categories, all 5 stay loaded.
                    mViewPager.setOffscreenPageLimit(fragments.size());
                    // Called after setAdapter, because setupWithViewPager takes the tab titles
                    // from the adapter present at that moment.
                    mTabLayout.setupWithViewPager(mViewPager);
                    break;
                case REQUEST_FAIL:
                    ToastUtil.show(GoodsListActivity.this, msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_goods_list);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViewData() {
        ((TextView) findViewById(R.id.tv_title)).setText("干货轻松购");
        // The dialog stays up until notify hides it, whichever outcome arrives.
        showProgressDialog();
        String transId = StringUtils.getTransId();
        Map<String, String> map = new HashMap<>();
        map.put("transId", transId);
        map.put("auth", StringUtils.getAuth(transId));
        map.put("dictType", "goods_classify");
        DataRequest.instance().request(this, Urls.getDictListUrl(), this, HttpRequest.POST, GET_DICT_LIST, map, new DictListHandler());
    }

    @Override
    protected void onDestroy() {
        // Stops a late reply from building tabs on a destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {
        hideProgressDialog();
        // Only resultCode "1" counts as success. The data is then the DictListHandler given to the
        // request.
        if ("1".equals(resultCode)) {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_SUCCESS, data));
        } else {
            mHandler.sendMessage(mHandler.obtainMessage(REQUEST_FAIL, errorMessage));
        }
    }
}
