/*
 * Returns a sorted copy of a bank list, first giving every bank without a sort key its name as the
 * key, so BankNameComparator has a key for every bank.
 */
package com.dallanex.quickpay.list;

import com.dallanex.quickpay.model.BankInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Sorts banks by sort key; a bank without one is keyed by its name. */
public class BankSorter {
    public static List sortBanks(ArrayList banks) {
        // The copy is shallow, so the caller's list keeps its order, but the filled sort keys are
        // written into the caller's BankInfo objects.
        ArrayList sorted = new ArrayList(banks);
        for (Object o : sorted) {
            BankInfo bank = (BankInfo) o;
            if (bank.getSortKey() == null)
                bank.setSortKey(bank.getBankName());
        }
        Collections.sort(sorted, new BankNameComparator());
        return sorted;
    }
}
