/*
 * Exercises the wealth-product screens against the test server: list paging and sharing, product
 * info with its amount checks and income preview, purchase with agreement and pay password,
 * holdings tabs with early exit, and red packets. Before each test, logIn stores the user's id in
 * id. fund binds a card and pays a recharge, and buy purchases through the API, so each test sets
 * server state before opening screens. Screens start from intents carrying "id_fragment" and the
 * arguments the previous screen would hand over, and each next screen comes from the last started
 * intent.
 */
package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.fragment.BankCardListFragment;
import com.android.yzloan.fragment.ContractContentFragment;
import com.android.yzloan.fragment.FortuneInfoFragment;
import com.android.yzloan.fragment.GuideDetailFragment;
import com.android.yzloan.fragment.ProjectGuideFragment;
import com.android.yzloan.fragment.RechargeWithdrawalFragment;
import com.android.yzloan.fragment.RedPackageFragment;
import com.android.yzloan.product.ProductInfoFragment;
import com.android.yzloan.product.ProductPurchaseFragment;
import com.android.yzloan.product.ProductPurchaseFragment2;
import com.android.yzloan.product.ProductsFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.view.YZContentScreen;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

import java.lang.reflect.Field;

import qualalio.android.b89.util.ChannelUtils;

/** Wealth products: list, info, purchase, holdings, early exit, red packets: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends ServerScreenTest {
    private static final String PHONE = "13912345678";
    /**
     * Nine characters, inside the 6 to 20 range the purchase screen checks.
     */
    private static final String PAY_PASSWORD = "pay123456";
    private static final String CARD = "6222020200112233445";
    /**
     * The logged-in user's id, set before each test and read by every API helper.
     */
    private String id;

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so every test starts logged in with id set; guest cases clear
        // UserPrefs.loggedIn afterwards.
        id = logInAs(PHONE, "secret12");
    }

    /** Binds a card (which sets the pay password) and recharges the balance, paid: as the card and recharge screens do. */
    private void fund(String amount) throws Exception {
        // Binds the card in two requests, the second carrying the encrypted pay password and the
        // SMS code the server recorded. It then orders a recharge on the first card and marks it
        // paid, so the balance grows by the amount.
        String name = "张三", idNo = "110101199001011234";
        call(ApiUrls.bindBankCard(id, name, idNo, CARD, "0102", "0102", "浙江", "杭州", PHONE, "$init", "0", "", "",
                "00320006", "ICBC"));
        assertTrue(call(ApiUrls.bindBankCard(id, name, idNo, CARD, "0102", "0102", "浙江", "杭州", PHONE,
                ChannelUtils.encrypt(PAY_PASSWORD), "0", "", server.lastSmsCode(PHONE), "00320006", "ICBC"))
                .getBoolean("success"));
        String bankId = call(ApiUrls.listBankCards(id)).getJSONObject("attr").getJSONArray("banks")
                .getJSONObject(0).getString("id");
        JSONObject order = call(ApiUrls.recharge(id, amount, bankId, ChannelUtils.encode(PAY_PASSWORD), CARD, "0102",
                CARD, name, "00320006")).getJSONObject("attr");
        assertTrue(server.payOrder(order.getString("orderId")));
    }






    /** The list's row at this position (0 is the pull header), as its adapter shows it. */
    private static View row(ListView rows, int position) {
        // Position 0 is the pull header, so 1 is the first product or holding. A null convertView
        // builds a fresh view from the adapter's current data.
        return rows.getAdapter().getView(position, null, rows);
    }

    private static ListView rows(Activity screen, int listId) {
        // Unwraps the pull-to-refresh wrapper to the ListView inside it.
        return ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
    }

    /** The screen as the product list's row opens it. */
    private static YZContentScreen productInfo(String productId) throws Exception {
        // "1" is the isCommon value the product list's rows pass.
        return productInfo(productId, "1");
    }

    /**
     * Returns only after the product name is filled, so callers see the loaded reply.
     */
    private static YZContentScreen productInfo(String productId, String isCommon) throws Exception {
        Bundle args = new Bundle();
        args.putString("fortuneProductId", productId);
        args.putString("isCommon", isCommon);
        final YZContentScreen info = start(YZContentScreen.class,
                new Intent().putExtra("id_fragment", ProductInfoFragment.CLASS_HASH).putExtras(args));
        waitFor(() -> text(info, R.id.depict_name).length() > 0);
        return info;
    }

    private double balance() throws Exception {
        // Reads the available balance from the P30 info reply, where it comes as a string.
        return Double.parseDouble(call(ApiUrls.getFortuneProductInfo("P30", id)).getJSONObject("attr").getString("avlBal"));
    }


    /** The rows shown, less the pull header and footer. */
    private static int shown(ListView rows) {
        // Assumes one header and one footer: an adapter count of 12 means 10 rows.
        return rows.getAdapter().getCount() - 2;
    }

    /**
     * The first page holds ten products, and row 1 is the first of them, P30 at 8% plus a 1% bonus
     * for 30 days. Pulling up adds the one remaining product, making 11. Another pull finds no
     * more, and pulling down reloads the first page of 10.
     */
    @Test
    public void productListFromTheHomeTabByPages() throws Exception {
        MainScreen main = start(MainScreen.class, null);
        main.findViewById(R.id.home_repay_cell).performClick();
        Intent next = nextStarted();
        assertStarted(ProductsFragment.REQUEST_CODE, next);
        final YZContentScreen screen = start(YZContentScreen.class, next);
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lv_funds);
        final ListView rows = list.getRefreshableView();
        waitForRequests();
        assertEquals("我要理财", text(screen, R.id.tv_title_text));
        assertEquals(10, shown(rows));
        View row = row(rows, 1);
        assertEquals("月月盈30天", text(row, R.id.licai_name));
        assertEquals("8%+1%", text(row, R.id.licai_rate));
        assertEquals("期限 30天", text(row, R.id.licai_limit));
        assertEquals("季季盈90天", text(row(rows, 2), R.id.licai_name));

        pull(list, true);
        assertEquals(11, shown(rows));
        assertEquals("整年盈365天", text(row(rows, 11), R.id.licai_name));
        pull(list, true);
        waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(11, shown(rows));
        pull(list, false);
        assertEquals(10, shown(rows));

        // A tap on the pull header opens nothing.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        // Position 0 is the pull header, so clicking it starts nothing; row 1 opens P30's info.
        assertNull(nextStarted());
        rows.performItemClick(row, 1, 1);
        next = nextStarted();
        assertStarted(ProductInfoFragment.CLASS_HASH, next);
        assertEquals("P30", next.getStringExtra("fortuneProductId"));
    }

    /**
     * The share button sends a guest to log in. A logged-in user gets a popup with three share
     * targets, and each target is clicked in turn.
     */
    @Test
    public void productListShares() throws Exception {
        final YZContentScreen screen = start(YZContentScreen.class,
                new Intent().putExtra("id_fragment", ProductsFragment.REQUEST_CODE));
        waitForRequests();
        View share = screen.findViewById(R.id.iv_extra_right);
        UserPrefs.loggedIn = false;
        share.performClick();
        assertEquals(UserLoginScreen.class.getName(), nextStarted().getComponent().getClassName());
        UserPrefs.loggedIn = true;
        share.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.gvSharePopup);
        assertEquals(3, grid.getAdapter().getCount());
        String[] labels = {"微信", "朋友圈", "QQ"};
        for (int i = 0; i < labels.length; i++) {
            TextView cell = (TextView) grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], cell.getText().toString());
            cell.performClick();
        }
        // Back closes the popup first, then the screen.
        screen.onBackPressed();
        // The first back press only dismisses the popup; the second finishes the screen.
        assertFalse(popup.isShowing());
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /**
     * Worked checks with a 500 balance and 100000 still open. An empty amount, 99 below the 100
     * minimum and 100001 above what remains are refused. At 99 there is no income preview. 10000
     * previews 75.00 but exceeds the balance, and confirming opens the recharge for the shortfall.
     */
    @Test
    public void productInfoShowsTheIncomeAndChecksTheAmount() throws Exception {
        fund("500");
        YZContentScreen info = productInfo("P30");
        assertEquals("8%+1%", text(info, R.id.depict_rate));
        assertEquals("剩余可加入 100000.00元", text(info, R.id.depict_second));
        info.findViewById(R.id.product_guarantee_tab).performClick();
        assertTrue(text(info, R.id.product_content_view).startsWith("计划安排"));
        info.findViewById(R.id.product_introduce_tab).performClick();
        assertTrue(text(info, R.id.product_content_view).startsWith("计划简介"));
        info.findViewById(R.id.product_contract_row).findViewById(R.id.content).performClick();
        Intent next = nextStarted();
        assertStarted(ContractContentFragment.fragmentId, next);
        // The contract link passes contract type 4, and the guarantee link passes guide type 2.
        assertEquals(4, next.getIntExtra("contract_type", 0));
        info.findViewById(R.id.product_guarantee_row).findViewById(R.id.content).performClick();
        next = nextStarted();
        assertStarted(ProjectGuideFragment.typeId, next);
        assertEquals(2, next.getIntExtra(ProjectGuideFragment.guideTypeKey, 0));

        assertEquals("账户余额:\t500元", ((TextView) info.findViewById(R.id.product_amount_input)).getHint().toString());
        View invest = info.findViewById(R.id.product_invest_button);
        invest.performClick();
        assertEquals("加入金额必须填写", shownMessage());
        type(info, R.id.product_amount_input, "99");
        assertEquals("", text(info, R.id.product_expected_profit));
        invest.performClick();
        assertEquals("100元起投!", shownMessage());
        type(info, R.id.product_amount_input, "100001");
        invest.performClick();
        assertEquals("超出计划金额范围,请重新输入!", shownMessage());

        // 10000 at 8% + 1% for 30 days of a 360-day year.
        type(info, R.id.product_amount_input, "10000");
        // 10000 × (8% + 1%) × 30 / 360 = 75.00.
        assertEquals("(收益:75.00元)", text(info, R.id.product_expected_profit));
        invest.performClick();
        assertEquals("账户余额不足,请去充值", shownMessage());
        confirm();
        next = nextStarted();
        assertStarted(RechargeWithdrawalFragment.FRAGMENT_ID, next);
        // The shortfall is 10000 − 500 = 9500, passed as a double extra.
        assertEquals(9500, next.getDoubleExtra(RechargeWithdrawalFragment.ARG_AMOUNT_KEY, 0), 0.001);

        // The hint below the field fills in the whole balance, 500, which is within range and
        // covered, so invest opens the purchase.
        info.findViewById(R.id.product_input_bottom_hint).performClick();
        assertEquals("500", text(info, R.id.product_amount_input));
        invest.performClick();
        assertStarted(ProductPurchaseFragment2.REQUEST_CODE, nextStarted());
    }

    /**
     * P7 opened with isCommon "030001" keeps a limit of 10000 per person. With 4000 already
     * bought, 6000 remains, so 6100 is refused and starts nothing, and 6000 is accepted.
     */
    @Test
    public void anActivityPlanKeepsToThePerPersonQuota() throws Exception {
        fund("20000");
        buy("P7", "4000");
        YZContentScreen info = productInfo("P7", "030001");
        type(info, R.id.product_amount_input, "6100");
        info.findViewById(R.id.product_invest_button).performClick();
        assertEquals("每人限投1万,您还可投资6000元!", shownMessage());
        assertNull(nextStarted());
        type(info, R.id.product_amount_input, "6000");
        info.findViewById(R.id.product_invest_button).performClick();
        assertStarted(ProductPurchaseFragment2.REQUEST_CODE, nextStarted());
    }

    @Test
    public void aGuestIsSentToLogInFromTheProductInfo() throws Exception {
        UserPrefs.loggedIn = false;
        YZContentScreen info = productInfo("P30");
        // For a guest, the recommendation block is hidden and the exit button is reused as a login
        // button.
        assertEquals(View.GONE, info.findViewById(R.id.product_recommend_layout).getVisibility());
        assertTrue(info.findViewById(R.id.product_exit_button).isShown());
        assertEquals("立即登录", text(info, R.id.product_exit_button));
        info.findViewById(R.id.product_exit_button).performClick();
        Intent next = nextStarted();
        assertEquals(UserLoginScreen.class.getName(), next.getComponent().getClassName());
        // The login screen receives the isCommon value the info screen was opened with.
        assertEquals("1", next.getStringExtra("isCommon"));
    }

    /** The purchase screen with what the info screen's invest button hands it. */
    private static YZContentScreen purchase(String productId, String amount) {
        // The name, the 0.09 rate and the 30-day term are fixed whatever productId is passed, so
        // the screen describes P30 in every case.
        Bundle args = new Bundle();
        args.putString("fortuneProductId", productId);
        args.putString("product_investName", "月月盈30天");
        args.putDouble("product_rate", 0.09);
        args.putString("product_timelimit", "30");
        args.putString("product_investamount", amount);
        return start(YZContentScreen.class,
                new Intent().putExtra("id_fragment", ProductPurchaseFragment2.REQUEST_CODE).putExtras(args));
    }

    /**
     * Without fund, the user has no card and no pay password. Applying asks for a pay password to
     * be set, and confirming opens the card list. The holdings count stays 0, so nothing was
     * bought.
     */
    @Test
    public void purchaseWithoutAPayPasswordOpensTheCards() throws Exception {
        YZContentScreen purchase = purchase("P30", "1000");
        waitForRequests();
        type(purchase, R.id.et_repayment_pwd, PAY_PASSWORD);
        ((CheckBox) purchase.findViewById(R.id.cb_agree)).setChecked(true);
        purchase.findViewById(R.id.btn_apply).performClick();
        assertEquals("请先设置支付密码", shownMessage());
        confirm();
        assertStarted(BankCardListFragment.classId, nextStarted());
        assertEquals(0, call(ApiUrls.getFortuneInfo(id, "0", "10", "1")).getJSONObject("attr").getInt("count"));
    }

    /**
     * The info and purchase screens open for 10000 of P30. Then a direct purchase takes the
     * remaining 100000, so applying gets the sold-out message and both screens close. The balance
     * is 110000 − 100000 = 10000, unchanged by the refused purchase.
     */
    @Test
    public void aPlanSoldOutMeanwhileClosesTheProductScreens() throws Exception {
        fund("110000");
        YZContentScreen info = productInfo("P30");
        type(info, R.id.product_amount_input, "10000");
        info.findViewById(R.id.product_invest_button).performClick();
        YZContentScreen purchase = start(YZContentScreen.class, nextStarted());
        waitForRequests();
        buy("P30", "100000");
        type(purchase, R.id.et_repayment_pwd, PAY_PASSWORD);
        ((CheckBox) purchase.findViewById(R.id.cb_agree)).setChecked(true);
        purchase.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> "该产品已售罄".equals(shownMessage()));
        confirm();
        assertTrue(purchase.isFinishing());
        assertTrue(info.isFinishing());
        assertEquals(10000, balance(), 0.001);
    }

    /**
     * P90 runs 90 days at 9.5%: 10000 × 9.5% × 90 / 360 = 237.50. The checks come in order:
     * agreement unchecked, empty password, five characters below six, then a wrong password
     * refused by the server with the balance still 20000. The right password invests, leaving
     * 10000, closes both screens and opens the holdings.
     */
    @Test
    public void joinAPlanWithThePayPassword() throws Exception {
        fund("20000");
        final YZContentScreen info = productInfo("P90");
        type(info, R.id.product_amount_input, "10000");
        info.findViewById(R.id.product_invest_button).performClick();
        Intent next = nextStarted();
        assertStarted(ProductPurchaseFragment2.REQUEST_CODE, next);
        final YZContentScreen purchase = start(YZContentScreen.class, next);
        assertEquals("季季盈90天", text(purchase, R.id.tv_product_name));
        assertEquals("9.5%", text(purchase, R.id.tv_product_aror));
        assertEquals("90天", text(purchase, R.id.tv_product_time));
        assertEquals("10000元", text(purchase, R.id.tv_product_total));
        assertEquals("237.50元", text(purchase, R.id.tv_product_exrevenue));
        // The agreement label opens the plan's service agreement with these figures.
        TextView agreement = (TextView) purchase.findViewById(R.id.tv_agreement_label);
        ((Spanned) agreement.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(agreement);
        // The label's first character carries the clickable span, and its click hands the plan's
        // name, rate, amount and expected income to the agreement screen.
        Intent terms = nextStarted();
        assertStarted(GuideDetailFragment.CLASS_ID, terms);
        assertEquals("季季盈90天", terms.getStringExtra("product_investName"));
        assertEquals("9.5%", terms.getStringExtra("product_annualRate"));
        assertEquals("10000元", terms.getStringExtra("product_investamount"));
        assertEquals("237.50元", terms.getStringExtra("product_exprofit"));
        View apply = purchase.findViewById(R.id.btn_apply);
        apply.performClick();
        assertEquals("请先阅读并同意《理财计划服务协议》!", shownMessage());
        ((CheckBox) purchase.findViewById(R.id.cb_agree)).setChecked(true);
        waitForRequests();
        apply.performClick();
        assertEquals("支付密码不能为空", shownMessage());
        type(purchase, R.id.et_repayment_pwd, "12345");
        apply.performClick();
        assertEquals("密码长度为6-20位", shownMessage());
        type(purchase, R.id.et_repayment_pwd, "wrong123");
        apply.performClick();
        waitFor(() -> "支付密码错误".equals(shownMessage()));
        confirm();
        assertFalse(purchase.isFinishing());
        // The wrong password leaves the purchase screen open and the balance unchanged, so the
        // user can retry.
        assertEquals(20000, balance(), 0.001);

        type(purchase, R.id.et_repayment_pwd, PAY_PASSWORD);
        apply.performClick();
        waitFor(() -> "投资成功".equals(shownMessage()));
        confirm();
        assertTrue(purchase.isFinishing());
        assertTrue(info.isFinishing());
        assertEquals(10000, balance(), 0.001);
        next = nextStarted();
        assertStarted(FortuneInfoFragment.FRAGMENT_ID, next);
        final YZContentScreen holdings = start(YZContentScreen.class, next);
        final ListView rows = rows(holdings, R.id.fortune_info_list);
        waitForRequests();
        View row = row(rows, 1);
        assertEquals("季季盈90天", text(row, R.id.name));
        assertEquals("10000元", text(row, R.id.amount));
        assertEquals("237.50元", text(row, R.id.profit));
        // The order-number row is hidden in the holdings list row.
        assertEquals(View.GONE, row.findViewById(R.id.order_no_row).getVisibility());
    }

    private void buy(String productId, String amount) throws Exception {
        // Buys directly through the API with the encoded pay password and asserts that the server
        // accepted it.
        assertTrue(call(ApiUrls.purchaseFortuneProduct(productId, id, amount, ChannelUtils.encode(PAY_PASSWORD), "", "0"))
                .getBoolean("success"));
    }

    /**
     * Funding 20000 and buying 10000 of P30 and 5000 of P90 leaves 5000. The default tab shows
     * P30: a principal of 10,000.00 and 75.00 of expected income, with 15000 invested in total.
     * Exiting P30 early returns its 10000 principal less the 100 shown as returned, so 9900 is
     * credited, giving 5000 + 9900 = 14900.
     */
    @Test
    public void holdingsTabsAndEarlyExit() throws Exception {
        fund("20000");
        buy("P30", "10000");
        buy("P90", "5000");
        final YZContentScreen holdings = start(YZContentScreen.class,
                new Intent().putExtra("id_fragment", FortuneInfoFragment.FRAGMENT_ID));
        final ListView rows = rows(holdings, R.id.fortune_info_list);
        waitForRequests();
        assertEquals("10,000.00", text(holdings, R.id.principal_balance));
        assertEquals("75.00", text(holdings, R.id.expected_profit));
        assertEquals("累计投资15000.00元，理财送好礼 >", text(holdings, R.id.fortune_notice));
        assertEquals("月月盈30天", text(row(rows, 1), R.id.name));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        assertNull(nextStarted());

        holdings.findViewById(R.id.fortune_tab_all).performClick();
        waitForRequests();
        // The all tab lists P90 first and hides the current-holdings header.
        assertEquals("季季盈90天", text(row(rows, 1), R.id.name));
        assertEquals(View.GONE, holdings.findViewById(R.id.current_header_info).getVisibility());

        holdings.findViewById(R.id.fortune_tab_current).performClick();
        waitForRequests();
        rows.performItemClick(row(rows, 1), 1, 1);
        Intent next = nextStarted();
        assertStarted(ProductInfoFragment.CLASS_HASH, next);
        final YZContentScreen info = start(YZContentScreen.class, next);
        waitFor(() -> text(info, R.id.depict_name).length() > 0);
        String orderNo = call(ApiUrls.getFortuneInfo(id, "0", "10", "1")).getJSONObject("attr").getJSONArray("investList")
                .getJSONObject(0).getString("orderNo");
        // The info opened from a holding shows that holding's order number, read here from the
        // server's first investList entry.
        assertTrue(text(info, R.id.product_profit_view).contains("订单号:\t" + orderNo + "\n"));
        assertEquals("预期收益 75.00元", text(info, R.id.depict_second));
        assertEquals(View.VISIBLE, info.findViewById(R.id.product_early_exit_layout).getVisibility());
        assertEquals("提前退出", text(info, R.id.product_exit_button));
        info.findViewById(R.id.product_exit_button).performClick();
        next = nextStarted();
        assertStarted(ProductPurchaseFragment.CLASS_TAG_HASH, next);
        final YZContentScreen exit = start(YZContentScreen.class, next);
        waitFor(() -> text(exit, R.id.tv_add_income_moneyreturned).endsWith("元"));
        assertEquals("月月盈30天", text(exit, R.id.tv_invest_income));
        assertEquals("10000.00元", text(exit, R.id.tv_add_income_principal));
        assertEquals("100.00元", text(exit, R.id.tv_add_income_moneyreturned));
        assertEquals("9900.00元", text(exit, R.id.tv_account_red_amount));
        View submit = exit.findViewById(R.id.btn_submit_exit);
        submit.performClick();
        // The first confirm answers the "are you sure" dialog; only then is the unchecked exit
        // agreement refused.
        assertEquals("您确定要退出吗?", shownMessage());
        confirm();
        assertEquals("请先阅读并同意提前退出协议!", shownMessage());
        ((CheckBox) exit.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        submit.performClick();
        confirm();
        waitFor(() -> "赎回成功,资金已转入账户余额".equals(shownMessage()));
        confirm();
        assertTrue(exit.isFinishing());
        assertTrue(info.isFinishing());
        assertEquals(14900, balance(), 0.001);

        // The other tab lists the exited plan with an earned-income label and 0.00 income.
        holdings.findViewById(R.id.fortune_tab_other).performClick();
        waitForRequests();
        assertEquals("月月盈30天", text(row(rows, 1), R.id.name));
        assertEquals("已获收益", text(row(rows, 1), R.id.profit_label));
        assertEquals("￥0.00", text(holdings, R.id.profit_income));
        rows.performItemClick(row(rows, 1), 1, 1);
        final YZContentScreen exited = start(YZContentScreen.class, nextStarted());
        waitFor(() -> text(exited, R.id.depict_name).length() > 0);
        // For an exited holding, the same button leads back to the product list.
        assertEquals("马上理财", text(exited, R.id.product_exit_button));
        exited.findViewById(R.id.product_exit_button).performClick();
        assertStarted(ProductsFragment.REQUEST_CODE, nextStarted());
        // A later reply with a new total replaces the shown one.
        buy("P30", "1000");
        // After a further 1000 purchase, reopening the current tab replaces the total with 16000.
        holdings.findViewById(R.id.fortune_tab_current).performClick();
        waitForRequests();
        assertEquals("累计投资16000.00元，理财送好礼 >", text(holdings, R.id.fortune_notice));
    }

    /**
     * Codes are checked in order: empty, 12 characters over the 10 limit, then one the server
     * refuses. The valid code opens the product list. Back on the packet list, the 1000 packet
     * asks for a first recharge until fund runs. It then joins P30 with the amount locked at 1000.
     * The purchase leaves the 500 balance untouched, records a 1000 experience holding and uses up
     * the packet.
     */
    @Test
    public void redPacketFromAnActivationCodeJoinsTheExperiencePlan() throws Exception {
        ActivityController<YZContentScreen> controller = Robolectric.buildActivity(YZContentScreen.class,
                new Intent().putExtra("id_fragment", RedPackageFragment.CLASS_ID)).setup();
        final YZContentScreen reds = controller.get();
        final ListView rows = rows(reds, R.id.id_plv_red_package);
        waitForRequests();
        assertEquals("当前无任何红包哦", text(row(rows, 1), R.id.listAvaExpandText));
        assertEquals(View.VISIBLE, reds.findViewById(R.id.id_ll_exp_pro_container).getVisibility());
        View submit = reds.findViewById(R.id.id_btn_submit);
        submit.performClick();
        assertEquals("请输入加息码!", shownMessage());
        type(reds, R.id.id_et_sms_code, "JX2016JX2016");
        submit.performClick();
        assertEquals("加息码必须10位以内!", shownMessage());
        type(reds, R.id.id_et_sms_code, "JX0000");
        submit.performClick();
        waitFor(() -> "加息码错误!".equals(shownMessage()));
        type(reds, R.id.id_et_sms_code, "JX2016");
        submit.performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertStarted(ProductsFragment.REQUEST_CODE, nextStarted());

        // Back on the list: the packet is there; before a first recharge it asks for one.
        controller.pause().resume();
        // Resuming reloads the list, which now shows the packet from the code.
        waitForRequests();
        View row = row(rows, 1);
        assertEquals("1000元", text(row, R.id.id_tv_red_package_amount));
        assertEquals("体验金\n理财用户专享\n理财收益可提现", text(row, R.id.id_tv_red_package_tip));
        // The validity text is built from the redPeriod the server lists for the packet.
        assertEquals("有效期至" + call(ApiUrls.listRedPackages(id, "10", "1")).getJSONObject("attr").getJSONArray("redList")
                .getJSONObject(0).getString("redPeriod"), text(row, R.id.id_tv_red_package_validity));
        rows.performItemClick(row, 1, 1);
        assertEquals("首次使用需充值!", shownMessage());
        confirm();
        assertStarted(RechargeWithdrawalFragment.FRAGMENT_ID, nextStarted());

        // After a paid recharge, the same packet row asks whether to join the experience plan
        // instead of asking for a recharge.
        fund("500");
        controller.pause().resume();
        waitForRequests();
        rows.performItemClick(row(rows, 1), 1, 1);
        assertEquals("用此红包加入\"红包体验\"?", shownMessage());
        confirm();
        Intent next = nextStarted();
        assertStarted(ProductInfoFragment.CLASS_HASH, next);
        final YZContentScreen info = start(YZContentScreen.class, next);
        waitFor(() -> text(info, R.id.depict_name).length() > 0);
        assertEquals("月月盈30天", text(info, R.id.depict_name));
        assertEquals("1000", text(info, R.id.product_amount_input));
        assertFalse(info.findViewById(R.id.product_amount_input).isEnabled());
        info.findViewById(R.id.product_invest_button).performClick();
        next = nextStarted();
        assertStarted(ProductPurchaseFragment2.REQUEST_CODE, next);
        final YZContentScreen purchase = start(YZContentScreen.class, next);
        waitForRequests();
        type(purchase, R.id.et_repayment_pwd, PAY_PASSWORD);
        ((CheckBox) purchase.findViewById(R.id.cb_agree)).setChecked(true);
        purchase.findViewById(R.id.btn_apply).performClick();
        waitFor(() -> "投资成功".equals(shownMessage()));
        confirm();
        // The packet pays for the holding, so the 500 balance is unchanged.
        assertEquals(500, balance(), 0.001);
        JSONObject held = call(ApiUrls.getFortuneInfo(id, "0", "10", "1")).getJSONObject("attr").getJSONArray("investList").getJSONObject(0);
        assertEquals("1", held.getString("isFortuneRedPackageExp"));
        assertEquals("1000.00", held.getString("investAmount"));
        assertEquals(0, call(ApiUrls.listRedPackages(id, "10", "1")).getJSONObject("attr").getInt("count"));
    }

    @Test
    public void aRedPacketWithoutAThirtyDayPlanLeadsBackToTheList() throws Exception {
        fund("100000");
        buy("P30", "100000");
        Bundle args = new Bundle();
        args.putString("redAmt", "1000");
        args.putString("redPackageId", "1");
        YZContentScreen info = start(YZContentScreen.class,
                new Intent().putExtra("id_fragment", ProductInfoFragment.CLASS_HASH).putExtras(args));
        waitFor(() -> "指尖计划-30天待发布,请稍后进行体验!".equals(shownMessage()));
        confirm();
        assertTrue(info.isFinishing());
        assertStarted(ProductsFragment.REQUEST_CODE, nextStarted());
    }
}
