/*
 * Parses a JSON string into the BaseResponse fields, through copyFrom, and an AccountSummary built
 * from "attr". A parse failure is printed and the partly filled object is returned, never null.
 * summary stays null when "attr" is missing or is not an object.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

/**
 * Account summary answer of customer/accountinfo.
 */
public class AccountResponse extends BaseResponse {
    public AccountSummary summary;

    public static AccountResponse parse(String s) {
        AccountResponse o = new AccountResponse();
        try {
            JSONObject json = new JSONObject(s);
            o.copyFrom(BaseResponse.parse(json));

            JSONObject attr = json.optJSONObject("attr");
            if (attr != null) {
                // The whole "attr" object is the summary itself.
                o.summary = AccountSummary.fromJson(attr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return o;
    }
}
