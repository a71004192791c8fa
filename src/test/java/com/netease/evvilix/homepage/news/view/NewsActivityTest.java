package com.netease.evvilix.homepage.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.main.activity.ShareBaseActivity;
import com.netease.evvilix.model.DiscoverNewsNewsItem;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The news screen: the flash news, scrolled to the end, asks for older ones, and a row's share button
 * opens the share panel; an article tapped opens its link; the calendar tab lists the days' events.
 */
@RunWith(AppTestRunner.class)
public class NewsActivityTest {

    @Test
    public void theFlashNewsLoadMoreAnArticleTappedOpensItsLinkAndTheCalendarListsTheEvents() throws Exception {
        // as a ntesfa://liveNews?type=express link (IntentUtils) opens the flash news tab
        NewsActivity flash = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("tab", "FlashNews")).setup().get();
        final RecyclerView flashNews = (RecyclerView) flash.findViewById(R.id.recycler_view);
        AppTestRunner.await(() -> flashNews.getAdapter() != null && flashNews.getAdapter().getItemCount() > 0);
        // the data file's eight items, newest first, and a loading row after them
        assertEquals(9, flashNews.getAdapter().getItemCount());
        assertEquals("【现货黄金短线拉升】现货黄金短线拉升5美元，现报1990.2美元/盎司。", content(flashNews, 0));
        assertEquals("亚市早盘现货白银窄幅震荡，现报23.85美元/盎司。", content(flashNews, 7));
        // a row's share button has room for a finger and opens the share panel
        AppTestRunner.await(() -> flashNews.findViewHolderForAdapterPosition(0) != null);
        View share = flashNews.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_share);
        assertTrue(share.getWidth() > 0 && share.getHeight() > 0);
        share.performClick();
        assertEquals(ShareBaseActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // at the end, the older ones are asked for: there are none, and the last row says so
        flashNews.scrollToPosition(8);
        AppTestRunner.await(() -> AppTestRunner.textOf(flashNews).contains("没有更多了"));
        assertTrue(AppTestRunner.textOf(flashNews).contains("没有更多了"));
        assertEquals(9, flashNews.getAdapter().getItemCount());

        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("tab", "News")).setup().get();
        ListView list = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsFragment && fragment.getView() != null) {
                    list = (ListView) fragment.getView().findViewById(R.id.list_view);
                }
            }
            if (list != null && list.getCount() > 3) {
                break;
            }
        }
        int first = 0;
        while (!(list.getItemAtPosition(first) instanceof DiscoverNewsNewsItem)) {
            first++;
        }
        // the data file's newest article; the web container hands http links to the system
        assertEquals("金价高位震荡 市场静待非农", ((DiscoverNewsNewsItem) list.getItemAtPosition(first)).getTitle());
        list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getItemIdAtPosition(first));
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://news.example/t/article/A106", view.getDataString());

        activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("tab", "Calender")).setup().get();
        list = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            list = (ListView) activity.findViewById(R.id.list_view);
            if (list != null && list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1) {
                break;
            }
        }
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(new SimpleDateFormat("MM.dd", Locale.getDefault()).format(new Date()),
                ((TextView) activity.findViewById(R.id.tv_day1)).getText().toString());
    }

    private static String content(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(position));
        list.getAdapter().bindViewHolder(row, position);
        return ((TextView) row.itemView.findViewById(R.id.tv_content)).getText().toString();
    }
}
