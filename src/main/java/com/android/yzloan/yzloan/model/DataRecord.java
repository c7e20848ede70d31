/*
 * Holds one dataType, dataCode, dateText triple. RecordMapParser builds one per numbered key.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 数据项
 */
public class DataRecord {

	public String dataType;

	public String dataCode;

	public String dateText;

	public static DataRecord parse(JSONObject json) {
		final DataRecord entry = new DataRecord();

		entry.dataType = json.optString("dataType");
		entry.dataCode = json.optString("dataCode");
		entry.dateText = json.optString("dateText");
		return entry;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Fields are appended without separators, e.g. dataType:adataCode:bdateText:c.
		sb.append("dataType").append(":").append(dataType);
		sb.append("dataCode").append(":").append(dataCode);
		sb.append("dateText").append(":").append(dateText);
		return sb.toString();
	}
}
