/*
 * Lists view ids as int constants for findViewById and for fragment containers. Four of them drive
 * the lock-pattern screen: content is the container LockPatternActivity adds the fragment into,
 * and lockpattern, text01 and tips are the pattern view, message text and tips view that
 * LockPatternFragment looks up. Each value has to equal the id given to that view in the inflated
 * layout, or the lookup returns null.
 */
package qualalio.songmaya.lockpattern;

/**
 * As in LayoutIds, these are compile-time constants inlined into callers, so a changed value only
 * takes effect in classes rebuilt against it.
 */
public final class ViewIds {
	public static final int action0 = 0x7f0a01ed;
	public static final int action_bar = 0x7f0a0055;
	public static final int action_bar_activity_content = 0x7f0a0000;
	public static final int action_bar_container = 0x7f0a0054;
	public static final int action_bar_root = 0x7f0a0050;
	public static final int action_bar_spinner = 0x7f0a0001;
	public static final int action_bar_subtitle = 0x7f0a0039;
	public static final int action_bar_title = 0x7f0a0038;
	public static final int action_context_bar = 0x7f0a0056;
	public static final int action_divider = 0x7f0a01f1;
	public static final int action_menu_divider = 0x7f0a0002;
	public static final int action_menu_presenter = 0x7f0a0003;
	public static final int action_mode_bar = 0x7f0a0052;
	public static final int action_mode_bar_stub = 0x7f0a0051;
	public static final int action_mode_close_button = 0x7f0a003a;
	public static final int activity_chooser_view_content = 0x7f0a003b;
	public static final int alertTitle = 0x7f0a0045;
	public static final int always = 0x7f0a0020;
	public static final int beginning = 0x7f0a001d;
	public static final int buttonPanel = 0x7f0a004b;
	public static final int cancel_action = 0x7f0a01ee;
	public static final int checkbox = 0x7f0a004d;
	public static final int chronometer = 0x7f0a01f4;
	public static final int collapseActionView = 0x7f0a0021;
	public static final int contentPanel = 0x7f0a0046;
	public static final int custom = 0x7f0a004a;
	public static final int customPanel = 0x7f0a0049;
	public static final int decor_content_parent = 0x7f0a0053;
	public static final int default_activity_button = 0x7f0a003e;
	public static final int dialog = 0x7f0a0030;
	public static final int disableHome = 0x7f0a0012;
	public static final int dropdown = 0x7f0a0031;
	public static final int edit_query = 0x7f0a0057;
	public static final int end = 0x7f0a001e;
	public static final int end_padder = 0x7f0a01f9;
	public static final int expand_activities_button = 0x7f0a003c;
	public static final int expanded_menu = 0x7f0a004c;
	public static final int home = 0x7f0a0005;
	public static final int homeAsUp = 0x7f0a0013;
	public static final int icon = 0x7f0a0040;
	public static final int ifRoom = 0x7f0a0022;
	public static final int image = 0x7f0a003d;
	public static final int info = 0x7f0a01f8;
	public static final int line1 = 0x7f0a01f2;
	public static final int line3 = 0x7f0a01f6;
	public static final int listMode = 0x7f0a0010;
	public static final int list_item = 0x7f0a003f;
	public static final int media_actions = 0x7f0a01f0;
	public static final int middle = 0x7f0a001f;
	public static final int multiply = 0x7f0a0033;
	public static final int never = 0x7f0a0023;
	public static final int none = 0x7f0a0014;
	public static final int normal = 0x7f0a000d;
	public static final int parentPanel = 0x7f0a0042;
	public static final int progress_circular = 0x7f0a0006;
	public static final int progress_horizontal = 0x7f0a0007;
	public static final int radio = 0x7f0a004f;
	public static final int screen = 0x7f0a0034;
	public static final int scrollView = 0x7f0a0047;
	public static final int search_badge = 0x7f0a0059;
	public static final int search_bar = 0x7f0a0058;
	public static final int search_button = 0x7f0a005a;
	public static final int search_close_btn = 0x7f0a005f;
	public static final int search_edit_frame = 0x7f0a005b;
	public static final int search_go_btn = 0x7f0a0061;
	public static final int search_mag_icon = 0x7f0a005c;
	public static final int search_plate = 0x7f0a005d;
	public static final int search_src_text = 0x7f0a005e;
	public static final int search_voice_btn = 0x7f0a0062;
	public static final int select_dialog_listview = 0x7f0a0063;
	public static final int shortcut = 0x7f0a004e;
	public static final int showCustom = 0x7f0a0015;
	public static final int showHome = 0x7f0a0016;
	public static final int showTitle = 0x7f0a0017;
	public static final int split_action_bar = 0x7f0a0009;
	public static final int src_atop = 0x7f0a0035;
	public static final int src_in = 0x7f0a0036;
	public static final int src_over = 0x7f0a0037;
	public static final int status_bar_latest_event_content = 0x7f0a01ef;
	public static final int submit_area = 0x7f0a0060;
	public static final int tabMode = 0x7f0a0011;
	public static final int text = 0x7f0a01f7;
	public static final int text02 = 0x7f0a017e;
	public static final int text2 = 0x7f0a01f5;
	public static final int textSpacerNoButtons = 0x7f0a0048;
	public static final int time = 0x7f0a01f3;
	public static final int title = 0x7f0a0041;
	public static final int title_template = 0x7f0a0044;
	/**
	 * Looked up in LockPatternFragment.onViewStateRestored and cast to LockPatternTips;
	 * FragmentPatternListener passes it each cell as it is added, and the fragment calls reset on
	 * it after the first pattern and after a mismatch.
	 */
	public static final int tips = 0x7f0a0255;
	public static final int topPanel = 0x7f0a0043;
	public static final int up = 0x7f0a000a;
	public static final int useLogo = 0x7f0a0018;
	public static final int withText = 0x7f0a0024;
	public static final int wrap_content = 0x7f0a0032;
	/**
	 * Container id for addFragment in LockPatternActivity; the main layout must contain it when
	 * the transaction runs, otherwise the FragmentManager throws because no view is found for the
	 * id.
	 */
	public static final int content = 0x7f0a00a6;
	/**
	 * Cast to TextView and used as the message line: it shows the release hint when a pattern
	 * starts and the recorded, confirmed or wrong-pattern text, and the shake animation runs on
	 * it.
	 */
	public static final int text01 = 0x7f0a017c;
	/**
	 * Cast to LockPatternViewOfYZ; the fragment registers a FragmentPatternListener on it, clears
	 * it after the first pattern, and on a mismatch switches it to DisplayMode.Wrong with a
	 * delayed clear.
	 */
	public static final int lockpattern = 0x7f0a017d;

}
