/*
 * Keeps the lock state in the private "lock_pattern" preferences: the pattern string and the
 * on/off switch. Each write uses commit, so the value is stored by the time the call returns.
 */
package qualalio.songmaya.jsyl.lockpattern;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The saved lock pattern (its PatternCodec string) and whether the lock is on.
 */
public final class PatternSettings {

	private static final String PREFS = "lock_pattern";
	private static final String KEY_PATTERN = "pattern";
	private static final String KEY_ENABLED = "lock_enabled";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Forgets the pattern and the switch, e.g. on logout.
	 */
	public static void clear(Context context) {
		// Removes both keys; the lock then reads as off until a pattern is saved again.
		prefs(context).edit().clear().commit();
	}

	/**
	 * null when no pattern is saved.
	 */
	public static String getPattern(Context context) {
		return prefs(context).getString(KEY_PATTERN, null);
	}

	/**
	 * The lock is on: MainScreen asks for the pattern.
	 */
	public static boolean hasPattern(Context context) {
		// Gives the same answer as isLockEnabled, so it is false when the switch is off even if a
		// pattern is saved.
		return isLockEnabled(context);
	}

	/**
	 * The switch is on and a pattern is saved.
	 */
	public static boolean isLockEnabled(Context context) {
		// The switch defaults to on, so a saved pattern turns the lock on until
		// setLockEnabled(false) is stored.
		return prefs(context).getBoolean(KEY_ENABLED, true) && isPatternSet(context);
	}

	public static boolean isPatternSet(Context context) {
		return getPattern(context) != null;
	}

	public static void savePattern(Context context, String pattern) {
		prefs(context).edit().putString(KEY_PATTERN, pattern).commit();
	}

	public static void setLockEnabled(Context context, boolean enabled) {
		prefs(context).edit().putBoolean(KEY_ENABLED, enabled).commit();
	}
}
