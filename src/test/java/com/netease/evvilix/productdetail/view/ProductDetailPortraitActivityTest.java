/*
 * Drives the product detail screen as a user reaches it, from the first row of the watch-list tab.
 * Chart views are found by type in the view tree, and private chart fields are read by reflection.
 * Tests wait in real time while idling the main looper, so both background answers and posted work
 * progress. They cover the quote and charts shown, an MA cycle kept through the indicator
 * settings, and 15-minute and 1-minute bars built from the time chart's minutes. They also cover
 * minute bars refilled at the 30-second refresh and a fling moving the day chart by the candles it
 * spans.
 */
package com.netease.evvilix.productdetail.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Scroller;
import android.widget.TextView;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.model.NPMKLineItem;
import com.netease.evvilix.model.NPMMinTimeItem;
import com.netease.evvilix.productdetail.activity.ChooseIndicatorsActivity;
import com.netease.evvilix.productdetail.activity.SettingIndicatorsActivity;
import com.netease.evvilix.productdetail.chart2.KLineDataPager;
import com.netease.evvilix.productdetail.chart2.MinuteChartPresenter;
import com.netease.evvilix.productdetail.utils.ChartDataCache;
import com.netease.evvilix.view.charts.BaseChartView;
import com.netease.evvilix.view.charts.KLineChartView;
import com.netease.evvilix.view.charts.TimeChartView;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Product detail: a quote of the watch-list tab opens the screen, which shows the stand-in's quote
 * and draws its minutes and, on 日K, its day bars in a chart with room; the indicator settings
 * (ChooseIndicatorsActivity -> SettingIndicatorsActivity) keep a changed MA cycle. The minute bars left behind
 * catch up at the screen's next refresh, and a fling scrolls the day bars by every candle it covers.
 */
@RunWith(AppTestRunner.class)
public class ProductDetailPortraitActivityTest {

    /** The screen as a person opens it, from the first quote of the watch-list tab. */
    private static ProductDetailPortraitActivity open() throws Exception {
        // Set before MainActivity is built, as in the other screen tests.
        AppPreference.getInstance().setFirstStart(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_watch_list).performClick();
        Intent open = null;
        // Polls for up to 10 s of wall time. Each pass idles the main looper so queued work runs,
        // then sleeps 20 ms so background answers can arrive.
        for (long end = System.currentTimeMillis() + 10000; open == null && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
            // The list is filled asynchronously, so its first row is clicked only once it has one.
            if (list != null && list.getChildCount() > 0) {
                list.getChildAt(0).findViewById(R.id.layout_root).performClick();
                // If the click started nothing, open stays null and the loop tries again. After 10
                // s a null intent reaches buildActivity.
                open = shadowOf(main).getNextStartedActivity();
            }
        }
        return Robolectric.buildActivity(ProductDetailPortraitActivity.class, open).setup().get();
    }

    @Test
    public void theQuoteAndChartsAreShownAndAChangedIndicatorSettingIsKept() throws Exception {
        ProductDetailPortraitActivity screen = open();
        TextView open1 = (TextView) screen.findViewById(R.id.today_open);
        TextView price = (TextView) screen.findViewById(R.id.price_realtime);
        long end = System.currentTimeMillis() + 10000;
        // Waits until today_open holds only digits and dots, meaning a quote number arrived. Each
        // pass advances looper time by a second for the screen's polling.
        while (!open1.getText().toString().matches("[0-9.]+") && System.currentTimeMillis() < end) {
            // the screen polls its quote while the push channel is down
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(20);
        }
        // Both texts go into the failure message.
        assertTrue(open1.getText() + " " + price.getText(), open1.getText().toString().matches("[0-9.]+")
                && price.getText().toString().matches("[0-9.]+"));

        // the time chart gets the stand-in's minutes and room to draw them
        TimeChartView time = find(screen.getWindow().getDecorView(), TimeChartView.class, BaseChartView.ChartType.TIME_TODAY);
        // The time chart is found by its TIME_TODAY type; the height check shows it was laid out.
        AppTestRunner.await(() -> points(time) > 0);
        assertTrue(time.getHeight() + " px, " + points(time) + " points", points(time) > 0 && time.getHeight() > 0);
        // 日K shows the day bars
        KLineChartView day = find(screen.getWindow().getDecorView(), KLineChartView.class, BaseChartView.ChartType.KLINE_DAY);
        // The day chart is found before 日K is clicked. clickText taps the first view whose text is
        // exactly 日K.
        clickText(screen.getWindow().getDecorView(), "日K");
        AppTestRunner.await(() -> day.getkLineList() != null && day.getkLineList().getDataCount() > 0);
        assertTrue(day.getkLineList() != null && day.getkLineList().getDataCount() > 0);

        // the chart's settings button starts it with an empty bundle of extras
        Intent chooseIntent = new Intent(screen, ChooseIndicatorsActivity.class).putExtras(new android.os.Bundle());
        // The settings list is built here with an empty Bundle, not from an intent the chart
        // screen started.
        ActivityController<ChooseIndicatorsActivity> choose = Robolectric.buildActivity(ChooseIndicatorsActivity.class, chooseIntent).setup();
        choose.get().findViewById(R.id.rl_ma_indicator).performClick();
        Intent setting = shadowOf(choose.get()).getNextStartedActivity();
        assertEquals(SettingIndicatorsActivity.class.getName(), setting.getComponent().getClassName());
        SettingIndicatorsActivity settings = Robolectric.buildActivity(SettingIndicatorsActivity.class, setting).setup().get();
        ((EditText) settings.findViewById(R.id.edt_first_parameter)).setText("7");
        settings.findViewById(R.id.btn_save).performClick();
        assertTrue(settings.isFinishing());
        // Pause and resume bring the list back to the front, as after the settings screen closes.
        // Its MA text must then start with ( 7.
        choose.pause().resume();
        String shown = ((TextView) choose.get().findViewById(R.id.tv_ma_indicator_info)).getText().toString();
        assertTrue(shown, shown.startsWith("( 7"));
        // back from the settings list: the chart screen, which asked for a result, gets OK
        choose.get().onBackPressed();
        assertTrue(choose.get().isFinishing());
        // Back on the list finishes it with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(choose.get()).getResultCode());
    }

    @Test
    public void fifteenMinuteBarsAndThenOneMinuteBarsAreMadeOfTheTimeChartsMinutes() throws Exception {
        ProductDetailPortraitActivity screen = open();
        View root = screen.getWindow().getDecorView();
        TimeChartView time = find(root, TimeChartView.class, BaseChartView.ChartType.TIME_TODAY);
        // At least two minutes are needed, because the first minute is skipped in the check below.
        AppTestRunner.await(() -> points(time) > 1);
        KLineChartView fifteen = find(root, KLineChartView.class, BaseChartView.ChartType.KLINE_15MINUTE);
        clickText(root, "15分");
        AppTestRunner.await(() -> fifteen.getkLineList() != null && fifteen.getkLineList().getDataCount() > 1);
        KLineDataPager bars = fifteen.getkLineList();
        // last is the newest 15-minute bar and before is the stamp of the bar ahead of it. Minutes
        // stamped after before, up to last's stamp, fall inside last's bar.
        NPMKLineItem last = bars.getItem(bars.getDataCount() - 1);
        String before = bars.getItem(bars.getDataCount() - 2).getDateStamp();
        // 1分 after it: a bar for each minute of the time chart since the open
        KLineChartView one = find(root, KLineChartView.class, BaseChartView.ChartType.KLINE_MINUTE);
        clickText(root, "1分");
        AppTestRunner.await(() -> one.getkLineList() != null && one.getkLineList().getDataCount() > 0);
        KLineDataPager minutes = one.getkLineList();
        // Collects every 1-minute stamp and the highest high among the minutes in last's span.
        // Stamps compare as strings. For example, with before ending 1015 and last ending 1030,
        // the minutes ending 1016 through 1030 count.
        Set<String> stamps = new HashSet<>();
        double high = 0;
        for (int i = 0; i < minutes.getDataCount(); i++) {
            NPMKLineItem minute = minutes.getItem(i);
            stamps.add(minute.getDateStamp());
            if (minute.getDateStamp().compareTo(before) > 0 && minute.getDateStamp().compareTo(last.getDateStamp()) <= 0) {
                high = Math.max(high, minute.getHigh());
            }
        }
        // Minutes newer than the newest 1-minute bar may be missing. Every older time-chart minute
        // after the first needs a bar with the same stamp.
        String newest = minutes.getItem(minutes.getDataCount() - 1).getDateStamp();
        for (NPMMinTimeItem minute : model(time).getItems().subList(1, points(time))) {
            assertTrue(minute.getDateStamp(), minute.getDateStamp().compareTo(newest) > 0 || stamps.contains(minute.getDateStamp()));
        }
        // 15分's last bar reaches the high of its minutes
        assertEquals(high, last.getHigh(), 0);
    }

    @Test
    public void minuteBarsLeftBehindCatchUpAtTheScreensNextRefresh() throws Exception {
        View root = open().getWindow().getDecorView();
        KLineChartView one = find(root, KLineChartView.class, BaseChartView.ChartType.KLINE_MINUTE);
        clickText(root, "1分");
        AppTestRunner.await(() -> one.getkLineList() != null && one.getkLineList().getDataCount() > 4);
        // newest is the last stored stamp before the trim below.
        List<NPMKLineItem> store = ChartDataCache.getInstance().getKLines(one.partnerId, one.productName, BaseChartView.ChartType.KLINE_MINUTE);
        String newest = store.get(store.size() - 1).getDateStamp();
        // as if the screen had stayed open three minutes since its last answer
        store.subList(store.size() - 3, store.size()).clear();
        // the screen refreshes its chart every 30 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Passes once the last stored stamp is back to at least the one removed. await gives the
        // refresh's answer time to arrive.
        assertTrue(newest, AppTestRunner.await(() -> store.get(store.size() - 1).getDateStamp().compareTo(newest) >= 0));
    }

    @Test
    public void aFlingOnTheDayBarsScrollsEveryCandleItCovers() throws Exception {
        View root = open().getWindow().getDecorView();
        KLineChartView day = find(root, KLineChartView.class, BaseChartView.ChartType.KLINE_DAY);
        clickText(root, "日K");
        AppTestRunner.await(() -> day.getkLineList() != null && day.getkLineList().getDataCount() > 0);
        // The chart is drawn once into a bitmap of at least 1x1 before candleSpacing is read by
        // reflection.
        day.draw(new Canvas(Bitmap.createBitmap(Math.max(1, day.getWidth()), Math.max(1, day.getHeight()), Bitmap.Config.ARGB_8888)));
        Field spacing = KLineChartView.class.getDeclaredField("candleSpacing");
        spacing.setAccessible(true);
        float candle = spacing.getFloat(day);
        // a finger let go moving right at about 800 px/s: the fling ends at less than a candle a frame
        long down = SystemClock.uptimeMillis();
        float y = day.getHeight() / 3f;
        day.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five moves 10 ms apart add 8 px each, 0.8 px per ms. The up at 50 ms lands at x 140,
            // where the last move ended.
            day.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, 100 + 8 * i, y, 0));
        }
        day.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 140, y, 0));
        // start is read right after the up, before any fling frame has run.
        int start = day.getkLineList().getStartIndex();
        Field fling = KLineChartView.class.getDeclaredField("scroller");
        fling.setAccessible(true);
        Scroller scroller = (Scroller) fling.get(day);
        // The fling's total horizontal distance in pixels, from the scroller's own start and end.
        int distance = scroller.getFinalX() - scroller.getStartX();
        // 300 frames of 16 ms, about 4.8 s of looper time, with computeScroll called by hand after
        // each one.
        for (int frame = 0; frame < 300; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            day.computeScroll();
        }
        // the chart moves back through older bars by the candles the fling covered, fractions added up
        int moved = start - day.getkLineList().getStartIndex();
        // For example, a 600 px fling over 12 px candles expects 50 candles. The test allows one
        // off for rounding and needs more than one candle.
        int expected = (int) (distance / candle);
        assertTrue(moved + " of " + expected + " candles", expected > 1 && Math.abs(moved - expected) <= 1);
    }

    /** The time chart's minutes: its presenter has no getter on the view. */
    private static int points(TimeChartView chart) {
        // A chart whose presenter is not set yet counts as 0 points.
        MinuteChartPresenter model = model(chart);
        return model == null ? 0 : model.getItemCount();
    }

    private static MinuteChartPresenter model(TimeChartView chart) {
        try {
            Field field = TimeChartView.class.getDeclaredField("dataModel");
            field.setAccessible(true);
            return (MinuteChartPresenter) field.get(chart);
        } catch (ReflectiveOperationException e) {
            // A missing or inaccessible dataModel field fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static <T extends BaseChartView> T find(View view, Class<T> kind, BaseChartView.ChartType type) {
        // Depth-first search that returns the first view of the given class whose chart type
        // matches, or null when none does.
        if (kind.isInstance(view) && ((BaseChartView) view).getChartType() == type) {
            return kind.cast(view);
        }
        // The loop condition ends at once for a view that is not a ViewGroup.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), kind, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            // Returns what performClick returns; when it is false the parent loop goes on to later
            // children.
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
