/*
 * Parses a response whose attr object is itself the fortune account. Base fields are copied first,
 * and then FortuneAccount.fromJson reads avlBal and fortuneProductVo straight from attr.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class FortuneAccountResponse extends BaseResponse {
    public FortuneAccount fortuneAccount;

    public static FortuneAccountResponse parse(String s) {
        FortuneAccountResponse o = new FortuneAccountResponse();
        try {
            JSONObject json = new JSONObject(s);
            BaseResponse base = BaseResponse.parse(json);
            o.copyFrom(base);

            JSONObject attr = json.optJSONObject("attr");
            // Without attr, fortuneAccount stays null.
            if (attr != null) {
                o.fortuneAccount = FortuneAccount.fromJson(attr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString()).append("\n");

        return sb.toString();
    }

}
