/*
 * Holds one dictionary entry with id, name, code, fatherId, level and memo, all as strings read
 * from JSON.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * =========================================================== 描 述：字典表
 * ===========================================================
 */
public class DictItem {
	public String id;
	public String name;
	public String code;
	public String fatherId;
	public String level;
	public String memo;

	/**
	 * Unlike most parse methods here, there is no try block, so a null jsonObject throws
	 * NullPointerException to the caller. Missing keys give empty strings.
	 */
	public static DictItem parse(JSONObject jsonObject) {
		DictItem bean = new DictItem();
		bean.id = jsonObject.optString("id");
		bean.name = jsonObject.optString("name");
		bean.code = jsonObject.optString("code");
		bean.fatherId = jsonObject.optString("fatherId");
		bean.level = jsonObject.optString("level");
		bean.memo = jsonObject.optString("memo");
		return bean;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Pairs are appended with no separator between them, so id 3 and name A give id:3name:A
		// and so on.
		sb.append("id").append(":").append(id);
		sb.append("name").append(":").append(name);
		sb.append("code").append(":").append(code);
		sb.append("fatherId").append(":").append(fatherId);
		sb.append("level").append(":").append(level);
		sb.append("memo").append(":").append(memo);
		return sb.toString();
	}
}
