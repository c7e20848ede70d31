/*
 * A feedback screen that posts the user's typed text, or opens another screen when that text
 * matches a fixed hash. onCreateView wires the submit button to FeedbackSubmitListener and creates
 * the ContentLoader whose callbacks come back here. The listener asks isSecretCode first. Only
 * when that returns false does it store a new tag in lastRequestTag and post it. handleResponse
 * parses a reply only when its tag equals lastRequestTag. onComplete then shows the message with
 * showToast and finishes the activity on success, or passes it to showMessage on failure.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.util.AppUtils;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.yzloan.model.OperationResult;
import com.umeng.a.f;

import qualalio.android.b89.util.BitmapUtil;
import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class FeedbackFragment extends BaseFragment implements HttpCallback {
	/**
	 * Identity hash of the class object, so it stays fixed within one process run but can differ
	 * between runs.
	 */
	public static final int ID = FeedbackFragment.class.hashCode();
	EditText contentInput;
	/**
	 * FeedbackSubmitListener writes this before each post, so only the reply to the most recent
	 * submission is parsed.
	 */
	String lastRequestTag;
	ContentLoader requester;
	private Button submitButton;
	private final String tag = "FeedbackFragment";

	public static FeedbackFragment newInstance() {
		return new FeedbackFragment();
	}

	@Override
	public Object handleResponse(String httpContent, String requestTag) {
		// An empty body or a reply carrying an older tag returns null, which onComplete then
		// ignores. requestTag must be non-null because equals is called on it.
		if (!TextUtils.isEmpty(httpContent)
				&& requestTag.equals(lastRequestTag))
			return OperationResult.parse(httpContent);
		return null;
	}

	@Override
	public void onError(Exception exception) {
		AppUtils.showNetworkError(getActivity());
	}

	@Override
	public void onComplete(Object httpResult, String tag) {
		// Results other than an OperationResult are dropped without showing the user anything.
		if ((httpResult == null) || !(httpResult instanceof OperationResult))
			return;
		OperationResult result = (OperationResult) httpResult;
		if (result.success) {
			MessageUtil.showToast(getActivity(), result.message);
			// On success the whole hosting activity closes, not just this fragment.
			getActivity().finish();
			return;
		}
		MessageUtil.showMessage(getActivity(), result.message);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.feedback_fragment,
				null);
		contentInput = ((EditText) view
				.findViewById(R.id.feedback_fragment_content_input));
		submitButton = ((Button) view
				.findViewById(R.id.feedback_fragment_submit));
		submitButton.setOnClickListener(new FeedbackSubmitListener(this));
		// The loader is created here, so the submit button only works after onCreateView has run.
		requester = new ContentLoader(getActivity());
		requester.setCallback(this);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		f.b(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		f.a(tag);
	}

	/**
	 * Returns true only when the input is non-empty and its BitmapUtil.computeHash value equals
	 * the fixed string. In that case it launches the AccountInfoFragment screen, and the true
	 * result makes the listener skip the network post. Empty input returns false without hashing.
	 */
	public boolean isSecretCode() {
		String content = contentInput.getText().toString();
		if (!TextUtils.isEmpty(content)) {
			if (BitmapUtil.computeHash(content).equals(
					"bbb5e52a8095ec78b58e236f9a18f0ef")) {
				YZContentScreen.launch(getActivity(),
						AccountInfoFragment.fragmentHash);
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}
