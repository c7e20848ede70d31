/*
 * Groups the banks of one card type, and picks the banks of a wanted type from a list of such
 * groups.
 */
package com.dallanex.quickpay.model;

import java.util.ArrayList;

/** The banks of one card type: "1" credit, "0" debit. */
public class GateInfoList {
    private String type;
    private ArrayList gateList;

    public void setType(String type) {
        this.type = type;
    }

    public void setGateList(ArrayList gateList) {
        this.gateList = gateList;
    }

    /** The banks of the given type among the lists, or null when there is no such list. */
    public static ArrayList filterByType(ArrayList lists, String type) {
        // A null list gives null, and when two groups share a type the first one wins.
        if (lists == null)
            return null;
        for (Object o : lists) {
            GateInfoList list = (GateInfoList) o;
            // A null type throws here, because equals is called on it.
            if (type.equals(list.type))
                return list.gateList;
        }
        return null;
    }

    public static ArrayList filterByCardType(ArrayList lists, String type) {
        return filterByType(lists, type);
    }
}
