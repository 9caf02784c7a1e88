/*
 * initViewData shows a progress dialog and downloads the file at the pdf_url extra on a pool
 * thread, writing it to invoice.pdf in the cache directory. Back on the UI thread, the dialog is
 * hidden, and then either showPages runs or a failure toast appears. showPages renders each page
 * to a bitmap as wide as the screen and appends it as an ImageView to ll_pages. The views are
 * looked up in initViews, so showPages depends on that having run first.
 */
package com.rf.magazine.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.rf.magazine.R;
import com.rf.magazine.http.ThreadPoolFactory;
import com.rf.magazine.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 查看发票: downloads the PDF of pdf_url and shows each of its pages as an image.
 */
public class PdfActivity extends BaseActivity {

    /**
     * The container that receives one ImageView per page, in page order.
     */
    private LinearLayout mPagesLayout;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_pdf);
        ImmersionBar.with(this).statusBarColor(R.color.transparent).init();
        mPagesLayout = (LinearLayout) findViewById(R.id.ll_pages);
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
        ((TextView) findViewById(R.id.tv_title)).setText("发票");
        final String url = getIntent().getStringExtra("pdf_url");
        // The file name is fixed, so each download overwrites the previous invoice in the cache.
        final File file = new File(getCacheDir(), "invoice.pdf");
        showProgressDialog("发票下载中...");
        // OkHttp's execute() blocks until the response arrives, so the download runs on a pool
        // thread rather than the main thread.
        ThreadPoolFactory.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // A non-2xx status is turned into an exception, so it reaches the same catch
                    // and the same toast as a network error.
                    if (!response.isSuccessful()) {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    int n;
                    // read() returns -1 at the end of the stream. With an 8192-byte buffer it
                    // otherwise returns at least 1, so the loop stops only at the end.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                    out.close();
                    response.close();
                    // The dialog and the views may only be touched on the main thread, so both the
                    // success and failure paths post back with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            showPages(file);
                        }
                    });
                } catch (Exception e) {
                    // Any failure lands here: the HTTP status check, a network error or a write
                    // error.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressDialog();
                            ToastUtil.show(PdfActivity.this, "发票下载失败");
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs on the UI thread. Pages are rendered one after another, each to a full-size ARGB_8888
     * bitmap that stays referenced by its ImageView.
     */
    private void showPages(File file) {
        try {
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            int width = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                PdfRenderer.Page page = renderer.openPage(i);
                // The bitmap height keeps the page's aspect ratio, using integer division. For
                // example, a 1080-pixel-wide screen and a 595x842 page give a height of
                // 1080*842/595 = 1528.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // The bitmap is painted white first so that areas the page leaves unpainted show
                // as white instead of transparent.
                bitmap.eraseColor(Color.WHITE);
                // Passing a null clip and a null transform scales the page to fill the whole
                // bitmap.
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page must be closed
                // before openPage is called for the next.
                page.close();
                ImageView imageView = new ImageView(this);
                imageView.setAdjustViewBounds(true);
                imageView.setImageBitmap(bitmap);
                mPagesLayout.addView(imageView);
            }
            renderer.close();
        } catch (Exception e) {
            // A file that cannot be opened or rendered ends here. Pages already added before the
            // failure stay on screen.
            e.printStackTrace();
            ToastUtil.show(this, "发票打开失败");
        }
    }
}
