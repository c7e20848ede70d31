/*
 * Parses a list of InvestRecord items plus summary totals from the attr of a reply. The type
 * argument picks which totals are read. count, isShow, accumulatedInvest and the list are read for
 * every type.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 投资列表
 */
public class InvestListResult extends BaseResponse {
    public String isShow;

    public String totalProfits;

    public String accumulatedInvest;

    public int count;

    public String prinCollected;

    public String finaAssets;

    public String revCollected;

    /**
     * Raw list of InvestRecord.
     */
    public ArrayList investList;

    public static InvestListResult parse(String jsonStr, int type) {
        InvestListResult result = new InvestListResult();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            result.copyFrom(BaseResponse.parse(jsonObject));

            JSONObject attr = jsonObject.optJSONObject("attr");
            if (attr != null) {
                result.count = attr.optInt("count");
                result.isShow = attr.optString("isShow");
                result.accumulatedInvest = attr.optString("accumulatedInvest");
                // Set to an empty list before the array is read. If the loop throws, for instance
                // when investList is absent and array is null, this field is empty rather than
                // null, and the fields read above are kept.
                result.investList = new ArrayList();
                ArrayList listAr = new ArrayList();
                JSONArray array = attr.optJSONArray("investList");
                // type 0 reads prinCollected, finaAssets and revCollected. type 1 reads no totals.
                // Any other value, e.g. 2, reads only totalProfits.
                if (type == 0) {
                    result.prinCollected = attr.optString("prinCollected");
                    result.finaAssets = attr.optString("finaAssets");
                    result.revCollected = attr.optString("revCollected");
                } else if (type != 1) {
                    result.totalProfits = attr.optString("totalProfits");
                }
                final int length = array.length();
                for (int i = 0; i < length; i++) {
                    InvestRecord item = InvestRecord.parse(array.optJSONObject(i));
                    listAr.add(item);
                }
                result.investList = listAr;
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
