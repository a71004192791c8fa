/*
 * Robolectric tests of the home tab. One test builds MainActivity and polls its whole window until
 * the expected quote and topic texts are visible. It then climbs from one card's text to its first
 * clickable ancestor and checks that the click starts ProfitRankActivity. The other test feeds
 * four users to TopicAttentionRankView, taps its change button twenty times and checks each group
 * shown. The private helpers walk the view tree depth first: find returns the first TextView with
 * exactly the given text, text collects the texts of visible views, and showsAll searches that
 * collection by substring.
 */
package com.netease.evvilix.homepage.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.homepage.topicprofitrank.view.ProfitRankActivity;
import com.netease.evvilix.homepage.view.TopicAttentionRankView;
import com.netease.evvilix.model.TopicAttentionRank;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** The home feed: MainActivity's home tab shows the data file's quotes and topics; a topic tapped
 * (the profit rank card) opens its screen. */
@RunWith(AppTestRunner.class)
public class HomePageFragmentTest {

    @Test
    public void theHomeTabShowsQuotesAndTopicsAndATappedTopicOpensItsScreen() throws Exception {
        // set before the activity is built, so MainActivity's setup already sees a start that is
        // not the first.
        AppPreference.getInstance().setFirstStart(false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // the root view is the window's top view, so the searches below cover the whole window and
        // not only the content layout.
        View home = main.findViewById(R.id.content_linearlayout).getRootView();
        // quotes of the first-start watch list, and topics of the data file: price report, notice, profit rank
        String[] expected = {"白银10g", "粤贵银(kg)", "美国3月非农就业人数(万)", "稳健金手指", "夜盘老王", "金市观察"};
        // the feed loads asynchronously, so await keeps polling until every text shows; the
        // assertion after it repeats the check with the collected text as its message, so a
        // timeout reports what was on screen.
        AppTestRunner.await(() -> showsAll(home, expected));
        StringBuilder shown = new StringBuilder();
        text(home, shown);
        assertTrue(shown.toString(), showsAll(home, expected));
        // the profit rank topic's first card opens the rank screen
        View card = find(home, "稳健金手指");
        // the matched TextView need not handle clicks itself; the loop climbs parents until it
        // reaches the view that does, which is the card.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        // the shadow records started activities without launching them, so the intent is read back
        // here.
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfitRankActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void eachGroupOfTheAttentionRankHoldsThreeDistinctUsers() {
        List<TopicAttentionRank> ranks = new ArrayList<>();
        for (String name : new String[]{"甲", "乙", "丙", "丁"}) {
            TopicAttentionRank rank = new TopicAttentionRank();
            rank.setUserId(name);
            rank.setNickName(name);
            ranks.add(rank);
        }
        TopicAttentionRankView view = new TopicAttentionRankView(Robolectric.buildActivity(Activity.class).setup().get());
        view.setData(ranks);
        // four users in groups of three: every group after the first uses up the pool part way through
        for (int i = 0; i < 20; i++) {
            view.findViewById(R.id.tv_change_users).performClick();
            // the names are read as one text and split on runs of newlines, so an empty line
            // between two names adds no empty entry; a set of size 3 means three different names
            // are shown.
            List<String> shown = Arrays.asList(AppTestRunner.textOf(view.findViewById(R.id.llv)).split("\n+"));
            assertEquals(shown.toString(), 3, new HashSet<>(shown).size());
        }
    }

    /**
     * pre-order, depth first: a view is tested before its children and children in order, so the
     * first match in layout order is returned, and null when nothing matches; contentEquals
     * compares characters, so styled text still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * a text counts as shown when it is a substring of the collected texts, so it also matches
     * inside a longer label; the first missing text returns false.
     */
    private static boolean showsAll(View root, String[] texts) {
        StringBuilder shown = new StringBuilder();
        text(root, shown);
        for (String text : texts) {
            if (shown.indexOf(text) < 0) {
                return false;
            }
        }
        return true;
    }

    private static void text(View view, StringBuilder out) {
        // an INVISIBLE or GONE view is skipped with its whole subtree, so hidden texts never count
        // as shown.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // the '|' separator keeps the texts of neighbouring views from running together into a
            // false match.
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
