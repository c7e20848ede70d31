/*
 * Parses a list of red packets. The shared BaseResponse fields are copied, then from "attr" it
 * reads a count, a recharge flag and the packet entries, each converted by RedPacket.fromJson.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RedListResponse extends BaseResponse {
    public int        count;
    public ArrayList  redPackets;
    public String rechargeFlag;

    public static RedListResponse parse(String resp) {
        RedListResponse result = new RedListResponse();
        try {
            JSONObject obj = new JSONObject(resp);
            BaseResponse base = BaseResponse.parse(obj);
            result.copyFrom(base);
            JSONObject attr = obj.optJSONObject("attr");
            if (attr != null) {
                // count and rechargeFlag are set before the list is read. If reading the list
                // throws, these two keep their values while redPackets stays null.
                result.count = attr.optInt("count");
                // The flag is read from the key "whetherRecharge" and kept as a string.
                result.rechargeFlag = attr.optString("whetherRecharge");
                JSONArray array = attr.optJSONArray("redList");
                ArrayList redPackets = new ArrayList();
                JSONObject item = null;
                int length = array.length();
                for (int i = 0; i < length; i++) {
                    item = array.optJSONObject(i);
                    RedPacket cell = RedPacket.fromJson(item);
                    redPackets.add(cell);
                }
                // The list is assigned only after the loop finishes, so callers see either the
                // complete list or null, never a partial one.
                result.redPackets = redPackets;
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
