/*
 * Parses a notice text and a version string from the attr of a reply, after BaseResponse supplies
 * success and message.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 公告和版本信息
 */
public class NoticeVersionResult extends BaseResponse {

    public String noticeContent;

    /**
     * Held as text. It is null when attr is missing and an empty string when attr has no version
     * key.
     */
    public String version;

    public static NoticeVersionResult parse(String jsonStr) {
        NoticeVersionResult result = new NoticeVersionResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                result.noticeContent = attr.optString("noticeContent");
                result.version = attr.optString("version");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        // Prints only success and message. noticeContent and version are left out.
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");
        return sb.toString();

    }
}
