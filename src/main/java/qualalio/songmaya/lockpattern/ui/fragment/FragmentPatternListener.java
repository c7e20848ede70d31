package qualalio.songmaya.lockpattern.ui.fragment;

import java.util.List;

import qualalio.songmaya.jsyl.widget.lockpattern.DisplayMode;
import qualalio.songmaya.jsyl.widget.lockpattern.OnPatternListener;

/**
 * Forwards the pattern view's callbacks to the fragment. Start shows the release hint, detection
 * drives the record/confirm steps, and each added cell mirrors the drawn pattern in the tips view.
 */
class FragmentPatternListener implements OnPatternListener {

	final LockPatternFragment fragment;

	FragmentPatternListener(LockPatternFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPatternStart() {
		fragment.showReleaseHint();
	}

	@Override
	public void onPatternCleared() {

	}

	@Override
	public void onPatternDetected(List pattern) {
		fragment.onPatternDetected(pattern);
	}

	@Override
	public void onPatternCellAdded(List pattern) {
		// This reads the fragment's tips field directly, which is assigned in onViewStateRestored
		// before this listener is attached.
		fragment.tips.setPattern(DisplayMode.Correct, pattern);
	}

}
