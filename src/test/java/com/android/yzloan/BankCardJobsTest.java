/*
 * Robolectric tests that drive the bank-card and pay-password screens by clicks and typing, then
 * check both what the screens show and what the server behind `call` has stored. Each test logs in
 * fresh in `logIn`, which fills `id`; the server queries and direct binds all key on that id.
 * Screens are opened one after another: a click records a started intent, `nextStarted` takes it,
 * and `start` opens the next screen from it. Some tests set up state at the server first through
 * `bind` or `verifyIdentity`, so the screens start from a known account.
 */
package com.android.yzloan;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.AddBankCardFragment;
import com.android.yzloan.fragment.AddBankCardFragment2;
import com.android.yzloan.fragment.BankCardListFragment;
import com.android.yzloan.fragment.BankListFragment;
import com.android.yzloan.fragment.ChoosePasswordFragment;
import com.android.yzloan.fragment.ContractContentFragment;
import com.android.yzloan.fragment.PayPasswordChangeFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.ModifyResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import com.yintong.pay.utils.MobileSecurePayer;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

/** Bank cards and the pay password: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class BankCardJobsTest extends ServerScreenTest {
    /**
     * Phone number for the login, the bank-reserved phone on every form, and the number whose last
     * SMS code the tests read back from `server`.
     */
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "secret12";
    /**
     * ID number sent with every bind; `changeThePayPasswordFromThePasswordScreen` and
     * `aVerifiedIdentityFillsAndLocksNameAndIdNumber` check screens against it.
     */
    private static final String ID_NO = "110101199003071234";
    /**
     * Account id returned by `logInAs`; every `ApiUrls` call in the tests passes it.
     */
    private String id;

    @Before
    public void logIn() throws Exception {
        // Clears the static profile state so `cardListFromMyInfo` can wait on it being set again,
        // rather than seeing a value left by an earlier test.
        ModifyResult.modifyInfo = null;
        id = logInAs(PHONE, PASSWORD);
    }

    /** The intent the screens' callers send for a content screen (YZContentScreen.launch). */
    private static Intent screen(int screenId) {
        // The screen id travels in the "id_fragment" extra; `assertScreen` reads it back from the
        // same key.
        return new Intent(RuntimeEnvironment.getApplication(), YZContentScreen.class).putExtra("id_fragment", screenId);
    }

    /**
     * Checks that an intent targets the content screen and names the expected screen; a missing
     * extra reads as 0.
     */
    private static void assertScreen(int screenId, Intent intent) {
        assertEquals(YZContentScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals(screenId, intent.getIntExtra("id_fragment", 0));
    }

    /** The row of a list as its adapter makes it. */
    private static View row(ListView list, int position) {
        // Passing no recycled view makes the adapter build a fresh row, so a row can be read even
        // when the list has not laid out its children.
        return list.getAdapter().getView(position, null, list);
    }

    private JSONArray cards() throws Exception {
        // The server answers with the cards under attr.banks; this array counts only bound cards,
        // unlike the screen's list, which also has a group header row.
        return call(ApiUrls.listBankCards(id)).getJSONObject("attr").getJSONArray("banks");
    }

    /** Binds a card straight at the server (SMS code, then the code and pay password). */
    private JSONObject bind(String cardNo, String bank, String payPassword) throws Exception {
        // First call: empty SMS code and the "$init" value in the pay-password slot, after which
        // `server.lastSmsCode(PHONE)` holds a code for the second call.
        call(ApiUrls.bindBankCard(id, "张三", ID_NO, cardNo, "", bank, "", "", PHONE, "$init", "0", null, "",
                "00320006", ""));
        // Second call repeats the same card data with that SMS code and the encrypted pay
        // password, and returns the server's reply so tests can read "success" or "message".
        return call(ApiUrls.bindBankCard(id, "张三", ID_NO, cardNo, "", bank, "", "", PHONE,
                ChannelUtils.encrypt(payPassword), "0", null, server.lastSmsCode(PHONE), "00320006", ""));
    }



    @Test
    public void addTheFirstCardWithSmsCodeAndPayPassword() throws Exception {
        // `setup()` keeps the controller, so the list screen can be cycled through its lifecycle
        // later in the test.
        ActivityController<YZContentScreen> listScreen = Robolectric.buildActivity(YZContentScreen.class,
                screen(BankCardListFragment.classId)).setup();
        YZContentScreen list = listScreen.get();
        final View empty = list.findViewById(R.id.linear_add_intro);
        // With no cards bound yet, the list shows its empty intro, which confirms it has finished
        // loading.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_add_card).performClick();
        AlertDialog types = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView typeList = (ListView) types.findViewById(R.id.yzloan_dialog_list);
        // Type row 0 of the add-card dialog leads to the bank list screen.
        typeList.performItemClick(row(typeList, 0), 0, 0);
        Intent next = nextStarted();
        assertScreen(BankListFragment.fragmentId, next);

        final YZContentScreen banks = start(YZContentScreen.class, next);
        final ListView bankList = (ListView) banks.findViewById(R.id.list);
        waitFor(() -> bankList.getAdapter() != null);
        // The bank list for that type holds five banks, with the ICBC row first.
        assertEquals(5, bankList.getAdapter().getCount());
        View icbc = row(bankList, 0);
        assertEquals("中国工商银行", text(icbc, R.id.list_bank_name));
        icbc.findViewById(R.id.bank_item).performClick();
        next = nextStarted();
        assertScreen(AddBankCardFragment.classHash, next);

        final YZContentScreen add = start(YZContentScreen.class, next);
        assertEquals("中国工商银行", text(add.getWindow().getDecorView(), R.id.edit_bank_type));
        // The pay-password section shows only because this is the account's first card.
        assertEquals(View.VISIBLE, add.findViewById(R.id.linear_secure).getVisibility());
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_id_number, ID_NO);
        type(add, R.id.edit_card_number, "6222020200112233445");
        type(add, R.id.edit_phone, PHONE);
        add.findViewById(R.id.btn_get_verify_code).performClick();
        waitFor(() -> ("验证码已发送至" + PHONE).equals(shownMessage()));
        // Once a code is sent, card number and phone are locked so the code stays tied to them.
        assertFalse(add.findViewById(R.id.edit_card_number).isEnabled());
        assertFalse(add.findViewById(R.id.edit_phone).isEnabled());

        type(add, R.id.edit_verify_code, server.lastSmsCode(PHONE));
        type(add, R.id.edit_password, "pay123");
        ((CheckBox) add.findViewById(R.id.agree_check)).setChecked(true);
        add.findViewById(R.id.btn_add_bank_card).performClick();
        // A successful bind closes the add screen and, as the next assertion shows, the bank
        // picker under it too.
        waitFor(add::isFinishing);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(banks.isFinishing());
        // Binding the first card with a pay password sets the account's pay-password status to 1.
        assertEquals(1, call(ApiUrls.getPayPasswordStatus(id)).getJSONObject("attr").getInt("status"));

        // Cycling the kept list screen through stop and back to resume brings it to the front
        // again; the wait below shows it then lists the new card.
        listScreen.pause().stop().restart().start().resume();
        final ListView cards = (ListView) list.findViewById(R.id.list_bank);
        // Count 2 is one header row ("联动优势", row 0) plus the single card in row 1.
        waitFor(() -> cards.getAdapter().getCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("联动优势", text(row(cards, 0), R.id.group_name));
        View card = row(cards, 1);
        assertEquals("中国工商银行", text(card, R.id.bank_name));
        // The only card carries the withdrawal-card icon.
        assertEquals(View.VISIBLE, card.findViewById(R.id.bank_card_auth_icon).getVisibility());
    }

    @Test
    public void chooseTheWithdrawalCardAndDeleteACard() throws Exception {
        bind("6222020200112233445", "0102", "pay123");
        bind("6228480011223344556", "0103", "pay123");
        YZContentScreen list = start(YZContentScreen.class, screen(BankCardListFragment.classId));
        final ListView cards = (ListView) list.findViewById(R.id.list_bank);
        // Three rows: the header, then the two cards in bind order.
        waitFor(() -> cards.getAdapter().getCount() == 3);
        assertEquals("中国工商银行", text(row(cards, 1), R.id.bank_name));
        // The mask keeps the first and last four digits: 19 digits give 4 + 11 stars + 4.
        assertEquals("6222***********3445", text(row(cards, 1), R.id.bank_number));
        assertEquals(View.VISIBLE, row(cards, 1).findViewById(R.id.bank_card_auth_icon).getVisibility());
        assertEquals("验证成功", text(row(cards, 2), R.id.bank_card_auth_status));
        // The second card is verified but is not the withdrawal card, so its icon is hidden.
        assertEquals(View.INVISIBLE, row(cards, 2).findViewById(R.id.bank_card_auth_icon).getVisibility());

        cards.performItemClick(row(cards, 2), 2, 2);
        // The prompt names the bank and the last four digits of 6228480011223344556, i.e. 4556.
        assertEquals("确定设置中国农业银行尾号为\n4556的银行卡为提现卡?", shownMessage());
        confirm();
        // After the confirm, the icon moves to row 2 and leaves row 1.
        waitFor(() -> row(cards, 2).findViewById(R.id.bank_card_auth_icon).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, row(cards, 1).findViewById(R.id.bank_card_auth_icon).getVisibility());
        // The server's record of the second bound card now carries the application value
        // "00430001".
        assertEquals("00430001", cards().getJSONObject(1).getString("application"));

        // Calls the list's long-click listener directly with row 1, as a long press on that row
        // would.
        cards.getOnItemLongClickListener().onItemLongClick(cards, row(cards, 1), 1, 1);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定删除该银行卡中国工商银行尾号为\n3445的银行卡?", shadowOf(ask).getMessage().toString());
        confirm();
        waitFor(() -> cards.getAdapter().getCount() == 2);
        assertEquals("中国农业银行", text(row(cards, 1), R.id.bank_name));
        // The server also dropped the card, leaving one.
        assertEquals(1, cards().length());
    }

    @Test
    public void pickAPaymentCard() throws Exception {
        bind("6222020200112233445", "0102", "pay123");
        // The "bank_type" extra of "1" opens the list for picking a card to return, not for
        // choosing a withdrawal card.
        Intent intent = screen(BankCardListFragment.classId).putExtra("bank_type", "1");
        YZContentScreen list = start(YZContentScreen.class, intent);
        final ListView cards = (ListView) list.findViewById(R.id.list_bank);
        waitFor(() -> cards.getAdapter().getCount() == 2);
        assertEquals(View.INVISIBLE, row(cards, 1).findViewById(R.id.bank_card_auth_icon).getVisibility());
        cards.performItemClick(row(cards, 1), 1, 1);
        assertTrue(list.isFinishing());
        // Picking a card closes the list with result code 1002 and returns the card's name, full
        // number, server id and channel as extras.
        assertEquals(1002, shadowOf(list).getResultCode());
        Intent picked = shadowOf(list).getResultIntent();
        assertEquals("中国工商银行", picked.getStringExtra("bank_name"));
        assertEquals("6222020200112233445", picked.getStringExtra("bank_number"));
        assertEquals(cards().getJSONObject(0).getString("id"), picked.getStringExtra("bank_id"));
        assertEquals("00320006", picked.getStringExtra("verifyChannelNo"));
    }

    @Test
    public void changeThePayPasswordFromThePasswordScreen() throws Exception {
        bind("6222020200112233445", "0102", "pay123");
        YZContentScreen passwords = start(YZContentScreen.class, screen(ChoosePasswordFragment.classId));
        passwords.findViewById(R.id.paypassword).findViewById(R.id.content).performClick();
        Intent next = nextStarted();
        assertScreen(PayPasswordChangeFragment.FRAGMENT_ID, next);
        final YZContentScreen screen = start(YZContentScreen.class, next);
        final View submit = screen.findViewById(R.id.submit);
        // The clicks below run only after the screen has made submit clickable.
        waitFor(submit::isClickable);

        submit.performClick();
        // Local checks come first: an empty ID number, then a pay password of 5 characters, below
        // the 6 to 20 range.
        assertEquals("请输入身份证号码", shownMessage());
        type(screen, R.id.verify_code_edit, "110101199001011111");
        type(screen, R.id.new_password_edit, "12345");
        submit.performClick();
        assertEquals("支付密码长度为6到20位", shownMessage());
        type(screen, R.id.new_password_edit, "newpay88");
        submit.performClick();
        // A well-formed but wrong ID number gets past the local checks and is refused by the
        // server, so the screen stays open.
        waitFor(() -> "身份证号码不正确".equals(shownMessage()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.verify_code_edit, ID_NO);
        submit.performClick();
        waitFor(screen::isFinishing);
        assertEquals("支付密码修改成功", shownMessage());
        // Binding another card shows the change reached the server: the old pay password is
        // refused and the new one accepted.
        assertEquals("支付密码错误", bind("6228480011223344556", "0103", "pay123").getString("message"));
        assertTrue(bind("6228480011223344556", "0103", "newpay88").getBoolean("success"));
    }

    /** The add-card screen as a bank of the 00320006 list opens it for a first card. */
    private static YZContentScreen addCardScreen() {
        Intent intent = screen(AddBankCardFragment.classHash).putExtra("bankName", "中国工商银行")
                .putExtra("bankCode", "0102").putExtra("add_first_bank_card", true)
                .putExtra("supportChannel", "00320006").putExtra("shortBankName", "ICBC");
        // Opens the first-card form directly, skipping the list and bank picker.
        return start(YZContentScreen.class, intent);
    }

    @Test
    public void addCardChecksTheFormAndShowsTheServersRefusal() throws Exception {
        final YZContentScreen add = addCardScreen();
        add.findViewById(R.id.tv_protocol).performClick();
        Intent contract = nextStarted();
        assertScreen(ContractContentFragment.fragmentId, contract);
        YZContentScreen terms = start(YZContentScreen.class, contract);
        // The protocol link opens the contract screen with the service agreement text.
        assertTrue(text(terms.getWindow().getDecorView(), R.id.contract_content).startsWith("联动优势U付服务协议"));

        View submit = add.findViewById(R.id.btn_add_bank_card);
        submit.performClick();
        // Checks run in order: empty name first, before any other field is read.
        assertEquals("姓名不能为空", shownMessage());
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_id_number, ID_NO);
        type(add, R.id.edit_card_number, "62220202");
        type(add, R.id.edit_phone, PHONE);
        type(add, R.id.edit_password, "12345");
        submit.performClick();
        // The password-length refusal shows as a toast here, not as a dialog message.
        assertEquals("支付密码长度为6到20位", ShadowToast.getTextOfLatestToast());
        type(add, R.id.edit_password, "pay123");
        CheckBox agree = (CheckBox) add.findViewById(R.id.agree_check);
        agree.setChecked(false);
        submit.performClick();
        assertEquals("请先阅读并同意服务协议", shownMessage());
        agree.setChecked(true);
        type(add, R.id.edit_verify_code, "123456");
        submit.performClick();
        // A typed code is refused until a code has been requested for this form.
        assertEquals("请先获取验证码", shownMessage());

        add.findViewById(R.id.btn_get_verify_code).performClick();
        // The server refuses the short card number; the card field stays editable so it can be
        // corrected.
        waitFor(() -> "银行卡号不正确".equals(shownMessage()));
        assertTrue(add.findViewById(R.id.edit_card_number).isEnabled());
        // Idling the main looper for a second lets the button return to its "获取验证码" label.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("获取验证码", text(add.getWindow().getDecorView(), R.id.btn_get_verify_code));
        type(add, R.id.edit_card_number, "6222020200112233445");
        add.findViewById(R.id.btn_get_verify_code).performClick();
        waitFor(() -> ("验证码已发送至" + PHONE).equals(shownMessage()));
        submit.performClick();
        // "123456" was typed before the real code was sent, so the server refuses it and nothing
        // is bound.
        waitFor(() -> "短信验证码错误".equals(shownMessage()));
        assertFalse(add.isFinishing());
        assertEquals(0, cards().length());
        // The pay-password status stays 0 because no card was bound.
        assertEquals(0, call(ApiUrls.getPayPasswordStatus(id)).getJSONObject("attr").getInt("status"));
    }

    /** The add-card screen for a bank of the channel picked in the card list's type dialog. */
    private static YZContentScreen addCardFromTheList(int type, String bank) throws Exception {
        // Starts a fresh card list and walks through the type dialog and bank list to the add
        // form.
        return addCardFrom(start(YZContentScreen.class, screen(BankCardListFragment.classId)), type, bank);
    }

    private static YZContentScreen addCardFrom(YZContentScreen list, int type, String bank) throws Exception {
        final ListView cards = (ListView) list.findViewById(R.id.list_bank);
        final View empty = list.findViewById(R.id.linear_add_intro);
        // Waits until the list has either rows or the empty intro, since callers may or may not
        // have bound cards first.
        waitFor(() -> cards.getAdapter().getCount() > 0 || empty.getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_add_card).performClick();
        ListView typeList = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.yzloan_dialog_list);
        // `type` is the row index in the add-card type dialog; each type leads to its own bank
        // list.
        typeList.performItemClick(row(typeList, type), type, type);
        final ListView bankList = (ListView) start(YZContentScreen.class, nextStarted()).findViewById(R.id.list);
        waitFor(() -> bankList.getAdapter() != null);
        // Clicks every row whose name matches `bank`; if none matches, no screen is started and
        // `nextStarted` below has nothing new to open.
        for (int i = 0; i < bankList.getAdapter().getCount(); i++) {
            View row = row(bankList, i);
            if (bank.equals(text(row, R.id.list_bank_name)))
                row.findViewById(R.id.bank_item).performClick();
        }
        // The screen started by the bank click is the add form for that bank.
        return start(YZContentScreen.class, nextStarted());
    }

    @Test
    public void aSecondCardAsksForNoPayPassword() throws Exception {
        bind("6222020200112233445", "0102", "pay123");
        final YZContentScreen add = addCardFromTheList(0, "中国银行");
        // With a card already bound, the pay-password section is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.linear_secure).getVisibility());
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_id_number, ID_NO);
        type(add, R.id.edit_card_number, "6216610200016587010");
        type(add, R.id.edit_phone, PHONE);
        add.findViewById(R.id.btn_get_verify_code).performClick();
        waitFor(() -> ("验证码已发送至" + PHONE).equals(shownMessage()));
        type(add, R.id.edit_verify_code, server.lastSmsCode(PHONE));
        add.findViewById(R.id.btn_add_bank_card).performClick();
        waitFor(add::isFinishing);
        assertEquals("银行卡绑定成功", ShadowToast.getTextOfLatestToast());
        // The server stores the chosen bank as the code "0104" in the new second record.
        assertEquals("0104", cards().getJSONObject(1).getString("bankName"));
        // The pay password is still the one set with the first card, so "other1" is refused.
        assertEquals("支付密码错误", bind("6228480011223344556", "0103", "other1").getString("message"));
    }

    /** Waits for the notice a LianLian bind shows before the pay SDK starts. */
    private static void waitForBound(final Dialog before) throws Exception {
        // The identity check against `before` stops a dialog already on screen before the click
        // from satisfying the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != before && "银行卡绑定成功".equals(
                String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }

    @Test
    public void addALianLianCardPaysTheCheckBeforeClosing() throws Exception {
        final YZContentScreen add = addCardFromTheList(1, "中国邮政储蓄银行");
        // This channel's form hides its first row.
        assertEquals(View.GONE, add.findViewById(R.id.table_row1).getVisibility());
        type(add, R.id.edit_name, "张三");
        type(add, R.id.edit_id_number, ID_NO);
        type(add, R.id.edit_card_number, "6210980011223344556");
        type(add, R.id.edit_phone, PHONE);
        type(add, R.id.edit_password, "pay123");
        add.findViewById(R.id.btn_add_bank_card).performClick();
        waitForBound(null);
        // Two idle seconds let the pay SDK run; without a paid flag it reports cancellation 1006
        // and the form stays open.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("用户中途取消支付操作，交易状态码：1006", shownMessage());
        assertFalse(add.isFinishing());

        // With the static flag set, the next check payment succeeds.
        MobileSecurePayer.setPaid(true);
        // A new card number is needed because the first card is already stored at the server,
        // unverified, as the assertions below show.
        type(add, R.id.edit_card_number, "6210980011223344557");
        Dialog failed = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.btn_add_bank_card).performClick();
        waitForBound(failed);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(add.isFinishing());
        // The card whose check was not paid stays unverified.
        assertEquals("0", cards().getJSONObject(0).getString("authenticate"));
        assertEquals("1", cards().getJSONObject(1).getString("authenticate"));
    }

    /** A bank of the channel 00320001 binds on its own form: its region from the area lists, no SMS code. */
    @Test
    public void addACardOnTheBanksOwnForm() throws Exception {
        // This path starts from the account tab's bank-card row rather than from a direct intent.
        MainScreen main = accountTab();
        main.findViewById(R.id.bank_card_row).performClick();
        Intent next = nextStarted();
        assertScreen(BankCardListFragment.classId, next);
        final YZContentScreen add = addCardFrom(start(YZContentScreen.class, next), 0, "交通银行");
        // 交通银行 opens the second add-card form instead of the SMS form.
        assertScreen(AddBankCardFragment2.fragmentId, add.getIntent());
        type(add, R.id.addbankcard_username_edit, "张三");
        type(add, R.id.addbankcard_id_edit, ID_NO);
        type(add, R.id.addbankcard_cardnumber_edit, "6222600011223344");
        type(add, R.id.addbankcard_phonenumber_edit, PHONE);
        // "pay123" goes into the field named addbankcard_verificationcode_edit.
        type(add, R.id.addbankcard_verificationcode_edit, "pay123");
        add.findViewById(R.id.region_picker).performClick();
        // Each pick in the region dialog opens the next level: province, then city, then district.
        for (String area : new String[]{"浙江省", "杭州市", "西湖区"}) {
            ListView areas = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.product_list);
            // Looks up the row by its label in the adapter so the test does not depend on where
            // each area sits in the list.
            int i = ((ArrayAdapter) areas.getAdapter()).getPosition(area);
            areas.performItemClick(null, i, i);
        }
        assertEquals("浙江省杭州市西湖区", text(add.getWindow().getDecorView(), R.id.region_picker));
        add.findViewById(R.id.addbankcard_complete).performClick();
        waitFor(add::isFinishing);
        JSONObject card = cards().getJSONObject(0);
        assertEquals("0301", card.getString("bankName"));
        assertEquals("330100", card.getString("city"));
        // This bind, with no SMS code, also sets the pay-password status to 1.
        assertEquals(1, call(ApiUrls.getPayPasswordStatus(id)).getJSONObject("attr").getInt("status"));
    }

    /** Saves the ID card with its three photos, as the ID card screen posts it (the server verifies it). */
    private void verifyIdentity() throws Exception {
        // The three photo paths must point to an existing file, so one small temp file serves for
        // all three.
        File photo = File.createTempFile("idcard", ".png");
        photo.deleteOnExit();
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        String path = photo.getPath();
        // A one-element array lets the anonymous callback store the reply where the wait below can
        // see it.
        final String[] answer = new String[1];
        ContentLoader loader = new ContentLoader(RuntimeEnvironment.getApplication());
        loader.setCallback(new HttpCallback() {
            public Object handleResponse(String body, String tag) {
                // The body is stored and returned; the completion callback does nothing.
                return answer[0] = body;
            }

            public void onError(Exception e) {
                // An error is stored as text too, so the wait ends and the assertion fails with
                // that text.
                answer[0] = e.toString();
            }

            public void onComplete(Object result, String tag) {
            }
        });
        // The tag "http_post" sends the request as a POST with the photos.
        loader.request(ApiUrls.saveCardInfo("张三", ID_NO, id, "1", path, path, path), "http_post");
        waitFor(() -> answer[0] != null);
        // On failure, the assertion message shows the server's reply.
        assertTrue(answer[0], new JSONObject(answer[0]).getBoolean("success"));
    }

    @Test
    public void aVerifiedIdentityFillsAndLocksNameAndIdNumber() throws Exception {
        verifyIdentity();
        final YZContentScreen add = addCardFrom(cardListFromMyInfo(), 0, "招商银行");
        View form = add.getWindow().getDecorView();
        assertEquals("张三", text(form, R.id.edit_name));
        assertFalse(add.findViewById(R.id.edit_name).isEnabled());
        // The locked ID number shows its first and last four characters: 18 characters give 4 + 10
        // stars + 4.
        assertEquals("1101**********1234", text(form, R.id.edit_id_number));
        assertFalse(add.findViewById(R.id.edit_id_number).isEnabled());
        type(add, R.id.edit_card_number, "6225880011223344");
        type(add, R.id.edit_phone, PHONE);
        add.findViewById(R.id.btn_get_verify_code).performClick();
        waitFor(() -> ("验证码已发送至" + PHONE).equals(shownMessage()));
        type(add, R.id.edit_verify_code, server.lastSmsCode(PHONE));
        type(add, R.id.edit_password, "pay123");
        add.findViewById(R.id.btn_add_bank_card).performClick();
        waitFor(add::isFinishing);
        // The server still stores the full ID number from the verified identity.
        assertEquals(ID_NO, cards().getJSONObject(0).getString("idNo"));
    }

    /** The card list as the my-info grid opens it (that screen has fetched the profile state). */
    private static YZContentScreen cardListFromMyInfo() throws Exception {
        // Opens the main screen with no intent and switches to the bottom tab that holds the
        // upload grid.
        MainScreen main = start(MainScreen.class, null);
        main.findViewById(R.id.custom_bottom_2).performClick();
        ShadowLooper.idleMainLooper();
        final GridView grid = (GridView) main.findViewById(R.id.upload_grid);
        // The grid's first item is clicked only after the profile state is set, which `logIn`
        // cleared.
        waitFor(() -> ModifyResult.modifyInfo != null);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent next = nextStarted();
        assertScreen(BankCardListFragment.classId, next);
        return start(YZContentScreen.class, next);
    }

    @Test
    public void anOpenLoanKeepsItsWithdrawalCard() throws Exception {
        verifyIdentity();
        bind("6222020200112233445", "0102", "pay123");
        bind("6228480011223344556", "0103", "pay123");
        // Work, house and contact info are saved so the loan application below is accepted,
        // leaving the account with an open loan.
        call(ApiUrls.saveWorkInfo(0, "00090007", "某某公司", "0571", "88886666", "", "33", "3301", "330102",
                "文一路1号", "职员", "财务部", "", "", "", id));
        call(ApiUrls.saveHouseInfo("00200005", "", "33", "3301", "330102", "文二路2号", id));
        call(ApiUrls.saveContactInfo(Arrays.asList("李四"), Arrays.asList("1"), Arrays.asList("13800000000"),
                Arrays.asList(id)));
        assertTrue(call(ApiUrls.applyBorrower("1000", "7", id)).getBoolean("success"));

        YZContentScreen list = cardListFromMyInfo();
        final ListView cards = (ListView) list.findViewById(R.id.list_bank);
        waitFor(() -> cards.getAdapter().getCount() == 3);
        cards.performItemClick(row(cards, 2), 2, 2);
        // With a loan open, choosing another withdrawal card is refused on the client.
        assertEquals("存在未结束的借款，不可变更提现卡", shownMessage());

        cards.getOnItemLongClickListener().onItemLongClick(cards, row(cards, 1), 1, 1);
        confirm();
        // The delete is confirmed but refused, so the list still has its header and two cards, and
        // the server still has both.
        waitFor(() -> "该银行卡有未结清的借款,不能删除".equals(shownMessage()));
        assertEquals(3, cards.getAdapter().getCount());
        assertEquals(2, cards().length());
    }
}
