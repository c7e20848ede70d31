/*
 * Represents one contact person (id, name, relation, mobile) read from JSON. CustomerInfo creates
 * these for each entry of its contact arrays.
 */
package com.android.yzloan.yzloan.model;

import org.json.JSONObject;

public class Contact {

    public String id;
    public String cnName;
    public String relation;
    public String mobile;

    public Contact() {

    }

    /**
     * Absent keys become "". A null obj throws on the first optString, and the catch hands back an
     * instance whose four fields are all null, so callers never receive null from this method.
     */
    public static Contact fromJson(JSONObject obj) {
        Contact contact = new Contact();
        try {

            contact.id = obj.optString("id");
            contact.cnName = obj.optString("cnName");
            contact.relation = obj.optString("relation");
            contact.mobile = obj.optString("mobile");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contact;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("id").append(":").append(id).append("\n");
        buffer.append("cnName").append(":").append(cnName).append("\n");
        buffer.append("relation").append(":").append(relation).append("\n");
        buffer.append("mobile").append(":").append(mobile).append("\n");

        return super.toString();
    }
}
