package com.dallanex.quickpay.util;

import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 卡号格式化
 */
public class CardNumberFormatter {
	/**
	 * Read by CardTextWatcher for grouping. isMisgrouped checks space positions against this value
	 * but sizes its array with a literal 4.
	 */
	static int groupSize = 4;

	/**
	 * Static and shared by all instances. It holds the result of isMisgrouped, so true means the
	 * text must be regrouped.
	 */
	static boolean formatValid = false;
	boolean cursorPending = false;
	int cursorPos;
	EditText editText;
	/**
	 * Returns true when the spaces are not every 4 digits. Indices are relative to the text after
	 * the previous space, so each must equal 4. Example: "1234 5678" gives [4, -1, -1] and returns
	 * false.
	 */
	static boolean isMisgrouped(String value) {
		// maximum number of groups, including partial group
		int maxNumberGroups = value.length() / 4 + 1;
		int[] spaceIndex = new int[maxNumberGroups];
		// initialize spaceIndex as -1
		for (int i = 0; i < spaceIndex.length; i++)
			spaceIndex[i] = -1;
		int nspaces = 0;
		String v = new String(value);
		while (true) {
			int index = v.indexOf(" ");
			if (index == -1)
				break;
			if (nspaces >= spaceIndex.length)
				return true;
			spaceIndex[nspaces++] = index; // recorded value
			v = v.substring(index + 1);
		}
		// all spaces used, but extra trailing junk, which means
		// the string length exceeded the max length.
		for (int i = 0; i < spaceIndex.length; i++) {
			// length is long enough to allow adding a new space,
			// but no space was added yet
			if (spaceIndex[i] == -1
					&& value.length() >= (i + 1) * (groupSize + 1))
				return true;
			// regardless, if one space was found, it must be correct,
			// position-wise (note: last group doesn't include space)
			if (spaceIndex[i] != -1 && spaceIndex[i] != groupSize)
				return true;
		}
		return false;
	}
	public CardNumberFormatter(EditText edit) {
		editText = edit;
	}

	public TextWatcher createTextWatcher() {
		return new CardTextWatcher(this);
	}
}
