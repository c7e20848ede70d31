/*
 * Holds a customer's work details: job, employer, phone parts, a province/city/county/detail
 * address, and department, position, industry, scale and class. CustomerInfo fills it from the
 * "workInfo" object. All sixteen fields are strings read by fromJson.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class WorkInfo {
    public String job;
    public String organization;
    public String jobPhone;
    /**
     * Area, phone and branch numbers are read from their own keys and stored separately. fromJson
     * never joins them into or splits them out of jobPhone.
     */
    public String areaNo;
    public String phoneNo;
    public String branchNo;
    /**
     * Filled from the key "jobAdress", spelled that way.
     */
    public String jobAddress;

    /**
     * These four address parts come from the keys "pro", "city", "county" and "addrDetial", the
     * same keys HouseInfo uses for its address.
     */
    public String province;
    public String city;
    public String county;
    public String addrDetail;

    /**
     * These fields are stored exactly as sent. No code here maps them to fixed values, so they may
     * hold any text, including "".
     */
    public String workDepartment;
    public String position;
    public String industry;
    public String enterpriseScale;
    public String classes;

    /**
     * A missing "workInfo" object reaches here as null. The first optString then throws, and the
     * catch returns an instance with all sixteen fields null. When the object is present, each
     * absent key gives "" instead.
     */
    public static WorkInfo fromJson(JSONObject obj) {
        WorkInfo info = new WorkInfo();
        try {
            info.job = obj.optString("job");
            info.organization = obj.optString("organization");
            info.jobPhone = obj.optString("jobPhone");
            info.areaNo = obj.optString("areaNo");
            info.phoneNo = obj.optString("phoneNo");
            info.branchNo = obj.optString("branchNo");
            // Changing this key string, or "pro" and "addrDetial" below, would leave the field ""
            // for every payload that uses the current spelling.
            info.jobAddress = obj.optString("jobAdress");

            info.province = obj.optString("pro");
            info.city = obj.optString("city");
            info.county = obj.optString("county");
            info.addrDetail = obj.optString("addrDetial");

            info.workDepartment = obj.optString("workDepartment");
            info.position = obj.optString("position");
            info.industry = obj.optString("industry");
            info.enterpriseScale = obj.optString("enterpriseScale");
            info.classes = obj.optString("classes");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }
    @Override
    public String toString(){
        StringBuffer buffer = new StringBuffer();
        buffer.append("job").append(":").append(job).append("\n");
        buffer.append("organization").append(":").append(organization).append("\n");
        buffer.append("jobPhone").append(":").append(jobPhone).append("\n");
        buffer.append("areaNo").append(":").append(areaNo).append("\n");
        buffer.append("phoneNo").append(":").append(phoneNo).append("\n");
        buffer.append("branchNo").append(":").append(branchNo).append("\n");
        buffer.append("jobAdress").append(":").append(jobAddress).append("\n");
        buffer.append("pro").append(":").append(province).append("\n");
        buffer.append("city").append(":").append(city).append("\n");
        buffer.append("county").append(":").append(county).append("\n");
        buffer.append("addrDetial").append(":").append(addrDetail).append("\n");
        buffer.append("workDepartment").append(":").append(workDepartment).append("\n");
        buffer.append("position").append(":").append(position).append("\n");
        buffer.append("industry").append(":").append(industry).append("\n");
        buffer.append("enterpriseScale").append(":").append(enterpriseScale).append("\n");
        buffer.append("classes").append(":").append(classes).append("\n");

        return super.toString();
    }
}
