/*
 * Hosts a JavaScript-enabled WebView that opens a URL taken from the arguments, and offers a
 * bottom share menu. onCreate picks the URL, and onCreateView inflates the layout and calls
 * initWebView, which wires the chrome, view and download clients to this fragment. The
 * package-visible url field is state shared with InfoWebViewClient, which overwrites it after each
 * finished or failed page and sends it as the Referer. A back press first closes an open share
 * menu.
 */
package com.android.yzloan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.widget.SharePopupWindow;

import qualalio.android.ui.widget.FlowPanelView;

/**
 * Shows a web page and offers a share menu.
 */
public class IntentKeys extends BaseFragment {

    /**
     * The id comes from the class object's hash code, so it stays the same within one process but
     * is not a fixed literal.
     */
    public static final int fragmentId = IntentKeys.class.hashCode();

    /**
     * Arguments are attached only when a bundle is given; with none, onCreate falls back to the
     * default URL and empty strings.
     */
    public static IntentKeys newInstance(Bundle bundle) {
        IntentKeys fragment = new IntentKeys();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private final String tag = "MyWebViewFragment";
    public static String defaultTitle = "示例金融";
    public static String argUrlKey = "url_key";
    public static String argTitleKey = "url_title";
    public static String argContentKey = "url_content";
    public static String argImageKey = "url_img";
    public static String argPreUrlKey = "url_pre";
    public static String argNotShareKey = "url_not_share";
    public static String argInfosKey = "infos";
    /**
     * Holds the page to load at start, and later the last page reported finished or failed.
     */
    String url;
    private String title;
    private String content;
    private String imageUrl;
    private String preUrl;

    private WebView webView;

    private SharePopupWindow sharePopup;

    private String[] shareNames = { "微信", "朋友圈", "QQ" };

    private int[] shareIcons = {//
    R.drawable.freecredit_sharebutton_wechat,//
            R.drawable.freecredit_sharebutton_friendscircle,//
            R.drawable.icon_qq };

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webSettings.setSupportZoom(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 缓存模式如下：
        // LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据

        // LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。

        // LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.

        // LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheMaxSize(1024);
        webSettings.setAppCacheEnabled(false);
        // The clients get this fragment so they can reach its activity, start activities and
        // update url.
        webView.setWebChromeClient(new InfoWebChromeClient(this));
        webView.setWebViewClient(new InfoWebViewClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));
        // Relies on onCreate having set url, which is never empty here because of the fallback
        // there.
        webView.loadUrl(url);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Each value is read only if a bundle exists; a bundle that lacks a key gives null rather
        // than the defaults shown.
        url = getArguments() != null ? getArguments().getString(argUrlKey) : "https://www.sample-lender.example/wap/4";
        title = getArguments() != null ? getArguments().getString(argTitleKey) : "";
        content = getArguments() != null ? getArguments().getString(argContentKey) : "";
        imageUrl = getArguments() != null ? getArguments().getString(argImageKey) : "";
        preUrl = getArguments() != null ? getArguments().getString(argPreUrlKey) : "";

        // Covers both a missing and an empty url_key value, so the web view always gets an
        // address.
        if (TextUtils.isEmpty(url)) {
            url = "https://www.sample-lender.example/wap/4";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_center_freecredit_borrowmoney, null);
        webView = (WebView) view.findViewById(R.id.myinfoAC_webview);
        // webView must be assigned first, since initWebView configures it and loads into it.
        initWebView();
        return view;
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissSharePopup();
    }

    private void dismissSharePopup() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
        }
    }

    /**
     * The popup is built once and reused, and it is shown only when not already visible, so
     * repeated taps do nothing while it is open.
     */
    @Override
    public void onShareClick() {
        if (sharePopup == null || !sharePopup.isShowing()) {
            LayoutInflater mLayoutInflater = getActivity().getLayoutInflater();
            View menuView = mLayoutInflater.inflate(R.layout.widget_popup_menu_from_bottom_openbackworld, null);
            if (sharePopup == null) {
                sharePopup = new SharePopupWindow(getActivity(), menuView, shareNames, shareIcons);
                // The shared items come from the static FlowPanelView.bannerItems list, read when
                // the popup is created, not from this page's title, content or image arguments.
                sharePopup.setShareContents(FlowPanelView.bannerItems);

            }
            sharePopup.show();
        }
    }

    /**
     * Returns false after closing an open share menu, so that back press only closes the menu;
     * otherwise leaving is allowed.
     */
    @Override
    public boolean canGoBack() {
        if (sharePopup != null && sharePopup.isShowing()) {
            sharePopup.dismiss();
            return false;
        }
        return true;
    }
}
