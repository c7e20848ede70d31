/*
 * Hosts the tabbed main area: a title bar, a four-entry bottom menu and a MainStubFragment in the
 * content frame. Launch extras set the starting state: type_content picks how the fragment holder
 * is built, and flag_content picks which tab applyContent selects on resume. A bottom-menu tap
 * keeps three things in step for the chosen index: the registered TabSwitchListener, the menu
 * highlight and the title text from tabTitles. Tabs 1 to 3 need UserPrefs.loggedIn and otherwise
 * open the login screen. When a gesture pattern is stored and lockPatternEnabled is true, creation
 * ends by handing over to LockPattern.
 */
package com.android.yzloan.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.android.yzloan.R;
import com.android.yzloan.WindowsManager;
import com.android.yzloan.YZloanApplication;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.fragment.HomeFragment;
import com.android.yzloan.fragment.LoanDataSource;
import com.android.yzloan.fragment.MainStubFragment;
import com.android.yzloan.fragment.PersonalInfoFragment;
import com.android.yzloan.fragment.RechargeRecordFragment;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.widget.CustomBottomMenu2;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.HeadClickCallback;

import qualalio.android.b89.util.DiskCache;
import qualalio.android.b89.util.ImageFetcher;
import qualalio.android.ui.widget.FlowPanelView;
import qualalio.songmaya.jsyl.lockpattern.PatternSettings;



public class MainScreen extends WindowsManager implements View.OnClickListener, HeadClickCallback {

    /**
     * This is the identity hash of the Class object, stable within one process. It is passed as
     * the source code when opening login.
     */
    public static final int requestCode = MainScreen.class.hashCode();

    /**
     * Static, so setting it to false skips the pattern check in every later onCreateContent of
     * this process, not just in one instance.
     */
    public static boolean lockPatternEnabled = true;

    PopupWindow popupWindow;

    CustomBottomMenu2 bottomMenu;
    CustomTitle titleBar;

    private MainStubFragment fragmentHolder;
    private ImageFetcher thumbnailLoader;
    /**
     * Holds the tab request from the flag_content extra, which applyContent compares with fragment
     * ids.
     */
    private int contentFlag;

    private int contentType;

    private FrameLayout contentFrame;

    private TabSwitchListener tabListener;
    Handler handler = new Handler();
    /**
     * Indexed by bottom-menu position 0 to 3; onClick uses the same index for the title.
     */
    String[] tabTitles = {"指尖贷", "我的资料", "我的账户", "设置"};
    int currentTab;
    private YZloanApplication app;
    private long lastBackPressTime = 0;
    /**
     * Calls AppUtils.finishWindowOf for this class before starting a new instance. No extras are
     * set, so readIntent falls back to the home tab.
     */
    public static void start(final Context context) {
        AppUtils.finishWindowOf(MainScreen.class);
        Intent intent = new Intent(context, MainScreen.class);
        context.startActivity(intent);
    }

    public static void startWithContent(final Context context, final int contentID) {
        AppUtils.finishWindowOf(MainScreen.class);
        Intent intent = new Intent(context, MainScreen.class);
        intent.putExtra("flag_content", contentID);
        context.startActivity(intent);
    }

    /**
     * Also finishes the caller when it is an Activity, so it does not stay behind the new main
     * screen.
     */
    public static void startAndClearTask(final Context ct) {
        AppUtils.finishWindowOf(MainScreen.class);
        AppUtils.checkWindowOpen(ct);
        Intent i = new Intent(ct, MainScreen.class);
        ct.startActivity(i);
        if (ct instanceof Activity) {
            Activity a = (Activity) ct;
            a.finish();
        }
    }

    private void readIntent() {
        Intent i = getIntent();
        // Defaults to HomeFragment.requestCode, which applyContent maps to tab 0.
        contentFlag = i.getIntExtra("flag_content", HomeFragment.requestCode);
        contentType = i.getIntExtra("type_content", 0);
    }

    private void initThumbnailLoader() {
        app = (YZloanApplication) getApplication();
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Uses half the longer screen side as the fetch size, so the value is the same in portrait
        // and landscape. Example: 1080x1920 gives 1920 / 2 = 960.
        int width = metrics.heightPixels > metrics.widthPixels ? metrics.heightPixels
                : metrics.widthPixels;
        width /= 2;

        final String cacheDir = "thumbs_589564716209823750";
        DiskCache cache = new DiskCache(this, cacheDir);
        cache.setMemoryRatio(this, 0.25F);

        thumbnailLoader = new ImageFetcher(this, width);
        thumbnailLoader.setLoadingImage((Bitmap) null);
        thumbnailLoader.setCache(app, cache);
    }

    /**
     * Runs on every resume after refreshFragments. A contentFlag that matches none of the three
     * ids leaves the current tab unchanged.
     */
    private void applyContent() {
        fragmentHolder.refreshFragments();

        if (contentFlag == PersonalInfoFragment.classId) {
            fragmentHolder.selectTab(1);
        } else if (contentFlag == LoanDataSource.classId) {
            fragmentHolder.selectTab(2);
        } else if (contentFlag == HomeFragment.requestCode) {
            fragmentHolder.selectTab(0);
        }
    }

    /**
     * Builds a new popup only when none is showing, so repeated calls while it is open do nothing.
     */
    final void showPopupMenu() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            LayoutInflater lif = getLayoutInflater();
            View v = lif.inflate(R.layout.popup_content, null);
            LinearLayout contentLayout = (LinearLayout) v.findViewById(R.id.popContentLinear);
            ImageView closeButton = (ImageView) v.findViewById(R.id.CloseImageView);
            Button loginButton = (Button) v.findViewById(R.id.LoginButtonID);
            Button registerButton = (Button) v.findViewById(R.id.RegisterButtonID);

            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // getMeasuredHeight returns 0 before the first layout pass, so a call made too early
            // uses only the fixed offsets. Example: a status bar of 60, a title of 120 and a menu
            // of 100 give topMargin 60 + 120 + 20 = 200 and bottomMargin 185.
            int leftMargin = 60;
            // Keep the popup between the title bar and the bottom menu
            int topMargin = statusBarHeight + titleBar.getMeasuredHeight() + 20;
            int bottomMargin = getBottomMenu().getMeasuredHeight() + 85;
            params.leftMargin = leftMargin;
            params.rightMargin = 60;
            params.topMargin = topMargin;
            params.bottomMargin = bottomMargin;
            contentLayout.setLayoutParams(params);

            popupWindow = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(
                    R.color.transparent)));


            popupWindow.setOutsideTouchable(false);
            // The popup is focusable so that it receives key events, which the content view's
            // PopupKeyListener handles.
            popupWindow.setFocusable(true);
            popupWindow.setAnimationStyle(R.style.AnimationPreview);

            popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);

            v.setFocusable(true);
            v.setFocusableInTouchMode(true);

            v.setOnKeyListener(new PopupKeyListener(this));

            closeButton.setOnClickListener(new PopupCloseListener(this));

            loginButton.setOnClickListener(new PopupLoginListener(this));

            registerButton.setOnClickListener(new PopupRegisterListener(this));

        }
    }




    @Override
    public void onCreateContent(final Bundle savedInstanceState) {
        com.umeng.a.f.a(false);
        com.umeng.update.c.a(false);
        com.umeng.update.c.a(this);


        // Must run before the fragment holder is chosen below, since contentType comes from the
        // intent.
        readIntent();
        initThumbnailLoader();

        DictRepository.getDictMap(this);

        setContentView(R.layout.activity_main3);
        titleBar = (CustomTitle) findViewById(R.id.mainTitle);
        titleBar.setCallback((HeadClickCallback) this);

        bottomMenu = (CustomBottomMenu2) findViewById(R.id.main_menu2);
        bottomMenu.selectTab(0);
        bottomMenu.setOnBottomClickListener(this);

        contentFrame = (FrameLayout) findViewById(R.id.content_frame);
        // A non-zero type_content extra builds the holder set to that tab. Zero or a missing extra
        // uses the default instance.
        if (contentType != 0) {
            fragmentHolder = MainStubFragment.withTab(contentType);
        } else {
            fragmentHolder = MainStubFragment.newInstance();
        }
        fragmentHolder.setPageCallback(new MainScreenPageListener(this));
        showFragment(R.id.content_frame, fragmentHolder);

        // A stored gesture pattern sends the user to the unlock screen first
        if (PatternSettings.hasPattern(this) && lockPatternEnabled) {
            LockPattern.start(this);

            finish();
        }

        // This still runs when the pattern branch above called finish(), because finish() only
        // requests the close and does not leave this method.
        titleBar.setActionClickListener(new TitleBackListener(this));
    }

    /**
     * Must be set before any bottom-menu tap, because onClick calls tabListener without a null
     * check.
     */
    public void setTabListener(TabSwitchListener listener) {
        this.tabListener = listener;
    }

    /**
     * Null until onCreateContent has run initThumbnailLoader.
     */
    public ImageFetcher getThumbnailLoader() {
        return thumbnailLoader;
    }

    public void openLogin() {
        UserLoginScreen.startFromSource(this, MainScreen.requestCode);
    }

    public CustomTitle getTitleBar() {
        return titleBar;
    }

    public CustomBottomMenu2 getBottomMenu() {
        return bottomMenu;
    }

    private final int popupDelayMillis = 2000;


    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Both are statics that outlive this activity. They are reset here so the next main screen
        // starts from these values.
        FlowPanelView.banners = null;
        HomeFragment.hasShownNotice = false;
        finish();
    }

    @Override
    public void onClick(View v) {
        // The index is read before any change, and each case compares it with its own position.
        // For tabs 2 and 3 the login check comes first, so a logged-out tap opens login even on
        // the current tab. Tab 1 checks the index first.
        int selectedIndex = bottomMenu.getCurrentIndex();
        switch (v.getId()) {
            case R.id.custom_bottom_1:
                if (selectedIndex != 0) {
                    currentTab = 0;
                    tabListener.selectTab(0);
                    bottomMenu.selectTab(0);
                    titleBar.setTitleText(tabTitles[0]);
                    titleBar.setType(7);
                    titleBar.setVisibility(View.VISIBLE);
                }
                break;

            // custom_bottom_2 maps to index 1 ("我的资料") and custom_bottom_4 to index 3 ("设置"), as
            // tabTitles orders them.
            case R.id.custom_bottom_2:
                if (selectedIndex != 1) {
                    if (UserPrefs.loggedIn) {
                        currentTab = 1;
                        tabListener.selectTab(1);
                        bottomMenu.selectTab(1);
                        titleBar.setTitleText(tabTitles[1]);
                        titleBar.setType(3);
                        titleBar.setVisibility(View.VISIBLE);
                    } else {
                        openLogin();
                    }
                }

                break;

            case R.id.custom_bottom_3:
                if (UserPrefs.loggedIn) {
                    if (selectedIndex != 2) {
                        currentTab = 2;
                        tabListener.selectTab(2);
                        bottomMenu.selectTab(2);
                        titleBar.setTitleText(tabTitles[2]);
                        titleBar.setType(4);
                        titleBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    openLogin();
                }
                break;

            case R.id.custom_bottom_4:
                if (UserPrefs.loggedIn) {
                    if (selectedIndex != 3) {
                        currentTab = 3;
                        tabListener.selectTab(3);
                        bottomMenu.selectTab(3);
                        titleBar.setTitleText(tabTitles[3]);
                        titleBar.setType(3);
                        titleBar.setVisibility(View.VISIBLE);
                    }
                } else {
                    openLogin();
                }
                break;

            default:
                break;
        }
    }




    @Override
    public void onHeadClickBack(View v) {
    }



    @Override
    public void onHeadClickSet(View v) {
        // The header action depends on the tab: index 2 opens the recharge record content, and any
        // other tab opens the settings screen.
        boolean onFundView = bottomMenu.getCurrentIndex() == 2;
        if (onFundView) {
            YZContentScreen.launch(this, RechargeRecordFragment.FRAGMENT_ID);
        } else {
            startScreen(SettingViewScreen.class);
        }
    }

    @Override
    public void onHeadClickShare(View v) {
    }



    @Override
    protected void onPause() {
        super.onPause();
        com.umeng.a.f.a(this);
        // Cleared so the tab request from the launch intent is applied at the resume after launch.
        // After that, applyContent leaves the user's tab alone unless one of the compared ids
        // equals 0.
        contentFlag = 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.umeng.a.f.b(this);
        // Refreshes the fragments and re-applies any pending tab request each time the activity
        // comes to the front.
        applyContent();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }
}
