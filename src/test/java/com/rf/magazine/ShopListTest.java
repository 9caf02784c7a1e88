/*
 * Tests the journal list and the goods shop against the backend's seeded journals and goods. Each
 * test starts the screen, waits for the asynchronous lists or tabs to fill, and clicks a row to
 * check the intent it starts. The shop test also feeds results back through the Robolectric shadow
 * to see which result code closes the shop. The last test grows the goods data before the screen
 * starts, to check paging.
 */
package com.rf.magazine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.rf.magazine.activity.GoodsListActivity;
import com.rf.magazine.activity.MagazineDetailActivity;
import com.rf.magazine.activity.MagazineListActivity;
import com.rf.magazine.activity.WebViewActivity;

import org.junit.Test;
import org.robolectric.Shadows;

/**
 * Journals and the dry-goods shop.
 */
public class ShopListTest extends AppTestCase {

    @Test
    public void journalRowOpensItsPage() {
        MagazineListActivity activity = start(MagazineListActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        waitFor("the journals", () -> rows(list) == 2);
        // Row 1 is the second journal; its click opens WebViewActivity with a backend page URL as
        // extra_url.
        View row = row(list, 1);
        assertEquals("2019年第8期", text(row, R.id.tv_name));
        row.findViewById(R.id.rl_item).performClick();
        Intent intent = nextStarted(activity);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(backend.baseUrl() + "/files/page/review-201908.html", intent.getStringExtra("extra_url"));
    }

    @Test
    public void categoriesMakeTabsAndACellOpensTheGoods() {
        GoodsListActivity activity = start(GoodsListActivity.class);
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // Three tabs: "all" first, then one per category the backend lists.
        waitFor("the category tabs", () -> tabs.getTabCount() == 3);
        assertEquals("全部", tabs.getTabAt(0).getText().toString());
        assertEquals("图书", tabs.getTabAt(1).getText().toString());
        assertEquals("培训资料", tabs.getTabAt(2).getText().toString());

        ViewPager pager = activity.findViewById(R.id.viewpager);
        // the first page lists every category's goods on sale; the second only books
        RecyclerView all = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view);
        RecyclerView books = (RecyclerView) pager.getChildAt(1).findViewById(R.id.recycler_view);
        waitFor("the goods", () -> rows(all) == 2 && rows(books) == 1);
        View cell = row(all, 1);
        assertEquals("应急救援培训手册", text(cell, R.id.tv_name));
        cell.findViewById(R.id.rl_item).performClick();
        // The goods detail is started for a result, so its intent is taken from the for-result
        // queue.
        Intent intent = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MagazineDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("GD2019100110000000002", intent.getStringExtra("goodsId"));
        // The detail receives the goods id and type "1".
        assertEquals("1", intent.getStringExtra("type"));

        // Back from the detail keeps the shop; its cart button (RESULT_OK) closes it
        Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        // The cell is clicked again so that a fresh for-result request exists for RESULT_OK to
        // answer.
        cell.findViewById(R.id.rl_item).performClick();
        intent = Shadows.shadowOf(activity).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scrollingToTheEndOfAFullPageAppendsTheNextPage() {
        // 2 seeded + 99 copies: a full first page of 100, then one more
        JsonArray goods = backend.data().getAsJsonArray("goods");
        for (int i = 0; i < 99; i++) {
            // deepCopy keeps each copy apart from the seed and the other copies, and each copy
            // gets its own goodsId, so each is a distinct row.
            JsonObject copy = goods.get(1).getAsJsonObject().deepCopy();
            copy.addProperty("goodsId", "GD-PAGE-" + i);
            goods.add(copy);
        }
        GoodsListActivity activity = start(GoodsListActivity.class);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // The pager creates its pages only after layout, so the test waits for a child before
        // reaching into it.
        waitFor("the pages", () -> pager.getChildCount() > 0);
        RecyclerView all = (RecyclerView) pager.getChildAt(0).findViewById(R.id.recycler_view);
        // Exactly 100 rows means the first request filled a page and no second page has been
        // loaded yet.
        waitFor("the first page", () -> rows(all) == 100);

        // down to the list's last view, the load-more footer
        all.smoothScrollToPosition(all.getAdapter().getItemCount() - 1);
        // The idled time lets the smooth scroll finish before the row count is polled.
        idleFor(3000);
        // the next page alone is appended, not the first one again
        waitFor("the second page", () -> rows(all) == 101);
    }
}
