/*
 * Web-based recharge screen. It reads order and card details from its arguments, loads a fixed
 * payment page in a WebView, and hands those details to the page as a JSON string once the page
 * finishes loading. RechargeChromeClient and RechargeWebViewClient read webView, progressBar and
 * payDataJson directly, so those fields stay package-visible. Session cookies are removed when the
 * fragment is destroyed.
 */
package com.android.yzloan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import java.util.Random;

import org.json.JSONObject;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.DictRepository;
import com.android.yzloan.appstate.UserPrefs;
import com.umeng.a.f;

public class RechargeWebViewFragment extends BaseFragment {
    /**
     * Hash code of the class object, so the value is fixed within one process but not guaranteed
     * to be the same across runs.
     */
    public static final int FRAGMENT_ID = RechargeWebViewFragment.class.hashCode();
    public static String TITLE = "充值支付";
    private final String pageName = "RechargeWebViewFragment";
    /**
     * Base page address. setupWebView appends a random v parameter on each load.
     */
    private final String payUrl = "https://h5.payment.example/confirmpay.html";

    private String amount;
    private String bankNumber;
    private String bankId;
    private String channelNo;
    private String accountName;
    private String cardNumber;
    private String bankName;
    private String tradeNo;
    private String orderId;
    private String mobile;

    WebView webView;
    ProgressBar progressBar;
    /**
     * Assigned in onCreateView and read by PageFinishedRunnable after the page finishes loading.
     */
    String payDataJson;

    public static RechargeWebViewFragment newInstance(Bundle args) {
        RechargeWebViewFragment fragment = new RechargeWebViewFragment();
        if(args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * An exception at any step, such as from the bank lookup, is caught and printed, and the JSON
     * built up to that point is returned, for example with only customerId, bankId, rechageAmount
     * and bankNo.
     */
    private String buildPayData(){
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("customerId", UserPrefs.currentUser.userId);
            jsonObj.put("bankId", bankId);
            jsonObj.put("rechageAmount", amount);
            jsonObj.put("bankNo", bankNumber);
            // The bankName argument is looked up, and its dataCode rather than the name is sent
            // under bankName.
            final String codeByte = DictRepository.findBankByCode(bankName).dataCode;
            jsonObj.put("bankName", codeByte); // 银行卡code
            jsonObj.put("cardNo", cardNumber);
            jsonObj.put("customerName", accountName);
            jsonObj.put("channelNo", channelNo);
            // signature comes from the current user, not from the arguments.
            jsonObj.put("signature", UserPrefs.currentUser.signature);
            jsonObj.put("mobile", mobile);
            jsonObj.put("tradeNo", tradeNo);
            jsonObj.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObj.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fallbacks apply only when there are no arguments. A present bundle that lacks a key
        // gives null.
        amount = getArguments() != null ? getArguments().getString(RechargeWithdrawalFragment.ARG_AMOUNT_KEY) : "0.00";
        bankNumber = getArguments() != null ? getArguments().getString("bank_number") : "";
        bankId = getArguments() != null ? getArguments().getString("bank_id") : "";
        channelNo = getArguments() != null ? getArguments().getString("verifyChannelNo") : "";
        accountName = getArguments() != null ? getArguments().getString("accName") : "";
        cardNumber = getArguments() != null ? getArguments().getString("cardNo") : "";
        bankName = getArguments() != null ? getArguments().getString("bankName") : "";
        tradeNo = getArguments() != null ? getArguments().getString("tradeNo") : "";
        orderId = getArguments() != null ? getArguments().getString("orderId") : "";
        mobile = getArguments() != null ? getArguments().getString("mobile") : "";

    }

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
    private void setupWebView(){
        WebSettings settings = webView.getSettings();
        // JavaScript must be on because PageFinishedRunnable calls getPayData through a
        // javascript: URL.
        settings.setJavaScriptEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        settings.setSupportZoom(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE together with the random v parameter makes each visit fetch the page
        // fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheMaxSize(1024);
        settings.setAppCacheEnabled(false);
        webView.setWebChromeClient(new RechargeChromeClient(this));
        webView.setWebViewClient(new RechargeWebViewClient(this));
        
        // nextInt(100000) gives 0 to 99999, so a load looks like payUrl plus ?v=4821, and the
        // value changes from visit to visit.
        String postUrl = payUrl + "?v=" + new Random().nextInt(100000);
        webView.loadUrl(postUrl);//加载url
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.p_recharge_webview, null);
        webView = (WebView)v.findViewById(R.id.wv_web);     
        progressBar = (ProgressBar)v.findViewById(R.id.pb_progress);
        // Loading starts before payDataJson is assigned. The data is read only in onPageFinished,
        // which runs later on the UI thread, after this method returns.
        setupWebView();
        payDataJson = buildPayData();
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearCookies();
    }

    @Override
    public void onPause() {
        super.onPause();
        f.b(pageName );
    }

    @Override
    public void onResume() {
        super.onResume();
        f.a( pageName );
    }

    /**
     * setAcceptCookie(true) keeps cookies enabled for later WebViews, while removeSessionCookie
     * drops the cookies that last only for a session.
     */
    private void clearCookies() {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.removeSessionCookie();
    }
}
