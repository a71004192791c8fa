/*
 * Runs the UI router on Robolectric in three steps: it builds the main activity and clicks a
 * navigation entry of the home feed, then calls openUri directly for a plug-in link and for an
 * unknown page. Each step is checked by taking the next started intent from the application's
 * shadow with nextStarted. The order of the clicks and calls must therefore match the order of the
 * assertions. The find helper walks the view tree depth first to locate the entry by its shown
 * text.
 */
package com.netease.evvilix.publicserviceimpl;

import static com.netease.silver.AppTestRunner.await;
import static com.netease.silver.AppTestRunner.textOf;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.homepage.view.TopicNavigationView;
import com.netease.evvilix.main.activity.DialogActivity;
import com.netease.evvilix.main.activity.MainActivity;
import com.netease.evvilix.openaccount.leadopenaccount.view.LeadOpenAccountActivity;
import com.netease.plugin.circle.CirclePageActivity;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The UI router: an ntesfa link of the home feed opens the app's screen; a link of the circle
 * plug-in (uibusconfig.json) is routed by the plug-in, once looked up; an unknown host gets the dialog.
 */
@RunWith(AppTestRunner.class)
public class UIBusServiceImplTest {

    @Test
    public void ntesfaLinksOpenTheAppsScreensThePluginsPagesOrTheDialog() throws Exception {
        // Set before buildActivity so the activity already reads this preference during setup.
        AppPreference.getInstance().setFirstStart(false);
        final View home = Robolectric.buildActivity(MainActivity.class).setup().get()
                .findViewById(R.id.content_linearlayout).getRootView();
        // The entry is only looked for once it shows up, so the test polls find rather than
        // searching the tree a single time right after setup.
        await(() -> find(home, TopicNavigationView.class, "开户") != null);
        // the data file's navigation: 开户 carries ntesfa://openAccount
        View open = find(home, TopicNavigationView.class, "开户");
        // find returns the TextView that carries the text, but the click listener sits on one of
        // its ancestors, so the loop climbs parents until it reaches a view that has one.
        while (!open.hasOnClickListeners()) {
            open = (View) open.getParent();
        }
        open.performClick();
        assertEquals(LeadOpenAccountActivity.class.getName(), nextStarted().getComponent().getClassName());

        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://circle?id=3", null);
        Intent circle = nextStarted();
        assertEquals(CirclePageActivity.class.getName(), circle.getComponent().getClassName());
        // The full link, with its id query, is carried unchanged as the intent's data.
        assertEquals("ntesfa://circle?id=3", circle.getDataString());

        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://noSuchPage", null);
        assertEquals(DialogActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * Takes the oldest started intent off the shadow's queue; when nothing was started it returns
     * null, and the caller's getComponent then fails the test.
     */
    private static Intent nextStarted() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The view of the given type that shows the text, or in it the text's view. */
    private static View find(View view, Class<?> type, String text) {
        // Once a view of the type shows the text, a TextView is returned as it is; any other type
        // is searched inside for the TextView holding that text, and null comes back if none is
        // found there.
        if (type.isInstance(view) && textOf(view).contains(text)) {
            return type == TextView.class ? view : find(view, TextView.class, text);
        }
        // The instanceof check in the condition makes leaves skip the loop and return null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
