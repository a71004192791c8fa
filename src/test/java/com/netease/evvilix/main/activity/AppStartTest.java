/*
 * Drives the app's start under AppTestRunner, from the Application through the splash, tutorial
 * and main tabs. A first test checks that ten services are registered and that the plug-in
 * framework has booted. Later tests check the splash's routing, which depends on the first-start
 * and has-started preferences, the login state and the trade key. They also cover the start
 * advertisement that one start stores and the next shows, the plug-in process's own framework, and
 * reopening the main screen. The tests change shared singletons such as AppPreference, KeyManager
 * and FrameworkFactory, so each test sets the preferences it relies on before starting the splash.
 */
package com.netease.evvilix.main.activity;

import static com.netease.silver.AppTestRunner.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.netease.evvilix.app.EVVILIXApp;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.mine.fragment.MineFragment;
import com.netease.evvilix.multiprocess.PluginProcessHelper;
import com.netease.evvilix.multiprocess.ServiceRegistry;
import com.netease.evvilix.publicservice.AppInfoService;
import com.netease.evvilix.publicservice.EVVILIXService;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.NPMAccountStatusService;
import com.netease.evvilix.publicservice.NPMIniPartnerShutInfoService;
import com.netease.evvilix.publicservice.NPMPartnerFilterService;
import com.netease.evvilix.publicservice.NPMTradeKeyService;
import com.netease.evvilix.publicservice.NPMTradePartnerService;
import com.netease.evvilix.publicservice.ProductDetailService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.util.KeyManager;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.util.StartAdvertisementUtil;
import com.netease.silver.AppTestRunner;
import com.netease.silver.R;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** The app's start through the manifest's Application: services, splash, tutorial, main tabs. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    /**
     * Builds and starts a splash screen, then runs two seconds of the main looper's clock so its
     * delayed hop fires. It requires the splash to have finished and returns the intent it
     * started, from which callers read the target class.
     */
    private static Intent nextAfterSplash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void appStartsRegistersItsServicesAndSplashLeadsToTutorialThenMain() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EVVILIXApp);
        for (Class<?> type : new Class<?>[]{EVVILIXService.class, EventWatcherService.class, AppInfoService.class,
                NPMTradePartnerService.class, NPMAccountStatusService.class, ProductDetailService.class,
                NPMTradeKeyService.class, NPMPartnerFilterService.class, NPMIniPartnerShutInfoService.class,
                UIBusService.class}) {
            // Each service type must be registered under its class name with an instance of that
            // type, and the message names any that is missing.
            assertTrue(type.getName(), type.isInstance(PluginUtils.getService(type.getName())));
        }
        assertTrue(PluginUtils.getBundleManagerService().isBootCompleted());

        // first run of this version: the tutorial; once it has been gone through, the main screen
        assertEquals(TutorialActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
        // Once first start is cleared, the same splash routes to the main screen instead of the
        // tutorial.
        AppPreference.getInstance().setFirstStart(false);
        assertEquals(MainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the main screen posted while being set up, before its tabs are checked.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[]{R.id.tab_home, R.id.tab_watch_list, R.id.tab_trade, R.id.tab_live_room, R.id.tab_mine}) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        assertTrue(((RadioButton) main.findViewById(R.id.tab_home)).isChecked());
        // Showing the main screen records has-started, the flag the guide test uses to choose its
        // pages.
        assertTrue(AppPreference.getInstance().hasStarted());

        // a tab shows its fragment; the trade tab asks a user who is not logged in to log in first
        main.findViewById(R.id.tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly the Mine fragment is visible after its tab is tapped, and every other fragment
        // is hidden.
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            assertEquals(fragment.getClass().getName(), fragment instanceof MineFragment, !fragment.isHidden());
        }
        main.findViewById(R.id.tab_trade).performClick();
        // The trade tab needs a login, so with nobody logged in it starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void afterAnUpdateTheGuidesLastPageShowsTheButtonThatOpensTheMainScreen() {
        // one who used an earlier version gets the fourth to sixth pages; the last one's button leaves the guide
        AppPreference.getInstance().setHasStarted(true);
        // The guide is built with the splash's own intent so that it gets the extras the splash
        // set.
        Activity guide = Robolectric.buildActivity(TutorialActivity.class, nextAfterSplash()).setup().get();
        ((ViewPager) guide.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The second of looper time lets the page change settle before the button's visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View button = guide.findViewById(R.id.user_guide_page6_button);
        assertTrue(button.isShown());
        button.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the main looper, the clock going on slowly (Picasso hands its pictures over after a delay), until the condition holds. */
    private static boolean settle(Callable<Boolean> condition) throws Exception {
        // Loops until the condition holds or ten seconds of real time pass. Each round advances
        // the looper clock 20 ms and also sleeps 20 ms of real time, so that background threads
        // can deliver their results.
        for (long end = System.currentTimeMillis() + 10000; !condition.call() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checks again so that the result reflects the final state even when the loop ended on the
        // timeout.
        return condition.call();
    }

    @Test
    public void theSecondStartShowsTheStartPictureTheFirstKeptAndATapOpensItsPage() throws Exception {
        // The first start fetches the advertisement and stores it, which is awaited below.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertTrue(settle(() -> StartAdvertisementUtil.getStartAdvertisement() != null));

        AppPreference.getInstance().setFirstStart(false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ImageView picture = (ImageView) splash.findViewById(R.id.splash_advertisement_img);
        assertTrue(settle(() -> picture.getDrawable() != null));
        assertTrue(picture.isShown());
        picture.performClick();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The tap opens the main screen with the advertisement's link as the intent's data.
        assertEquals("http://app.example/t/activity/spring", main.getDataString());
    }

    @Test
    public void onlyThePluginProcessStartsItsOwnFramework() {
        EVVILIXApp app = (EVVILIXApp) RuntimeEnvironment.getApplication();
        // Stops the framework left from the app's own start so that the first check sees only what
        // onAppCreate does.
        FrameworkFactory.getInstance().stop();
        // A ":push" process name does not start a framework, while a ":plugin" one does.
        PluginProcessHelper.onAppCreate(app, app.getPackageName() + ":push");
        assertNull(FrameworkFactory.getInstance().getFramework());

        PluginProcessHelper.onAppCreate(app, app.getPackageName() + ":plugin");
        assertNotNull(FrameworkFactory.getInstance().getFramework());
        // In the plug-in process, the services found by name are the very instances that
        // ServiceRegistry holds.
        assertSame(ServiceRegistry.getInstance().getEvvilixService(), PluginUtils.getService(EVVILIXService.class.getName()));
        assertSame(ServiceRegistry.getInstance().getUiBusService(), PluginUtils.getService(UIBusService.class.getName()));
        // Stops the framework again so that it does not carry over into other tests.
        FrameworkFactory.getInstance().stop();
    }

    @Test
    public void aLoggedInUserWithoutATradeKeyIsSentOnlyToTheLoadingScreen() throws Exception {
        // a user still logged in whose trade key isn't stored, starting this version for the first time
        logIn("demo@example.com", "demo1234");
        // Clears the stored trade key, which makes the splash go to the loading screen.
        KeyManager.getInstance().setTradeKey(null);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(LoadingDialogActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // After the loading screen nothing else was started, so the splash takes no second route.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void theMainScreenOpensAgainAfterTheFirstOneClosed() {
        // closing the main screen stops the plug-in framework; the next one's feedback start must not crash
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        // Passes as long as setting up the second main screen, and the work it posts, throws
        // nothing after the first one was destroyed.
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
