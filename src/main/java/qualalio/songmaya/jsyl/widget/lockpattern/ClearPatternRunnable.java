/*
 * Calls clearPattern on its view; the view keeps one instance so a delayed clear can be cancelled.
 */
package qualalio.songmaya.jsyl.widget.lockpattern;

/**
 * Clears the pattern view when run (see clearPatternDelayed).
 */
class ClearPatternRunnable implements Runnable {

	final LockPatternViewOfYZ view;

	ClearPatternRunnable(LockPatternViewOfYZ view) {
		this.view = view;
	}

	@Override
	public void run() {
		view.clearPattern();
	}
}
