/*
 * Parses a version-check response. The base fields are copied first, and then result, key and
 * versionCheckFlag are read as strings from attr.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class VersionCheckResponse extends BaseResponse {

    // 结果
    public String result;
    // 版本key
    public String key;
    public String versionCheckFlag;

    public static VersionCheckResponse parse(String s) {
        VersionCheckResponse o = new VersionCheckResponse();

        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);
            JSONObject attr = json.optJSONObject("attr");
            // Without attr all three fields stay null. Each missing key inside attr becomes an
            // empty string.
            if (attr != null) {
                o.result = attr.optString("result");
                o.key = attr.optString("key");
                o.versionCheckFlag = attr.optString("versionCheckFlag");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // Only the base text is printed; result, key and versionCheckFlag are left out.
        sb.append(super.toString()).append("\n");
        return sb.toString();
    }
}
