/*
 * Drives the home tab of the main screen and the web page screen. home starts the main activity
 * and waits until the news list shows the two seeded items. The tests follow the news rows and the
 * banner pages to the screens they open, change the backend news and refresh, check that subscribe
 * needs a login, and load a URL in the web view.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.donkingliang.banner.CustomBanner;
import com.rf.magazine.activity.InformationDetailActivity;
import com.rf.magazine.activity.LoginActivity;
import com.rf.magazine.activity.MagazineDetailActivity;
import com.rf.magazine.activity.MainActivity;
import com.rf.magazine.activity.WebViewActivity;
import com.rf.magazine.entity.InformationInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * Home (banners, news, refresh and their routes) and subscribe.
 */
public class HomeTest extends AppTestCase {

    private MainActivity home() {
        MainActivity activity = start(MainActivity.class);
        RecyclerView news = activity.findViewById(R.id.rv_information);
        // Two news rows means the home requests have answered.
        waitFor("the news list", () -> rows(news) == 2);
        return activity;
    }

    @Test
    public void bannersAndNewsLoadAndOpenTheirPages() {
        MainActivity activity = home();
        RecyclerView news = activity.findViewById(R.id.rv_information);
        View row = row(news, 1);
        assertEquals("应急管理知识进社区", text(row, R.id.tv_title));
        row.findViewById(R.id.rl_item).performClick();
        Intent detail = nextStarted(activity);
        assertEquals(InformationDetailActivity.class.getName(), detail.getComponent().getClassName());
        // A news row passes the whole item as a Serializable extra, not only its id.
        assertEquals("DT2", ((InformationInfo) detail.getSerializableExtra("InformationInfo")).getDtId());

        CustomBanner<?> banner = activity.findViewById(R.id.banner);
        waitFor("the banners", () -> banner.getVisibility() == View.VISIBLE);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // The backend holds three banner entries, and the pager's adapter has one page for each.
        assertEquals(3, pager.getAdapter().getCount());
        // each page opens what its wheelType says: 1 a web page, 2 a journal, 3 dry goods
        Map<String, Intent> opened = new HashMap<>();
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page, false);
            idle();
            // Every child of the pager is clicked, not only the current page, so a click may
            // repeat a page; the map below keys each result by screen and type, so repeats
            // collapse into one entry.
            for (int i = 0; i < pager.getChildCount(); i++) {
                pager.getChildAt(i).performClick();
                Intent intent = shadowOf(activity).getNextStartedActivity();
                opened.put(intent.getComponent().getShortClassName() + intent.getStringExtra("type"), intent);
            }
        }
        // Three distinct keys show that each wheelType opened a different screen or type.
        assertEquals(3, opened.size());
        assertEquals(backend.baseUrl() + "/files/page/about.html",
                opened.get(".activity.WebViewActivitynull").getStringExtra("extra_url"));
        assertEquals("GD2019091610412047789", opened.get(".activity.MagazineDetailActivitynull").getStringExtra("goodsId"));
        // A journal page and a dry-goods page both open the goods detail; only dry goods adds type
        // "1", so its key ends in 1 and the others end in null.
        assertEquals("GD2019100110000000001", opened.get(".activity.MagazineDetailActivity1").getStringExtra("goodsId"));
    }

    @Test
    public void leavingWhileHomeLoadsDropsTheLateReplies() throws Exception {
        leaveBeforeTheReplies(MainActivity.class, new Intent());
    }

    @Test
    public void pullToRefreshLoadsAgain() {
        MainActivity activity = home();
        // The backend news is changed after the first load, so one row after the refresh shows
        // that the data was fetched again.
        backend.data().getAsJsonArray("news").remove(0);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refreshLayout);
        pullToRefresh(refresh);
        RecyclerView news = activity.findViewById(R.id.rv_information);
        waitFor("the refreshed news", () -> rows(news) == 1);
        // The refresh indicator is turned off once the reload completes.
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void subscribeAsksToLogInFirst() {
        MainActivity activity = home();
        click(activity, R.id.rl_subscribe);
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        login();
        click(activity, R.id.rl_subscribe);
        Intent intent = nextStarted(activity);
        assertEquals(MagazineDetailActivity.class.getName(), intent.getComponent().getClassName());
        // Subscribe opens the goods detail with no goodsId, so that screen shows its default
        // goods.
        assertNull(intent.getStringExtra("goodsId"));
    }

    @Test
    public void webPageLoadsItsUrl() {
        String url = backend.baseUrl() + "/files/page/about.html";
        WebViewActivity web = start(WebViewActivity.class, new Intent().putExtra("extra_url", url));
        // The web view is asked to load exactly the extra_url it was given.
        assertEquals(url, shadowOf((android.webkit.WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        click(web, R.id.iv_back);
        assertEquals(true, web.isFinishing());
    }
}
