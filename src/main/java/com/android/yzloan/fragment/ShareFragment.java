/*
 * A sharing screen with WeChat Moments, Sina Weibo and QZone icons, each with a status marker.
 * onStart sends two loads through one ContentLoader: a status query tagged loadTag and an info
 * query tagged infoRequestTag. Tapping an icon shares through ShareSDK with a new
 * ShareActionListener. On success, that listener stores a per-platform tag and reloads it via
 * ShareStatusUpdater. handleResponse picks a parser by matching the reply's tag against the stored
 * tags. onComplete then selects or clears each marker from the returned rules. ShareLayoutListener
 * positions the markers once, before the first draw.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.ClaimListResponse;
import com.android.yzloan.yzloan.model.ReduceRule;
import com.android.yzloan.yzloan.model.RecommendResult;
import com.umeng.a.f;

import java.util.ArrayList;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;

public class ShareFragment extends BaseFragment implements
		View.OnClickListener, HttpCallback {

	/**
	 * Identity hash of the class object, fixed within one process run only.
	 */
	public static final int ID = ShareFragment.class.hashCode();

	public static ShareFragment newInstance() {
		return new ShareFragment();
	}

	/**
	 * Passed to f.a in onResume and to f.b in onPause.
	 */
	private final String tag = "FenXiangFragment";
	/**
	 * Package-private so ShareLayoutListener can measure the WeChat icon and place the status
	 * markers.
	 */
	ImageView wechatIcon, wechatStatus, weiboStatus, qzoneStatus;
	private ImageView weiboIcon, qzoneIcon;
	private TextView hintView;
	private String infoRequestTag, loadTag;
	ContentLoader requester;
	public ArrayList items = null;

	/**
	 * Written by ShareActionListener after a successful share. They stay null until that platform
	 * has been shared.
	 */
	String qzoneTag, weiboTag, wechatTag;

	void showShareMessage(String message) {
	}

	/**
	 * getActivity is dereferenced here, so the fragment must still be attached when a share
	 * callback arrives.
	 */
	void updateStatusOnUiThread(String qzone) {
		getActivity().runOnUiThread(new ShareStatusUpdater(this, qzone));
	}

	private void initRequester() {
		requester = new ContentLoader(getActivity());
		requester.setCallback(this);

	}

	private String getShareTitle() {
		return "示例金融，我的示例，我的金融生活";
	}

	private String getShareText() {
		return "示例苹果分期，零首付、纯信用分期购，iPhone6触手可及\nhttps://www.lendapp.example/wap/4";
	}

	/**
	 * The three share tags and loadTag all parse as ClaimListResponse, and infoRequestTag parses
	 * as RecommendResult. An empty body or an unknown tag returns null. A null tag field never
	 * matches, because equals(null) is false, but the incoming tag itself must be non-null.
	 */
	@Override
	public Object handleResponse(String body, String tag) {
		BaseResponse items = null;
		if (!TextUtils.isEmpty(body)) {
			if (tag.equals(this.qzoneTag))
				items = ClaimListResponse.parse(body);
			else if (tag.equals(this.weiboTag))
				items = ClaimListResponse.parse(body);
			else if (tag.equals(this.wechatTag))
				items = ClaimListResponse.parse(body);
			else if (tag.equals(this.loadTag)) {
				items = ClaimListResponse.parse(body);
			} else if (tag.equals(this.infoRequestTag)) {
				items = RecommendResult.parse(body);
			}
		}
		return items;
	}

	@Override
	public void onError(Exception exception) {
	}

	@Override
	public void onComplete(Object httpResult, String tag) {
		if (httpResult != null) {
			if ((!tag.equals(this.qzoneTag))
					&& (!tag.equals(this.weiboTag))
					&& (tag.equals(this.wechatTag)))
				;
			// Only ClaimListResponse replies change the markers. A RecommendResult from loadInfo
			// passes through with no effect here.
			if ((httpResult instanceof ClaimListResponse)) {
				ClaimListResponse claim = (ClaimListResponse) httpResult;
				if (claim.success) {
					StringBuilder builder = new StringBuilder();
					// Each rule's reduceMemo picks the marker it drives, using the same codes
					// ShareActionListener submits. A non-empty flowId selects the marker and an
					// empty one clears it. For example, a rule with reduceMemo 00540002 and flowId
					// "" clears weiboStatus. Memos that match no code are skipped.
					if (claim.claims != null)
						for (int i = 0; i < claim.claims.size(); i++) {
							ReduceRule rule = (ReduceRule) claim.claims.get(i);
							if (rule.reduceMemo.equals("00540003")) {
								if (TextUtils.isEmpty(rule.flowId))
									qzoneStatus.setSelected(false);
								else
									qzoneStatus.setSelected(true);
							}
							if (rule.reduceMemo.equals("00540002")) {
								if (TextUtils.isEmpty(rule.flowId))
									weiboStatus.setSelected(false);
								else
									weiboStatus.setSelected(true);
							}
							if (rule.reduceMemo.equals("00540004")) {
								if (TextUtils.isEmpty(rule.flowId))
									wechatStatus.setSelected(false);
								else
									wechatStatus.setSelected(true);
							}
						}
				}
			}
		}
	}

	public void shareToWechatMoments() {
		ShareSDK.initSDK(getActivity());
		WechatMoments.ShareParams shareParams = new WechatMoments.ShareParams();
		shareParams.setShareType(4);
		shareParams.setTitle(getShareTitle());
		shareParams.setUrl("http://www.lendapp.example/");
		shareParams.setTitleUrl("http://www.lendapp.example/");
		shareParams.setText(getShareText());
		shareParams
				.setImageUrl("http://file.lendapp.example/upload/ad/ad15.png");
		shareParams.setSite("示例金融");
		shareParams.setSiteUrl("http://www.lendapp.example/");
		Platform platform = ShareSDK.getPlatform(getActivity(),
				WechatMoments.NAME);
		// Each share gets a fresh listener, which writes its result back to this fragment.
		platform.setPlatformActionListener(new ShareActionListener(this));
		platform.SSOSetting(true);
		platform.share(shareParams);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.fenxiang_fragment_wechat)
			shareToWechatMoments();

		else if (view.getId() == R.id.fenxiang_fragment_weibo)
			shareToWeibo();

		else if (view.getId() == R.id.fenxiang_fragment_qzone)
			shareToQZone();
	}

	/**
	 * Icons start unselected, and the markers and hint start hidden. The pre-draw hook is
	 * registered before the view is attached, so it fires at the first layout. The requester is
	 * built here because onStart, which follows onCreateView, loads through it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yz_fenxiang_fragment,
				null);
		wechatIcon = (ImageView) view
				.findViewById(R.id.fenxiang_fragment_wechat);
		wechatIcon.setOnClickListener(this);
		wechatIcon.setSelected(false);
		weiboIcon = (ImageView) view.findViewById(R.id.fenxiang_fragment_weibo);
		weiboIcon.setOnClickListener(this);
		weiboIcon.setSelected(false);
		qzoneIcon = ((ImageView) view
				.findViewById(R.id.fenxiang_fragment_qzone));
		qzoneIcon.setOnClickListener(this);
		qzoneIcon.setSelected(false);
		wechatStatus = ((ImageView) view
				.findViewById(R.id.fenxiang_fragment_wechat_status));
		weiboStatus = ((ImageView) view
				.findViewById(R.id.fenxiang_fragment_weibo_status));
		qzoneStatus = ((ImageView) view
				.findViewById(R.id.fenxiang_fragment_qzone_status));
		hintView = (TextView) view.findViewById(R.id.fenxiang_fragment_hint);
		wechatIcon.getViewTreeObserver().addOnPreDrawListener(
				new ShareLayoutListener(this));

		wechatStatus.setVisibility(View.GONE);
		weiboStatus.setVisibility(View.GONE);
		qzoneStatus.setVisibility(View.GONE);
		hintView.setVisibility(View.GONE);
		initRequester();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with the ShareSDK.initSDK call that each share method makes.
		ShareSDK.stopSDK(getActivity());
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

	@Override
	public void onStart() {
		super.onStart();
		// Both loads repeat each time the fragment starts, so the markers refresh whenever the
		// screen comes back.
		loadStatus();
		loadInfo();
	}

	public void shareToWeibo() {
		ShareSDK.initSDK(getActivity());
		SinaWeibo.ShareParams shareParams = new SinaWeibo.ShareParams();
		shareParams.setTitle(getShareTitle());
		shareParams.setShareType(4);
		shareParams
				.setTitleUrl("http://www.lendapp.example/share?redirect=minisite&su=customer&st=wb");
		shareParams
				.setText("@示例金融\t终极秘籍—示例苹果分期，Biger神器iPhone6无限掉落，零首付、纯信用分期购买，take it now!了解详情猛戳这：http://www.lendapp.example/share?redirect=minisite&su=customer&st=wb");
		shareParams
				.setImageUrl("http://file.lendapp.example/upload/ad/ad15.png");
		Platform platform = ShareSDK.getPlatform(getActivity(),
				SinaWeibo.NAME);
		platform.setPlatformActionListener(new ShareActionListener(this));
		platform.removeAccount();
		platform.share(shareParams);
	}

	public void shareToQZone() {
		ShareSDK.initSDK(getActivity());
		QZone.ShareParams shareParams = new QZone.ShareParams();
		shareParams.setTitle("示例苹果分期，贷出iPhone6");
		shareParams
				.setTitleUrl("http://www.lendapp.example/share?redirect=minisite&su=customer&st=qZone");
		shareParams.setText("Biger神器iPhone6无限掉落，take it now!");
		shareParams
				.setImageUrl("http://file.lendapp.example/upload/ad/ad15.png");
		shareParams.setSite("示例金融");
		Platform platform = ShareSDK.getPlatform(getActivity(),
				QZone.NAME);
		platform.setPlatformActionListener(new ShareActionListener(this));
		platform.share(shareParams);
	}

	/**
	 * Uses the same submitPre call as ShareActionListener, but with "1" and code 00540001. It does
	 * not restore currentUser, so that value must already be set when onStart runs.
	 */
	public void loadStatus() {
		loadTag = ApiUrls.submitPre(
				String.valueOf(UserPrefs.currentUser.userId), "1", "00540001");
		requester.setLoading(false);
		requester.load(loadTag);
	}

	public void loadInfo() {
		infoRequestTag = ApiUrls.getFortunePre(String
				.valueOf(UserPrefs.currentUser.userId));
		requester.setLoading(false);
		requester.load(infoRequestTag);
	}
}
