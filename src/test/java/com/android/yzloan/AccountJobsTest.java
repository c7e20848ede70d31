/*
 * Drives the account screens under Robolectric against the test server that ServerScreenTest
 * provides, checking both the messages shown and the server's state. Each job goes through the
 * screens a user would see: a click starts the next screen, whose intent is read with nextStarted
 * and opened with start. passCaptcha and checkCountdown hold the SMS-code steps shared by
 * registration and password reset. Background replies are awaited with waitFor, and delayed
 * main-thread work is run with ShadowLooper.
 */
package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.content.fragment.SetPatternMainFragment;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.ChoosePasswordFragment;
import com.android.yzloan.fragment.DebugInfoFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.PasswordChangeScreen;
import com.android.yzloan.view.PasswordResetScreen;
import com.android.yzloan.view.SettingViewScreen;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.view.UserRegistrationScreen;
import com.android.yzloan.view.YZContentScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import qualalio.android.b89.util.ChannelUtils;

/** Register, log in, reset and change the password, log out: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends ServerScreenTest {
    /**
     * The account each test works on; the tip checked in passCaptcha must contain it.
     */
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "secret12";

    /**
     * Asks for the SMS code: phone, send button, a picture code the server did not issue (refused,
     * a new picture comes), then the one it issued.
     */
    private AlertDialog passCaptcha(Activity screen, int phoneField, int sendButton) throws Exception {
        type(screen, phoneField, PHONE);
        screen.findViewById(sendButton).performClick();
        // The dialog opened by the send click, taken as the latest dialog shown.
        final AlertDialog captcha = (AlertDialog) ShadowDialog.getLatestDialog();
        final ImageView image = (ImageView) captcha.findViewById(R.id.verify_image);
        final TextView tip = (TextView) captcha.findViewById(R.id.verify_tip);
        // The picture arrives in the background, so the test waits until the image has a drawable.
        waitFor(() -> image.getDrawable() != null);
        // Kept so the replacement picture can be recognised by identity after the refusal.
        final Drawable first = image.getDrawable();
        sendPictureCode(captcha, "abc");
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("图形验证码错误", tip.getText().toString());
        // Advances the main looper clock by two seconds so work posted with a delay after the
        // refusal runs before the test waits for a new picture.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(() -> image.getDrawable() != first);
        assertTrue(captcha.isShowing());

        // The picture code the test server recorded for this phone.
        sendPictureCode(captcha, server.lastCaptcha(PHONE));
        waitFor(() -> tip.getVisibility() == View.VISIBLE);
        assertEquals("验证码已发送至" + PHONE, tip.getText().toString());
        // The dialog is still open while the tip shows; checkCountdown then sees it close.
        assertTrue(captcha.isShowing());
        return captcha;
    }

    private static void sendPictureCode(AlertDialog captcha, String code) {
        ((EditText) captcha.findViewById(R.id.verify_input)).setText(code);
        captcha.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** After the tip has been read the dialog closes and the resend countdown runs. */
    private static void checkCountdown(AlertDialog captcha, Button send) {
        // Two seconds after the tip, the dialog is gone and the send button shows the 59-second
        // text and is disabled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(captcha.isShowing());
        assertEquals("59秒后重新获取", send.getText().toString());
        assertFalse(send.isEnabled());
        // One more second lowers the count by one.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("58秒后重新获取", send.getText().toString());
    }



    @Test
    public void registerWithCaptchaSmsCodeAndReferee() throws Exception {
        // Another account is created first so its id can be checked for the new referral.
        String referee = registerUser("13700000001", "referee1");
        UserLoginScreen login = start(UserLoginScreen.class, null);
        login.findViewById(R.id.registerLink).performClick();
        Intent next = nextStarted();
        assertStarted(UserRegistrationScreen.class, next);
        final UserRegistrationScreen screen = start(UserRegistrationScreen.class, next);
        AlertDialog captcha = passCaptcha(screen, R.id.registerPhone, R.id.sendCodeButton);
        checkCountdown(captcha, (Button) screen.findViewById(R.id.sendCodeButton));

        type(screen, R.id.passwordInput, PASSWORD);
        type(screen, R.id.refereeInput, "13700000001");
        // A made-up SMS code is refused, and the screen stays open.
        type(screen, R.id.registerCode, "12345");
        screen.findViewById(R.id.submitRegister).performClick();
        waitFor(() -> "短信验证码错误".equals(shownMessage()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.registerCode, server.lastSmsCode(PHONE));
        screen.findViewById(R.id.submitRegister).performClick();
        // The right code finishes the registration screen, and the login screen that opened it
        // finishes too.
        waitFor(screen::isFinishing);
        assertEquals("注册成功", shownMessage());
        assertTrue(login.isFinishing());
        assertTrue(login(PHONE, PASSWORD).getBoolean("success"));
        // The referee's listing now counts one recommended user.
        assertEquals("1", call(ApiUrls.listRecommendInfo(referee, "10", "1")).getJSONObject("attr").getString("recomNum"));
    }

    @Test
    public void logInStoresTheUserAndGoesOnToThePatternSetUp() throws Exception {
        String id = registerUser(PHONE, PASSWORD);
        final UserLoginScreen screen = start(UserLoginScreen.class, null);
        View login = screen.findViewById(R.id.login);

        // An empty phone and then an empty password are each answered at once, without waiting for
        // a reply.
        login.performClick();
        assertEquals("请输入手机号码", shownMessage());
        type(screen, R.id.phone, PHONE);
        login.performClick();
        assertEquals("请输入密码", shownMessage());

        type(screen, R.id.loginPassword, "wrong-one");
        login.performClick();
        waitFor(() -> "密码错误".equals(shownMessage()));
        // A wrong password leaves the user logged out.
        assertFalse(UserPrefs.loggedIn);

        type(screen, R.id.loginPassword, PASSWORD);
        login.performClick();
        waitFor(screen::isFinishing);
        assertTrue(UserPrefs.loggedIn);
        UserInfo stored = UserPrefs.restoreUser(screen);
        assertEquals(id, stored.userId);
        assertEquals(PHONE, stored.mobile);
        // After login the app opens the content screen with the pattern set-up fragment, named by
        // the id_fragment extra.
        Intent next = nextStarted();
        assertStarted(YZContentScreen.class, next);
        assertEquals(SetPatternMainFragment.CLASS_ID, next.getIntExtra("id_fragment", 0));
        YZContentScreen setUp = start(YZContentScreen.class, next);
        assertTrue(setUp.getSupportFragmentManager().getFragments().get(0) instanceof SetPatternMainFragment);
    }

    @Test
    public void resetPasswordThenLogInWithIt() throws Exception {
        registerUser(PHONE, PASSWORD);
        start(UserLoginScreen.class, null).findViewById(R.id.forgetPasswordLink).performClick();
        Intent next = nextStarted();
        assertStarted(PasswordResetScreen.class, next);
        final PasswordResetScreen screen = start(PasswordResetScreen.class, next);
        AlertDialog captcha = passCaptcha(screen, R.id.findpwdPhoneEditText, R.id.findpwdVerifybutton);
        checkCountdown(captcha, (Button) screen.findViewById(R.id.findpwdVerifybutton));

        type(screen, R.id.findpwdVerifyEditText, server.lastSmsCode(PHONE));
        type(screen, R.id.findpwdNewEditText, "newpass34");
        screen.findViewById(R.id.findpwdSumbitbutton).performClick();
        waitFor(screen::isFinishing);

        next = nextStarted();
        assertStarted(UserLoginScreen.class, next);
        final UserLoginScreen login = start(UserLoginScreen.class, next);
        // The login screen opened after the reset comes with the phone field filled in.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.phone)).getText().toString());
        type(login, R.id.loginPassword, "newpass34");
        login.findViewById(R.id.login).performClick();
        waitFor(login::isFinishing);
        assertTrue(UserPrefs.loggedIn);
    }

    @Test
    public void changeLoginPasswordFromThePasswordScreen() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        SettingViewScreen settings = start(SettingViewScreen.class, null);
        // The click goes to the content view inside the row.
        settings.findViewById(R.id.passwordLine).findViewById(R.id.content).performClick();
        Intent next = nextStarted();
        assertEquals(ChoosePasswordFragment.classId, next.getIntExtra("id_fragment", 0));
        YZContentScreen passwords = start(YZContentScreen.class, next);
        passwords.findViewById(R.id.password).findViewById(R.id.content).performClick();
        next = nextStarted();
        assertStarted(PasswordChangeScreen.class, next);
        final PasswordChangeScreen screen = start(PasswordChangeScreen.class, next);

        type(screen, R.id.changeoldpwdEdittext, "not-mine");
        type(screen, R.id.changenewpwdEdittext, "newpass34");
        screen.findViewById(R.id.changepwdbutton).performClick();
        // A wrong old password is refused after a background reply.
        waitFor(() -> "原密码错误".equals(shownMessage()));

        type(screen, R.id.changeoldpwdEdittext, PASSWORD);
        screen.findViewById(R.id.changepwdbutton).performClick();
        waitFor(() -> "密码修改成功".equals(shownMessage()));
        // The stored signature must equal one computed from the user id and the digest of the new
        // password, so the local session follows the change.
        assertEquals(UserPrefs.computeSignature(id, ChannelUtils.digest("newpass34")),
                UserPrefs.restoreUser(screen).signature);
        confirm();
        assertTrue(screen.isFinishing());
        assertTrue(login(PHONE, "newpass34").getBoolean("success"));
        // On the server the new password now works and the old one no longer does.
        assertFalse(login(PHONE, PASSWORD).getBoolean("success"));
    }

    @Test
    public void logOutFromTheSettingsScreen() throws Exception {
        logInAs(PHONE, PASSWORD);
        SettingViewScreen settings = start(SettingViewScreen.class, null);
        TextView button = (TextView) settings.findViewById(R.id.logoutText);
        // While logged in the button has one label; logging out asks for confirmation first.
        assertEquals("退出登录", button.getText().toString());
        button.performClick();
        confirm();
        assertFalse(UserPrefs.loggedIn);
        // The stored user is emptied, and the app starts MainScreen again.
        assertEquals("", UserPrefs.restoreUser(settings).userId);
        assertStarted(MainScreen.class, nextStarted());
        assertTrue(settings.isFinishing());

        settings = start(SettingViewScreen.class, null);
        button = (TextView) settings.findViewById(R.id.logoutText);
        assertEquals("立即登录", button.getText().toString());
        // When logged out, the same button leads to the login screen instead.
        button.performClick();
        assertStarted(UserLoginScreen.class, nextStarted());
    }

    @Test
    public void logOutFromTheMoreTab() throws Exception {
        logInAs(PHONE, PASSWORD);
        MainScreen main = start(MainScreen.class, null);
        // Opens the fourth bottom tab, then runs the looper so the tab's content, including the
        // logout button, is in place.
        main.findViewById(R.id.custom_bottom_4).performClick();
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.logout_button).performClick();
        confirm();
        assertFalse(UserPrefs.loggedIn);
        assertEquals("", UserPrefs.restoreUser(main).userId);
        Intent next = nextStarted();
        assertStarted(MainScreen.class, next);
        assertTrue(main.isFinishing());

        // On the restarted main screen the same tab now leads to login.
        start(MainScreen.class, next).findViewById(R.id.custom_bottom_4).performClick();
        assertStarted(UserLoginScreen.class, nextStarted());
    }

    @Test
    public void nineTapsOnTheHiddenRowOpenTheDebugPageThatSetsTheServer() {
        SettingViewScreen settings = start(SettingViewScreen.class, null);
        View row = settings.findViewById(R.id.hiddenContentLine).findViewById(R.id.content);
        // Eight taps start nothing; the ninth starts the debug page.
        for (int i = 0; i < 8; i++)
            row.performClick();
        assertNull(nextStarted());
        row.performClick();
        Intent next = nextStarted();
        assertStarted(DebugInfoFragment.classHash, next);
        YZContentScreen debug = start(YZContentScreen.class, next);
        // Child 1 of the view with id 10002 is the host row; within it, child 1 is the text field
        // and child 2 the button that applies it.
        ViewGroup input = (ViewGroup) ((ViewGroup) debug.findViewById(10002)).getChildAt(1);
        ((EditText) input.getChildAt(1)).setText("test.example:8080");
        input.getChildAt(2).performClick();
        // The typed host is written straight to ApiUrls.host.
        assertEquals("test.example:8080", ApiUrls.host);
    }
}
