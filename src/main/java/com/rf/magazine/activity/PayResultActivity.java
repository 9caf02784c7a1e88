/*
 * Shows the amount paid, taken from the price extra with a ¥ prefix, under the title 支付结果. The
 * orderId extra is read in initData and kept for the button that opens the order's detail screen.
 * The home button opens MainActivity instead. Any of the three handled clicks (back, order or
 * home) closes this screen afterwards.
 */
package com.rf.magazine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;

/**
 * 支付成功: shows the amount paid and leads to the order or back home.
 */
public class PayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed on unchanged as the orderId extra of OrderDetailActivity. If the incoming intent
     * lacked the extra, this is null.
     */
    private String orderId;

    @Override
    protected void initData() {
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_pay_result);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_order).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    protected void initViewData() {
        ((TextView) findViewById(R.id.tv_title)).setText("支付结果");
        ((TextView) findViewById(R.id.tv_price)).setText("¥" + getIntent().getStringExtra("price"));
    }

    @Override
    public void onClick(View v) {
        // iv_back matches neither branch below, so for it only finish() runs.
        if (v.getId() == R.id.btn_order) {
            startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderId", orderId));
        } else if (v.getId() == R.id.btn_home) {
            // FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing MainActivity in the
            // task and brings that instance forward.
            startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        }
        // This runs after every handled click, so opening either screen also removes this one from
        // the back stack.
        finish();
    }
}
