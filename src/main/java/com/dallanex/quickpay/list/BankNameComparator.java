/*
 * Orders BankInfo objects by sort key, placing null keys first and treating two null keys as
 * equal. Other keys use String.compareTo, so the order follows UTF-16 code units.
 */
package com.dallanex.quickpay.list;

import com.dallanex.quickpay.model.BankInfo;

import java.util.Comparator;

public class BankNameComparator implements Comparator {

	private boolean isNull(String str) {
		return str == null;
	}

	public int compareBanks(BankInfo lhs, BankInfo rhs) {
		if (isNull(lhs.getSortKey()) && isNull(rhs.getSortKey())) {
			return 0;
		}
		if (isNull(lhs.getSortKey())) {
			return -1;
		} else {
			if (isNull(rhs.getSortKey())) {
				return 1;
			}
			return lhs.getSortKey().compareTo(rhs.getSortKey());
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// Arguments that are not BankInfo throw ClassCastException.
		BankInfo ll = (BankInfo) lhs;
		BankInfo rr = (BankInfo) rhs;
		return compareBanks(ll, rr);
	}
}
