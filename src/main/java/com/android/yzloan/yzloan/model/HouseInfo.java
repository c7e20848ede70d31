/*
 * Holds housing details (status, address, payment and a province/city/county/detail address split)
 * read from JSON. CustomerInfo fills it from the "houseInfo" object.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class HouseInfo {
    public String houseStatus;
    public String address;
    public String housePay;
    public String province;
    public String city;
    public String county;
    public String addrDetail;

    /**
     * When CustomerInfo passes null because "houseInfo" is missing, the first optString throws,
     * and the catch returns an instance with all seven fields null.
     */
    public static HouseInfo fromJson(JSONObject obj) {
        HouseInfo info = new HouseInfo();
        try {

            info.houseStatus = obj.optString("houseStatus");
            // The JSON key is spelled "adress", and it must stay that way to match the payload.
            info.address = obj.optString("adress");
            info.housePay = obj.optString("housePay");

            // The province is read from the short key "pro". The detail line below is read from
            // "addrDetial", spelled that way.
            info.province = obj.optString("pro");
            info.city = obj.optString("city");
            info.county = obj.optString("county");
            info.addrDetail = obj.optString("addrDetial");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("houseStatus").append(":").append(houseStatus).append("\n");
        buffer.append("adress").append(":").append(address).append("\n");
        buffer.append("housePay").append(":").append(housePay).append("\n");
        buffer.append("pro").append(":").append(province).append("\n");
        buffer.append("city").append(":").append(city).append("\n");
        buffer.append("county").append(":").append(county).append("\n");
        buffer.append("addrDetial").append(":").append(addrDetail).append("\n");

        return super.toString();
    }
}
