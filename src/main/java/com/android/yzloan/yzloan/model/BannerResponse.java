/*
 * Parses the home banner reply. attr.bannerList becomes a list of Notice objects, attr.startPage a
 * string and attr.notices a single Notice. When attr is absent all three stay null.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ===========================================================
 * 描    述：banner轮播图
 * ===========================================================
 */
public class BannerResponse extends BaseResponse {

	public ArrayList banners;
	public String startPage;
	public Notice notices;

	/**
	 * A missing "bannerList" leaves banners empty; startPage and notices are still read.
	 */
	public static BannerResponse parse(String response) {
		BannerResponse r = new BannerResponse();
		try {
			JSONObject jsonObject = new JSONObject(response);
			BaseResponse b = BaseResponse.parse(jsonObject);
			r.copyFrom(b);
			JSONObject attr = jsonObject.optJSONObject("attr");
			if (attr != null) {
				JSONArray ba = attr.optJSONArray("bannerList");
				r.banners = new ArrayList();
				ArrayList l = new ArrayList();
				int size = ba == null ? 0 : ba.length();
				for (int i = 0; i < size; i++) {
					// A null element from optJSONObject makes Notice.parse throw. That abandons
					// the loop, leaves banners as the empty list set above and skips startPage and
					// notices.
					Notice n = Notice.parse(ba.optJSONObject(i));
					l.add(n);
				}
				r.banners = l;
				r.startPage = attr.optString("startPage");
				// Notice.parse has no null guard, so a missing notices object throws here; banners
				// and startPage are already set and notices stays null.
				r.notices = Notice.parse(attr.optJSONObject("notices"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return r;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString()).append("\n");
		return sb.toString();
	}
}
