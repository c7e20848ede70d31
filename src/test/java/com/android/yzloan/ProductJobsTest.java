package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.FortuneInfoFragment;
import com.android.yzloan.fragment.RechargeWithdrawalFragment;
import com.android.yzloan.product.ProductInfoFragment;
import com.android.yzloan.product.ProductPurchaseFragment2;
import com.android.yzloan.product.ProductsFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import qualalio.android.b89.util.ChannelUtils;

/** Wealth products: list, info, purchase, holdings, early exit, red packets: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class ProductJobsTest extends ServerScreenTest {
    private static final String PHONE = "13912345678";
    private static final String PAY_PASSWORD = "pay123456";
    private static final String CARD = "6222020200112233445";
    private String id;

    @Before
    public void logIn() throws Exception {
        id = logInAs(PHONE, "secret12");
    }

    /** Binds a card (which sets the pay password) and recharges the balance, paid: as the card and recharge screens do. */
    private void fund(String amount) throws Exception {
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

    private static void assertStarted(int screenId, Intent intent) {
        assertEquals(YZContentScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals(screenId, intent.getIntExtra("id_fragment", 0));
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Confirms the last dialog shown (its positive button). */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the screen's requests are answered (the loader's progress dialog closes). */
    private static void settle() throws InterruptedException {
        waitFor(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
    }

    private static ListView rows(Activity screen, int listId) {
        return ((PullToRefreshListView) screen.findViewById(listId)).getRefreshableView();
    }

    /** The screen as the product list's row opens it. */
    private static YZContentScreen productInfo(String productId) throws Exception {
        Bundle args = new Bundle();
        args.putString("fortuneProductId", productId);
        args.putString("isCommon", "1");
        final YZContentScreen info = start(YZContentScreen.class,
                new Intent().putExtra("id_fragment", ProductInfoFragment.CLASS_HASH).putExtras(args));
        waitFor(() -> text(info, R.id.depict_name).length() > 0);
        return info;
    }

    private double balance() throws Exception {
        return Double.parseDouble(call(ApiUrls.getFortuneProductInfo("P30", id)).getJSONObject("attr").getString("avlBal"));
    }

    @Test
    public void productListFromTheHomeTab() throws Exception {
        MainScreen main = start(MainScreen.class, null);
        main.findViewById(R.id.home_repay_cell).performClick();
        Intent next = nextStarted();
        assertStarted(ProductsFragment.REQUEST_CODE, next);
        final YZContentScreen screen = start(YZContentScreen.class, next);
        final ListView rows = rows(screen, R.id.lv_funds);
        waitFor(() -> rows.getAdapter().getCount() == 4);
        assertEquals("我要理财", text(screen, R.id.tv_title_text));
        View row = rows.getChildAt(1);
        assertEquals("月月盈30天", text(row, R.id.licai_name));
        assertEquals("8%+1%", text(row, R.id.licai_rate));
        assertEquals("期限 30天", text(row, R.id.licai_limit));
        assertEquals("季季盈90天", text(rows.getChildAt(2), R.id.licai_name));

        rows.performItemClick(row, 1, 1);
        next = nextStarted();
        assertStarted(ProductInfoFragment.CLASS_HASH, next);
        assertEquals("P30", next.getStringExtra("fortuneProductId"));
    }

    @Test
    public void productInfoShowsTheIncomeAndChecksTheAmount() throws Exception {
        fund("500");
        YZContentScreen info = productInfo("P30");
        assertEquals("8%+1%", text(info, R.id.depict_rate));
        assertEquals("剩余可加入 100000.00元", text(info, R.id.depict_second));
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
        assertEquals("(收益:75.00元)", text(info, R.id.product_expected_profit));
        invest.performClick();
        assertEquals("账户余额不足,请去充值", shownMessage());
        confirm();
        Intent next = nextStarted();
        assertStarted(RechargeWithdrawalFragment.FRAGMENT_ID, next);
        assertEquals(9500, next.getDoubleExtra(RechargeWithdrawalFragment.ARG_AMOUNT_KEY, 0), 0.001);

        info.findViewById(R.id.product_input_bottom_hint).performClick();
        assertEquals("500", text(info, R.id.product_amount_input));
        invest.performClick();
        assertStarted(ProductPurchaseFragment2.REQUEST_CODE, nextStarted());
    }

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
        assertEquals("9%", text(purchase, R.id.tv_product_aror));
        assertEquals("90天", text(purchase, R.id.tv_product_time));
        assertEquals("10000元", text(purchase, R.id.tv_product_total));
        assertEquals("237.50元", text(purchase, R.id.tv_product_exrevenue));
        View apply = purchase.findViewById(R.id.btn_apply);
        apply.performClick();
        assertEquals("请先阅读并同意《理财计划服务协议》!", shownMessage());
        ((CheckBox) purchase.findViewById(R.id.cb_agree)).setChecked(true);
        settle();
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
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        View row = rows.getChildAt(1);
        assertEquals("季季盈90天", text(row, R.id.name));
        assertEquals("10000元", text(row, R.id.amount));
        assertEquals("237.50元", text(row, R.id.profit));
        assertEquals(View.GONE, row.findViewById(R.id.order_no_row).getVisibility());
    }
}
