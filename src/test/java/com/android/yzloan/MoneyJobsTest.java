package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.RechargeWebViewFragment;
import com.android.yzloan.fragment.RechargeWithdrawalFragment;
import com.android.yzloan.fragment.TransactionRecordsFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import qualalio.android.b89.util.ChannelUtils;

/** Recharge, withdraw and the transaction records: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends ServerScreenTest {
    private static final String PHONE = "13912345678";
    private static final String PAY_PASSWORD = "paypass1";
    private static final String CARD = "6222020200112233445";

    private String userId;

    /** Logs in and binds a card through the bind endpoint, as the add-card screen does. */
    private void logInWithCard(String channel) throws Exception {
        userId = logInAs(PHONE, "secret12");
        call(ApiUrls.bindBankCard(userId, "张三", "110101199001011234", CARD, "中国工商银行", "0102", "北京", "北京",
                PHONE, "$init", "0", "", "", channel, "ICBC"));
        JSONObject bound = call(ApiUrls.bindBankCard(userId, "张三", "110101199001011234", CARD, "中国工商银行", "0102",
                "北京", "北京", PHONE, ChannelUtils.encrypt(PAY_PASSWORD), "0", "", server.lastSmsCode(PHONE), channel, "ICBC"));
        assertTrue(bound.toString(), bound.getBoolean("success"));
    }

    /** The account tab of the main screen, as the user opens it. */
    private MainScreen accountTab() throws Exception {
        MainScreen main = start(MainScreen.class, null);
        main.findViewById(R.id.custom_bottom_3).performClick();
        return main;
    }

    private static int shownId(Intent next) {
        return next.getIntExtra("id_fragment", 0);
    }

    @Test
    public void rechargeThroughThePaymentPage() throws Exception {
        logInWithCard("00320006");
        MainScreen main = accountTab();
        final TextView balance = (TextView) main.findViewById(R.id.balance_button);
        waitFor(() -> main.findViewById(R.id.balance_button).isShown());
        balance.performClick();
        Intent next = nextStarted();
        assertEquals(RechargeWithdrawalFragment.FRAGMENT_ID, shownId(next));
        final YZContentScreen screen = start(YZContentScreen.class, next);
        final View card = screen.findViewById(R.id.bankTable);
        waitFor(card::isShown);
        assertEquals("6222***********3445", ((TextView) screen.findViewById(R.id.bankNo)).getText().toString());
        type(screen, R.id.chargeInput, "100");
        type(screen, R.id.cardTextSecure, "wrong-pass");
        screen.findViewById(R.id.gotoPay).performClick();
        waitFor(() -> "支付密码错误".equals(shownMessage()));

        type(screen, R.id.cardTextSecure, PAY_PASSWORD);
        screen.findViewById(R.id.gotoPay).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        next = nextStarted();
        assertEquals(RechargeWebViewFragment.FRAGMENT_ID, shownId(next));
        String tradeNo = next.getStringExtra("tradeNo");
        assertFalse(tradeNo.isEmpty());
        assertTrue(server.payOrder(tradeNo));
        // The payment page: loaded, handed the order, and its submit opens the records.
        YZContentScreen page = start(YZContentScreen.class, next);
        WebView web = (WebView) page.findViewById(R.id.wv_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.payment.example/confirmpay.html?v="));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        String handed = shadowOf(web).getLastLoadedUrl();
        assertTrue(handed, handed.startsWith("javascript:getPayData(") && handed.contains(tradeNo));
        client.shouldOverrideUrlLoading(web, "location://paysubmit");
        assertTrue(page.isFinishing());
        assertTrue(screen.isFinishing());
        next = nextStarted();
        assertEquals(TransactionRecordsFragment.classId, shownId(next));
        final YZContentScreen records = start(YZContentScreen.class, next);
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.list_filter_result)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        View row = row(list, 0);
        assertEquals("充值", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("+100.00", ((TextView) row.findViewById(R.id.amount_value)).getText().toString());
        assertEquals("成功", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    /** The view of the n-th record of the list (after its header row). */
    private static View row(ListView list, int n) {
        shadowOf(list).populateItems();
        return list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list);
    }
}
