/*
 * Parses a credit report reply. The shared BaseResponse fields are copied first, then from "attr"
 * it reads a CreditInfo, an optional CustomerInfo and three lists of URL strings. CustomerInfo in
 * turn pulls in work, house, id card, contact and bank card objects, so one call here builds the
 * whole nested model.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CreditReportResponse extends BaseResponse {
    public CreditInfo       creditInfo;
    public CustomerInfo     customerInfo;
    public ArrayList        creditReportUrls;    // 征信报告
    public ArrayList        workProveUrls;       // 工作证明
    public ArrayList        incomeProveUrls;     // 收入证明

    /**
     * All parsing runs in one try block. Malformed JSON stops before any attr field is set and
     * returns the instance with only its defaults.
     */
    public static CreditReportResponse parse(String resp) {
        CreditReportResponse result = new CreditReportResponse();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null) {
                // creditInfo is always assigned once attr exists. If the "creditInfo" key is
                // missing, CreditInfo.fromJson receives null and returns an instance with null
                // fields instead of failing.
                result.creditInfo = CreditInfo.fromJson(attr.optJSONObject("creditInfo"));

                // CustomerInfo.fromJson has no try/catch, so it is only called when "customerInfo" is present.
                // Otherwise customerInfo stays null and the three URL lists are still read.
                JSONObject customerObj = attr.optJSONObject("customerInfo");
                if (customerObj != null) {
                    result.customerInfo = CustomerInfo.fromJson(customerObj);
                }

                // Each of the three URL lists is built only when its array key is present. An
                // absent key leaves the field null, an empty array gives an empty list, and every
                // entry is stored through optString, so non-string values become their text form.
                JSONArray array = attr.optJSONArray("creditReportUrls");
                if (array != null) {
                    ArrayList urls = new ArrayList();
                    for (int i = 0, length = array.length(); i < length; i++) {
                        urls.add(array.optString(i));
                    }
                    result.creditReportUrls = urls;
                }

                array = attr.optJSONArray("workProveUrls");
                if (array != null) {
                    ArrayList urls = new ArrayList();
                    for (int i = 0, length = array.length(); i < length; i++) {
                        urls.add(array.optString(i));
                    }
                    result.workProveUrls = urls;
                }

                array = attr.optJSONArray("incomeProveUrls");
                if (array != null) {
                    ArrayList urls = new ArrayList();
                    for (int i = 0, length = array.length(); i < length; i++) {
                        urls.add(array.optString(i));
                    }
                    result.incomeProveUrls = urls;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
