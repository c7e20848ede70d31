/*
 * Submit-button handler that reads and writes FeedbackFragment's package-private fields
 * contentInput, lastRequestTag and requester directly.
 */
package com.android.yzloan.fragment;

import android.view.View;

import com.android.yzloan.appstate.UserInfo;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;

class FeedbackSubmitListener implements View.OnClickListener {
	final FeedbackFragment fragment;

	FeedbackSubmitListener(FeedbackFragment feedbackFragment) {
		this.fragment = feedbackFragment;
	}

	@Override
	public void onClick(View view) {
		if (!fragment.isSecretCode()) {
			// The tag is stored on the fragment before the request starts, so handleResponse can
			// match the reply against it.
			UserInfo userInfo = UserPrefs.restoreUser(fragment.getActivity());
			fragment.lastRequestTag = ApiUrls.saveFeedback(
					fragment.contentInput.getText().toString(),
					String.valueOf(userInfo.userId));
			fragment.requester.request(fragment.lastRequestTag, "http_post");
		}
	}
}
