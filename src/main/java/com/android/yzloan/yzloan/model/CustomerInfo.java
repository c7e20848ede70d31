/*
 * Assembles a customer profile from one JSON object. It delegates the nested work, house and id
 * card objects to the fromJson of WorkInfo, HouseInfo and IdCardDetail, and converts the contact
 * and bank arrays element by element through Contact.fromJson and BankCard.fromJson. Unlike those
 * helpers, it has no try/catch of its own.
 */
package com.android.yzloan.yzloan.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerInfo {
    public WorkInfo      workInfo;
    public HouseInfo     houseInfo;
    public IdCardDetail    cardInfo;
    public String        customerId;
    public ArrayList     contacts;
    public ArrayList     bankInfos;

    /**
     * A null obj throws NullPointerException straight to the caller on the first line, which is
     * why CreditReportResponse checks for null before calling.
     */
    public static CustomerInfo fromJson(JSONObject obj) {
        CustomerInfo ci = new CustomerInfo();
        ci.customerId = obj.optString("id");
        // optJSONObject returns null for a missing or non-object value, and each callee catches
        // that null and returns an instance anyway. workInfo, houseInfo and cardInfo are therefore
        // never null after this method returns.
        ci.workInfo = WorkInfo.fromJson(obj.optJSONObject("workInfo"));
        ci.houseInfo = HouseInfo.fromJson(obj.optJSONObject("houseInfo"));

        // The key is the lowercase "cardinfo".
        ci.cardInfo = IdCardDetail.fromJson(obj.optJSONObject("cardinfo"));
        JSONArray array = obj.optJSONArray("contactInfos");
        if (array != null) {
            int length = array.length();
            JSONObject item = null;
            ArrayList contacts = new ArrayList();
            Contact ct = null;
            for (int i = 0; i < length; i++) {
                item = array.optJSONObject(i);
                ct = Contact.fromJson(item);
                contacts.add(ct);
            }

            ci.contacts = contacts;
        }

        // "contacts" is read after "contactInfos" and writes the same field. When both arrays are
        // present, the "contacts" list replaces the first one. When neither is present, contacts
        // stays null.
        array = obj.optJSONArray("contacts");
        if (array != null) {
            int length = array.length();

            ArrayList contacts = new ArrayList();
            Contact ct = null;
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                ct = Contact.fromJson(item);
                contacts.add(ct);
            }

            ci.contacts = contacts;
        }

        // Non-object entries give a null item, which BankCard.fromJson turns into an all-null
        // card. The list length therefore always equals the array length.
        array = obj.optJSONArray("bankInfos");
        if (array != null) {
            int length = array.length();

            ArrayList bankCards = new ArrayList();
            BankCard card = null;
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                card = BankCard.fromJson(item);
                bankCards.add(card);
            }
            ci.bankInfos = bankCards;
        }

        return ci;
    }
}
