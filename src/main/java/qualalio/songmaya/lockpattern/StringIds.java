/*
 * Holds int constants in the same static final form as LayoutIds and ViewIds, so any class that
 * reads one gets the value inlined at compile time. Code that passes one of them to getString or
 * setText depends on it matching a string resource id, and a mismatch throws
 * Resources.NotFoundException at that call.
 */
package qualalio.songmaya.lockpattern;

/**
 * Being final with no declared constructor, it still gets a public no-argument constructor, though
 * it holds no instance state.
 */
public final class StringIds {
	public static final int abc_action_bar_home_description = 0x7f0c000e;
	public static final int abc_action_bar_home_description_format = 0x7f0c000f;
	public static final int abc_action_bar_home_subtitle_description_format = 0x7f0c0010;
	public static final int abc_action_bar_up_description = 0x7f0c0011;
	public static final int abc_action_menu_overflow_description = 0x7f0c0012;
	public static final int abc_action_mode_done = 0x7f0c0013;
	public static final int abc_activity_chooser_view_see_all = 0x7f0c0014;
	public static final int abc_activitychooserview_choose_application = 0x7f0c0015;
	public static final int abc_search_hint = 0x7f0c0016;
	public static final int abc_searchview_description_clear = 0x7f0c0017;
	public static final int abc_searchview_description_query = 0x7f0c0018;
	public static final int abc_searchview_description_search = 0x7f0c0019;
	public static final int abc_searchview_description_submit = 0x7f0c001a;
	public static final int abc_searchview_description_voice = 0x7f0c001b;
	public static final int abc_shareactionprovider_share_with = 0x7f0c001c;
	public static final int abc_shareactionprovider_share_with_application = 0x7f0c001d;
	public static final int abc_toolbar_collapse_description = 0x7f0c001e;
	public static final int action_settings = 0x7f0c0022;
	public static final int app_name = 0x7f0c002a;
	public static final int hello_world = 0x7f0c0086;
	public static final int status_bar_notification_info_overflow = 0x7f0c0130;
	public static final int lockscreen_access_pattern_cell_added = 0x7f0c00b5;
	public static final int lockscreen_access_pattern_cleared = 0x7f0c00b6;
	public static final int lockscreen_access_pattern_detected = 0x7f0c00b7;
	public static final int lockscreen_access_pattern_start = 0x7f0c00b8;

}
