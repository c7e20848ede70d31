/*
 * Models a section of a list as one title row followed by its children. Positions are counted with
 * the title at 0, so child i sits at position i + 1.
 */
package com.android.yzloan.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of list rows: row 0 is the title, rows 1.. are the children.
 */
public class GroupNode {
	private final String title;
	private final List<Object> children = new ArrayList<Object>();

	public GroupNode(String title) {
		this.title = title;
	}

	public void addChild(Object child) {
		children.add(child);
	}

	/** The title row plus the children. */
	public int getCount() {
		// The count is always at least 1, even with no children.
		return 1 + children.size();
	}

	public Object getItem(int position) {
		// Position 1 gives the first child. A position past the last child, or below 0, throws
		// IndexOutOfBoundsException.
		return position == 0 ? title : children.get(position - 1);
	}
}
