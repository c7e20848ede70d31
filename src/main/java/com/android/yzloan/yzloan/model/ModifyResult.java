/*
 * Parses the modify flag and the modifyInfo object under the attr of a reply, on top of
 * BaseResponse's success and message.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 修改信息 请求返回
 */
public class ModifyResult extends BaseResponse {
    /**
     * Static, like modifyInfo below. Each parse overwrites the value seen through every
     * ModifyResult, and when attr is missing the previous values remain.
     */
    public static int modify;

    public static ModifyInfo modifyInfo;

    public static ModifyResult parse(String jsonStr) {
        ModifyResult result = new ModifyResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                modify = attr.optInt("modify");
                // A missing modifyInfo key passes null. ModifyInfo.parse catches that, leaving all
                // six entries null.
                modifyInfo = ModifyInfo.parse(attr.optJSONObject("modifyInfo"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");
        sb.append("modify").append(modify).append("\n");
        sb.append("modifyInfo").append(modifyInfo.toString()).append("\n");
        return sb.toString();
    }

}
