/*
 * WebView fragment that loads a mobile list page with JavaScript and DOM storage on, and passes
 * the current user's id into it. setupWebView attaches MobileChromeClient and PageWebViewClient
 * and loads the page. After each page finishes, PageWebViewClient calls loadUserId, which prepares
 * encodedUserId and posts ShowUserIdTask to call the page's showUserId function on the UI thread.
 * Session cookies are removed when the fragment is destroyed.
 */
package com.android.yzloan.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.util.AesHelper;

import java.net.URLEncoder;
import java.util.Random;

import qualalio.android.b89.http.HttpCallback;

public class MobilePhoneListFragment extends BaseFragment implements HttpCallback {
	
	private final String pageName = "MobilePhoneList";
	public static final int classId = MobilePhoneListFragment.class.hashCode();
	WebView webView;
	/**
	 * Last URL that PageWebViewClient recorded, sent as the Referer header for links followed in
	 * this WebView.
	 */
	String currentUrl = "";
	private String userId;
	/**
	 * First argument passed to the page's showUserId. If encryption throws, it keeps its previous
	 * value, which is null on the first run.
	 */
	String encodedUserId;
	public static MobilePhoneListFragment newInstance() {
		MobilePhoneListFragment f = new MobilePhoneListFragment();
		return f;
	}
	
	
	/**
	 * Called from PageWebViewClient.onPageFinished after each load. From KITKAT on, the encrypted
	 * id is used as is; on older versions it is first URL-encoded as UTF-8. Exceptions are only
	 * printed, and ShowUserIdTask is posted either way with whatever encodedUserId holds.
	 */
	final void loadUserId() {
		UserInfo user = UserPrefs.restoreUser(getActivity());
		try {
			userId = AesHelper.encrypt("9073", user.userId);
			int osVer = android.os.Build.VERSION.SDK_INT; 
			if(osVer >= android.os.Build.VERSION_CODES.KITKAT) {
				encodedUserId = userId;
			} else {
				encodedUserId = URLEncoder.encode(userId, "UTF-8");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		} 
		getActivity().runOnUiThread(new ShowUserIdTask(this));
	}


	
	@SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
	@SuppressWarnings("deprecation")
	private void setupWebView() {
		// Caching is off, through no-cache mode and a disabled app cache, so each load fetches the
		// page again.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		settings.setSupportZoom(true);
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setAppCacheMaxSize(1024L);
		settings.setAppCacheEnabled(false);
		
		
		webView.setWebChromeClient(new MobileChromeClient(this));
		webView.setWebViewClient(new PageWebViewClient(this));
	               
		// The suffix is ?v= followed by a value from 0 to 99999, for example ?v=4217.
		Random r = new Random();
		currentUrl = "http://h5.lender.example/mobile_list.html";
		// random query parameter keeps the page from being served from cache
		currentUrl += ("?v=" + r.nextInt(100000));
		webView.loadUrl(currentUrl);
	}
	
	/**
	 * Cookies stay accepted but session cookies are removed, so a later instance does not start
	 * inside the previous page session.
	 */
	private void clearCookies() {
		CookieManager cm = CookieManager.getInstance();
		cm.setAcceptCookie(true);
		cm.removeSessionCookie();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.mobile_list, null);
		webView = (WebView) view.findViewById(R.id.webView1);
		// Must be set before setupWebView, because MobileChromeClient writes progress to it once
		// loading begins.
		progressBar = (ProgressBar) view.findViewById(R.id.pb);
		
		setupWebView();
		
		return view;
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		clearCookies();
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		
		com.umeng.a.f.b(pageName);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		com.umeng.a.f.a(pageName);
		// Keeps the soft keyboard hidden whenever this screen resumes.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	ProgressBar progressBar;
	
	@Override
	public void onComplete(Object result, String tag) {
		
	}

	@Override
	public void onError(Exception ex) {
		
	}

	@Override
	public Object handleResponse(String data, String tag) {
		
		
		return null;
	}
	
}
