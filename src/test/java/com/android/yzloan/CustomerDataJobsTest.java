/*
 * Drives the customer-data screens end to end against a server and checks both what the screens
 * show and what the server then holds. Each test starts logged in through logIn. It opens a screen
 * either from the "my info" grid of the main screen (infoTab, openRow) or directly by fragment id,
 * fills it through the helpers, and reads the saved record back through customerInfo or another
 * server call. The picture helpers write small single-colour files and hand them back as gallery
 * or camera results, so the pixels the server stores can be checked. The dialog helpers press a
 * button on the latest dialog and then run the main looper, so the screen has reacted before the
 * next assertion.
 */
package com.android.yzloan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.GridView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;

import com.android.yzloan.fragment.AddInfoFragment;
import com.android.yzloan.fragment.BankCardListFragment;
import com.android.yzloan.fragment.BasicInfoFragment;
import com.android.yzloan.fragment.BasicInfoTabFragment;
import com.android.yzloan.fragment.ContactInfoFragment;
import com.android.yzloan.fragment.HouseInfoFragment;
import com.android.yzloan.fragment.IdCardFragment;
import com.android.yzloan.fragment.UploadFragment;
import com.android.yzloan.fragment.WorkInfoFragment;
import com.android.yzloan.view.MainScreen;
import com.android.yzloan.yzloan.model.ModifyResult;
import com.android.yzloan.view.YZContentScreen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import qualalio.android.ui.widget.BiLineRow;

/** The customer's data and verification: basic info, ID card, uploads, mail: through the screens. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDataJobsTest extends ServerScreenTest {
    /**
     * The customer's own number. basicInfoFormsCheckBeforeSendingAndAskBeforeLeaving also types it
     * as a contact number, to reach the rule that a contact may not be the customer.
     */
    private static final String PHONE = "13912345678";
    /**
     * Customer id returned by logInAs. Every server read in these tests (customerInfo, the card
     * audit, the attachment list) and every direct save is made for it.
     */
    private String id;

    @Before
    public void logIn() throws Exception {
        // A spinner tells its listener of a new selection when it is laid out, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        id = logInAs(PHONE, "secret12");
    }

    @After
    public void spinners() {
        // Cleared after each test so the real-selection setting made in logIn does not carry over
        // into other test classes run in the same process.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Opens the "my info" tab of the main screen; returns its grid. */
    private static GridView infoTab() {
        // The main screen is started with no intent. Its second bottom tab holds the grid, and the
        // looper runs so the tab's views exist before the grid is looked up.
        MainScreen main = start(MainScreen.class, null);
        main.findViewById(R.id.custom_bottom_2).performClick();
        ShadowLooper.idleMainLooper();
        return (GridView) main.findViewById(R.id.upload_grid);
    }

    /** Taps the row of the "my info" grid; returns the screen it starts. */
    private static YZContentScreen openRow(int position) {
        GridView grid = infoTab();
        // The child view, the position and the id all come from the one index, so the grid's item
        // listener sees that row tapped. getChildAt only returns rows that are already laid out.
        grid.performItemClick(grid.getChildAt(position), position, position);
        // The tap must have started a YZContentScreen. That same intent is then used to start it,
        // so the fragment id and extras the row chose reach the screen.
        Intent next = nextStarted();
        assertEquals(YZContentScreen.class.getName(), next.getComponent().getClassName());
        return start(YZContentScreen.class, next);
    }

    /**
     * Sets the selection, then runs the looper so the spinner's listener (real selection is on
     * during these tests) has updated the form before the caller goes on.
     */
    private static void select(YZContentScreen screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** The phone's contacts: one person, 赵六, id 7, with one number. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A contact URI such as CONTENT_URI/7 answers one row whose _id is the URI's last
            // segment, along with the display name. fillAndSaveBasicInfo picks contact 7.
            if (uri.getPath().startsWith("/contacts/")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name"});
                c.addRow(new Object[]{uri.getLastPathSegment(), "赵六"});
                return c;
            }
            // Any other query is taken as the phone-number lookup. A row comes back only when the
            // first selection argument is "7"; otherwise the cursor is empty. The number carries
            // spaces, and the test expects "139 1234 0007" to be saved as 13912340007.
            MatrixCursor c = new MatrixCursor(new String[]{"contact_id", "data1"});
            if ("7".equals(args[0])) {
                c.addRow(new Object[]{"7", "139 1234 0007"});
            }
            return c;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded, so Robolectric.setupContentProvider
            // can register it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Picks the first entry of each of the address pickers the button opens. */
    private static void pickAddress(YZContentScreen screen, int button, int listId) {
        // The button opens a chain of three list dialogs, one per address level, and each level's
        // list is taken from the newest dialog. Picking entry 0 every time always gives the same
        // address, which fillAndSaveBasicInfo checks as the province, city and county
        // concatenated.
        screen.findViewById(button).performClick();
        for (int level = 0; level < 3; level++) {
            ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(listId);
            // populateItems lays out the list's rows so that getChildAt(0) exists before it is
            // clicked.
            shadowOf(list).populateItems();
            list.performItemClick(list.getChildAt(0), 0, 0);
            ShadowLooper.idleMainLooper();
        }
    }

    /** What the server holds for the customer. */
    private JSONObject customerInfo() {
        try {
            // Reads attr.customerInfo from the server's answer. Any failure, including a missing
            // key, is wrapped in an AssertionError, so this method declares no checked exception
            // and fails the test outright.
            return call(ApiUrls.getCustomerInfo(id)).getJSONObject("attr").getJSONObject("customerInfo");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fillAndSaveBasicInfo() throws Exception {
        // Row 1 of the grid opens the basic-info tabs, whose first fragment is the work form.
        YZContentScreen screen = openRow(1);
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof BasicInfoTabFragment);
        // Work-type position 1 is the one stored with job code 00090007 (see jobs in
        // eachWorkTypeShowsItsFieldsAndSaves). The asserts below check the stored codes of all
        // three spinner choices.
        select(screen, R.id.app_spinner_single_item, 1);
        select(screen, R.id.app_spinner_unit_type, 1);
        select(screen, R.id.app_spinner_position_type, 2);
        type(screen, R.id.app_work_unit_name, "星海商贸");
        type(screen, R.id.app_common_area_code, "021");
        type(screen, R.id.app_work_tel_area, "62345678");
        type(screen, R.id.app_work_tel_ext, "801");
        pickAddress(screen, R.id.app_btn_city, R.id.city_listview);
        type(screen, R.id.app_et_work_remark, "人民路8号");
        // comm_confirm saves the work tab. The test waits until workInfo is non-empty before
        // reading it field by field.
        screen.findViewById(R.id.comm_confirm).performClick();
        waitFor(() -> customerInfo().optJSONObject("workInfo").length() > 0);
        JSONObject work = customerInfo().getJSONObject("workInfo");
        assertEquals("星海商贸", work.getString("organization"));
        assertEquals("00090007", work.getString("job"));
        assertEquals("00460002", work.getString("industry"));
        assertEquals("00120003", work.getString("enterpriseScale"));
        assertEquals("021", work.getString("areaNo"));
        assertEquals("62345678", work.getString("phoneNo"));
        assertEquals("801", work.getString("branchNo"));
        // The three address parts come from pickAddress taking entry 0 at each level.
        assertEquals("北京市北京市东城区", work.getString("pro") + work.getString("city") + work.getString("county"));
        assertEquals("人民路8号", work.getString("addrDetial"));

        // No contacts yet (null): the screen goes on to them, asking first, as its copy predates the save.
        waitFor(() -> "您是否要保存修改消息?".equals(shownMessage()));
        // Declining the prompt still moves to the contacts tab, as the next assert shows.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.findViewById(R.id.lblContact).isSelected());
        fillContacts(screen, "13800000000", "13800000001", "13800000002", "13800000003");
        // The first one is picked from the phone's contacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        screen.findViewById(R.id.ll_first_contact).findViewById(R.id.bt_contact_dial).performClick();
        // The screen starts the contact picker for a result. The intent is taken from the
        // for-result record so it can be answered, and nextStarted checks that it targets the
        // contacts list.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ContactsContract.Contacts.CONTENT_URI, nextStarted().getData());
        // Answering with CONTENT_URI/7 makes the screen query PhoneContacts for contact 7. That
        // query fills the first table's name and number, replacing what fillContacts typed there.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        ShadowLooper.idleMainLooper();
        screen.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> customerInfo().optJSONArray("contacts") != null);
        JSONArray contacts = customerInfo().getJSONArray("contacts");
        // The contacts are stored in table order: the picked contact first, then the names
        // fillContacts gave tables 1 to 3, which end in their index (so index 2 ends in "2").
        assertEquals(4, contacts.length());
        assertEquals("赵六", contacts.getJSONObject(0).getString("cnName"));
        assertEquals("13912340007", contacts.getJSONObject(0).getString("mobile"));
        assertEquals("联系人2", contacts.getJSONObject(2).getString("cnName"));
        assertEquals("00100009", contacts.getJSONObject(2).getString("relation"));
        assertEquals("13800000003", contacts.getJSONObject(3).getString("mobile"));

        // The screen refetches what it saved before it lets the tab go.
        waitFor(() -> UserPrefs.currentAccount.contacts != null);
        screen.findViewById(R.id.lblHome).performClick();
        ShadowLooper.idleMainLooper();
        // On the house tab, address_edit holds the monthly payment and amount_edit the street
        // address, as the stored housePay and addrDetial show below.
        select(screen, R.id.type_spinner, 3);
        type(screen, R.id.address_edit, "2500");
        pickAddress(screen, R.id.city_select_button, R.id.province_list);
        type(screen, R.id.amount_edit, "花园路3号");
        screen.findViewById(R.id.submit_button).performClick();
        waitFor(() -> customerInfo().optJSONObject("houseInfo").length() > 0);
        JSONObject house = customerInfo().getJSONObject("houseInfo");
        assertEquals("00200005", house.getString("houseStatus"));
        assertEquals("2500", house.getString("housePay"));
        assertEquals("花园路3号", house.getString("addrDetial"));

        // Reopening row 1 builds a fresh screen whose forms are filled from the saved record. The
        // spinners show the labels of the saved codes.
        screen = openRow(1);
        assertEquals("星海商贸", ((TextView) screen.findViewById(R.id.app_work_unit_name)).getText().toString());
        assertEquals("62345678", ((TextView) screen.findViewById(R.id.app_work_tel_area)).getText().toString());
        assertEquals("北京市北京市东城区", ((TextView) screen.findViewById(R.id.app_btn_city)).getText().toString());
        assertEquals("民营企业", ((Spinner) screen.findViewById(R.id.app_spinner_unit_type)).getSelectedItem());
        assertEquals("经理", ((Spinner) screen.findViewById(R.id.app_spinner_position_type)).getSelectedItem());
    }

    /** Each work type shows the fields it asks for (and no others), and saves with them filled. */
    @Test
    public void eachWorkTypeShowsItsFieldsAndSaves() throws Exception {
        // One row per work-type position, listing the fields that position shows. Unit name, area
        // code and the phone parts sit in both row 0 and row 1, so a field counts as asked
        // whenever it is in the current row, whichever other rows also hold it.
        int[][] fields = {
                {R.id.app_work_unit_name, R.id.app_common_area_code, R.id.app_work_tel_area, R.id.app_work_tel_ext,
                        R.id.app_work_position, R.id.app_work_chief},
                {R.id.app_work_unit_name, R.id.app_common_area_code, R.id.app_work_tel_area, R.id.app_work_tel_ext,
                        R.id.app_spinner_unit_type, R.id.app_spinner_position_type},
                {R.id.app_work_school_name, R.id.app_work_school_major, R.id.app_work_school_class,
                        R.id.app_work_school_tel_area, R.id.app_work_school_tel, R.id.app_work_school_tel_ext}};
        // The job code the server should hold after a save with each position, in the same order
        // as the rows of fields.
        String[] jobs = {"00090001", "00090007", "00090006"};
        // The work form is opened straight by its fragment id, without going through the grid.
        YZContentScreen screen = start(YZContentScreen.class, new Intent(RuntimeEnvironment.getApplication(),
                YZContentScreen.class).putExtra("id_fragment", WorkInfoFragment.FRAGMENT_ID));
        for (int type = 0; type < 3; type++) {
            select(screen, R.id.app_spinner_single_item, type);
            for (int[] set : fields) {
                for (int field : set) {
                    // Every field of every row is checked in each round, so a field of another
                    // type that stays visible fails the test. Only text views are typed; the
                    // spinners of row 1 keep their selection. Each typed field gets "8" plus the
                    // round, e.g. "81" in round 1.
                    boolean asked = Arrays.stream(fields[type]).anyMatch(f -> f == field);
                    assertEquals(asked, screen.findViewById(field).isShown());
                    if (asked && screen.findViewById(field) instanceof TextView)
                        type(screen, field, "8" + type);
                }
            }
            pickAddress(screen, R.id.app_btn_city, R.id.city_listview);
            type(screen, R.id.app_et_work_remark, "人民路8号");
            screen.findViewById(R.id.comm_confirm).performClick();
            String job = jobs[type];
            // workInfo still holds the previous round's record, so waiting on this round's job
            // code is what tells the two saves apart. For round 2 no unit-name field is shown, and
            // the school name typed as "82" is what comes back as organization.
            waitFor(() -> job.equals(customerInfo().optJSONObject("workInfo").optString("job")));
            assertEquals("8" + type, customerInfo().getJSONObject("workInfo").getString("organization"));
        }
    }

    /** A small picture file, as the gallery hands back. */
    private static Uri picture(String name, int colour) throws Exception {
        // The file sits in the app's cache directory under the given name, so a second call with
        // the same name overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 64 by 40 bitmap in one colour. verifyTheIdCardWithThreePhotos reads the width 64 and a
        // pixel's colour back from the stored files. PNG is lossless, so the quality argument 100
        // has no effect on the pixels.
        Bitmap bitmap = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Taps the photo frame, chooses the album, and returns the picture to the screen. */
    private static void choosePhoto(YZContentScreen screen, int frame, Uri picture) {
        // Looks the frame up by its resource id and hands it to the overload below.
        choosePhoto(screen, screen.findViewById(frame), picture);
    }

    /**
     * Takes the view itself, for frames that have no fixed id, such as the add cell that addButton
     * finds in the upload grid.
     */
    private static void choosePhoto(YZContentScreen screen, View frame, Uri picture) {
        frame.performClick();
        // Item 0 of the chooser dialog is the album, which must start an ACTION_PICK for a result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, nextStarted().getAction());
        // The result's data is the picture's file URI, the way a gallery answers.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        ShadowLooper.idleMainLooper();
    }

    /** Taps the photo frame, chooses the camera, which writes its picture where it was asked to. */
    private static void takePhoto(YZContentScreen screen, int frame, int colour) throws Exception {
        screen.findViewById(frame).performClick();
        // Item 1 of the chooser dialog is the camera, which must start an ACTION_IMAGE_CAPTURE for
        // a result.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent capture = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, nextStarted().getAction());
        // The screen supplies an output URI. The picture is copied there before the result comes
        // back, because the result carries no data (null) and the screen has to read the file
        // itself. Files.copy throws if the target file already exists.
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(new File(picture("camera", colour).getPath()).toPath(), new File(output.getPath()).toPath());
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void verifyTheIdCardWithThreePhotos() throws Exception {
        final YZContentScreen screen = openRow(2);
        assertTrue(screen.getSupportFragmentManager().getFragments().get(0) instanceof IdCardFragment);
        type(screen, R.id.name_input, "张三");
        type(screen, R.id.card_number_input, "11010119900307123X");
        // Submitting with no photos is refused locally with the three-photo message before
        // anything is sent.
        screen.findViewById(R.id.submitButton).performClick();
        assertEquals("请上传身份证正面、反面和手持身份证三张照片", shownMessage());

        choosePhoto(screen, R.id.frontImage, picture("front", Color.RED));
        choosePhoto(screen, R.id.backImage, picture("back", Color.GREEN));
        takePhoto(screen, R.id.hand_frame, Color.BLUE);
        // A ten-digit card number is refused. The message is waited for rather than read at once,
        // and the screen stays open.
        type(screen, R.id.card_number_input, "1101011990");
        screen.findViewById(R.id.submitButton).performClick();
        waitFor(() -> "身份证号码格式不正确".equals(shownMessage()));
        assertFalse(screen.isFinishing());

        type(screen, R.id.card_number_input, "11010119900307123X");
        screen.findViewById(R.id.submitButton).performClick();
        // Success finishes the screen and shows a toast. The name and card number are then read
        // back from cardinfo.
        waitFor(screen::isFinishing);
        assertEquals("身份信息提交成功", ShadowToast.getTextOfLatestToast());
        JSONObject card = customerInfo().getJSONObject("cardinfo");
        assertEquals("张三", card.getString("name"));
        assertEquals("11010119900307123X", card.getString("cardId"));
        // The card audit lists the three stored files in the order front, back and hand-held,
        // matching red, green and blue, so file i is checked against colour channel i.
        JSONArray files = call(ApiUrls.getCardAudit(id)).getJSONObject("attr").getJSONArray("files");
        assertEquals(3, files.length());
        for (int i = 0; i < 3; i++) {
            try (InputStream in = new URL(files.getJSONObject(i).getString("filePath")).openStream()) {
                Bitmap sent = BitmapFactory.decodeStream(in);
                assertEquals(64, sent.getWidth());
                // Saved as a JPEG: the colour of the side's picture, near enough.
                int p = sent.getPixel(10, 10);
                int[] rgb = {Color.red(p), Color.green(p), Color.blue(p)};
                // Channel i must exceed 240 and the other two must stay under 16. For example, i =
                // 1 (back, green) checks green > 240 with blue and red < 16, which leaves room for
                // JPEG loss.
                assertTrue(rgb[i] > 240 && rgb[(i + 1) % 3] < 16 && rgb[(i + 2) % 3] < 16);
            }
        }

        // Once verified the row only says so.
        final GridView grid = infoTab();
        // A fresh grid is fetched. Row 2 shows its warm tag only once the verification is known to
        // the main screen.
        waitFor(() -> grid.getChildAt(2).findViewById(R.id.picto_tag_warm).getVisibility() == View.VISIBLE);
        // Tapping a verified row only shows a toast and starts no screen.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertEquals("您的身份证已通过验证!", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    /** The pictures the upload screen shows: the grid less its add button. */
    private static int shownPictures(YZContentScreen screen) {
        GridView grid = (GridView) screen.findViewById(R.id.photoGrid);
        // The adapter always holds one extra item, the add cell, so a result of 0 means no
        // pictures.
        return grid.getAdapter().getCount() - 1;
    }

    private static View addButton(YZContentScreen screen) {
        GridView grid = (GridView) screen.findViewById(R.id.photoGrid);
        // Rows are laid out first so the children exist. The last child is the add cell.
        shadowOf(grid).populateItems();
        return grid.getChildAt(grid.getChildCount() - 1);
    }

    @Test
    public void uploadListAndDeleteSupplementaryPictures() throws Exception {
        // Row 5 opens the supplementary-info menu. Its property entry passes upload type 3 to the
        // upload screen.
        YZContentScreen menu = openRow(5);
        assertTrue(menu.getSupportFragmentManager().getFragments().get(0) instanceof AddInfoFragment);
        menu.findViewById(R.id.row_property).performClick();
        Intent next = nextStarted();
        assertEquals(3, next.getIntExtra(UploadFragment.uploadTypeKey, -1));
        final YZContentScreen screen = start(YZContentScreen.class, next);
        // The wait lets the screen's first load finish with an empty list before anything is
        // added.
        waitFor(() -> shownPictures(screen) == 0);

        choosePhoto(screen, addButton(screen), picture("deed", Color.RED));
        waitFor(() -> shownPictures(screen) == 1);
        choosePhoto(screen, addButton(screen), picture("deed2", Color.GREEN));
        waitFor(() -> shownPictures(screen) == 2);
        // The server keeps these pictures under 00150007, and two uploads give two entries.
        JSONArray held = call(ApiUrls.downloadAttachment(id, "00150007")).getJSONObject("attr").getJSONArray("att");
        assertEquals(2, held.length());

        GridView grid = (GridView) screen.findViewById(R.id.photoGrid);
        shadowOf(grid).populateItems();
        // A long press on the first picture asks for deletion; the positive button confirms it.
        grid.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shownPictures(screen) == 1);
        held = call(ApiUrls.downloadAttachment(id, "00150007")).getJSONObject("attr").getJSONArray("att");
        assertEquals(1, held.length());
        // The remaining adapter item is the stored file's path string, equal to the filePath in
        // the server's list.
        assertEquals(held.getJSONObject(0).getString("filePath"), grid.getAdapter().getItem(0));
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The done mark of the "my info" grid row shows once the server counts the item as done. */
    private static void waitForDoneMark(final int row) throws Exception {
        // The grid is fetched once, and the same row's done tag is then checked until it is
        // visible.
        final GridView grid = infoTab();
        waitFor(() -> grid.getChildAt(row).findViewById(R.id.picto_tag_done).getVisibility() == View.VISIBLE);
    }

    @Test
    public void phoneBillRowAsksForABankCardFirst() throws Exception {
        // Cleared so that the wait below sees the answer fetched for this grid, not a value left
        // by an earlier test.
        ModifyResult.modifyInfo = null;
        final GridView grid = infoTab();
        // The states come with the answer of ismodify, parsed off the main thread, then handed on.
        waitFor(() -> ModifyResult.modifyInfo != null);
        // The sleep gives the background parse time to post its work, and the idle then runs that
        // work on the main thread before the row is tapped.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        // Row 3, with no bank card bound, is refused with a dialog whose OK button starts the bank
        // card list.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertEquals("请绑定银行卡", shownMessage());
        pressOk();
        assertEquals(BankCardListFragment.classId, nextStarted().getIntExtra("id_fragment", 0));
    }

    @Test
    public void authorizeTheMailboxAsCreditCardInfo() throws Exception {
        YZContentScreen menu = openRow(5);
        // The card-info entry of the supplementary menu opens the mailbox form.
        menu.findViewById(R.id.row_card_info).performClick();
        final YZContentScreen screen = start(YZContentScreen.class, nextStarted());
        // The local checks run in order, user name first and then password. The domain is not
        // checked locally.
        screen.findViewById(R.id.mail_ok).performClick();
        assertEquals("请输入邮箱用户名", shownMessage());
        type(screen, R.id.mail_username, "zhangsan");
        type(screen, R.id.mail_domain, "example.com");
        screen.findViewById(R.id.mail_ok).performClick();
        assertEquals("请输入邮箱密码", shownMessage());

        // A domain without a dot passes the local checks and is refused by the server. That
        // message is waited for, and the screen stays open after OK.
        type(screen, R.id.mail_domain, "example");
        type(screen, R.id.mail_password, "mailpass");
        screen.findViewById(R.id.mail_ok).performClick();
        waitFor(() -> "邮箱账号或密码不正确".equals(shownMessage()));
        pressOk();
        assertFalse(screen.isFinishing());

        type(screen, R.id.mail_domain, "example.com");
        screen.findViewById(R.id.mail_ok).performClick();
        waitFor(() -> "邮箱授权成功".equals(shownMessage()));
        pressOk();
        assertTrue(screen.isFinishing());
        // A successful authorization marks row 4 of the grid as done.
        waitForDoneMark(4);
    }

    @Test
    public void sendThePhoneServicePassword() throws Exception {
        YZContentScreen menu = openRow(5);
        menu.findViewById(R.id.row_phone_bill).performClick();
        final YZContentScreen screen = start(YZContentScreen.class, nextStarted());
        // The phone-bill entry opens the service-password form, titled to match.
        assertEquals("手机详单", ((TextView) screen.findViewById(R.id.tv_title_text)).getText().toString());
        View send = screen.findViewById(R.id.checkBtn);
        assertEquals(View.VISIBLE, send.getVisibility());
        // An empty password is refused before anything is sent.
        send.performClick();
        assertEquals("请输入服务密码!", shownMessage());
        type(screen, R.id.textPassword, "135790");
        send.performClick();
        waitFor(() -> "服务密码提交成功".equals(shownMessage()));
        // A successful submission marks row 3 of the grid as done.
        waitForDoneMark(3);
    }

    private static String desc(YZContentScreen screen, int row) {
        // The description line of a summary row, where the saved values are listed.
        return ((BiLineRow) screen.findViewById(row)).getDescTextView().getText().toString();
    }

    @Test
    public void basicInfoSummaryShowsWhatIsSavedAndOpensEachForm() throws Exception {
        // The work, house and contact records are saved straight to the server, so the summary has
        // data without going through the forms.
        call(ApiUrls.saveWorkInfo(0, "00090001", "星海商贸", "021", "62345678", "", "上海市", "上海市", "黄浦区",
                "人民路8号", "店主", "销售部", "", "", "", id));
        call(ApiUrls.saveHouseInfo("00200005", "2500", "北京市", "北京市", "东城区", "花园路3号", id));
        call(ApiUrls.saveContactInfo(Arrays.asList("李四", "王五"), Arrays.asList("00100003", "00100009"),
                Arrays.asList("13800000001", "13800000002"), Arrays.asList(id, id)));
        // The main screen is started first; the content screen is then opened directly by fragment
        // id.
        start(MainScreen.class, null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YZContentScreen.class)
                .putExtra("id_fragment", BasicInfoFragment.classId);
        final YZContentScreen screen = start(YZContentScreen.class, intent);
        waitFor(() -> desc(screen, R.id.biRowWork).length() > 0);
        // Each part sits on its own line: the work type label, the unit, area code and number
        // joined by '-', then department and position separated by two tabs, then the whole
        // address ending in the street.
        assertEquals("自营业主\n星海商贸\n021-62345678\n销售部\t\t店主\n上海市上海市黄浦区人民路8号\n",
                desc(screen, R.id.biRowWork));
        assertEquals("租用\n北京市北京市东城区花园路3号\n", desc(screen, R.id.biRowHome));
        // The contacts appear in saved order, each as name, two tabs and relation label, then the
        // number on the next line.
        assertEquals("李四\t\t父亲\n13800000001\n王五\t\t同事\n13800000002\n", desc(screen, R.id.biRowContact));

        int[] rows = {R.id.biRowWork, R.id.biRowHome, R.id.biRowContact};
        // Clicking the content of each summary row must start the matching form by fragment id, in
        // the same order as rows.
        int[] forms = {WorkInfoFragment.FRAGMENT_ID, HouseInfoFragment.classHash, ContactInfoFragment.FRAGMENT_ID};
        for (int i = 0; i < 3; i++) {
            screen.findViewById(rows[i]).findViewById(R.id.content).performClick();
            assertEquals(forms[i], nextStarted().getIntExtra("id_fragment", 0));
        }
    }

    /**
     * Presses the given button of the latest dialog, then runs the looper so the screen reacts.
     */
    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Fills the four contact tables in order, with a fixed name ending in the table's index and
     * the given numbers. Fewer than four numbers throws ArrayIndexOutOfBoundsException.
     */
    private static void fillContacts(YZContentScreen screen, String... phones) {
        int[] tables = {R.id.ll_first_contact, R.id.ll_second_contact, R.id.ll_colleague_contact, R.id.ll_friend_contact};
        for (int i = 0; i < 4; i++) {
            View table = screen.findViewById(tables[i]);
            ((TextView) table.findViewById(R.id.contact_name)).setText("联系人" + i);
            ((TextView) table.findViewById(R.id.contact_phone)).setText(phones[i]);
        }
    }

    @Test
    public void basicInfoFormsCheckBeforeSendingAndAskBeforeLeaving() throws Exception {
        final YZContentScreen screen = openRow(1);
        // The save is held back until the current account is this customer's, so the form is
        // checked against the loaded record.
        waitFor(() -> UserPrefs.currentAccount != null && id.equals(UserPrefs.currentAccount.customerId));
        View save = screen.findViewById(R.id.comm_confirm);
        // The local checks fire in order: unit name, then the landline (which needs its
        // extension), then department and position.
        save.performClick();
        assertEquals("请将单位名称填写完整！", shownMessage());
        type(screen, R.id.app_work_unit_name, "星海商贸");
        type(screen, R.id.app_common_area_code, "021");
        type(screen, R.id.app_work_tel_area, "62345678");
        save.performClick();
        assertEquals("请将单位座机填写完整！", shownMessage());
        type(screen, R.id.app_work_tel_ext, "801");
        save.performClick();
        assertEquals("请将部门职位填写完整！", shownMessage());
        type(screen, R.id.app_work_position, "店主");
        type(screen, R.id.app_work_chief, "销售部");
        // The form holds the saved (empty) address parts, so the server is the one to refuse it.
        save.performClick();
        waitFor(() -> "请填写完整信息".equals(shownMessage()));

        // Leaving with changes asks first; cancel leaves them unsaved.
        screen.findViewById(R.id.lblHome).performClick();
        assertEquals("您是否要保存修改消息?", shownMessage());
        // Cancelling still switches to the house tab, and nothing is stored: workInfo stays empty.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(screen.findViewById(R.id.lblHome).isSelected());
        assertEquals(0, customerInfo().getJSONObject("workInfo").length());

        // A house type and an address without a monthly payment are refused locally.
        select(screen, R.id.type_spinner, 1);
        pickAddress(screen, R.id.city_select_button, R.id.province_list);
        type(screen, R.id.amount_edit, "花园路3号");
        screen.findViewById(R.id.submit_button).performClick();
        assertEquals("请将月还款额(元)填写完整!", shownMessage());
        type(screen, R.id.address_edit, "3200");
        // Confirming saves them on the way to the next tab.
        screen.findViewById(R.id.lblContact).performClick();
        assertEquals("您是否要保存修改消息?", shownMessage());
        // Confirming saves the house record and then moves on. Waiting for the contacts form's
        // submit button shows the tab has been built.
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> screen.findViewById(R.id.btn_submit) != null);
        assertTrue(screen.findViewById(R.id.lblContact).isSelected());
        assertEquals("3200", customerInfo().getJSONObject("houseInfo").getString("housePay"));

        View submit = screen.findViewById(R.id.btn_submit);
        submit.performClick();
        // Empty tables are refused before anything is sent.
        assertEquals("请填写每一项联系人信息", shownMessage());
        // The first and third numbers are the same, which is refused locally.
        fillContacts(screen, "13800000001", "13800000002", "13800000001", "13800000004");
        submit.performClick();
        assertEquals("联系人手机号码不能重复", shownMessage());
        // The customer's own number passes the local checks and is refused by the server, so
        // contacts stay null.
        fillContacts(screen, "13800000001", "13800000002", "13800000003", PHONE);
        submit.performClick();
        waitFor(() -> "联系人手机号不能是本人手机号".equals(shownMessage()));
        assertTrue(customerInfo().isNull("contacts"));
    }
}
