/*
 * Gives each named dimension entry an int constant read as DimenRes.name; the class has no code or
 * state beyond these fields. Each field is a literal static final int, so javac inlines the number
 * into readers and an edit needs every reader recompiled. Values rise with the names, from
 * 2131296256 to 2131296397, and all exceed the largest ColorRes value, 2131231137, so no number
 * here equals one in ColorRes.
 */
package qualalio.songmaya.lockpattern;

/**
 * A final holder of static constants only, reached through the class name.
 */
public final class DimenRes {
  /**
   * The abc_* block is numbered without a gap, from 2131296256 here to 2131296315 at
   * abc_text_size_title_material_toolbar: sixty entries in name order.
   */
  public static final int abc_action_bar_content_inset_material = 2131296256;
  public static final int abc_action_bar_default_height_material = 2131296257;
  public static final int abc_action_bar_default_padding_material = 2131296258;
  public static final int abc_action_bar_icon_vertical_padding_material = 2131296259;
  public static final int abc_action_bar_navigation_padding_start_material = 2131296260;
  public static final int abc_action_bar_overflow_padding_end_material = 2131296261;
  public static final int abc_action_bar_overflow_padding_start_material = 2131296262;
  public static final int abc_action_bar_progress_bar_size = 2131296263;
  public static final int abc_action_bar_stacked_max_height = 2131296264;
  public static final int abc_action_bar_stacked_tab_max_width = 2131296265;
  public static final int abc_action_bar_subtitle_bottom_margin_material = 2131296266;
  public static final int abc_action_bar_subtitle_top_margin_material = 2131296267;
  public static final int abc_action_button_min_height_material = 2131296268;
  public static final int abc_action_button_min_width_material = 2131296269;
  public static final int abc_action_button_min_width_overflow_material = 2131296270;
  public static final int abc_alert_dialog_button_bar_height = 2131296271;
  public static final int abc_button_inset_horizontal_material = 2131296272;
  public static final int abc_button_inset_vertical_material = 2131296273;
  public static final int abc_button_padding_horizontal_material = 2131296274;
  public static final int abc_button_padding_vertical_material = 2131296275;
  public static final int abc_config_prefDialogWidth = 2131296276;
  public static final int abc_control_corner_material = 2131296277;
  public static final int abc_control_inset_material = 2131296278;
  public static final int abc_control_padding_material = 2131296279;
  public static final int abc_dialog_list_padding_vertical_material = 2131296280;
  public static final int abc_dialog_min_width_major = 2131296281;
  public static final int abc_dialog_min_width_minor = 2131296282;
  public static final int abc_dialog_padding_material = 2131296283;
  public static final int abc_dialog_padding_top_material = 2131296284;
  /**
   * abc_disabled_alpha_material_dark (2131296285) and disabled_alpha_material_dark further down
   * (2131296375) are separate constants with similar names. Swapping one for the other still
   * compiles but yields a different number.
   */
  public static final int abc_disabled_alpha_material_dark = 2131296285;
  public static final int abc_disabled_alpha_material_light = 2131296286;
  public static final int abc_dropdownitem_icon_width = 2131296287;
  public static final int abc_dropdownitem_text_padding_left = 2131296288;
  public static final int abc_dropdownitem_text_padding_right = 2131296289;
  public static final int abc_edit_text_inset_bottom_material = 2131296290;
  public static final int abc_edit_text_inset_horizontal_material = 2131296291;
  public static final int abc_edit_text_inset_top_material = 2131296292;
  public static final int abc_floating_window_z = 2131296293;
  public static final int abc_list_item_padding_horizontal_material = 2131296294;
  public static final int abc_panel_menu_list_width = 2131296295;
  public static final int abc_search_view_preferred_width = 2131296296;
  public static final int abc_search_view_text_min_width = 2131296297;
  public static final int abc_switch_padding = 2131296298;
  /**
   * These are identifiers, not measurements: abc_text_size_body_1_material holds 2131296299,
   * nowhere near any text size, so the value must not be used directly in size arithmetic.
   */
  public static final int abc_text_size_body_1_material = 2131296299;
  public static final int abc_text_size_body_2_material = 2131296300;
  public static final int abc_text_size_button_material = 2131296301;
  public static final int abc_text_size_caption_material = 2131296302;
  public static final int abc_text_size_display_1_material = 2131296303;
  public static final int abc_text_size_display_2_material = 2131296304;
  public static final int abc_text_size_display_3_material = 2131296305;
  public static final int abc_text_size_display_4_material = 2131296306;
  public static final int abc_text_size_headline_material = 2131296307;
  public static final int abc_text_size_large_material = 2131296308;
  public static final int abc_text_size_medium_material = 2131296309;
  public static final int abc_text_size_menu_material = 2131296310;
  public static final int abc_text_size_small_material = 2131296311;
  public static final int abc_text_size_subhead_material = 2131296312;
  public static final int abc_text_size_subtitle_material_toolbar = 2131296313;
  public static final int abc_text_size_title_material = 2131296314;
  public static final int abc_text_size_title_material_toolbar = 2131296315;
  /**
   * Numbering skips from 2131296315 to 2131296322 here, leaving six unused values between the
   * abc_* block and the activity margins.
   */
  public static final int activity_horizontal_margin = 2131296322;
  public static final int activity_vertical_margin = 2131296323;
  /**
   * The four dialog_fixed_* entries run from 2131296335 to 2131296338. major and minor are
   * separate constants, not one value chosen at run time.
   */
  public static final int dialog_fixed_height_major = 2131296335;
  public static final int dialog_fixed_height_minor = 2131296336;
  public static final int dialog_fixed_width_major = 2131296337;
  public static final int dialog_fixed_width_minor = 2131296338;
  public static final int disabled_alpha_material_dark = 2131296375;
  public static final int disabled_alpha_material_light = 2131296376;
  /**
   * The seven lock_pattern_* dimensions are consecutive, 2131296388 to 2131296394. Each _mini
   * entry is its own constant, so a caller that needs the mini size must name it explicitly rather
   * than derive it from the full-size one.
   */
  public static final int lock_pattern_dot_line_width = 2131296388;
  public static final int lock_pattern_dot_line_width_mini = 2131296389;
  public static final int lock_pattern_dot_size = 2131296390;
  public static final int lock_pattern_dot_size_activated = 2131296391;
  public static final int lock_pattern_dot_size_activated_mini = 2131296392;
  public static final int lock_pattern_dot_size_mini = 2131296393;
  public static final int lock_pattern_ring_width = 2131296394;
  /**
   * The notification_* entries close the class at 2131296395 to 2131296397, continuing straight on
   * from lock_pattern_ring_width.
   */
  public static final int notification_large_icon_height = 2131296395;
  public static final int notification_large_icon_width = 2131296396;
  public static final int notification_subtext_size = 2131296397;
}
