/*
 * Walks the loan life cycle through the app's screens against a server: the borrow preview and
 * application, the refusals, the agreement text, the account screen, online, SDK and offline
 * repayment, the repayment records and the loan history. Each test logs in, then builds its
 * preconditions directly at the server: fillProfile saves work, house, contact and ID-card data
 * through post, bindCard binds a card, and applyAtServer applies and can pay the loan out. Screens
 * are opened either by fragment id through screen or by following the intent the previous screen
 * started, which open checks first. What a screen shows is gathered with texts and compared with
 * fixed amounts, and server state is read back through call, loans, accountInfo and cardId.
 */
package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.AccountHistoryFragment;
import com.android.yzloan.fragment.ContractContentFragment;
import com.android.yzloan.fragment.EnsureBorrowFragment;
import com.android.yzloan.fragment.MyAccountFragment;
import com.android.yzloan.fragment.PersonalInfoFragment;
import com.android.yzloan.fragment.RepayFragment;
import com.android.yzloan.fragment.RepayOnlineFragment;
import com.android.yzloan.fragment.RepayWaterFragment;
import com.android.yzloan.fragment.WantBorrowFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.view.YZContentScreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.yintong.pay.utils.MobileSecurePayer;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

/** Borrow, the loan's state, the agreement, repay, the plan and records, history, cancel: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest extends ServerScreenTest {
    /**
     * The login phone, also sent as the card's reserved phone. bindCard reads the SMS code the
     * server recorded for it.
     */
    private static final String PHONE = "13912345678";
    /**
     * The pay password set by the first card binding. Repayments send it encrypted, and the
     * screens must accept it typed in plain.
     */
    private static final String PAY_PASSWORD = "paypass1";
    private static final String ID_NUMBER = "33010619900101123X";
    private static final String CARD = "6222020200112233445";

    /**
     * Customer id from logInAs, set at the start of every test and used for all server calls.
     */
    private String id;

    /** The dictionaries (banks, codes) as the main screen loads them at the start. */
    @Before
    public void loadDictionaries() {
        DictRepository.getDictMap(RuntimeEnvironment.getApplication());
    }

    /** Posts like the app's loader (multipart when a value names a local file); the answer's JSON. */
    private JSONObject post(String url) throws Exception {
        // A one-element array so the anonymous callback can hand the answer back. It stays null
        // until a callback runs.
        final String[] body = new String[1];
        ContentLoader loader = new ContentLoader(RuntimeEnvironment.getApplication());
        loader.setCallback(new HttpCallback() {
            public Object handleResponse(String response, String tag) {
                body[0] = response;
                return null;
            }

            public void onError(Exception e) {
                // An error yields an empty object, so the wait ends. A caller's
                // getBoolean("success") then throws JSONException on the missing key.
                body[0] = "{}";
            }

            public void onComplete(Object result, String tag) {
            }
        });
        loader.request(url, "http_post");
        waitFor(() -> body[0] != null);
        return new JSONObject(body[0]);
    }

    private static String photo(String name) throws Exception {
        // A tiny temporary file with a .jpg suffix. Its path is passed as a photo value to
        // saveCardInfo.
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getPath();
    }

    /** Work, house, contacts and ID card, saved as the info screens save them. */
    private void fillProfile() throws Exception {
        // Each save must answer success. Together they make up the profile that
        // borrowIsRefusedWithTheServersReason shows is asked for before a loan.
        assertTrue(post(ApiUrls.saveWorkInfo(0, "00100001", "某某科技", "0571", "88886666", "", "330000", "330100",
                "330106", "文三路1号", "工程师", "研发部", "", "", "", id)).getBoolean("success"));
        assertTrue(post(ApiUrls.saveHouseInfo("00110001", "", "330000", "330100", "330106", "文一路2号", id))
                .getBoolean("success"));
        assertTrue(post(ApiUrls.saveContactInfo(Arrays.asList("张三"), Arrays.asList("00120001"),
                Arrays.asList("13800000001"), Arrays.asList(id))).getBoolean("success"));
        assertTrue(post(ApiUrls.saveCardInfo("李四", ID_NUMBER, id, "", photo("front"), photo("back"), photo("hand")))
                .getBoolean("success"));
    }

    private void bindCard() throws Exception {
        bindCard("00320006");
    }

    /**
     * A card bound as the card screen binds it: on 00320006 the SMS first, then the code; the first
     * card sets the pay password.
     */
    private void bindCard(String channel) throws Exception {
        // On channel 00320006 a first request with "$init" in the password place is sent and its
        // answer ignored. The second request then carries server.lastSmsCode for the phone. Other
        // channels send only the second request.
        if (channel.equals("00320006"))
            post(ApiUrls.bindBankCard(id, "李四", ID_NUMBER, CARD, "中国工商银行", "0102", "330000", "330100", PHONE,
                    "$init", "0", "", "", channel, "ICBC"));
        JSONObject bound = post(ApiUrls.bindBankCard(id, "李四", ID_NUMBER, CARD, "中国工商银行", "0102", "330000",
                "330100", PHONE, ChannelUtils.encrypt(PAY_PASSWORD), "0", "", server.lastSmsCode(PHONE), channel,
                "ICBC"));
        // On failure the server's whole answer becomes the assertion message.
        assertTrue(bound.toString(), bound.getBoolean("success"));
    }


    /** The texts of all the text views under the view, in order, one a line. */
    private static String texts(View view) {
        // A view that is not VISIBLE gives nothing, together with everything under it, so only
        // what the user sees is compared.
        if (view.getVisibility() != View.VISIBLE)
            return "";
        // Any TextView, buttons and edit texts included, gives its text and a line break, and
        // groups are walked depth-first in child order. A label and its value therefore read as
        // "label\nvalue", as the account screen test relies on.
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    /** The content screen with this id and extras, as YZContentScreen.launch starts it. */
    private static YZContentScreen screen(int id, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YZContentScreen.class);
        intent.putExtra("id_fragment", id);
        if (extras != null)
            intent.putExtras(extras);
        return start(YZContentScreen.class, intent);
    }

    private static YZContentScreen open(Intent next, int id) {
        // The started intent must target YZContentScreen with the expected fragment id before it
        // is used to start that screen.
        assertEquals(YZContentScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getIntExtra("id_fragment", 0));
        return start(YZContentScreen.class, next);
    }

    /** The preview, the price, the agreement box, the application; the account screen then shows it applied. */
    @Test
    public void borrowFromTheHomeTab() throws Exception {
        id = logInAs(PHONE, "secret12");
        fillProfile();
        bindCard();
        MainScreen main = start(MainScreen.class, null);
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.home_loan_cell).performClick();
        YZContentScreen want = open(nextStarted(), WantBorrowFragment.classHash);
        // The default preview of 3000 over 28 days shows a total of 3084.00, that is, a fee of
        // 84.00.
        waitFor(() -> texts(want.findViewById(R.id.rate_table)).contains("3084.00"));
        ((SeekBar) want.findViewById(R.id.amount_seek_bar)).setProgress(8);
        ((SeekBar) want.findViewById(R.id.period_seek_bar)).setProgress(3);
        // Progress 8 and 3 read back as 4000 and 60 days. The table then shows two instalments,
        // 2120.78 and 2120.79, totalling 4241.57: the 241.57 fee on 4000 that the confirm screen
        // lists.
        waitFor(() -> texts(want.findViewById(R.id.rate_table)).contains("2120.78"));
        assertEquals("4000", text(want, R.id.amount_label));
        assertEquals("60", text(want, R.id.period_label));
        // The slider's term is the one sent: no other term is offered.
        assertFalse(want.findViewById(R.id.period_spinner).isShown());
        want.findViewById(R.id.submit_button).performClick();

        final YZContentScreen ensure = open(nextStarted(), EnsureBorrowFragment.fragmentId);
        final View page = ensure.findViewById(R.id.fram_main_layout);
        // The confirm screen fills in from the server, so the test waits for its second period
        // before reading it.
        waitFor(() -> texts(page).contains("第2期"));
        String shown = texts(page);
        // The card shows as its first four and last four digits, with the eleven digits between
        // them starred.
        for (String s : new String[] {"4000.00元", "60天", "241.57元", "6222***********3445", "中国工商银行", "2120.78",
                "2120.79"})
            assertTrue(s + " in " + shown, shown.contains(s));
        CheckBox agree = (CheckBox) ensure.findViewById(R.id.agree_checkBox);
        // With the box unticked, the confirm button only shows the agreement message. flowId stays
        // empty, so nothing was applied.
        agree.setChecked(false);
        ensure.findViewById(R.id.to_confirm_button).performClick();
        assertEquals(ensure.getString(R.string.agree_agreement), shownMessage());
        assertEquals("", accountInfo().getString("flowId"));

        agree.setChecked(true);
        ensure.findViewById(R.id.to_confirm_button).performClick();
        waitFor(() -> "借款申请已提交,请等待审核".equals(shownMessage()));
        confirm();
        assertTrue(ensure.isFinishing());
        // After the application the account's flowId is "01".
        assertEquals("01", accountInfo().getString("flowId"));
        final YZContentScreen account = open(nextStarted(), MyAccountFragment.TYPE_ID);
        waitFor(() -> texts(account.findViewById(R.id.dynamicTable)).contains("4000.00元"));
        // On the account screen the application highlights state icon 1, while icon 2 stays plain.
        assertEquals(R.drawable.icon_state_01_h, drawable(account, R.id.acc_state_icon_1));
        assertEquals(R.drawable.icon_state_02, drawable(account, R.id.acc_state_icon_2));
    }

    /** A typed amount drives the preview; one that is not a multiple of 100 or out of range is refused before sending. */
    @Test
    public void theTypedAmountIsCheckedBeforeSending() throws Exception {
        id = logInAs(PHONE, "secret12");
        final YZContentScreen want = screen(WantBorrowFragment.classHash, null);
        final View table = want.findViewById(R.id.rate_table);
        type(want, R.id.amount_input, "2500");
        // 2500 gives 2570.00, a fee of 70: the same 2.8% over 28 days as 84 on 3000.
        waitFor(() -> texts(table).contains("2570.00"));
        type(want, R.id.amount_input, "2550");
        // A sum that is not a multiple of 100 hides the preview table.
        assertEquals(View.GONE, table.getVisibility());
        want.findViewById(R.id.submit_button).performClick();
        assertEquals("请输入100的整数倍!", shownMessage());
        // 12000 is refused as out of range, and no screen is started.
        type(want, R.id.amount_input, "12000");
        want.findViewById(R.id.submit_button).performClick();
        assertEquals("输入正确的金额!", shownMessage());
        assertNull(nextStarted());
        type(want, R.id.amount_input, "2500");
        want.findViewById(R.id.submit_button).performClick();
        Intent next = nextStarted();
        // Amount and term travel as strings in the intent; the term is the default, 28 days.
        assertEquals("2500", next.getStringExtra("askAmount"));
        assertEquals("28", next.getStringExtra("totalNumber"));
    }

    /** Each settled loan raises the level; the level's saving shows in the preview and the price alike. */
    @Test
    public void aSettledLoanLowersTheFee() throws Exception {
        id = logInAs(PHONE, "secret12");
        applyAtServer(true);
        // The whole 3084.00 is repaid at the server, settling the first loan.
        call(ApiUrls.repayCredit(id, "3084.00", cardId(), ChannelUtils.encrypt(PAY_PASSWORD), "00320006"));
        final YZContentScreen want = screen(WantBorrowFragment.classHash, null);
        // The preview shows a saving of 8.40, a tenth of the 84.00 fee, next to the undiscounted
        // total of 3084.00.
        waitFor(() -> texts(want.findViewById(R.id.rate_table)).contains("-8.40元"));
        assertTrue(texts(want.findViewById(R.id.rate_table)).contains("3084.00"));
        want.findViewById(R.id.submit_button).performClick();
        final YZContentScreen ensure = open(nextStarted(), EnsureBorrowFragment.fragmentId);
        final View page = ensure.findViewById(R.id.fram_main_layout);
        waitFor(() -> texts(page).contains("第1期"));
        String shown = texts(page);
        // The confirm screen shows the fee with its saving and a price of 3075.60, which is
        // 3084.00 minus 8.40.
        for (String s : new String[] {"84.00元-8.40元", "3075.60\n-8.40元", "8.40元"})
            assertTrue(s + " in " + shown, shown.contains(s));
    }

    /** The borrow screen's defaults (3000 yuan, 28 days) taken on to the confirm screen, sent. */
    private YZContentScreen applyOnScreen(String refusal) throws Exception {
        YZContentScreen want = screen(WantBorrowFragment.classHash, null);
        want.findViewById(R.id.submit_button).performClick();
        final YZContentScreen ensure = open(nextStarted(), EnsureBorrowFragment.fragmentId);
        // The test waits for the default price, showing the confirm screen has loaded, before
        // pressing confirm.
        waitFor(() -> texts(ensure.findViewById(R.id.fram_main_layout)).contains("3084.00"));
        ensure.findViewById(R.id.to_confirm_button).performClick();
        // The refusal is waited for and its dialog confirmed. The screen is returned so the caller
        // can check it finishes and what it starts next.
        waitFor(() -> refusal.equals(shownMessage()));
        confirm();
        return ensure;
    }

    @Test
    public void borrowIsRefusedWithTheServersReason() throws Exception {
        id = logInAs(PHONE, "secret12");
        // A logged-out user is sent to the login screen from the borrow button. The flag is
        // restored right after.
        UserPrefs.loggedIn = false;
        screen(WantBorrowFragment.classHash, null).findViewById(R.id.submit_button).performClick();
        assertEquals(UserLoginScreen.class.getName(), nextStarted().getComponent().getClassName());
        UserPrefs.loggedIn = true;

        // With no profile, confirming the dialog finishes the screen and starts the main screen on
        // the personal-info content.
        assertTrue(applyOnScreen("请先完善个人资料和身份认证").isFinishing());
        Intent next = nextStarted();
        assertEquals(MainScreen.class.getName(), next.getComponent().getClassName());
        assertEquals(PersonalInfoFragment.classId, next.getIntExtra("flag_content", 0));

        fillProfile();
        // With no card bound, the refusal leads to the account screen.
        applyOnScreen("请先绑定银行卡");
        open(nextStarted(), MyAccountFragment.TYPE_ID);

        bindCard();
        // An open loan of 2000 over 21 days makes a new application a duplicate. The server keeps
        // only that loan, with its 2000.00 total.
        call(ApiUrls.applyBorrower("2000", "21", id));
        applyOnScreen("您有一笔借款尚未结清,不能重复申请");
        open(nextStarted(), MyAccountFragment.TYPE_ID);
        assertEquals(1, loans().length());
        assertEquals("2000.00", loans().getJSONObject(0).getJSONObject("creditInfo").getString("totalAmount"));
    }

    /** The current loan as the server holds it (credit/now type 0) in a one-item array, or empty. */
    private JSONArray loans() throws Exception {
        JSONObject attr = call(ApiUrls.creditNow(id, "0")).optJSONObject("attr");
        // An attr without creditInfo means there is no current loan and gives an empty array.
        // Otherwise attr itself is the single item.
        return attr == null || !attr.has("creditInfo") ? new JSONArray() : new JSONArray().put(attr);
    }

    private void applyAtServer(boolean paidOut) throws Exception {
        fillProfile();
        bindCard();
        assertTrue(call(ApiUrls.applyBorrower("3000", "28", id)).getBoolean("success"));
        // Only when paidOut is true does the server pay the loan out; otherwise it stays a pending
        // application.
        if (paidOut)
            server.disburse(id);
    }

    private static YZContentScreen openAccount() throws Exception {
        final YZContentScreen account = screen(MyAccountFragment.TYPE_ID, null);
        // The account screen ends its load on one of two panels, depending on whether there is a
        // loan, so either being visible means loading has finished.
        waitFor(() -> account.findViewById(R.id.account_loaded).getVisibility() == View.VISIBLE
                || account.findViewById(R.id.account_unloaded).getVisibility() == View.VISIBLE);
        return account;
    }

    @Test
    public void cancelTheApplicationFromTheAccountScreen() throws Exception {
        id = logInAs(PHONE, "secret12");
        // The application is left pending, not paid out.
        applyAtServer(false);
        final YZContentScreen account = openAccount();
        waitFor(() -> texts(account.findViewById(R.id.dynamicTable3)).contains("3084.00元"));
        Button action = (Button) account.findViewById(R.id.arrange_button);
        assertEquals("立即还款", action.getText().toString());
        // On a pending application the action button asks to cancel, and confirming sends the
        // cancellation.
        action.performClick();
        assertEquals("确定撤销本笔借款申请?", shownMessage());
        confirm();
        waitFor(() -> "借款申请已取消".equals(shownMessage()));
        waitFor(() -> account.findViewById(R.id.account_unloaded).getVisibility() == View.VISIBLE);
        // Once cancelled, flowId is empty again and the unloaded panel shows.
        assertEquals("", accountInfo().getString("flowId"));
        // With no current loan the history is still at hand.
        assertTrue(account.findViewById(R.id.contract_btn_wrapper).isShown());
        account.findViewById(R.id.contract_btn_wrapper).performClick();
        assertStarted(AccountHistoryFragment.classId, nextStarted());
        // With no loan, account_detail starts the borrow screen.
        account.findViewById(R.id.account_detail).performClick();
        open(nextStarted(), WantBorrowFragment.classHash);
    }

    private static String contract(Intent next) throws Exception {
        final YZContentScreen screen = open(next, ContractContentFragment.fragmentId);
        // The text is filled from the server, so the test waits for the first period to appear
        // before returning it.
        waitFor(() -> text(screen, R.id.contract_content).contains("第1期"));
        return text(screen, R.id.contract_content);
    }

    /**
     * Calls the onClick of the first ClickableSpan on the view. The text must be Spanned and carry
     * a span, or a ClassCastException or ArrayIndexOutOfBoundsException follows.
     */
    private static void clickLink(Activity screen, int view) {
        TextView link = (TextView) screen.findViewById(view);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
    }

    @Test
    public void theAgreementShowsTheLoansValues() throws Exception {
        id = logInAs(PHONE, "secret12");
        fillProfile();
        bindCard();
        Bundle args = new Bundle();
        args.putString("askAmount", "3000");
        args.putString("totalNumber", "28");
        // The confirm screen gets amount and term as the borrow screen passes them, so its
        // agreement link shows those values.
        YZContentScreen ensure = screen(EnsureBorrowFragment.fragmentId, args);
        clickLink(ensure, R.id.agreement_link);
        String shown = contract(nextStarted());
        for (String s : new String[] {"人民币3000.00元", "服务费总额为人民币84.00元", "借款人姓名：李四", "到期一次性还本付息",
                "还款总额为人民币3084.00元", "3084.00", "6222***********3445"})
            assertTrue(s + " in " + shown, shown.contains(s));

        // A new loan of 5000 over 90 days is paid out. Its agreement, reached from the account
        // screen's repay text link, shows equal monthly instalments and a third period.
        call(ApiUrls.applyBorrower("5000", "90", id));
        server.disburse(id);
        final YZContentScreen account = openAccount();
        waitFor(() -> text(account, R.id.repaytext).length() > 0);
        clickLink(account, R.id.repaytext);
        shown = contract(nextStarted());
        for (String s : new String[] {"人民币5000.00元", "按月等额本息", "第3期"})
            assertTrue(s + " in " + shown, shown.contains(s));
    }

    @Test
    public void theAccountScreenShowsTheLoanBeingRepaid() throws Exception {
        id = logInAs(PHONE, "secret12");
        applyAtServer(true);
        final YZContentScreen account = openAccount();
        waitFor(() -> texts(account.findViewById(R.id.dynamicTable)).contains("当前应还"));
        String shown = texts(account.findViewById(R.id.account_loaded));
        // Each label is followed by its value: the amount due now, overdue interest of 0.00,
        // period 1 with its amount, and the not-yet-due state.
        for (String s : new String[] {"当前应还\n3084.00元", "逾期罚息\n0.00元", "第1期\n3084.00元", "未到期"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // A paid-out loan highlights state icon 4.
        assertEquals(R.drawable.icon_state_04_h, drawable(account, R.id.acc_state_icon_4));
        Button action = (Button) account.findViewById(R.id.arrange_button);
        assertEquals("在线还款", action.getText().toString());
        action.performClick();
        Intent next = nextStarted();
        assertEquals(RepayOnlineFragment.FRAGMENT_ID, next.getIntExtra("id_fragment", 0));
        // The amount due and the amount left both travel as strings to the online repayment
        // screen.
        assertEquals("3084.00", next.getStringExtra("nowpay"));
        assertEquals("3084.00", next.getStringExtra("laveRepay"));
    }

    /** The account tab's repay button; the online repayment screen it opens; the repay records after. */
    @Test
    public void repayOnlineFromTheAccountTab() throws Exception {
        id = logInAs(PHONE, "secret12");
        applyAtServer(true);
        MainScreen main = start(MainScreen.class, null);
        // The third bottom tab holds the repay button, shown once the loan has loaded, with the
        // paid-out 3000.00 at the start of its amount label.
        main.findViewById(R.id.custom_bottom_3).performClick();
        final View repay = main.findViewById(R.id.repay_button);
        waitFor(() -> repay.getVisibility() == View.VISIBLE);
        assertTrue(text(main, R.id.fk_amount_view).startsWith("3000.00"));
        repay.performClick();
        final YZContentScreen screen = open(nextStarted(), RepayOnlineFragment.FRAGMENT_ID);
        waitFor(() -> screen.findViewById(R.id.pay_select_bankinfo_layout).isShown());
        assertEquals("6222***********3445", text(screen, R.id.bank_number));
        assertTrue(texts(screen.findViewById(R.id.table)).contains("3084.00"));
        screen.findViewById(R.id.repay_mon).performClick();
        assertEquals("还款金额不能为空", shownMessage());
        // The amount field is looked up inside the table by the literal id 100.
        EditText amount = (EditText) screen.findViewById(R.id.table).findViewById(100);
        // 5000 is more than the 3084.00 left, and the server refuses it.
        amount.setText("5000");
        type(screen, R.id.repay_edit_passwd, PAY_PASSWORD);
        screen.findViewById(R.id.repay_mon).performClick();
        waitFor(() -> "还款金额不能大于剩余应还金额3084.00元".equals(shownMessage()));
        confirm();
        // A wrong pay password is refused by the server.
        amount.setText("1000");
        type(screen, R.id.repay_edit_passwd, "wrong-one");
        screen.findViewById(R.id.repay_mon).performClick();
        waitFor(() -> "支付密码错误".equals(shownMessage()));
        confirm();
        type(screen, R.id.repay_edit_passwd, PAY_PASSWORD);
        screen.findViewById(R.id.repay_mon).performClick();
        // 1000 repaid leaves 3084.00 minus 1000, that is 2084.00 remaining at the server.
        waitFor(() -> "还款成功".equals(shownMessage()));
        confirm();
        assertTrue(screen.isFinishing());
        assertEquals("2084.00", call(ApiUrls.creditNow(id, "1")).getJSONObject("attr").getString("remainAmount"));
        final YZContentScreen water = open(nextStarted(), RepayWaterFragment.classId);
        waitFor(() -> texts(water.findViewById(R.id.repaywater_container)).contains("1000.00"));
    }

    /** On a card of the pay SDK's channel the repayment waits for the SDK, which pays only when set paid. */
    @Test
    public void repayThroughThePaySdk() throws Exception {
        id = logInAs(PHONE, "secret12");
        fillProfile();
        // The card is bound on 00320007, the SDK's channel, so only the second bind request is
        // sent.
        bindCard("00320007");
        call(ApiUrls.applyBorrower("3000", "28", id));
        server.disburse(id);
        Bundle args = new Bundle();
        args.putString("nowpay", "3084.00");
        args.putString("laveRepay", "3084.00");
        final YZContentScreen screen = screen(RepayOnlineFragment.FRAGMENT_ID, args);
        waitFor(() -> screen.findViewById(R.id.pay_select_bankinfo_layout).isShown());
        ((EditText) screen.findViewById(R.id.table).findViewById(100)).setText("3084.00");
        type(screen, R.id.repay_edit_passwd, PAY_PASSWORD);
        final View submit = screen.findViewById(R.id.repay_mon);
        submit.performClick();
        // The button stays disabled while the payment is under way, so a second tap cannot start
        // another one.
        assertFalse(submit.isEnabled());
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The main looper's clock moves two seconds ahead, so tasks posted with delays up to then
        // run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(submit::isEnabled);
        // The SDK reports a cancel with its status code, the button is enabled again, and nothing
        // has been paid.
        assertEquals("用户中途取消支付操作，交易状态码：1006", shownMessage());
        assertEquals("3084.00", call(ApiUrls.creditNow(id, "1")).getJSONObject("attr").getString("remainAmount"));

        confirm();
        // The next attempt goes through.
        MobileSecurePayer.setPaid(true);
        submit.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        waitFor(screen::isFinishing);
        // The pay SDK reported the payment to the server: the loan is settled.
        assertEquals("", accountInfo().getString("flowId"));
        final YZContentScreen water = open(nextStarted(), RepayWaterFragment.classId);
        waitFor(() -> texts(water.findViewById(R.id.repaywater_container)).contains("3084.00"));
    }

    /** The offline tab of the repay screen (registered, started by nothing): the transfer's serial number. */
    @Test
    public void repayOfflineWithTheTransfersSerialNumber() throws Exception {
        id = logInAs(PHONE, "secret12");
        applyAtServer(true);
        Bundle args = new Bundle();
        args.putString("nowpay", "3084.00");
        args.putString("laveRepay", "3084.00");
        // The repay screen is started directly, with the amounts the account screen would pass.
        final YZContentScreen screen = screen(RepayFragment.CLASS_ID, args);
        assertNotNull(screen.findViewById(R.id.repay_mon));
        screen.findViewById(R.id.id_tv_repay_offline).performClick();
        ShadowLooper.idleMainLooper();
        // The offline tab takes the online tab's place.
        assertNull(screen.findViewById(R.id.repay_mon));
        View bank = screen.findViewById(R.id.repay_bank);
        // Clicking the bank entry's name reveals its details, which include the 3084.00 due.
        bank.findViewById(R.id.repay_info_name).performClick();
        assertTrue(texts(bank).contains("3084.00"));
        bank.findViewById(R.id.repay_info_button).performClick();
        // An empty serial number is refused locally.
        assertEquals("请填写流水号！", shownMessage());
        ((EditText) bank.findViewById(R.id.repay_info_input)).setText("TX20261214001");
        bank.findViewById(R.id.repay_info_button).performClick();
        // The confirm dialog repeats the serial number before anything is sent.
        assertEquals("流水号:TX20261214001\n确认提交?", shownMessage());
        confirm();
        waitFor(() -> "还款信息已提交,请等待确认".equals(shownMessage()));
        confirm();
        assertTrue(screen.isFinishing());
        // The newest record holds the serial number and repay type 00320002.
        JSONObject record = call(ApiUrls.creditFlow(id, "")).getJSONObject("attr").getJSONArray("records")
                .getJSONObject(0);
        assertEquals("TX20261214001", record.getString("flowNo"));
        assertEquals("00320002", record.getString("repayType"));
        final YZContentScreen water = open(nextStarted(), RepayWaterFragment.classId);
        waitFor(() -> texts(water.findViewById(R.id.repaywater_container)).contains("4001"));
        // The records list shows the offline repayment as waiting for confirmation.
        assertTrue(texts(water.findViewById(R.id.repaywater_container)).contains("待确认"));
    }

    /** A settled loan in the history, its repayments behind its link; reached from the account screen. */
    @Test
    public void historyListsTheSettledLoan() throws Exception {
        id = logInAs(PHONE, "secret12");
        applyAtServer(true);
        // Repaying the full 3084.00 settles the first loan.
        assertTrue(call(ApiUrls.repayCredit(id, "3084.00", cardId(), ChannelUtils.encrypt(PAY_PASSWORD), "00320006"))
                .getBoolean("success"));
        // A second loan of 2000 over 21 days is current, and the history lists only the settled
        // one: a single group for 3000.00.
        call(ApiUrls.applyBorrower("2000", "21", id));
        final YZContentScreen account = openAccount();
        account.findViewById(R.id.contract_btn_wrapper).performClick();
        final YZContentScreen history = open(nextStarted(), AccountHistoryFragment.classId);
        final ExpandableListView list = (ExpandableListView) history.findViewById(R.id.contract_list);
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(1, adapter.getGroupCount());
        assertTrue(texts(adapter.getGroupView(0, false, null, list)).contains("借款3000.00元"));
        View child = adapter.getChildView(0, 0, true, null, list);
        String shown = texts(child);
        // The child shows the amount, the term, the total repaid and a remainder of 0.00.
        for (String s : new String[] {"3000.00元", "28天", "3084.00元", "0.00元"})
            assertTrue(s + " in " + shown, shown.contains(s));
        // The link's span is clicked directly, as clickLink does, and opens that loan's repayment
        // records.
        TextView link = (TextView) child.findViewById(R.id.loanItem);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
        final YZContentScreen water = open(nextStarted(), RepayWaterFragment.classId);
        waitFor(() -> texts(water.findViewById(R.id.repaywater_container)).contains("3084.00"));
    }

    private String cardId() throws Exception {
        // The id of the first bound card, which repayCredit needs.
        return call(ApiUrls.listBankCards(id)).getJSONObject("attr").getJSONArray("banks").getJSONObject(0).getString("id");
    }

    private JSONObject accountInfo() throws Exception {
        // The attr of the account info. Its flowId is empty when there is no application or loan.
        return call(ApiUrls.getAccountInfo(id)).getJSONObject("attr");
    }


    private static int drawable(Activity screen, int view) {
        // The resource id the image view's drawable was created from, so the test can tell
        // highlighted state icons from plain ones.
        return shadowOf(((ImageView) screen.findViewById(view)).getDrawable()).getCreatedFromResId();
    }
}
