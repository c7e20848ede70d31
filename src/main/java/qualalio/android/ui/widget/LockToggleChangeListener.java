package qualalio.android.ui.widget;

import android.widget.CompoundButton;

import qualalio.songmaya.jsyl.lockpattern.PatternSettings;

/**
 * Stores the lock switch's new state.
 */
class LockToggleChangeListener implements CompoundButton.OnCheckedChangeListener {

	final ToggleLockPattern toggle;

	LockToggleChangeListener(ToggleLockPattern toggle) {
		this.toggle = toggle;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PatternSettings.setLockEnabled(toggle.getContext(), isChecked);
	}
}
