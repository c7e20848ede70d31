/*
 * Sets up a loan server, a payment gateway and a stats collector in the test JVM for each screen
 * test, points the app's static host fields at them, and gives helpers that drive screens and wait
 * for their background replies. startServer wires everything through connect before each test, and
 * stopServer shuts it all down and clears the paid flag afterwards, so static wiring never carries
 * over between tests. Every waiting helper goes through waitFor, which idles the main looper
 * between polls, because HTTP threads hand their answers to the screens as posted messages. The
 * last helpers call the server's API directly to create a registered or logged-in user without
 * going through the screens.
 */
package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.LoadingDialog;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;
import com.dallanex.quickpay.DallanexActivity;
import com.dallanex.quickpay.list.BankListAdapter;
import com.dallanex.quickpay.model.BankInfo;
import com.dallanex.quickpay.net.http.HttpClient2;
import com.dallanex.stats.EventTracker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yintong.pay.utils.MobileSecurePayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import loanserver.LoanServer;
import qualalio.android.b89.util.ChannelUtils;
import standin.PayGateway;
import standin.StatsCollector;

/**
 * Screens against the stand-in loan server, payment gateway and stats collector, which run in the
 * test JVM; the payment stand-ins report what they take to the loan server.
 */
public abstract class ServerScreenTest {
    /**
     * Protected so that subclasses can read codes and results the server keeps, such as its last
     * captcha or SMS code.
     */
    protected LoanServer server;
    protected PayGateway gateway;
    private StatsCollector collector;

    @Before
    public void startServer() throws Exception {
        // Robolectric never destroys the screens of earlier tests: forget them.
        WindowsManager.openWindows.clear();
        // A new server each test, so users and orders from earlier tests are gone.
        server = LoanServer.start();
        gateway = new PayGateway();
        collector = new StatsCollector();
        connect(server, gateway, collector);
    }

    /** Points the app at the stand-ins and makes the loan server the payments' merchant. */
    static void connect(LoanServer server, PayGateway gateway, StatsCollector collector) {
        // These are static fields, so whatever points here stays in force for every screen until
        // the next connect.
        ApiUrls.host = server.host();
        ApiUrls.enabled = true;
        HttpClient2.host = gateway.host();
        EventTracker.host = collector.host();
        // Orders and debits the loan server makes are passed on to the gateway, and both payment
        // paths pay back through payOrder, so a payment made in the payment pages reaches the loan
        // server's order.
        server.onOrder = gateway::order;
        server.onDebit = gateway::debit;
        gateway.merchant = server::payOrder;
        MobileSecurePayer.merchant = server::payOrder;
    }

    @After
    public void stopServer() {
        // All three are stopped even when a test fails, because @After runs anyway.
        server.stop();
        gateway.stop();
        collector.stop();
        // Clears the static paid flag so that a payment from this test cannot count for the next
        // one.
        MobileSecurePayer.setPaid(false);
    }

    public interface Condition {
        boolean met();
    }

    /** Idles the main looper until the condition holds (background HTTP posts its answer there). */
    public static void waitFor(Condition c) throws InterruptedException {
        // Polls at most 1500 times with 20 ms sleeps, about 30 s in all, before failing with
        // "timed out".
        for (int i = 0; i < 1500; i++) {
            // Idles before each check so that answers already posted from background threads have
            // run when the condition is read.
            ShadowLooper.idleMainLooper();
            if (c.met())
                return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** Waits until no request of the app's loader is on its way, then runs what their answers posted. */
    protected static void waitForRequests() throws InterruptedException {
        // Matches only live threads named "ContentLoader", so it waits on the app's loader and not
        // on server or gateway threads.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.isAlive() && "ContentLoader".equals(t.getName())));
        // A thread can post its answer after waitFor's last idle and then end, so one more idle
        // runs that answer.
        ShadowLooper.idleMainLooper();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The view showing this text, or with prefix set a text that starts with it; null when none. */
    public static View find(View v, String text, boolean prefix) {
        // Checks the view itself before its children, depth first, so the first match in tree
        // order wins; with prefix false the whole text must be equal.
        if (v instanceof TextView && (prefix ? ((TextView) v).getText().toString().startsWith(text)
                : text.equals(((TextView) v).getText().toString())))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text, prefix);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * Same depth-first walk as find, returning the first ListView, which may be the root itself.
     */
    public static ListView findList(View v) {
        if (v instanceof ListView)
            return (ListView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The message of the last dialog shown. */
    public static String dialogMessage() {
        // Reads the standard message view of the most recent dialog, so it works for any
        // AlertDialog-style message.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** On the payment pages' bank list: the debit tab, then the bank of that name; waits for its card page. */
    public static void chooseDebitBank(DallanexActivity pages, String bankName) throws Exception {
        final View root = pages.getWindow().getDecorView();
        ((View) find(root, "借记卡", false).getParent()).performClick();
        // Searches only the page now on top of the page navigator, so lists on pages further back
        // are never picked.
        ListView list = findList(pages.getPageNavigator().getCurrentView());
        BankListAdapter adapter = (BankListAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++)
            if (adapter.getItemData(i) instanceof BankInfo && bankName.equals(((BankInfo) adapter.getItemData(i)).getBankName())) {
                // Position and id are both i, and no row view is passed.
                list.performItemClick(null, i, i);
                break;
            }
        // The card page is taken as open once a view with this id exists anywhere in the window.
        waitFor(() -> root.findViewById(196617) != null);
    }

    /** On the payment pages' card page: asks the gateway for the SMS code to this phone and types it in. */
    public static void requestSmsCode(DallanexActivity pages, PayGateway gateway, String phone) throws Exception {
        pages.getWindow().getDecorView().findViewById(131074).performClick();
        // Waits both for the gateway to have issued a code for this phone and for the dialog that
        // announces it, so the code is known before the dialog is dismissed.
        waitFor(() -> gateway.smsCode(phone) != null && dialogMessage().startsWith("短信验证码已下发"));
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) pages.getWindow().getDecorView().findViewById(3298354)).setText(gateway.smsCode(phone));
    }

    /** Opens the account tab and waits for its reply. */
    protected static MainScreen accountTab() throws Exception {
        // The account tab needs a logged-in user; logInAs sets that up beforehand.
        final MainScreen main = start(MainScreen.class, null);
        main.findViewById(R.id.custom_bottom_3).performClick();
        // An empty user_phone means the server's account reply has not been shown yet.
        waitFor(() -> text(main, R.id.user_phone).length() > 0);
        return main;
    }

    /** Confirms the last dialog shown (its positive button). */
    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button's click posted, such as starting a screen or closing the dialog.
        ShadowLooper.idleMainLooper();
    }

    protected static void assertStarted(Class<?> screen, Intent intent) {
        // Compares class names only, ignoring the package of the component.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** The content screen showing this screen id. */
    protected static void assertStarted(int fragmentId, Intent intent) {
        assertStarted(YZContentScreen.class, intent);
        // A missing extra reads as 0, so fragmentId 0 would also match an intent without one.
        assertEquals(fragmentId, intent.getIntExtra("id_fragment", 0));
    }

    /** The user's pull on the list: down reloads, up asks for the next page; waits for the answer. */
    protected static void pull(PullToRefreshListView view, boolean up) throws Exception {
        // The listener sits in a private field of the library, so it is read by reflection and
        // called directly, which stands in for the touch gesture of a pull.
        Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        field.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2 listener = (PullToRefreshBase.OnRefreshListener2) field.get(view);
        if (up) {
            listener.onPullUpToRefresh(view);
        } else {
            listener.onPullDownToRefresh(view);
        }
        waitForRequests();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start, resume and visible, so its first
        // requests are already sent on return.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The next screen a screen started (consumed). */
    protected static Intent nextStarted() {
        // Each call removes the intent it returns, so a second call gives the next started screen,
        // or null once none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The text of the last message dialog shown (MessageUtil), or null. */
    protected static String shownMessage() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest, so the latest LoadingDialog wins; String.valueOf turns a
        // missing message into the text "null".
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof LoadingDialog)
                return String.valueOf(shadowOf((LoadingDialog) shown.get(i)).getMessage());
        }
        return null;
    }

    protected static JSONObject call(String url) throws Exception {
        // Reads the whole reply as UTF-8 and expects a JSON object; the stream is closed even when
        // parsing fails.
        try (InputStream in = new URL(url).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Registers a user straight at the server (captcha, SMS code, register); returns its id. */
    protected String registerUser(String mobile, String password) throws Exception {
        // The order is needed: the picture-code call creates the captcha and key, the check-code
        // call needs both before the server issues an SMS code, and register needs that code.
        String key = call(ApiUrls.sendPictureCode(mobile, "T001")).getJSONObject("attr").getString("key");
        call(ApiUrls.sendCheckCode(mobile, "0", "T001", server.lastCaptcha(mobile), key));
        call(ApiUrls.register(mobile, ChannelUtils.digest(password), server.lastSmsCode(mobile), "", ""));
        // The id is read from a fresh login, because register's reply is not used.
        return login(mobile, password).getJSONObject("attr").getJSONObject("customerInfo").getString("id");
    }

    /** Registers the user and stores it as logged in, as the login screen does. */
    protected String logInAs(String mobile, String password) throws Exception {
        String id = registerUser(mobile, password);
        // Stores the same password digest the server was given, so later requests from the app use
        // matching credentials.
        UserPrefs.saveLogin(RuntimeEnvironment.getApplication(), id, mobile, ChannelUtils.digest(password));
        // A static flag that screens read; it stays set for later tests until something resets it.
        UserPrefs.loggedIn = true;
        return id;
    }

    protected static JSONObject login(String mobile, String password) throws Exception {
        // Sends the device model and build id from Build along with the digest.
        return call(ApiUrls.login(mobile, ChannelUtils.digest(password), "android", "0", Build.MODEL, Build.ID));
    }
}
