/*
 * Parses a user class reply. The shared BaseResponse fields are copied, then a user class string
 * and an optional list of interest entries, each built by InterestItem.fromJson, are read from
 * "attr".
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserClassResponse extends BaseResponse {
    public String userClass;
    public ArrayList interests;

    public UserClassResponse() {

    }

    public static UserClassResponse parse(String resp) {
        UserClassResponse result = new UserClassResponse();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null) {
                // userClass is "" when "attr" lacks the key, and null when "attr" itself is
                // absent.
                result.userClass = attr.optString("userClass");
                JSONArray array = attr.optJSONArray("interestlist");

                // interests is created only when "interestlist" is present, so its absence leaves
                // the field null. Non-object entries still add an InterestItem whose fields are
                // all null, which keeps the list size equal to the array length.
                if (array != null) {
                    ArrayList interests = new ArrayList();
                    int length = array.length();
                    JSONObject item = null;
                    for (int i = 0; i < length; i++) {
                        item = array.optJSONObject(i);
                        InterestItem ii = InterestItem.fromJson(item);
                        interests.add(ii);
                    }
                    result.interests = interests;
                }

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
