package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.AddRecomInfoFragment;
import com.android.yzloan.fragment.InviteScreen;
import com.android.yzloan.fragment.RechargeRecordFragment;
import com.android.yzloan.fragment.RecomIncomeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Messages, referrals, sharing, draws, home content, guides and feedback: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest extends ServerScreenTest {
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "secret12";

    private static void assertStarted(int fragmentId, Intent intent) {
        assertEquals(YZContentScreen.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragmentId, intent.getIntExtra("id_fragment", 0));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    @Test
    public void unreadMessagesShowOnTheBadgeAndInTheMessageList() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        registerWithReferrer("13700000001", PHONE);
        final MainScreen main = start(MainScreen.class, null);
        main.findViewById(R.id.custom_bottom_3).performClick();
        final View badge = main.findViewById(R.id.iv_unread_message);
        waitFor(() -> "1".equals(text(badge, R.id.unread_count)));
        assertEquals(View.VISIBLE, badge.getVisibility());
        badge.performClick();
        Intent next = nextStarted();
        assertStarted(RechargeRecordFragment.FRAGMENT_ID, next);

        final YZContentScreen screen = start(YZContentScreen.class, next);
        final ListView list = (ListView) screen.findViewById(R.id.list_account_record);
        waitFor(() -> list.getAdapter().getCount() == 1);
        ShadowLooper.idleMainLooper();
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("您推荐的用户13700000001已注册,获得一次抽奖机会", text(row, R.id.tv_account_item_l));
        // Delivered once: the list is kept on the phone and read back from there.
        final YZContentScreen again = start(YZContentScreen.class, next);
        final ListView list2 = (ListView) again.findViewById(R.id.list_account_record);
        waitFor(() -> list2.getAdapter().getCount() == 1);
    }


    /** Opens the account tab and waits for its reply. */
    private MainScreen accountTab() throws Exception {
        final MainScreen main = start(MainScreen.class, null);
        main.findViewById(R.id.custom_bottom_3).performClick();
        waitFor(() -> text(main, R.id.user_phone).length() > 0);
        return main;
    }

    @Test
    public void addTheReferrerFromMyInvitePage() throws Exception {
        String referrer = registerUser("13700000001", "referee1");
        String code = call(ApiUrls.getRecomCode(referrer)).getJSONObject("attr").getString("recomCode");
        String id = logInAs(PHONE, PASSWORD);
        MainScreen main = accountTab();
        main.findViewById(R.id.layout_invite).performClick();
        Intent next = nextStarted();
        assertStarted(InviteScreen.fragmentId, next);
        YZContentScreen invite = start(YZContentScreen.class, next);
        assertEquals(call(ApiUrls.getRecomCode(id)).getJSONObject("attr").getString("recomCode"),
                text(invite, R.id.value_referral_code));
        invite.findViewById(R.id.action_right).performClick();
        next = nextStarted();
        assertStarted(AddRecomInfoFragment.classId, next);

        final YZContentScreen screen = start(YZContentScreen.class, next);
        type(screen, R.id.edit_recommend_code, "1234567");
        screen.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的推荐码或手机号!", shownMessage());
        type(screen, R.id.edit_recommend_code, "ZZZZZZ");
        screen.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "推荐人不存在".equals(shownMessage()));
        confirm();
        assertFalse(screen.isFinishing());

        type(screen, R.id.edit_recommend_code, code);
        screen.findViewById(R.id.btn_next).performClick();
        waitFor(screen::isFinishing);
        assertEquals("推荐人添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", call(ApiUrls.listRecommendInfo(referrer, "10", "1")).getJSONObject("attr").getString("recomNum"));

        // The invite page now shows who referred me, and a second referrer is refused.
        main = accountTab();
        main.findViewById(R.id.layout_invite).performClick();
        invite = start(YZContentScreen.class, nextStarted());
        assertEquals("137****0001", text(invite, R.id.txt_referrer));
        final YZContentScreen again = start(YZContentScreen.class, new Intent(screen.getIntent()));
        type(again, R.id.edit_recommend_code, "13700000001");
        again.findViewById(R.id.btn_next).performClick();
        waitFor(() -> "您已有推荐人".equals(shownMessage()));
        confirm();
        assertTrue(again.isFinishing());
    }

    @Test
    public void myReferralIncomeListsTheUsersIReferred() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        String code = call(ApiUrls.getRecomCode(id)).getJSONObject("attr").getString("recomCode");
        registerWithReferrer("13700000001", code);
        registerWithReferrer("13700000002", PHONE);
        MainScreen main = accountTab();
        main.findViewById(R.id.recommend_row).performClick();
        Intent next = nextStarted();
        assertStarted(RecomIncomeFragment.CLASS_ID, next);
        final YZContentScreen screen = start(YZContentScreen.class, next);
        waitFor(() -> "2".equals(text(screen, R.id.id_tv_total_income)));
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.id_plv_invest_record)).getRefreshableView();
        ShadowLooper.idleMainLooper();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("137****0001", text(row, R.id.id_tv_recom_mobile));
        assertEquals("(共0笔)", text(row, R.id.id_tv_order_count));
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Registers a user at the server with the given referrer (code or mobile). */
    private void registerWithReferrer(String mobile, String referrer) throws Exception {
        String key = call(ApiUrls.sendPictureCode(mobile, "T001")).getJSONObject("attr").getString("key");
        call(ApiUrls.sendCheckCode(mobile, "0", "T001", server.lastCaptcha(mobile), key));
        call(ApiUrls.register(mobile, qualalio.android.b89.util.ChannelUtils.digest("pass1234"),
                server.lastSmsCode(mobile), "", referrer));
    }
}
