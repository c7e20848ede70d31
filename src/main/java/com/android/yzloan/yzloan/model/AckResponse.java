/*
 * Parses an acknowledgement reply into the common BaseResponse fields only, because nothing inside
 * its "attr" object is read.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class AckResponse extends BaseResponse {

    public AckResponse() {

    }

    /**
     * Builds a JSONObject from resp, lets BaseResponse.parse read the shared fields, then copies
     * them in with copyFrom. Malformed JSON throws inside the try, so the caller still gets an
     * instance, left as the constructor made it.
     */
    public static AckResponse parse(String resp) {
        AckResponse result = new AckResponse();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null) {

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append(super.toString()).append("\n");
        return buffer.toString();
    }

}
