/*
 * Loads the page given by the extra_url extra in a WebView, with JavaScript enabled. A
 * WebChromeClient copies each page title it receives into the title bar. Both the back icon and
 * the system back button step back through the page history before closing the screen.
 */
package com.rf.magazine.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;

/**
 * Shows the web page of extra_url under a title bar with a back button; the page's title becomes
 * the bar's title.
 */
public class WebViewActivity extends BaseActivity {

    private WebView mWebView;
    private TextView tvTitle;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_webview);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        mWebView = (WebView) findViewById(R.id.webview);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initEvent() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes the back icon through the same history logic as the system back button.
                onBackPressed();
            }
        });
        // With a WebViewClient set, links the user taps load inside this WebView instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        // This client is used only to receive page titles. Each new title replaces the bar text.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvTitle.setText(title);
            }
        });
    }

    @Override
    protected void initViewData() {
        // JavaScript is enabled before loadUrl so the first page already runs its scripts.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("extra_url"));
    }

    /**
     * Back goes back through the page history first.
     */
    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }
}
