/*
 * Robolectric tests of the live rooms, built on two helpers. liveTab builds MainActivity and
 * switches to the live tab until the room list shows; openRoom logs the demo user in and builds
 * the LiveRoomActivity that tapping a room starts. The shadows only record started activities, so
 * each screen is built by hand from the recorded intent. The tests cover a room's posts, its top
 * post and strategy popup, the top-notice bar while the feed is scrolled, and joining a
 * members-only room. They also cover the program list, a ware's price popup and a Q&A row's drawn
 * answer.
 */
package com.netease.evvilix.liveroom.roomlist.view;

import static com.netease.silver.AppTestRunner.await;
import static com.netease.silver.AppTestRunner.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.liveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.evvilix.liveroom.model.LiveHolder;
import com.netease.evvilix.liveroom.programlist.view.ProgramListActivity;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Live rooms: the live tab lists the rooms, a room shows its posts and strategies, a ware's prices and chart,
 * and the program list.
 */
@RunWith(AppTestRunner.class)
public class RoomListFragmentTest {

    /** The main screen on its live tab, once the room list shows the data's rooms. */
    private static Activity liveTab() throws Exception {
        // no login here; callers that need one log in first.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_live_room).performClick();
        // the looper runs a short while after the tab switch before the wait for the list starts.
        AppTestRunner.idleFor(200);
        // waits for one of the data's rooms, so the list has loaded before callers pick a row.
        await(() -> textOf(main.findViewById(R.id.list_view)).contains("白银实战营"));
        return main;
    }

    /** Demo logged in, the room of that name as a person opens it from the live tab's list. */
    private static Activity openRoom(String name) throws Exception {
        AppPreference.getInstance().setFirstStart(false);
        AppTestRunner.logIn("demo@example.com", "demo1234");
        Activity main = liveTab();
        ListView rooms = (ListView) main.findViewById(R.id.list_view);
        // only the first two rows are looked at: row 0 when it shows the name, otherwise row 1.
        int room = textOf(rooms.getChildAt(0)).contains(name) ? 0 : 1;
        rooms.performItemClick(rooms.getChildAt(room), room, room);
        // peek leaves the intent queued, so the next line can take it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theLiveTabListsTheRoomsAndTheChosenRoomShowsItsPostsAndStrategies() throws Exception {
        AppPreference.getInstance().setFirstStart(false);
        AppTestRunner.logIn("demo@example.com", "demo1234");
        Activity main = liveTab();
        final ListView rooms = (ListView) main.findViewById(R.id.list_view);
        assertTrue(textOf(rooms), textOf(rooms).contains("金银早知道"));

        // row 0 is the room whose posts are checked below.
        rooms.performItemClick(rooms.getChildAt(0), 0, 0);
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), room.getComponent().getClassName());
        final Activity live = Robolectric.buildActivity(LiveRoomActivity.class, room).setup().get();
        // the data's posts of room 1: by 李明 (a strategy at 391.20 among them) and 王芳
        await(() -> textOf(live.findViewById(R.id.list_view)).contains("王芳"));
        String posts = textOf(live.findViewById(R.id.list_view));
        assertTrue(posts, posts.contains("李明") && posts.contains("391.20"));
        // the notice bar, with no notice, covers none of them
        assertEquals(0, live.findViewById(R.id.tv_live_top_notice).getHeight());
        // the room's top post shows above the posts; that strategy made the top post takes its place
        ListView list = (ListView) live.findViewById(R.id.list_view);
        // row 0 is built from the adapter and not from a laid-out row, so the check does not
        // depend on scrolling.
        await(() -> textOf(list.getAdapter().getView(0, null, list)).contains("【置顶】"));
        // the loop keeps the last item of live type 2; strategy stays null if no item has that
        // type.
        LiveHolder strategy = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof LiveHolder && ((LiveHolder) item).getLiveType() == 2) {
                strategy = (LiveHolder) item;
            }
        }
        ((LiveRoomActivity) live).openLiveRoom(strategy);
        // the looper runs so the list refreshes before row 0 is read again.
        AppTestRunner.idleFor(500);
        String top = textOf(list.getAdapter().getView(0, null, list));
        // row 0 now shows that strategy's author and price in place of the marked top post.
        assertTrue(top, top.contains("李明") && top.contains("391.20") && !top.contains("【置顶】"));

        // the strategy popup lists the same 391.20 strategy with its ware.
        live.findViewById(R.id.btn_to_strategy).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && textOf(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("391.20"));
        assertTrue(textOf(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("黄金T+D"));
    }

    @Test
    public void theRoomsPollDoesNotAnnounceItsUnchangedTopAgainOverTheScrolledFeed() throws Exception {
        final Activity live = openRoom("金银早知道");
        ListView list = (ListView) live.findViewById(R.id.list_view);
        await(() -> textOf(list.getAdapter().getView(0, null, list)).contains("【置顶】") && textOf(list).contains("王芳"));
        // the feed scrolled past the top, which a new top would be announced over; the room polls every 5 s
        list.scrollListBy(list.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // the activity reports isEnabled false once the feed is scrolled, the state in which a new
        // top would be announced.
        assertFalse(((LiveRoomActivity) live).isEnabled());
        View notice = live.findViewById(R.id.tv_live_top_notice);
        // 64 steps of 250 ms advance 16 s of main looper time, past three 5 s polls; the bar must
        // stay at height 0 after every step, since the top is unchanged.
        for (int step = 0; step < 64; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            AppTestRunner.idleFor(20);
            assertEquals(textOf(notice), 0, notice.getHeight());
        }
    }

    @Test
    public void aMembersOnlyRoomShowsItsPostsOnceTheUserHasJoined() throws Exception {
        AppPreference.getInstance().setFirstStart(false);
        // demo is not among the data's members of 白银实战营
        AppTestRunner.logIn("demo@example.com", "demo1234");
        Activity main = liveTab();
        final ListView rooms = (ListView) main.findViewById(R.id.list_view);
        // the same two-row choice as in openRoom.
        int room = textOf(rooms.getChildAt(0)).contains("白银实战营") ? 0 : 1;
        rooms.performItemClick(rooms.getChildAt(room), room, room);
        // 申请进入, on the dialog that asks (the room list's loading dialogs come and go around it)
        final Dialog[] ask = new Dialog[1];
        // loading dialogs show and hide around the ask dialog, so each pass scans all shown
        // dialogs and keeps the last one that is showing and has btn_negative, or else the earlier
        // find.
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                ask[0] = dialog.isShowing() && dialog.findViewById(R.id.btn_negative) != null ? dialog : ask[0];
            }
            return ask[0] != null;
        });
        ask[0].findViewById(R.id.btn_negative).performClick();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        // the room is built only after the join; await returns whether 赵强's post showed.
        final Activity live = Robolectric.buildActivity(LiveRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // the data's post of that room, by 赵强
        assertTrue(await(() -> textOf(live.findViewById(R.id.list_view)).contains("赵强")));
    }

    @Test
    public void theProgramListShowsEachRoomsPrograms() throws Exception {
        AppPreference.getInstance().setFirstStart(false);
        Activity main = liveTab();
        // the program list opens from the live tab's menu without a login, and the started intent
        // is read at once.
        main.findViewById(R.id.menu_program_list).performClick();
        Intent programs = shadowOf(main).getNextStartedActivity();
        assertEquals(ProgramListActivity.class.getName(), programs.getComponent().getClassName());
        final Activity list = Robolectric.buildActivity(ProgramListActivity.class, programs).setup().get();
        await(() -> textOf(list.findViewById(R.id.ll_parent_listview)).contains("白银日内实战"));
        assertTrue(textOf(list.findViewById(R.id.ll_parent_listview)).contains("早盘解读"));
    }

    @Test
    public void aWareTappedShowsItsPricesAndTimeChartAtOnceAndClosesByItsMark() throws Exception {
        Activity live = openRoom("金银早知道");
        View wares = live.findViewById(R.id.ware_info_view);
        await(() -> textOf(wares).contains("黄金T+D"));
        long now = SystemClock.uptimeMillis();
        // a down and then an up at the same point, 50 ms apart, sent as touch events so the view's
        // own touch handling sees a tap.
        wares.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        wares.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        PopupWindow ware = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the data's quote of 黄金T+D, its open among the labelled figures, above the time chart
        assertTrue(await(() -> textOf(ware.getContentView()).matches("(?s).*今开\n[0-9.]+\n昨收.*")));
        // a positive height means the time chart was laid out inside the popup.
        assertTrue(ware.getContentView().findViewById(R.id.thumbnail_view).getHeight() > 0);

        ware.getContentView().findViewById(R.id.iv_down_arrow).performClick();
        // await returns the result of its final check, so the close is asserted without another
        // read.
        assertTrue(await(() -> !ware.isShowing()));
    }

    @Test
    public void aQARowInTheFeedShowsTheWholeAnswer() throws Exception {
        // 李明's answer, not starting with his name, is drawn whole by its feed row (IntroView draws, sets no text)
        Activity live = openRoom("金银早知道");
        ListView list = (ListView) live.findViewById(R.id.list_view);
        await(() -> textOf(list).contains("白银现在能追多吗？"));
        View row = null;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // the loop keeps the last item of live type 3 and builds its row.
            if (item instanceof LiveHolder && ((LiveHolder) item).getLiveType() == 3) {
                row = list.getAdapter().getView(i, null, list);
            }
        }
        // exact list width, and a height spec of 0, which is UNSPECIFIED with size 0, so the row
        // takes the height its content needs.
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), 0);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // a bitmap of the row's laid-out size gives the canvas to draw into, and the shadow canvas
        // records each text drawn on it.
        Canvas canvas = new Canvas(Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888));
        row.draw(canvas);
        StringBuilder drawn = new StringBuilder();
        // the drawn texts are joined in draw order without a separator, so an answer drawn in
        // several pieces still reads whole.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            drawn.append(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        assertTrue(drawn.toString(), drawn.toString().contains("短线已到压力位，建议回调后再考虑。"));
    }
}
