/*
 * Gathers layout resource ids as int constants that the code passes to Android's layout calls:
 * main is what LockPatternActivity sets as its content view, and setting is what
 * LockPatternFragment inflates. Each value has to equal the id the resource build gave that
 * layout, or inflating it throws Resources.NotFoundException.
 */
package qualalio.songmaya.lockpattern;

/**
 * The fields are static final ints set from literals, so they are compile-time constants that
 * javac copies into every class that reads them; after a value changes, those classes must be
 * recompiled or they keep the old number.
 */
public final class LayoutIds {
	public static final int abc_action_bar_title_item = 0x7f030000;
	public static final int abc_action_bar_up_container = 0x7f030001;
	public static final int abc_action_bar_view_list_nav_layout = 0x7f030002;
	public static final int abc_action_menu_item_layout = 0x7f030003;
	public static final int abc_action_menu_layout = 0x7f030004;
	public static final int abc_action_mode_bar = 0x7f030005;
	public static final int abc_action_mode_close_item_material = 0x7f030006;
	public static final int abc_activity_chooser_view = 0x7f030007;
	public static final int abc_activity_chooser_view_list_item = 0x7f030008;
	public static final int abc_alert_dialog_material = 0x7f030009;
	public static final int abc_dialog_title_material = 0x7f03000a;
	public static final int abc_expanded_menu_layout = 0x7f03000b;
	public static final int abc_list_menu_item_checkbox = 0x7f03000c;
	public static final int abc_list_menu_item_icon = 0x7f03000d;
	public static final int abc_list_menu_item_layout = 0x7f03000e;
	public static final int abc_list_menu_item_radio = 0x7f03000f;
	public static final int abc_popup_menu_item_layout = 0x7f030010;
	public static final int abc_screen_content_include = 0x7f030011;
	public static final int abc_screen_simple = 0x7f030012;
	public static final int abc_screen_simple_overlay_action_mode = 0x7f030013;
	public static final int abc_screen_toolbar = 0x7f030014;
	public static final int abc_search_dropdown_item_icons_2line = 0x7f030015;
	public static final int abc_search_view = 0x7f030016;
	public static final int abc_select_dialog_material = 0x7f030017;
	public static final int abc_simple_dropdown_hint = 0x7f030018;
	public static final int input = 0x7f030062;
	public static final int notification_media_action = 0x7f030083;
	public static final int notification_media_cancel_action = 0x7f030084;
	public static final int notification_template_big_media = 0x7f030085;
	public static final int notification_template_big_media_narrow = 0x7f030086;
	public static final int notification_template_lines = 0x7f030087;
	public static final int notification_template_media = 0x7f030088;
	public static final int notification_template_part_chronometer = 0x7f030089;
	public static final int notification_template_part_time = 0x7f03008a;
	public static final int select_dialog_item_material = 0x7f0300a9;
	public static final int select_dialog_multichoice_material = 0x7f0300aa;
	public static final int select_dialog_singlechoice_material = 0x7f0300ab;
	public static final int support_simple_spinner_dropdown_item = 0x7f0300b2;
	/**
	 * Passed to setContentView in LockPatternActivity.onCreate; the layout must contain a view
	 * with ViewIds.content, since the fragment is added into that container.
	 */
	public static final int main = 0x7f03006d;
	/**
	 * Inflated by LockPatternFragment.onCreateView; the layout must hold views with
	 * ViewIds.lockpattern, text01 and tips of the types the fragment casts them to, or
	 * onViewStateRestored fails with a ClassCastException or NullPointerException.
	 */
	public static final int setting = 0x7f0300ac;

}
