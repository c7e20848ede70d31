package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.fragment.EnsureBorrowFragment;
import com.android.yzloan.fragment.MyAccountFragment;
import com.android.yzloan.fragment.WantBorrowFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.view.YZContentScreen;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.ChannelUtils;

/** Borrow, the loan's state, the agreement, repay, the plan and records, history, cancel: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest extends ServerScreenTest {
    private static final String PHONE = "13912345678";
    private static final String PAY_PASSWORD = "paypass1";
    private static final String ID_NUMBER = "33010619900101123X";
    private static final String CARD = "6222020200112233445";

    private String id;

    /** Posts like the app's loader (multipart when a value names a local file); the answer's JSON. */
    private JSONObject post(String url) throws Exception {
        final String[] body = new String[1];
        ContentLoader loader = new ContentLoader(RuntimeEnvironment.getApplication());
        loader.setCallback(new HttpCallback() {
            public Object handleResponse(String response, String tag) {
                body[0] = response;
                return null;
            }

            public void onError(Exception e) {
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
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        return file.getPath();
    }

    /** Work, house, contacts and ID card, saved as the info screens save them. */
    private void fillProfile() throws Exception {
        assertTrue(post(ApiUrls.saveWorkInfo(0, "00100001", "某某科技", "0571", "88886666", "", "330000", "330100",
                "330106", "文三路1号", "工程师", "研发部", "", "", "", id)).getBoolean("success"));
        assertTrue(post(ApiUrls.saveHouseInfo("00110001", "", "330000", "330100", "330106", "文一路2号", id))
                .getBoolean("success"));
        assertTrue(post(ApiUrls.saveContactInfo(Arrays.asList("张三"), Arrays.asList("00120001"),
                Arrays.asList("13800000001"), Arrays.asList(id))).getBoolean("success"));
        assertTrue(post(ApiUrls.saveCardInfo("李四", ID_NUMBER, id, "", photo("front"), photo("back"), photo("hand")))
                .getBoolean("success"));
    }

    /** A card bound as the card screen binds it: SMS first, then the code, which sets the pay password. */
    private void bindCard() throws Exception {
        post(ApiUrls.bindBankCard(id, "李四", ID_NUMBER, CARD, "中国工商银行", "0102", "330000", "330100", PHONE,
                "$init", "0", "", "", "00320006", "ICBC"));
        JSONObject bound = post(ApiUrls.bindBankCard(id, "李四", ID_NUMBER, CARD, "中国工商银行", "0102", "330000",
                "330100", PHONE, ChannelUtils.encrypt(PAY_PASSWORD), "0", "", server.lastSmsCode(PHONE), "00320006",
                "ICBC"));
        assertTrue(bound.toString(), bound.getBoolean("success"));
    }

    private static void confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The texts of all the text views under the view, in order, one a line. */
    private static String texts(View view) {
        if (view instanceof TextView)
            return ((TextView) view).getText() + "\n";
        StringBuilder b = new StringBuilder();
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                b.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return b.toString();
    }

    private static Fragment shown(YZContentScreen screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fram_main_layout);
    }

    private static YZContentScreen open(Intent next, int id) {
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
        ((SeekBar) want.findViewById(R.id.amount_seek_bar)).setProgress(8);
        ((SeekBar) want.findViewById(R.id.period_seek_bar)).setProgress(3);
        waitFor(() -> texts(want.findViewById(R.id.rate_table)).contains("2120.78"));
        assertEquals("4000", text(want, R.id.amount_label));
        assertEquals("60", text(want, R.id.period_label));
        want.findViewById(R.id.submit_button).performClick();

        final YZContentScreen ensure = open(nextStarted(), EnsureBorrowFragment.fragmentId);
        final View page = ensure.findViewById(R.id.fram_main_layout);
        waitFor(() -> texts(page).contains("第2期"));
        String shown = texts(page);
        for (String s : new String[] {"4000.00元", "60天", "241.57元", "6222***********3445", "中国工商银行", "2120.78",
                "2120.79"})
            assertTrue(s + " in " + shown, shown.contains(s));
        CheckBox agree = (CheckBox) ensure.findViewById(R.id.agree_checkBox);
        agree.setChecked(false);
        ensure.findViewById(R.id.to_confirm_button).performClick();
        assertEquals(ensure.getString(R.string.agree_agreement), shownMessage());
        assertEquals("", accountInfo().getString("flowId"));

        agree.setChecked(true);
        ensure.findViewById(R.id.to_confirm_button).performClick();
        waitFor(() -> "借款申请已提交,请等待审核".equals(shownMessage()));
        confirm();
        assertTrue(ensure.isFinishing());
        assertEquals("01", accountInfo().getString("flowId"));
        final YZContentScreen account = open(nextStarted(), MyAccountFragment.TYPE_ID);
        waitFor(() -> texts(account.findViewById(R.id.dynamicTable)).contains("4000.00元"));
        assertEquals(R.drawable.icon_state_01_h, drawable(account, R.id.acc_state_icon_1));
        assertEquals(R.drawable.icon_state_02, drawable(account, R.id.acc_state_icon_2));
    }

    private JSONObject accountInfo() throws Exception {
        return call(ApiUrls.getAccountInfo(id)).getJSONObject("attr");
    }

    private static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    private static int drawable(Activity screen, int view) {
        return shadowOf(((ImageView) screen.findViewById(view)).getDrawable()).getCreatedFromResId();
    }
}
