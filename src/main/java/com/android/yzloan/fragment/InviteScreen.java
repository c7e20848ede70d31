/*
 * Shows the user's referral code and referrer, loads and replaces the profile avatar, and opens a
 * share menu for the referral. onCreateView binds the views, sets up the image loader and
 * attachment folder, then sends two requests through one shared ContentLoader: the activity list
 * for sharing, and the avatar attachment. handleResponse turns each raw reply into a model by
 * matching the request key it was sent with, and onComplete acts on the model's type. A picked or
 * captured photo returns through onActivityResult, which saves it as a JPEG and uploads it; a
 * successful upload reloads the avatar.
 */
package com.android.yzloan.fragment;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.AppStorage;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.CircleImageView;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.SharePopupWindow;
import com.android.yzloan.yzloan.model.ActivityListResponse;
import com.android.yzloan.yzloan.model.AttributeListResult;
import com.android.yzloan.yzloan.model.FileInfo;
import com.android.yzloan.yzloan.model.SimpleResponse;

import java.io.File;
import java.util.ArrayList;

import qualalio.android.b89.util.ChannelUtils;
import qualalio.android.b89.util.DiskCache;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

/**
 * Referral page: shows the referral code and the referrer, lets the user
 * change the avatar and opens the share menu.
 */
public class InviteScreen extends BaseFragment implements View.OnClickListener, HttpCallback {

    public static final int fragmentId = InviteScreen.class.hashCode();

    public static InviteScreen newInstance(Bundle bundle) {
        InviteScreen fragment = new InviteScreen();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private TextView referralCodeView, referrerView;
    private ImageView referrerArrow;

    private RelativeLayout referralLayout, shareLayout, avatarLayout;

    private SharePopupWindow sharePopup;

    public String referrer; // 推荐人
    public String referralCode; // 推荐码

    /**
     * Each request string is kept so that handleResponse can tell which call a reply belongs to by
     * comparing it with the reply's key.
     */
    private String queryRequest;
    private String profileRequest;
    private String uploadRequest;
    private ContentLoader requestHelper;

    private final String tag = "MyInformationFragment";

    private CircleImageView avatarView;

    private Dialog pickerDialog;

    /**
     * Static, so it is built once per process and shared by every instance; onActivityResult
     * copies it into attachmentDirPath.
     */
    private static String attachmentDir;

    private String[] shareNames = { "微信", "朋友圈", "QQ" };

    public int[] shareIcons = {//
    R.drawable.freecredit_sharebutton_wechat,//
            R.drawable.freecredit_sharebutton_friendscircle,//
            R.drawable.icon_qq };

    private String imageFilePath;
    private String attachmentDirPath;

    /**
     * Kept for onActivityResult, which falls back to it when the result intent carries no Uri.
     */
    private Uri cameraUri;

    /**
     * Filled by the activity list reply, and read only when the share popup is first built.
     */
    private ArrayList shareInfos = null;
    private ImageFetcher imageLoader;
    private String avatarUrl;

    /**
     * Reads the bitmap stored under the "data" extra; a result without extras throws here, and the
     * catch in onActivityResult absorbs it.
     */
    private Bitmap extractBitmap(Intent dataIntent) {
        Bundle extras = dataIntent.getExtras();
        return (Bitmap) extras.getParcelable("data");
    }

    private void initImageLoader() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        int longestSize = height > width ? height : width;
        // The fetch size is a tenth of the longer screen side; for example, 1920 by 1080 pixels
        // gives 1920 / 10 = 192.
        int avatarSize = longestSize / 10;

        // The disk cache gets a 0.25 size fraction, and the fetcher registers it with the
        // activity's fragment manager.
        DiskCache diskCache = new DiskCache(getActivity(), "thumbs_589564716209823750");
        diskCache.setSizePercent(getActivity(), 0.25f);
        imageLoader = new ImageFetcher(getActivity(), avatarSize);
        imageLoader.setLoadingBitmap(null);
        imageLoader.setImageCache(getActivity().getSupportFragmentManager(), diskCache);
    }

    /**
     * Fetches the activity list without a progress dialog; the reply is matched by queryRequest
     * and fills shareInfos.
     */
    private void queryInfo() {
        queryRequest = ApiUrls.getPreActivityInfo("T001", "10030003");
        ensureRequestHelper();
        requestHelper.setShowDialog(false);
        requestHelper.requestPage(queryRequest);
    }

    /**
     * Posts a request with a loading dialog for the current user's attachment under code 00150100,
     * the same code uploadAvatar saves under. It needs UserPrefs.currentUser to be non-null.
     */
    private void loadProfile() {
        profileRequest = ApiUrls.downloadAttachment(String.valueOf(UserPrefs.currentUser.userId), "00150100");
        ensureRequestHelper();
        requestHelper.setShowDialog(true);
        requestHelper.setDialogMessage(getString(R.string.hint_http_loading));
        requestHelper.request(profileRequest, "http_post");

    }

    /**
     * Creates the loader lazily and registers this fragment as its callback, so all three requests
     * share one loader and one callback.
     */
    private void ensureRequestHelper() {
        if (requestHelper == null) {
            requestHelper = new ContentLoader(getActivity());
            requestHelper.setCallback(this);
        }
    }

    /**
     * Builds the attachment folder path under the app storage directory and creates the folder if
     * it does not exist.
     */
    private void ensureAttachmentDir() {
        attachmentDir = AppStorage.getStorageDir() + AppStorage.separator + "attachment";
        File file = new File(attachmentDir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * The avatar row opens the picker dialog, whose three items send their clicks back here. Pick
     * passes 0 and capture passes 1 to AppUtils, and the returned Uri is kept for
     * onActivityResult.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.action_right:
            YZContentScreen.launch(getActivity(), AddRecomInfoFragment.classId);
            break;
        case R.id.btn_share:
            showInviteShareMenu();
            break;
        case R.id.popup_up_from_bottom__register_avatar:
            showPickerDialog();
            break;
        case R.id.item_avatar_pick:
            pickerDialog.dismiss();
            cameraUri = AppUtils.pickOrCaptureImage(0, this);
            break;

        case R.id.item_avatar_capture:
            cameraUri = AppUtils.pickOrCaptureImage(1, this);
            pickerDialog.dismiss();
            break;

        case R.id.item_avatar_cancel:
            pickerDialog.dismiss();
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // With no bundle these are empty strings. A bundle without these keys gives null instead,
        // and initViews treats null as a known referrer.
        referralCode = getArguments() != null ? getArguments().getString("我的推荐码") : "";
        referrer = getArguments() != null ? getArguments().getString("推荐我的人") : "";

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_center_freecredit_invite_earn, null);
        referralCodeView = (TextView) view.findViewById(R.id.value_referral_code);
        referrerView = (TextView) view.findViewById(R.id.txt_referrer);
        referrerArrow = (ImageView) view.findViewById(R.id.arrow_referrer);

        referralLayout = (RelativeLayout) view.findViewById(R.id.action_right);
        shareLayout = (RelativeLayout) view.findViewById(R.id.btn_share);
        avatarLayout = (RelativeLayout) view.findViewById(R.id.popup_up_from_bottom__register_avatar);
        avatarView = (CircleImageView) view.findViewById(R.id.fragment_profile_avatar);
        // The image loader must exist before loadProfile runs, since the avatar reply uses it in
        // onComplete.
        initImageLoader();
        // Only the first instance in a process builds the folder, because attachmentDir is static.
        if (attachmentDir == null) {
            ensureAttachmentDir();
        }
        initViews();
        queryInfo();
        loadProfile();
        return view;

    }

    @Override
    public void onError(Exception ex) {

    }

    /**
     * Receives the model from handleResponse; a null model, from an empty or unmatched reply, is
     * ignored, and any exception while handling is printed and dropped.
     */
    @Override
    public void onComplete(Object result, String requestKey) {
        if (result != null) {
            try {
                if (result instanceof SimpleResponse) {
                    SimpleResponse response = (SimpleResponse) result;
                    // A successful upload reloads the profile so the new avatar is fetched and
                    // shown; a failure shows the server's message as a toast.
                    if (response.success) {
                        loadProfile();
                    } else {
                        MessageUtil.showToast(getActivity(), response.message);
                    }
                }
                if (result instanceof ActivityListResponse) {
                    ActivityListResponse response = (ActivityListResponse) result;
                    // Stored for showInviteShareMenu; a popup that is already built keeps the list
                    // it had.
                    shareInfos = response.activityList;
                    response.preContentShow = response.preContentShow.replaceAll("\t", "");
                }
                if (result instanceof AttributeListResult) {
                    AttributeListResult response = (AttributeListResult) result;
                    // Only the first attachment is used, and only when the reply succeeds with a
                    // non-empty list.
                    if (response.success && response.attList != null && response.attList.size() > 0) {
                        avatarUrl = ((FileInfo) response.attList.get(0)).filePath;
                        imageLoader.loadImage(avatarUrl, avatarView);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks the parser by comparing the key with the stored request strings; an empty body or an
     * unmatched key gives null.
     */
    @Override
    public Object handleResponse(String response, String requestKey) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        if (requestKey.equals(queryRequest)) {
            return ActivityListResponse.parse(response);
        }
        if (requestKey.equals(profileRequest)) {
            return AttributeListResult.parse(response);
        }

        if (requestKey.equals(uploadRequest)) {
            return SimpleResponse.parse(response);
        }
        return null;
    }

    /**
     * Returns false after closing an open share menu, so that back press only closes the menu.
     */
    @Override
    public boolean canGoBack() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
            return false;
        }
        return true;
    }

    /**
     * Builds a new full-width, content-height bottom dialog on each call. Its items send clicks to
     * onClick, and tapping outside closes it.
     */
    private void showPickerDialog() {
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.widget_popup_menu_from_bottom_avatar_pick,
                null);

        pickerDialog = new Dialog(getActivity(), R.style.Theme_UpDialog);
        pickerDialog.setContentView(dialogView, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                ActionBar.LayoutParams.WRAP_CONTENT));

        dialogView.findViewById(R.id.item_avatar_pick).setOnClickListener(this);
        dialogView.findViewById(R.id.item_avatar_capture).setOnClickListener(this);
        dialogView.findViewById(R.id.item_avatar_cancel).setOnClickListener(this);

        Window dialogWindow = pickerDialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.Animation_BottomPopupAnimation);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        pickerDialog.onWindowAttributesChanged(lp);
        pickerDialog.setCanceledOnTouchOutside(true);
        pickerDialog.show();
    }

    /**
     * Uploads the file at imageFilePath for the current user. The dialog flag ends true, so the
     * upload hint is shown, and a successful SimpleResponse triggers loadProfile.
     */
    private void uploadAvatar() {
        String fileDesc = "", fileTitle = "";
        uploadRequest = ApiUrls.saveAttachment("00150100", String.valueOf(UserPrefs.currentUser.userId), imageFilePath,
                fileDesc, fileTitle);

        ensureRequestHelper();
        requestHelper.setShowDialog(false);
        requestHelper.setDialogMessage(getString(R.string.hint_upload_image_title_2));
        requestHelper.setShowDialog(true);
        requestHelper.request(uploadRequest, "http_post");
    }

    /**
     * Only RESULT_OK is handled. The Uri comes from the intent, else from cameraUri, and its file
     * path is decoded scaled. If that gives no bitmap, request code 1 decodes the content stream
     * and code 2 reads the extras. Any decoded bitmap is saved and uploaded, and any exception is
     * printed and the remaining steps skipped.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap avatarBitmap = null;
        try {
            if (resultCode == Activity.RESULT_OK) {
                Uri selectedImageUri = null;
                if (data != null) {
                    selectedImageUri = data.getData();

                }
                if (selectedImageUri == null && cameraUri != null) {
                    selectedImageUri = cameraUri;
                }

                String picturePath = ChannelUtils.getPathFromUri(getActivity(), selectedImageUri);

                if (picturePath != null) {
                    imageFilePath = picturePath;
                    avatarBitmap = AppUtils.decodeScaledFile(picturePath);
                }
                switch (requestCode) {
                case 1: {
                    if (data != null && avatarBitmap == null) {
                        avatarBitmap = AppUtils.decodeSampledStream(getActivity().getContentResolver().openInputStream(
                                selectedImageUri));
                    }
                    break;
                }
                case 2: {
                    if (data != null && avatarBitmap == null) {
                        avatarBitmap = extractBitmap(data);
                    }
                    break;
                }
                }

                if (avatarBitmap != null) {
                    if (attachmentDirPath == null) {
                        attachmentDirPath = attachmentDir;
                        File file = new File(attachmentDirPath);
                        if (!file.exists()) {
                            file.mkdirs();
                        }
                    }
                    // Every upload reuses attachment.jpg, so each new avatar overwrites the last
                    // copy, and imageFilePath now points at the saved copy that uploadAvatar
                    // sends.
                    imageFilePath = attachmentDirPath + File.separator + "attachment.jpg";
                    AppStorage.saveBitmap(imageFilePath, avatarBitmap);
                    uploadAvatar();
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Passed on to the base class whether or not the handling above succeeded.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initViews() {
        avatarLayout.setOnClickListener(this);
        referralCodeView.setText(referralCode);
        // An empty referrer shows the arrow, hides the text and makes the row launch
        // AddRecomInfoFragment. Any other value, null included, is shown as text, and the row gets
        // no click listener.
        if ("".equals(referrer)) {
            referrerArrow.setVisibility(View.VISIBLE);
            referrerView.setVisibility(View.GONE);
            referralLayout.setOnClickListener(this);
        } else {
            referrerView.setText(referrer);
        }
        shareLayout.setOnClickListener(this);
    }

    /**
     * Builds the popup once, with the share names and icons, any loaded activity list and a
     * non-empty referral code; later taps only show it again.
     */
    public void showInviteShareMenu() {
        if (sharePopup == null || !sharePopup.isShowing()) {

            if (sharePopup == null) {
                LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
                View menuView = mLayoutInflater.inflate(R.layout.widget_popup_menu_from_bottom_activity, null);
                sharePopup = new SharePopupWindow(getActivity(), menuView, shareNames, shareIcons);
                if (shareInfos != null) {
                    sharePopup.setShareContents(shareInfos);
                }
                if (!TextUtils.isEmpty(referralCode)) {
                    sharePopup.setReferralCode(referralCode);
                }
            }
            sharePopup.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.a.f.b(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.a.f.a(tag);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
}
