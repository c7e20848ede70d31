/*
 * Robolectric tests that drive the lock-pattern flows through the real screens: logging in,
 * setting a pattern, unlocking with it, failing or forgetting it, skipping set-up, and switching
 * the lock in settings. Patterns are drawn as synthesized touch events on the pattern view, and
 * results are read from the message view, from PatternSettings and UserPrefs, and from the intent
 * each screen starts. Each step follows one order: a screen is started, an action makes it finish,
 * and nextStarted() yields the intent for the following screen. Every test begins logged in with
 * the lock flag on.
 */
package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.content.fragment.SetPatternExitFragment;
import com.android.yzloan.content.fragment.SetPatternMainFragment;
import com.android.yzloan.fragment.ChoosePasswordFragment;
import com.android.yzloan.view.LockPattern;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.SettingViewScreen;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.view.YZContentScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import qualalio.songmaya.jsyl.lockpattern.PatternSettings;
import qualalio.songmaya.jsyl.widget.lockpattern.LockPatternViewOfYZ;

/** Set the lock pattern, verify it at start, turn it off and on: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LockPatternJobsTest extends ServerScreenTest {
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "secret12";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        logInAs(PHONE, PASSWORD);
        // The flag is static, so without this reset a value set by an earlier test would carry
        // over.
        MainScreen.lockPatternEnabled = true;
    }

    /** Draws the cells (index row * 3 + column) on the screen's pattern view with one finger. */
    private static void draw(Activity screen, int... cells) {
        LockPatternViewOfYZ view = (LockPatternViewOfYZ) screen.findViewById(R.id.pattern);
        // A cell's side is a third of the shorter side, measured from the top-left corner; for a
        // 300x450 view the size is 100, so cell 5 (row 1, column 2) is touched at x=250, y=150.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long down = SystemClock.uptimeMillis();
        // The loop runs one step more than there are cells. For 0,1,2,5 it sends DOWN at 0, MOVE
        // at 1, 2 and 5, then UP at 5 again through the clamped index. At least one cell must be
        // given, or the index becomes -1.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share one down time, and their event times are 50 ms apart, so the view
            // sees a single gesture.
            MotionEvent e = MotionEvent.obtain(down, down + i * 50, action,
                    size * (cell % 3 + 0.5f), size * (cell / 3 + 0.5f), 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        // Runs work posted to the main looper, such as message updates or finishing the screen,
        // before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static String message(Activity screen) {
        return ((TextView) screen.findViewById(R.id.message)).getText().toString();
    }


    /** Starts the main screen; returns the unlock screen it sends to, or null when it stays. */
    private LockPattern startMain() {
        MainScreen main = start(MainScreen.class, null);
        Intent next = nextStarted();
        // No started intent means the main screen needed no unlock and must stay open.
        if (next == null) {
            assertFalse(main.isFinishing());
            return null;
        }
        assertStarted(LockPattern.class, next);
        assertTrue(main.isFinishing());
        return start(LockPattern.class, next);
    }

    /** Logs in on the login screen; returns the screen it opens next. */
    private YZContentScreen logInOn(UserLoginScreen login) throws Exception {
        type(login, R.id.phone, PHONE);
        type(login, R.id.loginPassword, PASSWORD);
        login.findViewById(R.id.login).performClick();
        // Waits until the login screen is finishing before it reads the intent it started.
        waitFor(login::isFinishing);
        return start(YZContentScreen.class, nextStarted());
    }

    @Test
    public void setPatternAfterLogin() throws Exception {
        YZContentScreen screen = logInOn(start(UserLoginScreen.class, null));
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof SetPatternMainFragment);
        // Three cells are below the minimum of four, so this draw is rejected.
        draw(screen, 0, 1, 2);
        assertEquals("至少绘制4个点！", message(screen));
        draw(screen, 0, 1, 2, 5);
        assertEquals("图案已记录", message(screen));
        // A second draw that differs from the first is refused, and nothing is saved yet.
        draw(screen, 0, 4, 8, 5);
        assertEquals("两次图案需相同，请从新绘制", message(screen));
        assertNull(PatternSettings.getPattern(app));

        // The matching second draw saves the pattern as its cell indices in order, here "0125".
        draw(screen, 0, 1, 2, 5);
        assertEquals("0125", PatternSettings.getPattern(app));
        assertTrue(screen.isFinishing());
        assertStarted(MainScreen.class, nextStarted());
    }

    @Test
    public void theStoredPatternOpensTheMainScreen() throws Exception {
        PatternSettings.savePattern(app, "0125");
        final LockPattern lock = startMain();
        assertEquals("139****5678", ((TextView) lock.findViewById(R.id.username)).getText().toString());
        // The lock screen opens with a dialog, so drawing waits until it is closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        draw(lock, 3, 4, 5, 8);
        // One wrong draw leaves four tries, which fits the five failures that log out in the next
        // test.
        assertEquals("密码提示错误，还可以绘制4次", message(lock));
        assertFalse(lock.isFinishing());

        draw(lock, 0, 1, 2, 5);
        assertTrue(lock.isFinishing());
        Intent next = nextStarted();
        assertStarted(MainScreen.class, next);
        assertFalse(start(MainScreen.class, next).isFinishing());
        assertTrue(UserPrefs.loggedIn);
    }

    /** Then logging in and drawing a new pattern opens the main screen without asking for it. */
    @Test
    public void fiveWrongPatternsLogOut() throws Exception {
        PatternSettings.savePattern(app, "0125");
        LockPattern lock = startMain();
        for (int i = 0; i < 5; i++)
            draw(lock, 3, 4, 5, 8);
        assertTrue(lock.isFinishing());
        Intent next = nextStarted();
        assertStarted(UserLoginScreen.class, next);
        assertFalse(UserPrefs.loggedIn);
        assertEquals("", UserPrefs.restoreUser(app).userId);
        assertNull(PatternSettings.getPattern(app));

        // Logs in again from the intent the lock screen started, then draws the same new pattern
        // twice.
        YZContentScreen setUp = logInOn(start(UserLoginScreen.class, next));
        draw(setUp, 3, 4, 5, 8);
        draw(setUp, 3, 4, 5, 8);
        next = nextStarted();
        assertStarted(MainScreen.class, next);
        MainScreen main = start(MainScreen.class, next);
        assertFalse(main.isFinishing());
        assertTrue(main.findViewById(R.id.view_pager).isShown());
    }

    @Test
    public void forgotPatternLogsOutToTheLoginScreen() {
        PatternSettings.savePattern(app, "0125");
        LockPattern lock = startMain();
        lock.findViewById(R.id.forget_password).performClick();
        assertTrue(lock.isFinishing());
        Intent next = nextStarted();
        assertStarted(UserLoginScreen.class, next);
        // The login intent carries MainScreen.requestCode in "flag_fromwhere"; an absent extra
        // would read as 0.
        assertEquals(MainScreen.requestCode, next.getIntExtra("flag_fromwhere", 0));
        assertFalse(UserPrefs.loggedIn);
        assertNull(PatternSettings.getPattern(app));
    }

    @Test
    public void skipTheSetUpForTheMainScreen() throws Exception {
        // Opens set-up from settings; its right title button is the skip action.
        YZContentScreen.launch(start(SettingViewScreen.class, null), SetPatternMainFragment.CLASS_ID);
        YZContentScreen screen = start(YZContentScreen.class, nextStarted());
        TextView skip = (TextView) screen.findViewById(R.id.tv_right);
        assertEquals("跳过", skip.getText().toString());
        skip.performClick();
        assertTrue(screen.isFinishing());
        assertStarted(MainScreen.class, nextStarted());
        assertNull(PatternSettings.getPattern(app));
    }

    private ToggleButton lockSwitch() {
        // Clicking the content of the password line in settings opens the lock switch screen.
        start(SettingViewScreen.class, null).findViewById(R.id.passwordLine).findViewById(R.id.content).performClick();
        YZContentScreen screen = start(YZContentScreen.class, nextStarted());
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof ChoosePasswordFragment);
        return (ToggleButton) screen.findViewById(R.id.toggle_lock_btn);
    }

    /** Off while no pattern is saved; on asks for one; off, the main screen opens without it. */
    @Test
    public void turnTheLockOnAndOff() {
        ToggleButton toggle = lockSwitch();
        assertFalse(toggle.isChecked());
        toggle.performClick();
        YZContentScreen setUp = start(YZContentScreen.class, nextStarted());
        // Switching on opens the set-up fragment, which finishes after two matching draws without
        // starting another screen.
        assertTrue(setUp.getSupportFragmentManager().getFragments().get(0) instanceof SetPatternExitFragment);
        draw(setUp, 0, 1, 2, 5);
        draw(setUp, 0, 1, 2, 5);
        assertTrue(setUp.isFinishing());
        assertNull(nextStarted());
        assertEquals("0125", PatternSettings.getPattern(app));
        assertTrue(startMain() != null);

        // Switching the same toggle off makes the main screen stay open without unlocking.
        toggle.performClick();
        assertNull(startMain());
        toggle = lockSwitch();
        assertFalse(toggle.isChecked());
        // Switching on again starts no set-up screen, and the main screen once more sends to the
        // unlock screen.
        toggle.performClick();
        assertNull(nextStarted());
        assertTrue(startMain() != null);
    }
}
