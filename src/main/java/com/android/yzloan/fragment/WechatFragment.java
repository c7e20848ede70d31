/*
 * Screen with one button wired to WechatClickListener. onCreateView creates wxApi through b.a with
 * an app id string and false, and the listener reads that field on every click. onPause and
 * onResume pass the tag to f.b and f.a.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.tencent.mm.sdk.a.a_2;
import com.tencent.mm.sdk.a.b;
import com.umeng.a.f;

public class WechatFragment extends BaseFragment {
	public static final int ID = WechatFragment.class.hashCode();
	/**
	 * Set only in onCreateView, so clicks depend on the view having been created.
	 */
	a_2 wxApi;
	private final String tag = "FeedbackFragment2";

	public static WechatFragment newInstance() {
		return new WechatFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.yz_wechat_fragment, null);
		((Button) view.findViewById(R.id.yz_wechat_fragment_csBtn))
				.setOnClickListener(new WechatClickListener(this));

		wxApi = b.a(getActivity(), "YOUR_WECHAT_APP_ID",
				false);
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
}
