/*
 * Invite screen with two share-channel grids, an invite button and a remaining-draw count. onStart
 * loads through the ContentLoader made in onCreateView, so onCreateView must run first.
 * handleResponse parses each reply by comparing its tag with the stored request strings, and
 * onComplete copies share items, invite code and count into state and the view. Each share method
 * sends a server item or built-in defaults through ShareSDK, and its ShareResultListener posts a
 * share record back through the same loader.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.crypto.ApiUrls;
import com.android.yzloan.util.MessageUtil;
import com.android.yzloan.widget.UpLoadGirdView;
import com.android.yzloan.yzloan.model.BaseResponse;
import com.android.yzloan.yzloan.model.ClaimListResponse;
import com.android.yzloan.yzloan.model.RecommendItem;
import com.android.yzloan.yzloan.model.RecommendResult;
import com.android.yzloan.yzloan.model.ReduceRule;

import java.util.ArrayList;
import java.util.Iterator;

import qualalio.android.b89.http.ContentLoader;
import qualalio.android.b89.http.HttpCallback;
import qualalio.android.b89.util.StringUtils;

public class InviteFriendsFragment extends BaseFragment implements HttpCallback {

	public static final int classHash = InviteFriendsFragment.class.hashCode();
	private final String logTag = "InvitefriendsFragment2";
	public String shareChannelNames[] = { "朋友圈", "新浪微博", "QQ空间", "微信", "豆瓣",
			"QQ", "短信" };
	/**
	 * Labels of the top grid; each must also appear in bottomShareNames, because shareByLabel
	 * matches only against that array.
	 */
	public String topShareNames[] = { "微信朋友圈", "新浪微博", "QQ空间" };
	/**
	 * Order matters: shareByLabel maps positions 0 to 5 to shareWechat, shareQQ, shareSms,
	 * shareWechatMoments, shareQZone and shareSinaWeibo.
	 */
	public String bottomShareNames[] = { "微信好友", "QQ好友", "短信", "微信朋友圈", "QQ空间",
			"新浪微博" };
	public int shareChannelIcons[] = { R.drawable.wchat, R.drawable.wibo,
			R.drawable.qzone, R.drawable.friends, R.drawable.douban,
			R.drawable.qq, R.drawable.sms };
	/**
	 * Must be as long as topShareNames, since the adapter indexes icons by label position.
	 */
	public int topShareIcons[] = { R.drawable.wchat, R.drawable.wibo,
			R.drawable.qzone };
	/**
	 * Paired by position with bottomShareNames; the lengths must match.
	 */
	public int[] bottomShareIcons = { R.drawable.wechat, R.drawable.qq_friends,
			R.drawable.short_mess, R.drawable.wechat_monent, R.drawable.qworld,
			R.drawable.weibo };
	/**
	 * Filled from the invite-list reply in handleResponse; findShareItem searches shareItems
	 * instead.
	 */
	public ArrayList inviteList = null;
	/**
	 * Static, so loaded items outlive this fragment instance, and requestInviteList skips the
	 * network while a non-empty list is held.
	 */
	public static ArrayList shareItems = null;
	/**
	 * Static; share texts append it only when the user is logged in and it is non-empty.
	 */
	private static String inviteCode;
	// 邀请好友
	private TextView inviteButton;
	TextView surplusNumView;
	/**
	 * Set in onCreateView; onStart and ShareUrlRunnable need it set.
	 */
	ContentLoader requester;

	void showToast(String text) {
	}

	/**
	 * Posts the load through ShareUrlRunnable so it starts on the UI thread whatever thread calls
	 * this.
	 */
	void requestOnUiThread(final String url) {
		getActivity().runOnUiThread(new ShareUrlRunnable(this, url));
	}

	/**
	 * Tag fields hold the exact strings passed to requester.load, and the callbacks compare their
	 * tag against them; a field never set stays null and matches nothing.
	 */
	private String homeRequestTag;
	private String inviteListTag;
	private String doubanRecordTag;

	public static InviteFriendsFragment newInstance() {
		return new InviteFriendsFragment();
	}

	private void initRequester() {
		requester = new ContentLoader(getActivity());
		requester.setCallback(this);
	}

	@Override
	public Object handleResponse(String text, String tag) {
		BaseResponse response = null;
		// Empty or null text yields null, so onComplete then skips everything except the Douban
		// toast.
		if (TextUtils.isEmpty(text)) {
			return response;
		}
		// Every recognized tag except the invite list parses into a ClaimListResponse; an unknown
		// tag returns null.
		if (tag.equals(qzoneRecordId)) {
			response = ClaimListResponse.parse(text);
		} else if (tag.equals(weiboRecordId)) {
			response = ClaimListResponse.parse(text);
		} else if (tag.equals(momentsRecordId)) {
			response = ClaimListResponse.parse(text);
		} else if (tag.equals(homeRequestTag)) {
			response = ClaimListResponse.parse(text);
		} else if (tag.equals(inviteListTag)) {
			response = RecommendResult.parse(text);
			this.inviteList = ((RecommendResult) response).preList;
			inviteCode = StringUtils.getStringValue(((RecommendResult) response).recomCode);
		} else if (tag.equals(doubanRecordTag)) {
			response = ClaimListResponse.parse(text);
		} else if (tag.equals(wechatRecordId) || tag.equals(smsRecordId) || tag.equals(qqRecordId)) {
			response = ClaimListResponse.parse(text);
		}
		return response;
	}

	@Override
	public void onError(Exception error) {
	}

	@Override
	public void onComplete(Object result, String tag) {
		// Depends only on the tag, so it shows even for an empty reply.
		if (tag.equals(doubanRecordTag)) {
			MessageUtil.showToast(getActivity(), "成功分享到豆瓣");
		}
		if (result != null) {
			if (tag.equals(qzoneRecordId)) {
			} else if (tag.equals(weiboRecordId)) {
			} else if (tag.equals(momentsRecordId)) {
			} else if (tag.equals(inviteListTag)) {
				RecommendResult re = (RecommendResult) result;
				// findShareItem searches this static list, so shares use server items only after
				// this reply arrives.
				shareItems = re.preList;
				inviteCode = StringUtils.getStringValue(re.recomCode);
				String surplusNum = StringUtils.getStringValue(re.surplusLuckNum);
				// An empty count leaves the view's text unchanged.
				if (!TextUtils.isEmpty(surplusNum)) {
					surplusNumView.setText(surplusNum);
				}
			}
			// Claim replies update the count only when they report success and carry a non-null
			// claims list, even an empty one.
			if (result instanceof ClaimListResponse) {
				ClaimListResponse response = (ClaimListResponse) result;
				if (response.success) {
					StringBuilder builder = new StringBuilder();
					if (response.claims != null) {
						for (int i = 0; i < response.claims.size(); i++) {
							ReduceRule rule = (ReduceRule) response.claims
									.get(i);
							if (rule.reduceMemo.equals("00540003")) {
							}
							if (rule.reduceMemo.equals("00540002")) {
							}
							if (rule.reduceMemo.equals("00540007")) {
							}
						}
						String surplusNum = StringUtils
								.getStringValue(response.surplusLuckNum);
						if (!TextUtils.isEmpty(surplusNum)) {
							surplusNumView.setText(surplusNum);
						}
					}
				}
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.share_layout, null);
		UpLoadGirdView topGridView = (UpLoadGirdView) view
				.findViewById(R.id.foot_grid);
		// Both grids use the same adapter type, so a tap in either ends in shareByLabel with the
		// tapped label.
		ShareChannelAdapter adapter1 = new ShareChannelAdapter(this,
				topShareNames, topShareIcons);
		topGridView.setAdapter(adapter1);
		UpLoadGirdView bottomGridView = (UpLoadGirdView) view
				.findViewById(R.id.overview_grid_view);
		ShareChannelAdapter adapter2 = new ShareChannelAdapter(this,
				bottomShareNames, bottomShareIcons);
		bottomGridView.setAdapter(adapter2);
		this.inviteButton = ((TextView) view.findViewById(R.id.button1));
		this.surplusNumView = ((TextView) view.findViewById(R.id.count_num));
		inviteButton.setOnClickListener(new InviteButtonClickListener(this));
		// Must run before onStart, which loads through requester.
		initRequester();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Every share method calls initSDK again before sharing, so later shares start the SDK
		// anew.
		ShareSDK.stopSDK(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.a.f.b(this.logTag);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.a.f.a(this.logTag);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the record load repeats each time the screen returns, and the
		// list load repeats while shareItems is empty.
		requestShareUrl();
		requestInviteList();
	}

	public void shareSinaWeibo() {
		// Each share method takes the server item for its platform code or else the defaults,
		// appends the invite-code tip on a new line when logged in with a known code, then shares.
		// Example: content "A" and code "X1" give "A", a newline, then the tip containing X1.
		RecommendItem item = findShareItem("00540002");
		if (item == null) {
			item = buildDefaultShareItem();
		}
		String content = item.preContent;
		if (UserPrefs.loggedIn && !TextUtils.isEmpty(inviteCode)) {
			String tipsContent = String.format("我的推荐码:%s，注册时别忘了填写哦！",
					new Object[] { inviteCode });
			content = item.preContent + "\n" + tipsContent;
		}
		ShareSDK.initSDK(getActivity());
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.setShareType(4);
		// Unlike the other channels, the title link is fixed here and item.preUrl is unused.
		sp.setTitleUrl("http://www.lender.example/share?redirect=minisite&su=customer&st=wb");
		sp.setTitle(item.preTitle);
		sp.setText(content);
		sp.setImageUrl(item.imgUrl);
		Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
		weibo.setPlatformActionListener(new ShareResultListener(this));
		weibo.removeAccount(true);
		weibo.share(sp);
	}

	public void shareByLabel(String label) {
		// Matching is by exact text, so top-grid labels reach the same methods; any other label
		// does nothing.
		if (this.bottomShareNames[0].equals(label)) {
			shareWechat();
		} else if (this.bottomShareNames[1].equals(label)) {
			shareQQ();
		} else if (this.bottomShareNames[2].equals(label)) {
			shareSms();
		} else if (this.bottomShareNames[3].equals(label)) {
			shareWechatMoments();
		} else if (this.bottomShareNames[4].equals(label)) {
			shareQZone();
		} else if (this.bottomShareNames[5].equals(label)) {
			shareSinaWeibo();
		}
	}

	public void shareQZone() {
		RecommendItem item = findShareItem("00540003");
		if (item == null) {
			item = buildDefaultShareItem();
		}
		String content = item.preContent;
		if (UserPrefs.loggedIn && !TextUtils.isEmpty(inviteCode)) {
			String tipsContent = String.format("我的推荐码:%s，注册时别忘了填写哦！",
					new Object[] { inviteCode });
			content = item.preContent + "\n" + tipsContent;
		}
		ShareSDK.initSDK(getActivity());
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.setTitle(item.preTitle);
		sp.setText(content);
		sp.setImageUrl(item.imgUrl);
		sp.setTitleUrl(item.preUrl);
		sp.setSite("快易借");
		Platform qzone = ShareSDK.getPlatform(QZone.NAME);
		qzone.setPlatformActionListener(new ShareResultListener(this));
		qzone.share(sp);
		// Unlike the other channels, a record is also submitted right after share() is called, not
		// only from the listener.
		if (UserPrefs.currentUser == null) {
			UserPrefs.restoreUser(getActivity());
		}
		if (UserPrefs.loggedIn) {
			qzoneRecordId = ApiUrls.submitPre(
					String.valueOf(UserPrefs.currentUser.userId), "0", "00540003");
			requestOnUiThread(qzoneRecordId);
		}
	}

	/**
	 * Record request strings per platform, set here for QZone and by ShareResultListener for all
	 * six channels, so the callbacks can recognize those replies.
	 */
	String qzoneRecordId;
	String weiboRecordId;
	String momentsRecordId;
	String wechatRecordId;
	String smsRecordId;
	String qqRecordId;

	public void shareWechat() {
		RecommendItem item = findShareItem("00540004");
		String content;
		if (item == null) {
			item = buildDefaultShareItem();
		}
		content = item.preContent;
		if (UserPrefs.loggedIn && !TextUtils.isEmpty(inviteCode)) {
			String tipsContent = String.format("我的推荐码:%s，注册时别忘了填写哦！",
					new Object[] { inviteCode });
			content = item.preContent + "\n" + tipsContent;
		}
		ShareSDK.initSDK(getActivity());
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.setShareType(4);
		sp.setTitle(item.preTitle);
		sp.setText(content);
		sp.setImageUrl(item.imgUrl);
		sp.setUrl(item.preUrl);
		Platform wechat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
		wechat.setPlatformActionListener(new ShareResultListener(this));
		wechat.share(sp);
	}

	public void shareQQ() {
		RecommendItem item = findShareItem("00540006");
		if (item == null) {
			item = buildDefaultShareItem();
		}
		String content = item.preContent;
		if (UserPrefs.loggedIn && !TextUtils.isEmpty(inviteCode)) {
			String tipsContent = String.format("我的推荐码:%s，注册时别忘了填写哦！",
					new Object[] { inviteCode });
			content = item.preContent + "\n" + tipsContent;
		}
		ShareSDK.initSDK(getActivity());
		QQ.ShareParams sp = new QQ.ShareParams();
		sp.setTitle(item.preTitle);
		sp.setTitleUrl(item.preUrl);
		sp.setText(content);
		sp.setImageUrl(item.imgUrl);
		Platform qq = ShareSDK.getPlatform(getActivity(), QQ.NAME);
		qq.setPlatformActionListener(new ShareResultListener(this));
		qq.share(sp);
	}

	public void shareWechatMoments() {
		RecommendItem items = findShareItem("00540007");
		if (items == null) {
			items = buildDefaultShareItem();
		}
		String content = items.preContent;
		if (UserPrefs.loggedIn && !TextUtils.isEmpty(inviteCode)) {
			String tipsContent = String.format("我的推荐码:%s，注册时别忘了填写哦！",
					new Object[] { inviteCode });
			content = items.preContent + "\n" + tipsContent;
		}
		ShareSDK.initSDK(getActivity());
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.setShareType(4);
		// Title and text are swapped relative to the other channels: the title carries the content
		// with the tip, and the text carries preTitle.
		sp.setTitle(content);
		sp.setUrl(items.preUrl);
		sp.setText(items.preTitle);
		sp.setImageUrl(items.imgUrl);
		Platform monent = ShareSDK.getPlatform(getActivity(),
				WechatMoments.NAME);
		monent.setPlatformActionListener(new ShareResultListener(this));
		monent.SSOSetting(true);
		monent.share(sp);
	}

	public void shareSms() {
		RecommendItem items = findShareItem("00540009");
		if (items == null) {
			items = buildDefaultShareItem();
		}
		String content = items.preContent;
		if (UserPrefs.loggedIn && !TextUtils.isEmpty(inviteCode)) {
			String tipsContent = String.format("我的推荐码:%s，注册时别忘了填写哦！",
					new Object[] { inviteCode });
			content = items.preContent + "\n" + tipsContent;
		}
		ShareSDK.initSDK(getActivity());
		ShortMessage.ShareParams sp = new ShortMessage.ShareParams();
		// SMS sends one body: title, link and content on separate lines.
		sp.setText(items.preTitle + "\n" + items.preUrl + "\n" + content);
		Platform shortMessage = ShareSDK
				.getPlatform(getActivity(), ShortMessage.NAME);
		shortMessage.setPlatformActionListener(new ShareResultListener(this));
		shortMessage.share(sp);
	}

	/**
	 * Fallback whenever no server item exists for a platform; title and content get the same text.
	 */
	public RecommendItem buildDefaultShareItem() {
		final String defaultShareText = "快易借理财上线啦！让我们一起牵手把钱赚，进阶理财达人！";
		final String defaultShareURL = "https://www.lender.example/wap/3";
		final String defaultImageUrl = "http://file.lender.example/upload/ad/ad18.png";
		RecommendItem items = new RecommendItem();
		items.preTitle = defaultShareText;
		items.preContent = defaultShareText;
		items.imgUrl = defaultImageUrl;
		items.preUrl = defaultShareURL;
		return items;
	}

	/**
	 * Returns the first item whose platformNo equals the code, or null when the list is missing,
	 * empty or has no match; every caller then uses the defaults.
	 */
	public RecommendItem findShareItem(String platformNo) {
		if ((shareItems == null) || (shareItems.isEmpty())) {
			return null;
		}
		Iterator iterator = shareItems.iterator();
		while (iterator.hasNext()) {
			RecommendItem re = (RecommendItem) iterator.next();
			if (platformNo.equals(re.platformNo)) {
				return re;
			}
		}
		return null;
	}

	public void requestShareUrl() {
		// Logged-in users only, with the cache off; the reply parses as a ClaimListResponse and
		// may refresh the count.
		if (UserPrefs.loggedIn == true) {
			this.homeRequestTag = ApiUrls.submitPre(
					String.valueOf(UserPrefs.currentUser.userId), "1", "00540001");
			requester.setUseCache(false);
			requester.load(this.homeRequestTag);
		}
	}

	public void requestInviteList() {
		// Skipped while the static shareItems is non-empty, so later screens get no fresh invite
		// code or count from this request.
		if ((shareItems == null) || (shareItems.isEmpty())) {
			// Reads currentUser.id only when logged in, sending an empty id for guests.
			String userId = UserPrefs.loggedIn ? String.valueOf(UserPrefs.currentUser.userId) : "";
			this.inviteListTag = ApiUrls
					.getFortunePre(UserPrefs.loggedIn ? userId : "");
			requester.setUseCache(false);
			requester.load(this.inviteListTag);
		}
	}
}
