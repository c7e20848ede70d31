/*
 * Runs the feedback screen: a reply list with swipe-to-refresh, a text input and a submit button.
 * onCreate binds the views, creates two service objects from the feedback library, sets the reply
 * adapter and, for a logged-in user, attaches the user's phone number to the contact map and
 * starts a background thread. postFeedback sends the text through a lazily created ContentLoader
 * as an http_post, and handleResponse parses only the response whose tag matches the most recent
 * post. onResume refreshes the reply list every time the screen is shown.
 */
package com.android.yzloan.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.widget.CustomTitle;
import com.android.yzloan.widget.HeadClickCallback;
import com.android.yzloan.yzloan.model.OperationResult;

import java.util.HashMap;
import java.util.Map;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class UMengFeedback extends Activity implements HeadClickCallback,
		HttpCallback {
	FeedbackReplyAdapter replyAdapter;
	private final int typeReply = 2;
	private final int typeNone = 0;
	private final int typeStaff = 1;
	private CustomTitle titleBar;
	EditText contentInput;
	Context context;
	ListView feedbackList;
	com.umeng.fb.a_2 feedbackService;
	com.umeng.fb.f.a_2 syncService;
	private Button submitButton;
	/**
	 * Tag of the latest feedback post. A newer post replaces it, so a response to an older post no
	 * longer matches and parses to null.
	 */
	private String pendingTag;
	private final String className = UMengFeedback.class.getName();
	private ContentLoader requester;
	SwipeRefreshLayout refreshLayout;

	/**
	 * Only runs when logged in, and then relies on UserPrefs.currentUser being non-null.
	 */
	private void syncFeedback() {
		if (UserPrefs.loggedIn) {
			com.umeng.fb.f.o conversation = feedbackService.c();
			// A null conversation or contact map is replaced with a fresh one, so the phone key is
			// always written before the conversation is stored back.
			if (conversation == null)
				conversation = new com.umeng.fb.f.o();
			Map<String, String> contact = conversation.c();
			if (contact == null)
				contact = new HashMap<String, String>();
			contact.put("phone", UserPrefs.currentUser.mobile);
			conversation.a(contact);
			feedbackService.a(conversation);
			// FeedbackUserInfoRunnable runs on its own thread, off the UI thread.
			new Thread(new FeedbackUserInfoRunnable(this)).start();
		}
	}

	void postFeedback(String text) {
		// The string built by ApiUrls.saveFeedback serves both as the request passed to request
		// and as the tag later matched in handleResponse.
		pendingTag = ApiUrls.saveFeedback(text, String.valueOf(UserPrefs.currentUser.userId));
		// The loader is created at most once and reused by later posts.
		ensureRequester();
		requester.setShowLoading(false);
		requester.request(pendingTag, "http_post");
	}

	Handler handler = new FeedbackHandler(this);

	private void bindViews() {
		this.feedbackList = (ListView) findViewById(R.id.feedbackList);
		this.submitButton = (Button) findViewById(R.id.feedbackSubmitButton);
		this.contentInput = (EditText) findViewById(R.id.feedbackContentInput);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.feedbackRefreshLayout);
		submitButton.setOnClickListener(new FeedbackSubmitClickListener(this));
		refreshLayout.setOnRefreshListener(new FeedbackRefreshListener(this));
	}

	final void refreshReplyList() {
		// The adapter is notified as soon as the sync starts. The sync result itself arrives
		// through FeedbackSyncListener.
		syncService.a(new FeedbackSyncListener(this));
		replyAdapter.notifyDataSetChanged();
	}

	private void ensureRequester() {
		if (requester == null) {
			requester = new ContentLoader(this);
			requester.setCallback(this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		this.titleBar = (CustomTitle) findViewById(R.id.feedbackTitleBar);
		titleBar.setCallback(this);
		this.context = this;
		bindViews();
		feedbackService = new com.umeng.fb.a_2(this);
		syncService = new com.umeng.fb.a_2(this).b();
		feedbackService.d();
		replyAdapter = new FeedbackReplyAdapter(this);
		feedbackList.setAdapter(replyAdapter);
		// Must follow the creation of feedbackService, which syncFeedback dereferences.
		syncFeedback();
	}

	@Override
	public Object handleResponse(String response, String tag) {
		Object result = null;
		// A null or empty response, or a tag from another request, returns null.
		if (!TextUtils.isEmpty(response)) {
			if (tag.equals(pendingTag)) {
				result = OperationResult.parse(response);
			}
		}
		return result;
	}

	@Override
	public void onError(Exception error) {
	}

	@Override
	public void onComplete(Object result, String tag) {
		if (result == null || !(result instanceof OperationResult)) {
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Also runs on the first resume right after onCreate, so the list is refreshed on initial
		// entry too.
		refreshReplyList();
	}

	@Override
	public void onHeadClickBack(View view) {
		finish();
	}

	@Override
	public void onHeadClickSet(View view) {
		
	}

	@Override
	public void onHeadClickShare(View view) {
		
	}
}
