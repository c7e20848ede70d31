/*
 * Holds one notice or banner entry, with its content, id, title, toUrl, url and isPre all read as
 * strings from JSON.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class Notice {
	public String content;
	public String id;
	public String title;
	public String toUrl;
	public String url;
	public String isPre;

	/**
	 * There is no null guard, so a null json throws to the caller.
	 */
	public static Notice parse(JSONObject json) {
		Notice n = new Notice();
		n.content = json.optString("content");
		n.id = json.optString("id");
		n.title = json.optString("title");
		n.toUrl = json.optString("toUrl");
		n.url = json.optString("url");
		n.isPre = json.optString("isPre");
		return n;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString()).append("\n");
		return sb.toString();
	}
}
