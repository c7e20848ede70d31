/*
 * Settings-style screen. onCreateView finds seven PicLineRow rows, a version label and a logout
 * button, registers this fragment as every row's listener, and then setupRows fills in names,
 * icons and the version text. onPicRowClick identifies the tapped row by reference, then opens the
 * matching content screen through YZContentScreen, starts the customer-service chat, or opens a
 * web page screen with arguments in a Bundle. Logout goes through LogoutClickListener, which asks
 * for confirmation first.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.udesk.UdeskSDKManager;

import com.android.yzloan.AppConfig;
import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.appstate.UserPrefs;
import com.android.yzloan.view.YZContentScreen;
import com.android.yzloan.widget.PicLineRow;
import com.android.yzloan.widget.PicRowListener;

import java.util.HashMap;

public class MoreFragment extends BaseFragment implements PicRowListener {
	
	private final String pageName = "MoreFragment";
	public static final int classId = MoreFragment.class.hashCode();

	public static MoreFragment newInstance() {
		MoreFragment f = new MoreFragment();
		return f;
	}
	
	
	
	/**
	 * Must run after onCreateView has found every row. Only the invite row shows a description, in
	 * blue and aligned right through the layout params built here (wrap width, match height,
	 * gravity RIGHT). Every row clears its left description drawable.
	 */
	private void setupRows() {
		aboutRow.setName("关于我们");
		aboutRow.setDescDrawLeft(null);
		aboutRow.setPicImage(R.drawable.risk_icon);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.RIGHT;
		
		inviteRow.setName("邀请好友");
		inviteRow.setDescDrawLeft(null);
		inviteRow.setPicImage(R.drawable.invite_icon);
		inviteRow.setDescVisibility(View.VISIBLE);
		inviteRow.setDescText("赢取红包");
		inviteRow.setDescTextColor(getResources().getColor(R.color.blue1));
		inviteRow.setDescLayoutParams(lp);
		
		
		
		guideRow.setName("新手指引");
		guideRow.setDescDrawLeft(null);
		guideRow.setPicImage(R.drawable.guide_icon);
		
		serviceRow.setName("在线客服");
		serviceRow.setDescDrawLeft(null);
		serviceRow.setPicImage(R.drawable.service_icon);
		
		contactRow.setName("联系我们");
		contactRow.setDescDrawLeft(null);
		contactRow.setPicImage(R.drawable.contact_icon);
		
		passwordRow.setName("密码管理");
		passwordRow.setDescDrawLeft(null);
		passwordRow.setPicImage(R.drawable.password_icon);
		
		rateRow.setName("请给我们五星好评");
		rateRow.setDescDrawLeft(null);
		rateRow.setPicImage(R.drawable.rate_icon);
		
		// The label ends with V followed by AppConfig.versionName, so a version name of 2.1.0
		// reads as V2.1.0.
		versionText.setText("版本号V" + AppConfig.versionName);
	}


	@Override
	public void onPicRowClick(View target) {
		Bundle bundle = new Bundle();
		if(target == aboutRow) {
			YZContentScreen.launch(getActivity(), AboutUsFragment2.FRAGMENT_ID);
		} else if(target == inviteRow) {
			YZContentScreen.launch(getActivity(), InviteFriendsFragment.classHash);
		} else if(target == guideRow) {
			YZContentScreen.launch(getActivity(), GuidesListFragment.CLASS_ID);
		} else if(target == serviceRow) {
			// The chat manager gets the logged-in user's id from UserPrefs.currentUser and an
			// empty extra-info map before the robot or conversation screen opens, so currentUser
			// must be set.
			UdeskSDKManager.getInstance().setUserInfo(getActivity(), UserPrefs.currentUser.userId, new HashMap<String, String>());
			UdeskSDKManager.getInstance().showRobotOrConversation(getActivity());
		} else if(target == contactRow) {
			// 联系我们
			bundle.putInt("us_type", 1);
			YZContentScreen.launch(getActivity(), AboutUsFragment.CLASS_ID, bundle);
		} else if(target == passwordRow) {
			YZContentScreen.launch(getActivity(), ChoosePasswordFragment.classId);
		} else if(target == rateRow) {
			// The rate row reuses the generic web screen. IntentKeys supplies the argument keys
			// for the URL, the title and the no-share flag, and the fragment id to launch.
			bundle.putString(IntentKeys.argUrlKey, "http://a.app.qq.com/o/simple.jsp?pkgname=com.android.yzloan");
			bundle.putString(IntentKeys.argTitleKey, "请给我们五星好评");
			bundle.putBoolean(IntentKeys.argNotShareKey, true);
			YZContentScreen.launch(getActivity(), IntentKeys.fragmentId, bundle);
		}
	}
	
	
	private PicLineRow aboutRow;
	private PicLineRow inviteRow;
	private PicLineRow guideRow;
	private PicLineRow serviceRow;
	private PicLineRow contactRow;
	private PicLineRow passwordRow;
	private PicLineRow rateRow;
	private TextView versionText;
	private Button logoutButton;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more, null);
		aboutRow = (PicLineRow) view.findViewById(R.id.have);
		inviteRow = (PicLineRow) view.findViewById(R.id.item2);
		guideRow = (PicLineRow) view.findViewById(R.id.item3);
		serviceRow = (PicLineRow) view.findViewById(R.id.item4);
		contactRow = (PicLineRow) view.findViewById(R.id.item5);
		passwordRow = (PicLineRow) view.findViewById(R.id.item6);
		rateRow = (PicLineRow) view.findViewById(R.id.item7);
		versionText = (TextView) view.findViewById(R.id.t_version);
		logoutButton = (Button) view.findViewById(R.id.logout_button);
		// Logout uses its own listener instead of the row callback and asks for confirmation
		// before logging out.
		logoutButton.setOnClickListener(new LogoutClickListener(this));
		
		aboutRow.setOnPicListener(this);
		inviteRow.setOnPicListener(this);
		guideRow.setOnPicListener(this);
		serviceRow.setOnPicListener(this);
		contactRow.setOnPicListener(this);
		passwordRow.setOnPicListener(this);
		rateRow.setOnPicListener(this);
		
		// Runs only after every findViewById above, since setupRows uses all of those fields.
		setupRows();
		
		return view;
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
	}

	
	
}
