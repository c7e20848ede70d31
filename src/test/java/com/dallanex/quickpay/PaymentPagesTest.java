package com.dallanex.quickpay;

import static com.android.yzloan.ServerScreenTest.chooseDebitBank;
import static com.android.yzloan.ServerScreenTest.dialogMessage;
import static com.android.yzloan.ServerScreenTest.find;
import static com.android.yzloan.ServerScreenTest.requestSmsCode;
import static com.android.yzloan.ServerScreenTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallanex.quickpay.net.http.HttpClient2;
import com.dallanex.quickpay.util.CommonUtils;
import com.dallanex.stats.EventTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;

import standin.PayGateway;
import standin.StatsCollector;

/**
 * The payment pages as a user goes through them, against the gateway and collector stand-ins (a
 * payment through them: MoneyJobsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentPagesTest {
    private static final String PHONE = "13800138000";
    private PayGateway gateway;
    private StatsCollector collector;
    private DallanexActivity pages;

    @Before
    public void startStandIns() throws Exception {
        gateway = new PayGateway();
        collector = new StatsCollector();
        HttpClient2.host = gateway.host();
        EventTracker.host = collector.host();
    }

    @After
    public void stopStandIns() {
        gateway.stop();
        collector.stop();
    }

    private View view(int id) {
        return pages.getWindow().getDecorView().findViewById(id);
    }

    private View text(String text) {
        return find(pages.getWindow().getDecorView(), text, false);
    }

    /** The loan app's way in: c_2 with the trade number of an order of 123.45 yuan. */
    private Activity openAsTheAppDoes(BindDetail detail) throws Exception {
        gateway.order("T20260001", "12345");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        c_2.a(caller, "T20260001", "8713", "0", "工商银行", detail, 10000);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        open(intent);
        return caller;
    }

    private void open(Intent intent) throws Exception {
        pages = Robolectric.buildActivity(DallanexActivity.class, intent).setup().get();
        waitFor(() -> pages.getPageNavigator() != null);
    }

    private void type(int id, String text) {
        ((EditText) view(id)).setText(text);
    }

    private void enterCardHolder(String cardNo) {
        type(196611, "张三");
        type(196612, "11010519491231002X");
        if (cardNo != null)
            type(3150384, cardNo);
        type(131073, PHONE);
    }

    @Test
    public void signingBindsTheCardAndShowsItsResult() throws Exception {
        BindDetail detail = new BindDetail();
        detail.setCardNo("6228480000000000017");
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), DallanexActivity.class);
        intent.putExtra("payType", "SIGN");
        intent.putExtra("merId", "8713");
        intent.putExtra("cardType", "0");
        intent.putExtra("bindDetail", detail);
        gateway.setPaid(true);
        open(intent);
        chooseDebitBank(pages, "农业银行");
        assertEquals("开    通", ((TextView) view(196617)).getText().toString());
        enterCardHolder(null);
        requestSmsCode(pages, gateway, PHONE);

        view(196617).performClick();
        waitFor(() -> text("已开通农业银行借记卡") != null);
        assertNotNull(text("6228480000000000017"));
        text("返        回").performClick();
        assertEquals("0000", shadowOf(pages).getResultIntent().getStringExtra("umpResultCode"));
    }

    @Test
    public void moreAndHelpPagesShowTheirTexts() throws Exception {
        openAsTheAppDoes(new BindDetail());
        view(5).performClick();
        View questions = text("常见问题");
        assertNotNull(questions);
        ((View) questions.getParent()).performClick();
        assertTrue(find(pages.getWindow().getDecorView(), "1.如何查看信用卡的有效期", true).isShown());

        view(4).performClick();
        chooseDebitBank(pages, "建设银行");
        TextView link = (TextView) text("我同意ExamplePay用户服务协议");
        ClickableSpan span = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0];
        span.onClick(link);
        waitFor(() -> find(pages.getWindow().getDecorView(), "ExamplePay用户服务协议\n一、", true) != null);
    }

    /** Events after the init carry the session id of the gateway's answer. */
    @Test
    public void anEventIsPostedToTheCollector() throws Exception {
        openAsTheAppDoes(new BindDetail());
        String session = pages.initResponse.getSessionId();
        assertNotNull(session);
        waitFor(() -> posted("postEvent", "\"sessionid\":\"" + session + "\""));
    }

    @Test
    public void anEmptyCardNumberIsRefusedBeforeAnySmsIsSent() throws Exception {
        openAsTheAppDoes(new BindDetail());
        chooseDebitBank(pages, "工商银行");
        enterCardHolder("");
        assertFalse(view(196617).isEnabled());
        view(131074).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("银行卡号输入有误", dialogMessage());
        assertNull(gateway.smsCode(PHONE));
    }

    /** The app's card holder comes in locked; an ID number too short to blur shows as it is. */
    @Test
    public void aShortIdNumberIsShownAsItIs() throws Exception {
        BindDetail detail = new BindDetail();
        detail.setIdNumber("1101051");
        detail.setEditFlag("0");
        openAsTheAppDoes(detail);
        chooseDebitBank(pages, "工商银行");
        assertEquals("1101051", ((EditText) view(196612)).getText().toString());
    }

    /** Whether the collector got a post to this method holding all these parts. */
    private boolean posted(String method, String... parts) {
        synchronized (collector.posts) {
            for (String[] post : collector.posts)
                if (method.equals(post[0]) && Arrays.stream(parts).allMatch(post[1]::contains))
                    return true;
        }
        return false;
    }

    /** Offline, events and the location are kept; online again, the flush after the init posts them. */
    @Test
    public void aCardThatExpiredInAnEarlierYearIsRefused() {
        String lastDecember = String.format("12/%02d", Calendar.getInstance().get(Calendar.YEAR) - 2001);
        assertFalse(CommonUtils.isValidExpiry(RuntimeEnvironment.getApplication(), lastDecember));
    }

    @Test
    public void whatIsKeptOfflineIsPostedLaterWithTheBaseFields() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        openAsTheAppDoes(new BindDetail());
        String session = pages.initResponse.getSessionId();
        shadowOf(network).setActiveNetworkInfo(online);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        waitFor(() -> posted("uploadLog", "\"eventid\":\"10200001\"", "\"sessionid\":\"" + session,
                "\"appid\":\"com.android.yzloan\"", "\"terminalid\"")
                && posted("uploadLog", "\"type\":\"clientData\""));
        assertFalse(posted("postClientData"));
    }
}
