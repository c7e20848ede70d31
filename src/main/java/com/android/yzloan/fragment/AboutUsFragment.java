/*
 * Shows either a static about-us text or a contact list inside one shared text-content layout,
 * chosen by the integer "us_type" in the fragment arguments. newInstance attaches the arguments,
 * and onCreateView reads them and builds the view. onResume and onPause send analytics page start
 * and end events under one fixed tag. getTabTitle gives the label for each mode.
 */
package com.android.yzloan.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yzloan.BaseFragment;
import com.android.yzloan.R;
import com.android.yzloan.widget.ContactUsRow;
import com.umeng.analytics.MobclickAgent;

/**
 * 关于我们页面
 *
 */
public class AboutUsFragment extends BaseFragment {

	/**
	 * Identifier taken from the class object's hash code; the sibling fragments pass their own
	 * CLASS_ID to YZContentScreen.launch to pick the screen to open.
	 */
	public static final int CLASS_ID = AboutUsFragment.class.hashCode();
	/**
	 * The same tag has to reach both onPageStart and onPageEnd so the analytics library can pair
	 * the two calls.
	 */
	private final String tag = "AboutUsFragment";

	/**
	 * With null args no arguments are set, and onCreateView then falls back to the about text.
	 */
	public static AboutUsFragment newInstance(Bundle args) {
		AboutUsFragment fragment = new AboutUsFragment();
		if (null != args) {
			fragment.setArguments(args);
		}
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.text_content_layout, null);
		LinearLayout contentLayout = (LinearLayout) contentView.findViewById(R.id.title_container_layout);
		TextView title = (TextView) contentLayout.findViewById(R.id.title_textview);

		// Defaults to 0, so missing arguments or a bundle without "us_type" (getInt returns 0)
		// show the about text.
		int usType = 0;
		Bundle b = getArguments();
		if (null != b) {
			usType = b.getInt("us_type");
		}

		// Only the value 1 selects contact mode; any other value, such as 2, takes the about
		// branch.
		if (usType == 1) { // Show Contact Us
			title.setVisibility(View.GONE);
			// Inflated without a parent and then appended to the title container, below the title
			// that was just hidden.
			View contactLayout = inflater.inflate(R.layout.contactus_list_layout, null);
			ContactUsRow qqRow = (ContactUsRow) contactLayout.findViewById(R.id.group_row);
			ContactUsRow qq2Row = (ContactUsRow) contactLayout.findViewById(R.id.count_finance_row);
			ContactUsRow emailRow = (ContactUsRow) contactLayout.findViewById(R.id.email_row);
			ContactUsRow phoneRow = (ContactUsRow) contactLayout.findViewById(R.id.phone_row);
			ContactUsRow wizbolRow = (ContactUsRow) contactLayout.findViewById(R.id.official_account_row);

			qqRow.setPicImage(R.drawable.icon_qq);
			qqRow.setName("QQ借贷群号");
			qqRow.setNameTextSize(14);
			qqRow.setDescText("100000001");
			qqRow.setDescTextColor(getResources().getColor(R.color.orange));
			qqRow.setDescTextSize(18);

			qq2Row.setPicImage(R.drawable.icon_weibo);
			qq2Row.setName("QQ理财群号");
			qq2Row.setNameTextSize(14);
			qq2Row.setDescText("100000002");
			qq2Row.setDescTextColor(getResources().getColor(R.color.orange));
			qq2Row.setDescTextSize(18);

			wizbolRow.setPicImage(R.drawable.icon_wiz);
			wizbolRow.setName("微信公众号");
			wizbolRow.setNameTextSize(14);
			wizbolRow.setDescText("lender_official");
			wizbolRow.setDescTextColor(getResources().getColor(R.color.orange));
			wizbolRow.setDescTextSize(18);

			emailRow.setPicImage(R.drawable.icon_email);
			emailRow.setName("新浪微博官方账号");
			emailRow.setNameTextSize(14);
			// This row uses description size 16 while the other rows use 18; every description
			// shares the orange colour.
			emailRow.setDescText("app@lender.example");
			emailRow.setDescTextColor(getResources().getColor(R.color.orange));
			emailRow.setDescTextSize(16);

			phoneRow.setPicImage(R.drawable.icon_phone);
			phoneRow.setName("客服电话");
			phoneRow.setNameTextSize(14);
			phoneRow.setDescText("4000000000");
			phoneRow.setDescTextColor(getResources().getColor(R.color.orange));
			phoneRow.setDescTextSize(18);
			// The auto-link mask turns the number into a link span, and LinkMovementMethod is what
			// lets a tap on that span reach it.
			phoneRow.getDescTextView().setAutoLinkMask(Linkify.PHONE_NUMBERS);
			phoneRow.getDescTextView().setMovementMethod(LinkMovementMethod.getInstance());
			// Only the phone row shows the extra info line, which holds service hours in gray at
			// size 12.
			phoneRow.setInfoVisibility(View.VISIBLE);
			phoneRow.setInfoText("客服工作时间:工作日 9:00-20:00 非工作日9:00-17:30");
			phoneRow.setInfoTextSize(12);
			phoneRow.setInfoTextColor(getResources().getColor(R.color.gray));
			contentLayout.addView(contactLayout);

		} else {
			title.setVisibility(View.VISIBLE);
			title.setText(getString(R.string.aboutus_desc));
		}
		return contentView;
	}

	/**
	 * Index 0 gives the about title and any other value, including negatives, gives the contact
	 * title; onCreateView switches to contact only when us_type is 1.
	 */
	public static String getTabTitle(int i) {
		String title = "关于我们";
		if (i != 0) {
			title = "联系我们";
		}
		return title;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}

}
