/*
 * Saves the switch state on every change. When the switch is turned on with no saved pattern, it
 * opens the set-pattern screen so the user can draw one.
 */
package qualalio.android.ui.widget;

import android.widget.CompoundButton;

import com.android.yzloan.content.fragment.SetPatternExitFragment;
import com.android.yzloan.view.YZContentScreen;

import qualalio.songmaya.jsyl.lockpattern.PatternSettings;

/**
 * Stores the lock switch's new state; turned on without a pattern, it opens the set-pattern screen.
 */
class LockToggleChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ToggleLockPattern toggle;

	LockToggleChangeListener(ToggleLockPattern toggle) {
		this.toggle = toggle;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saved even when no pattern exists; isLockEnabled still reads false until savePattern
		// runs.
		PatternSettings.setLockEnabled(toggle.getContext(), isChecked);
		// Turned on with no pattern yet: the user draws one first.
		if (isChecked && !PatternSettings.isPatternSet(toggle.getContext())) {
			YZContentScreen.launch(toggle.getContext(), SetPatternExitFragment.CLASS_ID);
		}
	}
}
