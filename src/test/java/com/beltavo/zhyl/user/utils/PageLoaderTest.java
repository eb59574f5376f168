/*
 * Checks PageLoader's paging with a real BaseQuickAdapter on a RecyclerView inside a
 * SwipeRefreshLayout, under Robolectric. A data provider stands in for a server of seven items and
 * records each page number asked for. refreshData asks for page 1 and replaces the adapter's data.
 * Each layout that reaches the list's end asks for the next page and appends it, and after a short
 * page no more are asked for.
 */
package com.beltavo.zhyl.user.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.beltavo.zhyl.user.data.model.ListData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Paging rules of PageLoader through a real BaseQuickAdapter on a RecyclerView scrolled to its end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // PageLoader needs nothing of the app's own set-up
public class PageLoaderTest {

    @Test
    public void firstPageReplacesNextPagesAppendLastPageStopsRefreshRestarts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(activity);
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        refresh.addView(rv);
        activity.setContentView(refresh);
        BaseQuickAdapter<String, BaseViewHolder> adapter =
                new BaseQuickAdapter<String, BaseViewHolder>(android.R.layout.simple_list_item_1, null) {
                    @Override
                    protected void convert(BaseViewHolder helper, String item) {
                        helper.setText(android.R.id.text1, item);
                    }
                };
        adapter.bindToRecyclerView(rv);
        // Seeded with one item, so the first refresh can be seen to replace the data rather than
        // append to it.
        adapter.setNewData(new ArrayList<>(Arrays.asList("old")));

        // The server has 7 items: pages of 3, 3 and 1.
        List<Integer> asked = new ArrayList<>();
        PageLoader<String> loader = new PageLoader<>(activity, adapter, 3);
        loader.bindRefresh(refresh, null).bindRecyclerView(rv).setDataProvider((page, pageSize) -> {
            asked.add(page);
            ListData<String> data = new ListData<>();
            data.list = new ArrayList<>();
            // Page p covers indexes (p-1)*3 up to 7: page 1 gives item0 to item2, page 2 gives
            // item3 to item5, and page 3 gives only item6, one short of a full page.
            for (int i = (page - 1) * pageSize; i < Math.min(7, page * pageSize); i++) {
                data.list.add("item" + i);
            }
            return Observable.just(data);
        });

        loader.refreshData();
        assertEquals(Arrays.asList("item0", "item1", "item2"), adapter.getData());

        // There are three layouts at the end but only pages 2 and 3 are asked for; once the
        // one-item page 3 has arrived, no further page is requested.
        for (int i = 0; i < 3; i++) {
            scrollToEnd(rv);
        }
        assertEquals(Arrays.asList(1, 2, 3), asked);
        assertEquals(7, adapter.getData().size());
        assertEquals("item6", adapter.getItem(6));

        // A refresh after the end asks for page 1 again and drops item3 to item6; the next three
        // layouts then page through 2 and 3 once more.
        loader.refreshData();
        assertEquals(Arrays.asList(1, 2, 3, 1), asked);
        assertEquals(Arrays.asList("item0", "item1", "item2"), adapter.getData());
        for (int i = 0; i < 3; i++) {
            scrollToEnd(rv);
        }
        assertEquals(Arrays.asList(1, 2, 3, 1, 2, 3), asked);
        assertEquals(7, adapter.getData().size());
    }

    /** Lays the list out tall enough to show its end, so the load-more footer is bound. */
    private static void scrollToEnd(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 5000);
        // Runs what was posted to the main thread during the layout, so a requested page is in the
        // adapter before the next call or assertion.
        ShadowLooper.idleMainLooper();
    }
}
