/*
 * Parses a reply carrying an integer status in "attr", after copying the common BaseResponse
 * fields through copyFrom.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class StatusResponse2 extends BaseResponse {
    public int status;

    public StatusResponse2() {

    }


    /**
     * status stays 0 when "attr" or its "status" key is missing, so 0 cannot be told apart from an
     * absent value. optInt also coerces numeric strings, so "2" gives 2.
     */
    public static StatusResponse2 parse(String resp) {
        StatusResponse2 result = new StatusResponse2();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null){
                result.status = attr.optInt("status");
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
