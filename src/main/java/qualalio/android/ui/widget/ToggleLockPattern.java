/*
 * A LinearLayout that, once inflated, sets up its toggle_lock_btn child to reflect
 * PatternSettings.isLockEnabled and report changes to a LockToggleChangeListener.
 */
package qualalio.android.ui.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.android.yzloan.R;

import qualalio.songmaya.jsyl.lockpattern.PatternSettings;

public class ToggleLockPattern extends LinearLayout {
	public ToggleLockPattern(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ToggleLockPattern(Context context) {
		super(context);
	}
	
	public void setupToggle(){
		
		ToggleButton toggle_lock_btn = (ToggleButton)findViewById(R.id.toggle_lock_btn);
		// Only on SDK versions above 10 is the button background made transparent.
		if(Build.VERSION.SDK_INT > 10){
		    toggle_lock_btn.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
		}
		// The saved state is applied before the listener is attached, so restoring it does not
		// fire LockToggleChangeListener.
		toggle_lock_btn.setChecked(PatternSettings.isLockEnabled(this.getContext()));
		toggle_lock_btn.setOnCheckedChangeListener(new LockToggleChangeListener(ToggleLockPattern.this));
	}
	
	@Override
	protected void onFinishInflate() {
		setupToggle();
	}
	
}
