/*
 * Keeps a card number field split into space-separated groups of CardNumberFormatter.groupSize
 * characters. onTextChanged records where the cursor should land after an insert at a group
 * boundary, and afterTextChanged rebuilds the grouped text and then applies that pending position
 * through the formatter's fields.
 */
package com.dallanex.quickpay.util;

import android.text.Editable;
import android.text.TextWatcher;

class CardTextWatcher implements TextWatcher {

	final CardNumberFormatter formatter;

	CardTextWatcher(CardNumberFormatter formatter) {
		this.formatter = formatter;
	}

	public void afterTextChanged(Editable e) {
		int len = e.length();
		String value = new String(e.toString());
		CardNumberFormatter.formatValid = CardNumberFormatter
				.isMisgrouped(value);
		if (CardNumberFormatter.formatValid) {
			value = value.replaceAll(" ", "");
			char[] buf = value.toCharArray();
			StringBuffer line = new StringBuffer();
			int length = value.length();
			int pos = 0;
			if (length > 0) {
				line.append(buf[pos]);
				++pos;
				while (pos < length) {
					// A space goes before every index that is a multiple of the group size except
					// 0, so "12345678" becomes "1234 5678" with no trailing space.
					if ((pos % CardNumberFormatter.groupSize) == 0)
						line.append(" ");
					line.append(buf[pos]);
					++pos;
				}
			}
			e.replace(0, e.length(), line.toString());
			if (formatter.cursorPending) {
				if (formatter.cursorPos < e.length())
					formatter.editText.setSelection(formatter.cursorPos);
				formatter.cursorPending = false;
			}
		} else if (value.endsWith(" ")) { // cut off trailing space
			e.replace(e.length() - 1, e.length(), "");
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int count_group = start / (CardNumberFormatter.groupSize + 1);
		// Removes the spaces already before start. For example, one character typed at start 4
		// gives 4/5 = 0 groups and pos 4, which is a boundary, so the cursor is set to 4+1+1 = 6,
		// just past the space to be added.
		int pos = start - count_group;
		if ((before == 0) && (start > 0)
				&& (pos % CardNumberFormatter.groupSize) == 0) {
			// new character inserted after group boundary
			formatter.cursorPos = start + count + 1;
			formatter.cursorPending = true;
		}
	}

}
