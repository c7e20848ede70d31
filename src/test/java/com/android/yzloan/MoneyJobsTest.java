/*
 * Drives the recharge, withdrawal and transaction-record screens end to end against the test
 * server that ServerScreenTest supplies. It taps views, types into fields and starts each next
 * screen from the intent the previous one fired. Each test logs in and usually binds a card or
 * seeds money through direct API calls first, then checks both what the screens show and what the
 * server balance becomes. The helpers share the userId field, so logInWithCard or logInAs must run
 * before bindCard, deposit or balance. server.payOrder, gateway.setPaid and
 * MobileSecurePayer.setPaid switch payment outcomes, which lets each test check the unpaid step
 * before the paid one.
 */
package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.BankCardListFragment;
import com.android.yzloan.fragment.LimitTableFragment;
import com.android.yzloan.fragment.RechargeConfirmFragment;
import com.android.yzloan.fragment.RechargeWebViewFragment;
import com.android.yzloan.fragment.RechargeWithdrawalFragment;
import com.android.yzloan.fragment.RechargeWithdrawalFragment2;
import com.android.yzloan.fragment.TransactionRecordsFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;

import com.android.yzloan.widget.ActionItemAdapter;
import com.dallanex.quickpay.DallanexActivity;
import com.yintong.pay.utils.MobileSecurePayer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import qualalio.android.b89.util.ChannelUtils;

/** Recharge, withdraw and the transaction records: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest extends ServerScreenTest {
    private static final String PHONE = "13912345678";
    private static final String PAY_PASSWORD = "paypass1";
    private static final String CARD = "6222020200112233445";

    /**
     * Set at the start of each test by a login; every API helper reads it, so it is null until a
     * test logs in.
     */
    private String userId;

    /** Logs in and binds a card through the bind endpoint, as the add-card screen does. */
    private void logInWithCard(String channel) throws Exception {
        // The channel code goes through to the bind request: with "00320006" the recharge screen
        // continues to the payment page or the confirm screens, and with "00320007" it goes
        // through MobileSecurePayer, as the tests below show.
        userId = logInAs(PHONE, "secret12");
        bindCard(channel);
    }

    /**
     * Binding takes two requests in this order. The first carries no password and no SMS code. The
     * second repeats the card details with the encrypted pay password and the SMS code the server
     * recorded for the phone after the first request.
     */
    private void bindCard(String channel) throws Exception {
        call(ApiUrls.bindBankCard(userId, "张三", "110101199001011234", CARD, "中国工商银行", "0102", "北京", "北京",
                PHONE, "$init", "0", "", "", channel, "ICBC"));
        JSONObject bound = call(ApiUrls.bindBankCard(userId, "张三", "110101199001011234", CARD, "中国工商银行", "0102",
                "北京", "北京", PHONE, ChannelUtils.encrypt(PAY_PASSWORD), "0", "", server.lastSmsCode(PHONE), channel, "ICBC"));
        // The whole reply is the failure message, so a refused bind shows the server's reason.
        assertTrue(bound.toString(), bound.getBoolean("success"));
    }

    private static int shownId(Intent next) {
        // Screens pick their fragment from the "id_fragment" extra; an intent without it yields 0,
        // which matches no fragment id the tests compare against.
        return next.getIntExtra("id_fragment", 0);
    }

    /**
     * The balance button opens the recharge screen with the bound card. A wrong pay password and
     * then the right one lead to the web payment fragment with a non-empty trade number. The page
     * is handed that order, the order is paid at the server, and the page's submit closes both
     * screens and opens the records, which hold the one recharge.
     */
    @Test
    public void rechargeThroughThePaymentPage() throws Exception {
        logInWithCard("00320006");
        MainScreen main = accountTab();
        final TextView balance = (TextView) main.findViewById(R.id.balance_button);
        // The account tab fills in after its server reply, so the click waits until the button is
        // visible.
        waitFor(() -> main.findViewById(R.id.balance_button).isShown());
        balance.performClick();
        Intent next = nextStarted();
        assertEquals(RechargeWithdrawalFragment.FRAGMENT_ID, shownId(next));
        final YZContentScreen screen = start(YZContentScreen.class, next);
        final View card = screen.findViewById(R.id.bankTable);
        waitFor(card::isShown);
        // The 19-digit card number keeps its first four and last four digits; the 11 digits
        // between are masked.
        assertEquals("6222***********3445", ((TextView) screen.findViewById(R.id.bankNo)).getText().toString());
        type(screen, R.id.chargeInput, "100");
        payWithPassword(screen, R.id.cardTextSecure, R.id.gotoPay);
        next = nextStarted();
        assertEquals(RechargeWebViewFragment.FRAGMENT_ID, shownId(next));
        String tradeNo = next.getStringExtra("tradeNo");
        assertFalse(tradeNo.isEmpty());
        // The payment page: loaded, handed the order, and its submit opens the records.
        YZContentScreen page = start(YZContentScreen.class, next);
        WebView web = (WebView) page.findViewById(R.id.wv_web);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://h5.payment.example/confirmpay.html?v="));
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Robolectric's WebView runs no page, so the test reports the page as finished itself.
        // Idling the main looper then runs what that queued, after which the last loaded URL is
        // the javascript call carrying the trade number.
        client.onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        ShadowLooper.idleMainLooper();
        String handed = shadowOf(web).getLastLoadedUrl();
        assertTrue(handed, handed.startsWith("javascript:getPayData(") && handed.contains(tradeNo));
        // The page confirms the order at the server (paid here by the test), then submits.
        assertEquals(0, balance(), 0.001);
        // The balance is still 0 before this payment, so the page alone moves no money.
        assertTrue(server.payOrder(tradeNo));
        // The page signals its submit by navigating to this custom scheme. The client intercepts
        // it instead of loading it, which finishes the page and the recharge screen and starts the
        // records screen.
        client.shouldOverrideUrlLoading(web, "location://paysubmit");
        assertTrue(page.isFinishing());
        assertTrue(screen.isFinishing());
        next = nextStarted();
        assertEquals(TransactionRecordsFragment.classId, shownId(next));
        final YZContentScreen records = start(YZContentScreen.class, next);
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.list_filter_result)).getRefreshableView();
        // Exactly one record: the 100 recharge, shown as a successful top-up of +100.00.
        waitFor(() -> shown(list) == 1);
        View row = row(list, 0);
        assertEquals("充值", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("+100.00", ((TextView) row.findViewById(R.id.amount_value)).getText().toString());
        assertEquals("成功", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    /** Puts money in the account through a paid recharge order (set up at the server). */
    /** A wrong pay password is refused; the right one goes on to the next screen. */
    private void payWithPassword(YZContentScreen screen, int input, int button) throws Exception {
        // The wrong password must bring back the server's wrong-password message before the right
        // one is tried on the same field and button.
        type(screen, input, "wrong-pass");
        screen.findViewById(button).performClick();
        waitFor(() -> "支付密码错误".equals(shownMessage()));
        type(screen, input, PAY_PASSWORD);
        screen.findViewById(button).performClick();
        // peekNextStartedActivity leaves the intent queued, so the caller can still take it with
        // nextStarted.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
    }

    /**
     * Skips the screens: takes the first bound card's id, places a recharge order for the amount
     * and marks it paid at the server, so the balance grows by the amount. It needs a bound card,
     * because getJSONObject(0) throws when the banks array is empty.
     */
    private void deposit(String amount) throws Exception {
        String cardId = call(ApiUrls.listBankCards(userId)).getJSONObject("attr").getJSONArray("banks")
                .getJSONObject(0).getString("id");
        JSONObject order = call(ApiUrls.recharge(userId, amount, cardId, ChannelUtils.encrypt(PAY_PASSWORD), CARD,
                "0102", "110101199001011234", "张三", "00320006"));
        assertTrue(server.payOrder(order.getJSONObject("attr").getString("tradeNo")));
    }

    private double balance() throws Exception {
        // The server's available balance, read directly so that tests can prove which steps moved
        // money and which did not.
        return call(ApiUrls.getAccountInfo(userId)).getJSONObject("attr").getDouble("avlbal");
    }

    /**
     * Worked numbers: the balance is 60000 and the fee is 2, so the most that can be withdrawn is
     * 60000 − 2 = 59998, and the single-withdrawal limit is 50000. 59999 is refused for the
     * balance, and 50001 fits the balance but breaks the limit. Both are checked on the screen, so
     * their messages are read at once without waiting. A wrong password reaches the server and
     * leaves 60000. The right one takes 1000 + 2, leaving 58998.
     */
    @Test
    public void withdrawWithItsFeeAndLimit() throws Exception {
        logInWithCard("00320006");
        deposit("60000");
        MainScreen main = accountTab();
        final TextView balance = (TextView) main.findViewById(R.id.enable_balance);
        // The tab shows the seeded 60000 only after its reply arrives.
        waitFor(() -> "60000.00".equals(balance.getText().toString()));
        main.findViewById(R.id.recharge_button).performClick();
        Intent next = nextStarted();
        assertEquals(RechargeWithdrawalFragment.FRAGMENT_ID, shownId(next));
        final YZContentScreen screen = start(YZContentScreen.class, next);
        final TextView limit = (TextView) screen.findViewById(R.id.charge_limit);
        waitFor(() -> limit.getText().length() > 0);
        assertEquals("2.00元", ((TextView) screen.findViewById(R.id.feeTips)).getText().toString());
        // The hint is the withdrawable maximum, the balance less the 2.00 fee.
        assertEquals("59998.00", ((TextView) screen.findViewById(R.id.chargeInput)).getHint().toString());
        assertEquals("单笔限额50000.00元,手续费2.00元", limit.getText().toString());
        View submit = screen.findViewById(R.id.gotoPay);

        type(screen, R.id.chargeInput, "59999");
        type(screen, R.id.cardTextSecure, PAY_PASSWORD);
        submit.performClick();
        assertEquals("账户余额不足，无法提现!", shownMessage());
        type(screen, R.id.chargeInput, "50001");
        submit.performClick();
        assertEquals("超出单笔限额50000,请重新提现!", shownMessage());

        // 1000 passes both local checks, so this attempt goes to the server, which refuses the
        // password and leaves the balance untouched.
        type(screen, R.id.chargeInput, "1000");
        type(screen, R.id.cardTextSecure, "wrong-pass");
        submit.performClick();
        waitFor(() -> "支付密码错误".equals(shownMessage()));
        assertEquals(60000, balance(), 0.001);

        type(screen, R.id.cardTextSecure, PAY_PASSWORD);
        submit.performClick();
        waitFor(() -> "提现申请已提交".equals(shownMessage()));
        // The fee is taken at submission, even though the record below still shows the withdrawal
        // as in progress.
        assertEquals(60000 - 1000 - 2, balance(), 0.001);
        confirm();
        assertTrue(screen.isFinishing());
        next = nextStarted();
        assertEquals(TransactionRecordsFragment.classId, shownId(next));
        final YZContentScreen records = start(YZContentScreen.class, next);
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.list_filter_result)).getRefreshableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        View row = row(list, 0);
        assertEquals("提现", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("-1000.00", ((TextView) row.findViewById(R.id.amount_value)).getText().toString());
        // The note names the card by its last four digits and repeats the 2.00 fee.
        assertEquals("提现至尾号3445的银行卡,手续费2.00元", ((TextView) row.findViewById(R.id.note)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.status)).getText().toString());
    }

    /** With PaidVersion "2" the balance button opens the recharge confirmed by SMS code: the gateway debits the card. */
    @Test
    public void rechargeConfirmedBySmsCodeIsUnpaidUntilTheGatewayTakesIt() throws Exception {
        // PaidVersion "2" makes the same balance button open RechargeWithdrawalFragment2, the
        // recharge confirmed by an SMS code.
        logInWithCard("00320006");
        server.setPaidVersion(userId, "2");
        final YZContentScreen screen = rechargeScreen();
        assertEquals(RechargeWithdrawalFragment2.FRAGMENT_ID, screen.getIntent().getIntExtra("id_fragment", 0));
        waitFor(() -> screen.findViewById(R.id.bankSelectLinearLayout).isShown());
        // The phone keeps its first three and last four digits.
        assertEquals("139****5678", ((TextView) screen.findViewById(R.id.mobile_input_view)).getText().toString());
        // The amount label opens the per-bank limit table.
        screen.findViewById(R.id.recharge_amount_textview).performClick();
        YZContentScreen limits = start(YZContentScreen.class, nextStarted());
        assertEquals(LimitTableFragment.classId, limits.getIntent().getIntExtra("id_fragment", 0));
        assertTrue(find(limits.getWindow().getDecorView(), "中国邮政储蓄银行", false).isShown());
        View submit = screen.findViewById(R.id.submit_button);
        type(screen, R.id.amount_edit, "200");
        type(screen, R.id.edit_password, PAY_PASSWORD);
        submit.performClick();
        // With no code requested yet, the submit is refused on the screen before any request.
        assertEquals("请先获取验证码！", shownMessage());

        screen.findViewById(R.id.btn_code).performClick();
        waitFor(() -> ("验证码已发送至" + PHONE).equals(shownMessage()));
        assertFalse(screen.findViewById(R.id.amount_edit).isEnabled());
        String code = server.lastSmsCode(PHONE);
        // The wrong code is chosen to differ from the real one: "000000", unless the server sent
        // exactly that, in which case "111111".
        type(screen, R.id.edit_code, "000000".equals(code) ? "111111" : "000000");
        submit.performClick();
        waitFor(() -> "短信验证码错误".equals(shownMessage()));
        type(screen, R.id.edit_code, code);
        submit.performClick();
        // The right code with an unpaid gateway leaves the order unpaid and the balance at 0.
        waitFor(() -> "支付未完成，订单未支付".equals(shownMessage()));
        assertEquals(0, balance(), 0.001);

        // The same code is submitted again. Once the gateway reports the payment, 200 is credited
        // and confirming finishes the screen and opens the records.
        gateway.setPaid(true);
        submit.performClick();
        waitFor(() -> "充值成功".equals(shownMessage()));
        assertEquals(200, balance(), 0.001);
        confirm();
        assertTrue(screen.isFinishing());
        assertEquals(TransactionRecordsFragment.classId, shownId(nextStarted()));
    }

    /** The recharge screen, opened from the account tab's balance button. */
    private YZContentScreen rechargeScreen() throws Exception {
        // Nothing here waits for the tab's reply; callers wait on the recharge screen's own views
        // instead.
        accountTab().findViewById(R.id.balance_button).performClick();
        return start(YZContentScreen.class, nextStarted());
    }

    /**
     * A user with no card sees the add-card view, and submit opens the card list instead of
     * paying. After a card is bound and the user comes back, the card shows and the input checks
     * run. Six inputs are refused on the screen; then 0.5 passes them but is refused by the
     * server.
     */
    @Test
    public void rechargeNeedsACardAndChecksTheInputBeforeSending() throws Exception {
        userId = logInAs(PHONE, "secret12");
        MainScreen main = accountTab();
        waitFor(() -> main.findViewById(R.id.balance_button).isShown());
        main.findViewById(R.id.balance_button).performClick();
        // A controller is kept so the test can stop and restart this screen by hand later.
        ActivityController<YZContentScreen> shown = Robolectric.buildActivity(YZContentScreen.class, nextStarted()).setup();
        final YZContentScreen screen = shown.get();
        final View addCard = screen.findViewById(R.id.addCard);
        waitFor(addCard::isShown);
        assertFalse(screen.findViewById(R.id.bankTable).isShown());
        screen.findViewById(R.id.gotoPay).performClick();
        Intent next = nextStarted();
        assertEquals(BankCardListFragment.classId, shownId(next));

        // The card bound on the card screens shows when the user comes back.
        bindCard("00320006");
        // The card is bound through the API while the recharge screen is stopped. Opening and
        // finishing the card list, then restarting and resuming the recharge screen, stands for
        // the user's return, and the screen then shows the card.
        shown.pause().stop();
        start(YZContentScreen.class, next).finish();
        shown.restart().start().resume();
        waitFor(() -> screen.findViewById(R.id.bankTable).isShown());
        assertFalse(addCard.isShown());
        View submit = screen.findViewById(R.id.gotoPay);
        // Each row holds an amount, a password and the expected message: empty amount, a lone
        // decimal point, 0 below 0.01, 1000001 above one million, empty password, and a
        // five-character password below six.
        String[][] refused = { { "", PAY_PASSWORD, "充值金额不能为空" }, { ".", PAY_PASSWORD, "充值金额不能只为小数点" },
                { "0", PAY_PASSWORD, "最小金额应大于等于0.01元" }, { "1000001", PAY_PASSWORD, "充值金额不能大于100万元" },
                { "100", "", "支付密码不能为空" }, { "100", "12345", "支付密码长度为6到20位" } };
        for (String[] input : refused) {
            type(screen, R.id.chargeInput, input[0]);
            type(screen, R.id.cardTextSecure, input[1]);
            submit.performClick();
            assertEquals(input[2], shownMessage());
            // These are local refusals, so the button is never disabled and no wait is needed.
            assertTrue(submit.isEnabled());
        }
        // Below the server's minimum: its message.
        type(screen, R.id.chargeInput, "0.5");
        // 0.5 is at least 0.01, so it passes the screen's checks; the server's minimum is 1.00.
        type(screen, R.id.cardTextSecure, PAY_PASSWORD);
        submit.performClick();
        // The button is disabled while the request is out and enabled again once the refusal
        // arrives; no screen is started.
        assertFalse(submit.isEnabled());
        waitFor(() -> "充值金额不能少于1.00元".equals(shownMessage()));
        assertTrue(submit.isEnabled());
        assertEquals(null, shadowOf(screen).peekNextStartedActivity());
    }

    /**
     * Channel "00320007" routes the recharge through MobileSecurePayer. Unpaid, it reports the
     * user-cancel message with code 1006: the screen stays, the button is enabled again, and the
     * balance stays 0. After setPaid(true), the same button completes the payment, finishes the
     * screen, credits 300 and opens the records.
     */
    @Test
    public void rechargeThroughThePaySdkIsUnpaidUntilPaid() throws Exception {
        logInWithCard("00320007");
        final YZContentScreen screen = rechargeScreen();
        waitFor(() -> screen.findViewById(R.id.bankTable).isShown());
        final View submit = screen.findViewById(R.id.gotoPay);
        type(screen, R.id.chargeInput, "300");
        type(screen, R.id.cardTextSecure, PAY_PASSWORD);
        submit.performClick();
        waitFor(() -> "用户中途取消支付操作，交易状态码：1006".equals(shownMessage()));
        assertTrue(submit.isEnabled());
        assertFalse(screen.isFinishing());
        assertEquals(0, balance(), 0.001);

        MobileSecurePayer.setPaid(true);
        submit.performClick();
        waitFor(screen::isFinishing);
        assertEquals(300, balance(), 0.001);
        assertEquals(TransactionRecordsFragment.classId, shownId(nextStarted()));
    }

    /**
     * The confirm screen is opened directly with the card's fields. The right pay password starts
     * the payment pages for a result with request code 10000, and a canceled result enables the
     * confirm button again. On the pages, a pay press with the gateway unpaid shows the unpaid
     * dialog; with it paid, 100 is credited. Passing the pages' result back closes both recharge
     * screens and opens the records.
     */
    @Test
    public void rechargeConfirmedAndPaidThroughThePaymentPages() throws Exception {
        logInWithCard("00320006");
        YZContentScreen recharge = rechargeScreen();
        waitFor(() -> recharge.findViewById(R.id.bankTable).isShown());
        assertEquals("单笔限额5万元,单日限额20万元", text(recharge, R.id.recharge_memo));
        // The confirm screen, opened as the recharge screen's submitRecharge opens it for the selected
        // card (no tap reaches it: its add-card button, which calls that, is hidden whenever a card is shown).
        JSONObject card = call(ApiUrls.listBankCards(userId)).getJSONObject("attr").getJSONArray("banks").getJSONObject(0);
        // These arguments copy the first bound card's fields under the keys the confirm fragment
        // reads.
        Bundle args = new Bundle();
        args.putString("user_avlBal", "0.00");
        args.putString(RechargeWithdrawalFragment.ARG_AMOUNT_KEY, "100");
        args.putString("bank_number", card.getString("accNo"));
        args.putString("bank_id", card.getString("id"));
        args.putString("verifyChannelNo", card.getString("verifyChannelNo"));
        args.putString("accName", card.getString("accName"));
        args.putString("cardNo", card.getString("cardNo"));
        args.putString("shortBankName", card.getString("shortBankName"));
        args.putString("mobile", card.getString("mobile"));
        args.putString("bankName", card.getString("bankName"));
        YZContentScreen.launch(recharge, RechargeConfirmFragment.FRAGMENT_ID, args);
        final YZContentScreen confirm = start(YZContentScreen.class, nextStarted());
        // The amount "100" is shown with two decimals.
        assertEquals("100.00元", ((TextView) confirm.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("6222***********3445", ((TextView) confirm.findViewById(R.id.tv_card)).getText().toString());
        payWithPassword(confirm, R.id.et_pswd, R.id.bt_confirm);
        assertEquals(DallanexActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Other for-result starts may sit ahead in the queue, so the loop drains them until it
        // reaches the payment pages' entry.
        ShadowActivity.IntentForResult payment = shadowOf(confirm).getNextStartedActivityForResult();
        while (!DallanexActivity.class.getName().equals(payment.intent.getComponent().getClassName())) {
            payment = shadowOf(confirm).getNextStartedActivityForResult();
        }
        assertEquals(10000, payment.requestCode);
        // Leaving the payment pages without a result lets the user confirm again.
        shadowOf(confirm).receiveResult(payment.intent, Activity.RESULT_CANCELED, null);
        // A canceled result without data is enough to enable the confirm button again.
        assertTrue(confirm.findViewById(R.id.bt_confirm).isEnabled());

        // The payment pages: the card's holder, ID and phone come filled in; the SMS code, then pay.
        final DallanexActivity pages = Robolectric.buildActivity(DallanexActivity.class, payment.intent).setup().get();
        // The pages set up their navigator after creation, so the test waits for it before
        // touching any view.
        waitFor(() -> pages.getPageNavigator() != null);
        final View root = pages.getWindow().getDecorView();
        chooseDebitBank(pages, "工商银行");
        assertNotNull(find(root, "100.00", false));
        requestSmsCode(pages, gateway, PHONE);
        root.findViewById(196617).performClick();
        waitFor(() -> "支付未完成，订单未支付".equals(dialogMessage()));
        confirm();
        assertEquals(0, balance(), 0.001);

        // After the unpaid attempt, the code is typed again before the second press; with the
        // gateway paid, that press shows success and credits 100.
        gateway.setPaid(true);
        type(pages, 3298354, gateway.smsCode(PHONE));
        root.findViewById(196617).performClick();
        waitFor(() -> find(root, "支付成功", false) != null);
        assertEquals(100, balance(), 0.001);
        find(root, "返        回", false).performClick();
        assertTrue(pages.isFinishing());
        // The pages' recorded result code and intent are handed to the confirm screen by hand,
        // because both activities were built separately. With that result, the confirm and
        // recharge screens finish and the records screen is started.
        shadowOf(confirm).receiveResult(payment.intent, shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
        assertTrue(confirm.isFinishing());
        assertTrue(recharge.isFinishing());
        final YZContentScreen records = start(YZContentScreen.class, nextStarted());
        final ListView list = ((PullToRefreshListView) records.findViewById(R.id.list_filter_result)).getRefreshableView();
        waitFor(() -> shown(list) == 1);
        assertEquals("+100.00", ((TextView) row(list, 0).findViewById(R.id.amount_value)).getText().toString());
    }

    /** The records shown (rows less the pull header and footer). */
    private static int shown(ListView list) {
        // With no adapter yet, the result is 0; otherwise it is the adapter's count less the
        // header and footer views.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Eleven deposits of 1 to 11 and one withdrawal of 5 make 12 records. Pages hold ten and are
     * newest first, so the first page starts with the withdrawal (-5.00, in progress) and then
     * +11.00. Pulling up appends the remaining two, ending with +1.00. A third pull finds nothing
     * and leaves 12.
     */
    @Test
    public void transactionRecordsByTabAndPage() throws Exception {
        logInWithCard("00320006");
        for (int i = 1; i <= 11; i++) {
            deposit(String.valueOf(i));
        }
        String cardId = call(ApiUrls.listBankCards(userId)).getJSONObject("attr").getJSONArray("banks")
                .getJSONObject(0).getString("id");
        // The withdrawal goes through the API, so it is the newest record, created after all the
        // deposits.
        assertTrue(call(ApiUrls.withdraw(userId, "5", cardId, ChannelUtils.encrypt(PAY_PASSWORD), "00320006", ""))
                .getBoolean("success"));
        MainScreen main = accountTab();
        waitFor(() -> main.findViewById(R.id.record_row).isShown());
        main.findViewById(R.id.record_row).performClick();
        Intent next = nextStarted();
        assertEquals(TransactionRecordsFragment.classId, shownId(next));
        final YZContentScreen screen = start(YZContentScreen.class, next);
        final PullToRefreshListView pulled = (PullToRefreshListView) screen.findViewById(R.id.list_filter_result);
        final ListView list = pulled.getRefreshableView();

        // All: the first page of ten, newest first; pulling up appends the rest, then there is no more.
        waitFor(() -> shown(list) == 10);
        View row = row(list, 0);
        assertEquals("提现", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("-5.00", ((TextView) row.findViewById(R.id.amount_value)).getText().toString());
        assertEquals("处理中", ((TextView) row.findViewById(R.id.status)).getText().toString());
        assertEquals("+11.00", ((TextView) row(list, 1).findViewById(R.id.amount_value)).getText().toString());
        pull(pulled, true);
        waitFor(() -> shown(list) == 12);
        assertEquals("+1.00", ((TextView) row(list, 11).findViewById(R.id.amount_value)).getText().toString());
        pull(pulled, true);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, shown(list));

        // The recharge tab: only recharges; pulling down starts again from the first page.
        screen.findViewById(R.id.tab_filter_1).performClick();
        // The recharge tab holds 11 records: 10 on the first page, 11 after pulling up, and 10
        // again after pulling down reloads from page one.
        waitFor(() -> shown(list) == 10);
        for (int i = 0; i < 10; i++) {
            assertEquals("充值", ((TextView) row(list, i).findViewById(R.id.title)).getText().toString());
        }
        pull(pulled, true);
        waitFor(() -> shown(list) == 11);
        pull(pulled, false);
        waitFor(() -> shown(list) == 10);

        // The withdrawal tab holds only the one withdrawal of 5.
        screen.findViewById(R.id.tab_filter_2).performClick();
        waitFor(() -> shown(list) == 1);
        assertEquals("提现", ((TextView) row(list, 0).findViewById(R.id.title)).getText().toString());

        // Nothing invested: the list says so.
        screen.findViewById(R.id.tab_filter_3).performClick();
        // With no investments, the list's adapter is replaced by an ActionItemAdapter inside the
        // header wrapper, and its first item carries the empty-list message.
        waitFor(() -> list.getAdapter() != null
                && ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ActionItemAdapter);
        View empty = row(list, 0);
        assertEquals("暂无记录!", ((TextView) empty.findViewById(R.id.listAvaExpandText)).getText().toString());
    }

    /** The view of the n-th record of the list (after its header row). */
    private static View row(ListView list, int n) {
        // Items are populated first so the adapter reflects the current data. The header count is
        // added so that n = 0 is the first record, and a null convertView builds a fresh row.
        shadowOf(list).populateItems();
        return list.getAdapter().getView(n + list.getHeaderViewsCount(), null, list);
    }
}
