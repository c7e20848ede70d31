/*
 * Parses the bankList array under attr into BankInfo items, each built by BankInfo.fromJson, after
 * success and message are copied from BaseResponse.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 银行卡列表
 */
public class BankListResult extends BaseResponse {

    /**
     * Raw list of BankInfo. It is set only after the whole array has been read, and stays null
     * when attr or bankList is missing.
     */
    public ArrayList bankList;

    public static BankListResult parse(String jsonStr) {
        BankListResult result = new BankListResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                JSONArray array = attr.optJSONArray("bankList");
                if (array != null) {
                    ArrayList<BankInfo> recordList = new ArrayList<BankInfo>();
                    final int length = array.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws for an element that is not an object. The catch
                        // below then runs before the assignment, so bankList stays null instead of
                        // holding a partial list.
                        BankInfo item = BankInfo.fromJson(array.getJSONObject(i));
                        recordList.add(item);
                    }
                    result.bankList = recordList;
                }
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
        return sb.toString();

    }
}
