/*
 * Hosts the app's four bottom tabs in a tab host, builds each tab's indicator from parallel label
 * and icon arrays, and opens a dialog that copies a submission address to the clipboard. It
 * listens on EventBus for a string event that switches to the cart tab, and starts a version check
 * five seconds after the tabs are set up. Pressing back twice within two seconds ends the process.
 */
package com.rf.magazine.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.fragment.CartFragment;
import com.rf.magazine.fragment.HomeFragment;
import com.rf.magazine.fragment.MineFragment;
import com.rf.magazine.fragment.OrderFragment;
import com.rf.magazine.http.IRequestListener;
import com.rf.magazine.utils.MyFragmentTabHost;
import com.rf.magazine.utils.ToastUtil;
import com.rf.magazine.utils.VersionManager;
import com.rf.magazine.utils.dialog.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description:主页面
 */
public class MainActivity extends BaseActivity implements IRequestListener {

    @BindView(android.R.id.tabhost)
    MyFragmentTabHost fragmentTabHost;
    @BindView(R.id.iv_contribute)
    ImageView mContributeIv;

    /**
     * texts, imageButton and fragmentList are read by the same index i, so they must keep the same
     * length and order; changeTab(2) relies on the cart being index 2.
     */
    private String[] texts = {"首页", "订单", "购物车", "我的"};
    private int[] imageButton = {R.drawable.ic_home_selector, R.drawable.ic_order_selector,
            R.drawable.ic_cart_selector, R.drawable.ic_mine_selector};
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Only the class of each list entry reaches addTab, so this instance is never handed to the
     * tab host.
     */
    private MineFragment mMineFragment = new MineFragment();

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_main);
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initEvent() {
        mContributeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.showTougaoDialog(MainActivity.this, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // copy returns false when anything in the clipboard call throws, and the
                        // toast reports which case happened.
                        if (copy("submissions@magazine.example")) {
                            ToastUtil.show(MainActivity.this, "复制成功！");
                        } else {
                            ToastUtil.show(MainActivity.this, "复制失败！");
                        }
                    }
                });
            }
        });
    }

    //复制投稿邮箱
    private boolean copy(String copyStr) {
        // Any exception, including a NullPointerException from a null ClipboardManager, becomes
        // false instead of crashing the activity.
        try {
            //获取剪贴板管理器
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 创建普通字符型ClipData
            ClipData mClipData = ClipData.newPlainText("Label", copyStr);
            // 将ClipData内容放到系统剪贴板里。
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    protected void initViewData() {
        fragmentList.add(new HomeFragment());
        fragmentList.add(new OrderFragment());
        fragmentList.add(new CartFragment());
        fragmentList.add(mMineFragment);

        // setup binds the host to the fragment manager and the R.id.main_layout container, and it
        // runs before any addTab call.
        fragmentTabHost.setup(this, getSupportFragmentManager(), R.id.main_layout);
        // The Handler posts to the calling thread's looper, so the tabs are added on a later pass
        // rather than inline.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < texts.length; i++) {
                    TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(texts[i]).setIndicator(getView(i));
                    // The tag is the label text, so each label must be distinct for tabs to stay
                    // distinguishable.
                    fragmentTabHost.addTab(tabSpec, fragmentList.get(i).getClass(), null);
                }
                // 把默认的分割线去掉
                fragmentTabHost.getTabWidget().setDividerDrawable(R.color.transparent);
            }
        });
        //版本检查
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 5000 ms after initViewData posts it, and uses this activity as the context.
                new VersionManager(MainActivity.this).init();
            }
        }, 5000L);

        // Without this registration CartEventBus never fires; onDestroy removes it.
        EventBus.getDefault().register(this);
    }

    /**
     * 切换tab
     *
     * @param pos 位置
     */
    public void changeTab(int pos) {
        // pos follows the order of texts: 0 home, 1 orders, 2 cart, 3 mine.
        fragmentTabHost.setCurrentTab(pos);
    }

    // 获取Fragment Tab的view
    private View getView(int i) {
        // Each tab gets its own freshly inflated view with no parent.
        View view = View.inflate(this, R.layout.tabcontent, null);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.image);
        TextView textView = (TextView) view
                .findViewById(R.id.text);
        imageView.setImageResource(imageButton[i]);
        textView.setText(texts[i]);
        return view;
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private long mExitTime;

    public void exit() {
        // mExitTime starts at 0, so the first press always shows the toast. With a press at t and
        // another at t+1500, 1500 ≤ 2000 and the process exits. At t+2500 the toast shows again
        // and the timer resets.
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastUtil.show(this, "再按一次退出APP");
            mExitTime = System.currentTimeMillis();
        } else {
            //彻底退出程序
            System.exit(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CartEventBus(String str) {
        // Any other string posted on the bus is ignored here.
        if ("to_shoping_cart".equals(str)) {
            // The switch to the cart tab waits 500 ms on the tab host's queue.
            fragmentTabHost.postDelayed(new Runnable() {
                @Override
                public void run() {
                    changeTab(2);
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void notify(String tag, String resultCode, String errorMessage, Object data) {

    }
}
