/*
 * Callbacks for drawing a pattern; the view passes a fresh copy of its list when a cell is added
 * and when the finger lifts.
 */
package qualalio.songmaya.jsyl.widget.lockpattern;

import java.util.List;

/**
 * Events of a LockPatternViewOfYZ. The lists hold the cells in the order drawn, each cell as its
 * Integer index 0..8 (row * 3 + column).
 */
public interface OnPatternListener {

	void onPatternStart();

	void onPatternCleared();

	void onPatternCellAdded(List pattern);

	void onPatternDetected(List pattern);
}
