/*
 * Common base of the reply types. parse reads the top-level success and message, and each subclass
 * copies them in with copyFrom before reading its own attr data.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * 返回简单实体
 */
public class BaseResponse {

    public boolean success;
    public String message;

    /**
     * Missing keys give success false and message as an empty string.
     */
    public static BaseResponse parse(JSONObject json) {
        final BaseResponse entry = new BaseResponse();
        entry.success = json.optBoolean("success");
        entry.message = json.optString("message");

        return entry;
    }

    /**
     * Copies only the two shared fields and leaves subclass fields untouched.
     */
    public void copyFrom(BaseResponse mResponse){
        this.success = mResponse.success;
        this.message = mResponse.message;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("success").append(":").append(success).append("\n");
        sb.append("message").append(":").append(message).append("\n");
        return sb.toString();
    }
}
