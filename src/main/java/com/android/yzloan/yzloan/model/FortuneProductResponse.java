/*
 * Parses a reply that carries a fortune product id in its "attr" object, on top of the common
 * BaseResponse fields copied through copyFrom.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class FortuneProductResponse extends BaseResponse {
    public String fortuneProductId;

    public FortuneProductResponse() {

    }

    /**
     * fortuneProductId distinguishes two cases. It stays null when "attr" is absent or the JSON
     * fails to parse, but it becomes "" when "attr" exists without the key.
     */
    public static FortuneProductResponse parse(String resp) {
        FortuneProductResponse result = new FortuneProductResponse();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null) {
                result.fortuneProductId = attr.optString("fortuneProductId");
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
