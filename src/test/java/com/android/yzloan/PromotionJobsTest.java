package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.GridView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.yzloan.appstate.BannerDao;
import com.android.yzloan.yzloan.model.Notice;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.AddRecomInfoFragment;
import com.android.yzloan.fragment.AboutUsFragment;
import com.android.yzloan.fragment.AboutUsFragment2;
import com.android.yzloan.fragment.GameFragment;
import com.android.yzloan.fragment.GuideDetailFragment;
import com.android.yzloan.fragment.GuidesListFragment;
import com.android.yzloan.fragment.ProjectGuideFragment;
import com.android.yzloan.widget.ContactUsRow;
import com.android.yzloan.fragment.IntentKeys;
import com.android.yzloan.fragment.InviteFriendsFragment;
import com.android.yzloan.fragment.WantBorrowFragment;
import com.android.yzloan.product.ProductsFragment;
import com.android.yzloan.fragment.LuckyDrawFragment2;
import com.android.yzloan.fragment.InviteScreen;
import com.android.yzloan.fragment.LuckyDrawFragment;
import com.android.yzloan.fragment.ShareFragment;
import com.android.yzloan.view.SettingViewScreen;
import com.android.yzloan.view.UMengFeedback;
import com.android.yzloan.view.UserLoginScreen;
import com.android.yzloan.fragment.RechargeRecordFragment;
import com.android.yzloan.fragment.RecomIncomeFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;

import org.json.JSONObject;
import qualalio.android.b89.widget.adv.ViewFlow;
import qualalio.android.ui.widget.FlowPanelView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Messages, referrals, sharing, draws, home content, guides and feedback: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class PromotionJobsTest extends ServerScreenTest {
    private static final String PHONE = "13912345678";
    private static final String PASSWORD = "secret12";




    @Test
    public void unreadMessagesShowOnTheBadgeAndInTheMessageList() throws Exception {
        logInAs(PHONE, PASSWORD);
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


    /** The settings screen's row of the given id, clicked. */
    private static void openSettingsRow(int row) {
        SettingViewScreen settings = start(SettingViewScreen.class, null);
        settings.findViewById(row).findViewById(R.id.content).performClick();
    }

    @Test
    public void shareToEarnMarksTheShareAndAddsADraw() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        openSettingsRow(R.id.loginOnlyLine);
        Intent next = nextStarted();
        assertStarted(ShareFragment.ID, next);
        YZContentScreen screen = start(YZContentScreen.class, next);
        final View status = screen.findViewById(R.id.fenxiang_fragment_wechat_status);
        ShadowLooper.idleMainLooper();
        assertFalse(status.isSelected());
        screen.findViewById(R.id.fenxiang_fragment_wechat).performClick();
        waitFor(status::isSelected);
        // One draw comes with registration, one with the share.
        assertEquals("2", call(ApiUrls.luckyTimes(id)).getJSONObject("attr").getString("surplusLuckNum"));

        // Opened again, the screen reads the recorded share back from the server.
        final View again = start(YZContentScreen.class, next).findViewById(R.id.fenxiang_fragment_wechat_status);
        waitFor(again::isSelected);
    }

    @Test
    public void inviteFriendsSharesEarnOneDrawPerChannel() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        call(ApiUrls.luckyDraw(id));
        InviteFriendsFragment.shareItems = null;
        openSettingsRow(R.id.inviteLine);
        Intent next = nextStarted();
        assertStarted(InviteFriendsFragment.classHash, next);
        final YZContentScreen screen = start(YZContentScreen.class, next);
        waitFor(() -> "0".equals(text(screen, R.id.count_num)));
        screen.findViewById(R.id.button1).performClick();
        assertEquals("您没有抽奖机会,分享获取吧!", shownMessage());

        GridView bottom = (GridView) screen.findViewById(R.id.overview_grid_view);
        View wechat = bottom.getAdapter().getView(0, null, bottom);
        assertEquals("微信好友", ((TextView) wechat).getText().toString());
        TextView qq = (TextView) bottom.getAdapter().getView(1, null, bottom);
        assertEquals("QQ好友", qq.getText().toString());
        assertEquals(R.drawable.qq_friends, shadowOf(qq.getCompoundDrawables()[1]).getCreatedFromResId());
        wechat.performClick();
        waitFor(() -> "1".equals(text(screen, R.id.count_num)));
        wechat.performClick();
        waitForRequests();
        bottom.getAdapter().getView(2, null, bottom).performClick();
        waitFor(() -> "2".equals(text(screen, R.id.count_num)));
        assertEquals("2", call(ApiUrls.luckyTimes(id)).getJSONObject("attr").getString("surplusLuckNum"));

        screen.findViewById(R.id.button1).performClick();
        next = nextStarted();
        assertStarted(LuckyDrawFragment.classId, next);
        assertEquals("2", next.getStringExtra("surplusLuckNum"));
    }

    @Test
    public void theWheelDrawsWhileChancesLast() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YZContentScreen.class)
                .putExtra("id_fragment", LuckyDrawFragment.classId).putExtra("surplusLuckNum", "1");
        final YZContentScreen screen = start(YZContentScreen.class, intent);
        waitFor(() -> "你有1次抽奖机会".equals(text(screen, R.id.count_text)));
        // A draw that can't reach the server lets the wheel be tapped again.
        final View wheel = screen.findViewById(R.id.wheel);
        ApiUrls.host = unreachableHost();
        wheel.performClick();
        waitWithTime(wheel::isEnabled);
        assertEquals("网络异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        ApiUrls.host = server.host();
        final View again = screen.findViewById(R.id.draw_button);
        screen.findViewById(R.id.wheel).performClick();
        // The spinner and the wheel turn for their frames' time before the result shows.
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return again.getVisibility() == View.VISIBLE;
        });
        assertEquals("你有0次抽奖机会", text(screen, R.id.count_text));
        JSONObject record = call(ApiUrls.luckyTimesNew(id, "00540018")).getJSONObject("attr");
        assertEquals("0", record.getString("surplusLuckNum"));
        // A prize shows the way to my red packets; "谢谢参与" does not.
        assertEquals(record.getString("winTimes").equals("1") ? View.VISIBLE : View.GONE,
                screen.findViewById(R.id.invite_button).getVisibility());

        again.performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        screen.findViewById(R.id.wheel).performClick();
        assertEquals("您没有抽奖机会,分享获取吧!", shownMessage());
        confirm();
        assertStarted(ShareFragment.ID, nextStarted());
    }


    private static Intent screenIntent(int fragmentId) {
        return new Intent(RuntimeEnvironment.getApplication(), YZContentScreen.class).putExtra("id_fragment", fragmentId);
    }

    /** A port of this machine that nothing listens on. */
    private static String unreachableHost() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "127.0.0.1:" + socket.getLocalPort();
        }
    }

    /** Lets the frame animations and countdowns run. */
    private static void waitWithTime(Condition c) throws InterruptedException {
        waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return c.met();
        });
    }

    @Test
    public void theCardDrawShowsThePrizeAndTheWinners() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        registerUser("13700000002", "referee2");
        registerWithReferrer("13700000001", "13700000002");
        final YZContentScreen screen = start(YZContentScreen.class,
                screenIntent(LuckyDrawFragment2.FRAGMENT_ID).putExtra("surplusLuckNum", "1"));
        waitFor(() -> "你有1次抽奖机会".equals(text(screen, R.id.top_text)));
        View records = screen.findViewById(R.id.records_list);
        ListAdapter referrals = ((ListView) records).getAdapter();
        assertEquals(1, referrals.getCount());
        View referrer = referrals.getView(0, null, (ListView) records);
        assertEquals("137****0002", text(referrer, R.id.item_title));
        assertEquals("已成功推荐1人", text(referrer, R.id.item_subtitle));

        // A pick that can't reach the server shows the button that puts the cards back.
        final View reset = screen.findViewById(R.id.lucky_button);
        ApiUrls.host = unreachableHost();
        screen.findViewById(R.id.card_one).performClick();
        waitWithTime(() -> reset.getVisibility() == View.VISIBLE);
        ApiUrls.host = server.host();
        reset.performClick();

        screen.findViewById(R.id.card_two).performClick();
        waitWithTime(() -> reset.getVisibility() == View.VISIBLE);
        JSONObject record = call(ApiUrls.luckyTimesNew(id, "00540018")).getJSONObject("attr");
        assertEquals("0", record.getString("surplusLuckNum"));
        if (record.getString("winTimes").equals("1")) {
            String prize = record.getJSONArray("winList").getJSONObject(0).getString("winName");
            assertEquals("恭喜,砸到了" + prize, text(screen, R.id.top_text));
            final ListView winners = (ListView) screen.findViewById(R.id.winners_list);
            waitFor(() -> winners.getAdapter() != null && winners.getAdapter().getCount() == 1);
        } else {
            assertEquals("哎呀,木有砸到奖", text(screen, R.id.top_text));
        }

        reset.performClick();
        assertEquals("你有0次抽奖机会", text(screen, R.id.top_text));
        screen.findViewById(R.id.card_one).performClick();
        assertEquals("您没有抽奖机会,分享获取吧!", shownMessage());
        confirm();
        assertStarted(ShareFragment.ID, nextStarted());
    }

    @Test
    public void theGameSendsItsScoreAndShowsTheRecord() throws Exception {
        logInAs(PHONE, PASSWORD);
        final YZContentScreen screen = start(YZContentScreen.class, screenIntent(GameFragment.FRAGMENT_ID));
        waitFor(() -> "最高纪录:0.00元".equals(text(screen, R.id.game_record)));
        View hand = screen.findViewById(R.id.game_hand);
        screen.findViewById(R.id.shake).performClick();
        for (int i = 0; i < 3; i++) {
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
            hand.dispatchTouchEvent(down);
            MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0);
            hand.dispatchTouchEvent(up);
        }
        ShadowLooper.idleMainLooper();
        assertEquals("钱: 300 元", text(screen, R.id.game_money));
        final View result = screen.findViewById(R.id.result_layout);
        waitWithTime(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("我勒个去!\n你在给丫挠痒痒么?\n让丫吐了300金币\n赶紧分享抢到手!", text(screen, R.id.game_result));
        waitFor(() -> "最高纪录:300.00元".equals(text(screen, R.id.game_record)));
        assertEquals("300.00", call(ApiUrls.getTopPlayAmount()).getJSONObject("attr").getString("amount"));

        // Share keeps the result; restart brings the game back with no money.
        screen.findViewById(R.id.game_share).performClick();
        assertEquals(View.VISIBLE, result.getVisibility());
        screen.findViewById(R.id.game_restart).performClick();
        assertEquals(View.GONE, result.getVisibility());
        assertEquals("钱: 0 元", text(screen, R.id.game_money));
    }


    @Test
    public void theHomeBannersAndNoticeOpenTheirScreens() throws Exception {
        FlowPanelView.banners = null;
        final MainScreen main = start(MainScreen.class, null);
        final ViewFlow flow = (ViewFlow) main.findViewById(R.id.viewflow);
        waitFor(() -> FlowPanelView.banners != null && "平台新版本上线,借款更快捷".equals(text(main, R.id.notice_panel)));
        assertEquals(3, FlowPanelView.banners.size());
        // Borrowing asks a guest to log in first.
        ((ViewGroup) flow.getAdapter().getView(3000, null, flow)).getChildAt(0).performClick();
        assertEquals("您还没有登录，请先登录", shownMessage());
        confirm();
        assertEquals(UserLoginScreen.class.getName(), nextStarted().getComponent().getClassName());

        logInAs(PHONE, PASSWORD);
        int[] opened = {WantBorrowFragment.classHash, ProductsFragment.REQUEST_CODE, ShareFragment.ID};
        for (int i = 0; i < 3; i++) {
            View banner = flow.getAdapter().getView(3000 + i, null, flow);
            ((ViewGroup) banner).getChildAt(0).performClick();
            assertStarted(opened[i], nextStarted());
        }

        main.findViewById(R.id.notice_panel).performClick();
        Intent next = nextStarted();
        assertStarted(IntentKeys.fragmentId, next);
        assertEquals("平台公告", next.getStringExtra(IntentKeys.argTitleKey));
        assertEquals("平台新版本上线,借款更快捷", next.getStringExtra(IntentKeys.argContentKey));

        // Started again, the stored banners are shown first and then updated in their order.
        FlowPanelView.banners = null;
        start(MainScreen.class, null);
        waitFor(() -> FlowPanelView.banners != null);
        List<?> stored = new BannerDao(main).queryAll();
        for (int i = 0; i < 3; i++) {
            assertEquals(((Notice) FlowPanelView.banners.get(i)).id, ((Notice) stored.get(i)).id);
        }
    }


    /** Taps row i of the screen's list; returns what it started. */
    private static Intent tapRow(YZContentScreen screen, int list, int i) {
        ListView view = (ListView) screen.findViewById(list);
        view.performItemClick(view.getAdapter().getView(i, null, view), i, i);
        return nextStarted();
    }

    @Test
    public void guidesOpenTheirPagesFromTheSettings() throws Exception {
        openSettingsRow(R.id.guideLine);
        Intent next = nextStarted();
        assertStarted(GuidesListFragment.CLASS_ID, next);
        YZContentScreen guides = start(YZContentScreen.class, next);
        next = tapRow(guides, R.id.guides_listview, 0);
        assertStarted(GuideDetailFragment.CLASS_ID, next);
        YZContentScreen page = start(YZContentScreen.class, next);
        assertEquals(page.getString(R.string.guide_loan_string), text(page, R.id.guides_content_text));

        YZContentScreen loans = start(YZContentScreen.class, tapRow(guides, R.id.guides_listview, 1));
        next = tapRow(loans, R.id.guides_listview, 2);
        assertEquals("审核失败的原因", next.getStringExtra(GuidesListFragment.KEY_VALUE));
        page = start(YZContentScreen.class, next);
        assertTrue(text(page, R.id.guides_content_text).startsWith("1、资料不完整或有错"));
        next = tapRow(loans, R.id.guides_listview, 10);
        assertStarted(IntentKeys.fragmentId, next);
        assertEquals("http://h5.lender.example/doc/howloandoc.html", next.getStringExtra(IntentKeys.argUrlKey));

        YZContentScreen plans = start(YZContentScreen.class, tapRow(guides, R.id.guides_listview, 2));
        next = tapRow(plans, R.id.guides_listview, 4);
        assertStarted(ProjectGuideFragment.typeId, next);
        page = start(YZContentScreen.class, next);
        ViewGroup content = (ViewGroup) page.findViewById(R.id.guide_container);
        assertTrue(((TextView) content.getChildAt(0)).getText().toString().startsWith("1. 急着用钱想收回资金"));
        assertStarted(IntentKeys.fragmentId, tapRow(plans, R.id.guides_listview, 6));
    }

    @Test
    public void aboutUsAndContactUsFromTheSettings() throws Exception {
        openSettingsRow(R.id.aboutLine);
        Intent next = nextStarted();
        assertStarted(AboutUsFragment2.FRAGMENT_ID, next);
        YZContentScreen about = start(YZContentScreen.class, next);
        assertEquals(13, ((ListView) about.findViewById(R.id.about_us_list)).getAdapter().getCount());

        openSettingsRow(R.id.contactLine);
        next = nextStarted();
        assertStarted(AboutUsFragment.CLASS_ID, next);
        YZContentScreen contact = start(YZContentScreen.class, next);
        TextView phone = ((ContactUsRow) contact.findViewById(R.id.phone_row)).getDescTextView();
        assertEquals("4000000000", phone.getText().toString());
        assertEquals("tel:4000000000", ((URLSpan[]) ((Spanned) phone.getText()).getSpans(0, 10, URLSpan.class))[0].getURL());
    }


    @Test
    public void feedbackFromTheSettingsReachesTheServer() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        openSettingsRow(R.id.feedbackLine);
        Intent next = nextStarted();
        assertEquals(UMengFeedback.class.getName(), next.getComponent().getClassName());
        UMengFeedback screen = start(UMengFeedback.class, next);
        screen.findViewById(R.id.feedbackSubmitButton).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.feedbackContentInput, "  还款提醒能早一天吗  ");
        screen.findViewById(R.id.feedbackSubmitButton).performClick();
        assertEquals("", text(screen, R.id.feedbackContentInput));
        ListView replies = (ListView) screen.findViewById(R.id.feedbackList);
        ShadowLooper.idleMainLooper();
        assertEquals(1, replies.getAdapter().getCount());
        assertEquals("还款提醒能早一天吗", ((TextView) replies.getAdapter().getView(0, null, replies)).getText().toString());
        waitFor(() -> !server.feedback().isEmpty());
        assertEquals(id + ":还款提醒能早一天吗", server.feedback().get(0));
    }


    @Test
    public void aPickedAvatarIsUploadedAndShownOnTheInvitePage() throws Exception {
        String id = logInAs(PHONE, PASSWORD);
        MainScreen main = accountTab();
        main.findViewById(R.id.layout_invite).performClick();
        final YZContentScreen invite = start(YZContentScreen.class, nextStarted());
        invite.findViewById(R.id.popup_up_from_bottom__register_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.item_avatar_pick).performClick();
        Intent pick = nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        File photo = File.createTempFile("avatar", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(invite).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitFor(() -> {
            try {
                return call(ApiUrls.downloadAttachment(id, "00150100")).getJSONObject("attr").getJSONArray("att").length() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        final ImageView avatar = (ImageView) invite.findViewById(R.id.fragment_profile_avatar);
        waitFor(() -> avatar.getDrawable() instanceof BitmapDrawable);
    }


    @Test
    public void theInvitePageSharesToEachChannelOfItsMenu() throws Exception {
        logInAs(PHONE, PASSWORD);
        MainScreen main = accountTab();
        main.findViewById(R.id.layout_invite).performClick();
        YZContentScreen invite = start(YZContentScreen.class, nextStarted());
        ShadowLooper.idleMainLooper();
        invite.findViewById(R.id.btn_share).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        GridView channels = (GridView) menu.getContentView().findViewById(R.id.gvSharePopup);
        assertEquals(3, channels.getAdapter().getCount());
        // Each channel shares its item of the activity (with its text) on its own platform.
        final List<String> shared = new ArrayList<String>();
        PlatformActionListener listener = new PlatformActionListener() {
            public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
                shared.add(platform.getName());
            }

            public void onError(Platform platform, int action, Throwable t) {
            }

            public void onCancel(Platform platform, int action) {
            }
        };
        String[] platforms = { Wechat.NAME, WechatMoments.NAME, QQ.NAME };
        for (int i = 0; i < 3; i++) {
            ShareSDK.getPlatform(platforms[i]).setPlatformActionListener(listener);
            channels.getAdapter().getView(i, null, channels).performClick();
        }
        assertEquals(Arrays.asList(platforms), shared);
    }


    /** Registers a user at the server with the given referrer (code or mobile). */
    private void registerWithReferrer(String mobile, String referrer) throws Exception {
        String key = call(ApiUrls.sendPictureCode(mobile, "T001")).getJSONObject("attr").getString("key");
        call(ApiUrls.sendCheckCode(mobile, "0", "T001", server.lastCaptcha(mobile), key));
        call(ApiUrls.register(mobile, qualalio.android.b89.util.ChannelUtils.digest("pass1234"),
                server.lastSmsCode(mobile), "", referrer));
    }
}
