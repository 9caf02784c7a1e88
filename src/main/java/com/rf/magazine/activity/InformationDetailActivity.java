/*
 * Displays one news item passed in the intent: its title as text and its body, an HTML string,
 * rendered in a WebView.
 */
package com.rf.magazine.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.entity.InformationInfo;

/**
 * 行业动态详情: the tapped news item's title and its HTML text.
 */
public class InformationDetailActivity extends BaseActivity {

    private InformationInfo mInformationInfo;

    @Override
    protected void initData() {
        // Callers must put an InformationInfo under this key, because initViewData reads it
        // unconditionally.
        mInformationInfo = (InformationInfo) getIntent().getSerializableExtra("InformationInfo");
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_information_detail);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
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

    /**
     * With a null base URL the description loads as a standalone UTF-8 HTML page, so relative
     * links inside it have no page base to resolve against.
     */
    @Override
    protected void initViewData() {
        ((TextView) findViewById(R.id.tv_title)).setText("行业动态");
        ((TextView) findViewById(R.id.tv_info_title)).setText(mInformationInfo.getDtTitle());
        ((WebView) findViewById(R.id.webview)).loadDataWithBaseURL(null, mInformationInfo.getDtDesc(),
                "text/html", "utf-8", null);
    }
}
