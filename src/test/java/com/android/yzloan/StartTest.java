/*
 * Checks how the app starts: the guide on a first run and a direct jump to the main screen later,
 * the lock pattern screen while a pattern is stored, the bottom menu's tab switching with its
 * login check, and a content screen opened by screen id. Every test runs with the loan server of
 * the base class, and screens that one screen starts are built through next, which consumes the
 * started intent, checks its target and starts it.
 */
package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.fragment.HomeFragment;
import com.android.yzloan.fragment.MainStubFragment;
import com.android.yzloan.fragment.MoreFragment;
import com.android.yzloan.fragment.ShareFragment;
import com.android.yzloan.view.GuideScreen;
import com.android.yzloan.view.LockPattern;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.CustomBottomMenu2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import qualalio.songmaya.jsyl.lockpattern.PatternSettings;

/** The start from the launcher, the lock, the main screen's tabs and a launched content screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends ServerScreenTest {
    /** Starts what the last screen started, as the system would. */
    private static <T extends Activity> T next(Class<T> type) {
        // Consumes the intent, so each test must call next once for each screen it expects in
        // turn.
        Intent intent = nextStarted();
        assertStarted(type, intent);
        T activity = start(type, intent);
        // Runs what the new screen posted while being set up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static MainStubFragment tabs(MainScreen main) {
        return (MainStubFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    private static Fragment page(MainScreen main) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The fragment list's order matches the pager's positions, so the current item index picks
        // the fragment on show.
        return (Fragment) tabs(main).fragments.get(pager.getCurrentItem());
    }

    @Test
    public void firstRunShowsTheGuideAndSkippingItOpensTheHomeTab() {
        // No app start has been saved yet, so the guide counts as a first run.
        GuideScreen guide = Robolectric.buildActivity(GuideScreen.class).setup().get();
        assertNotNull(guide.findViewById(R.id.viewflow));
        guide.findViewById(R.id.hint).performClick();
        // Skipping finishes the guide, and the started main screen is then checked by next.
        assertTrue(guide.isFinishing());

        MainScreen main = next(MainScreen.class);
        assertEquals(0, main.getBottomMenu().getCurrentIndex());
        assertTrue(page(main) instanceof HomeFragment);
        assertEquals("指尖贷", ((TextView) main.getTitleBar().findViewById(R.id.tv_title_text)).getText().toString());
    }

    @Test
    public void laterRunsGoStraightToTheMainScreen() {
        // With an app start saved, the guide finishes at once and starts the main screen without
        // showing its pages.
        UserPrefs.saveAppStart(RuntimeEnvironment.getApplication(), 1);
        GuideScreen guide = Robolectric.buildActivity(GuideScreen.class).setup().get();
        assertTrue(guide.isFinishing());
        next(MainScreen.class);
    }

    @Test
    public void bottomMenuSwitchesTabsAndAsksForLoginWhenLoggedOut() {
        UserPrefs.loggedIn = false;
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        // With no login, the third menu entry starts the login screen and leaves the selected tab
        // at index 0.
        main.findViewById(R.id.custom_bottom_3).performClick();
        next(UserLoginScreen.class);
        assertEquals(0, main.getBottomMenu().getCurrentIndex());

        UserPrefs.loggedIn = true;
        main = Robolectric.buildActivity(MainScreen.class).setup().get();
        CustomBottomMenu2 menu = main.getBottomMenu();
        main.findViewById(R.id.custom_bottom_4).performClick();
        ShadowLooper.idleMainLooper();
        // Indexes start at 0, so the fourth entry gives 3.
        assertEquals(3, menu.getCurrentIndex());
        assertTrue(page(main) instanceof MoreFragment);
        main.findViewById(R.id.custom_bottom_1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(0, menu.getCurrentIndex());
        assertTrue(page(main) instanceof HomeFragment);
    }

    @Test
    public void aStoredPatternOpensTheLockFirstWhileTheLockIsOn() {
        // Only saving a pattern, without enabling the lock here, is enough to make the main screen
        // finish and start the lock screen.
        PatternSettings.savePattern(RuntimeEnvironment.getApplication(), "0125");
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        assertTrue(main.isFinishing());
        next(LockPattern.class);

        // With the lock off, the same stored pattern no longer sends the main screen away.
        PatternSettings.setLockEnabled(RuntimeEnvironment.getApplication(), false);
        main = Robolectric.buildActivity(MainScreen.class).setup().get();
        assertFalse(main.isFinishing());
    }

    @Test
    public void aLaunchedIdShowsItsScreen() {
        MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
        // Called on the main screen, so the intent it starts is the next one queued on the
        // application.
        YZContentScreen.launch(main, ShareFragment.ID);
        YZContentScreen screen = next(YZContentScreen.class);
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fram_main_layout) instanceof ShareFragment);
    }
}
