/*
 * Runs a two-step pattern setup: the first detected pattern is stored as its PatternCodec string,
 * and the second must encode to the same string, after which the OnCompleteListener is told if one
 * was found. Views and the listener are wired in onViewStateRestored, so pattern events reach
 * onPatternDetected through FragmentPatternListener only after the view state has been restored.
 */
package qualalio.songmaya.lockpattern.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import java.util.List;

import qualalio.songmaya.lockpattern.AnimIds;
import qualalio.songmaya.lockpattern.LayoutIds;
import qualalio.songmaya.lockpattern.ViewIds;
import qualalio.songmaya.jsyl.widget.lockpattern.DisplayMode;
import qualalio.songmaya.jsyl.widget.lockpattern.LockPatternTips;
import qualalio.songmaya.jsyl.widget.lockpattern.PatternCodec;
import qualalio.songmaya.jsyl.widget.lockpattern.LockPatternViewOfYZ;

public class LockPatternFragment extends Fragment {
	private static final String TAG = LockPatternFragment.class.getSimpleName();

	public static LockPatternFragment newInstance() {
		LockPatternFragment fragment = new LockPatternFragment();
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated with a null parent, so no parent supplies layout parameters for the
		// root of the setting layout; the fragment manager attaches the returned view to the
		// container.
		View view = inflater.inflate(LayoutIds.setting, null);
		return view;
	}

	/**
	 * Counts detected patterns: it is 1 after the first pattern is recorded and 2 after a matching
	 * confirmation, and a mismatch sets it back to 1.
	 */
	private int stepCount;
	private LockPatternViewOfYZ patternView;
	private TextView messageView;
	LockPatternTips tips;
	private OnCompleteListener listener;
	private String patternString;

	// The first pattern is recorded, the second one must match it.
	public void onPatternDetected(List pattern) {
		// After a match the count stays 2, so a later pattern raises it to 3 and neither branch
		// runs.
		stepCount++;
		if (stepCount == 1) {
			messageView.setText("图案已记录");
			// The string form is what is compared, so two patterns match only if PatternCodec.encode
			// gives equal strings.
			patternString = PatternCodec.encode(pattern);
			tips.reset();
			patternView.clearPattern();
		} else if (stepCount == 2) {
			String pattern2 = PatternCodec.encode(pattern);
			if (pattern2.equals(patternString)) {
				messageView.setText("新的解锁图案");
				if (listener != null)
					listener.onComplete();
			} else {
				// The count goes back to 1, so the next pattern raises it to 2 and is compared
				// again with the stored first pattern; the user repeats only the confirmation.
				stepCount = 1;
				tips.reset();
				patternView.setDisplayMode(DisplayMode.Wrong);
				messageView.setText("解锁图案错误");
				Animation animation = AnimationUtils.loadAnimation(getActivity(), AnimIds.shake);
				messageView.startAnimation(animation);
				patternView.clearPatternDelayed(1000);
			}
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		patternView = (LockPatternViewOfYZ) getView().findViewById(ViewIds.lockpattern);
		messageView = (TextView) getView().findViewById(ViewIds.text01);
		tips = (LockPatternTips) getView().findViewById(ViewIds.tips);
		// A parent fragment takes precedence over the activity; when neither implements
		// OnCompleteListener the listener stays null, and a match then only changes the message.
		if (getParentFragment() instanceof OnCompleteListener)
			listener = (OnCompleteListener) getParentFragment();
		else if (getActivity() instanceof OnCompleteListener)
			listener = (OnCompleteListener) getActivity();
		patternView.setOnPatternListener(new FragmentPatternListener(this));
	}

	public void showReleaseHint() {
		messageView.setText("完成后放开手指");
	}

}
