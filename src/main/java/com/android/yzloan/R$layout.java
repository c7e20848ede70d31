/*
 * Maps each layout name to a fixed int ID, so Java code can refer to an XML layout resource
 * through a named compile-time constant instead of a literal number. The class has only public
 * static final fields and an empty constructor, so it holds no state and needs no call order. Code
 * reads R$layout.name wherever an Android API expects a layout ID, such as an inflate or
 * setContentView call. The 295 values run without gaps from 2130903040 to 2130903334, in the same
 * order as the names. A name's value is therefore 2130903040 plus its position counted from zero.
 */
package com.android.yzloan;

public final class R$layout {
    /**
     * Base of the sequence: at position 0 it holds 2130903040, and each later line adds one, so
     * abount_us_fragment_layout, 25 places down, holds 2130903065. These are static final int
     * constants, so Java copies their values into every class that reads them when that class is
     * compiled. If the numbers here change, all readers must be rebuilt along with this class, or
     * they keep the old IDs without any error.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    /**
     * The abc_-prefixed entries run from here through abc_simple_dropdown_hint at 2130903064,
     * which makes 25 constants, 2130903040 to 2130903064.
     */
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    /**
     * Names are ordered by character code, so every abc_ name sorts ahead of abount_ because 'c'
     * precedes 'o'. That puts this entry at position 25, which is 2130903040 + 25 = 2130903065.
     */
    public static final int abount_us_fragment_layout = 2130903065;
    public static final int abount_us_layout = 2130903066;
    public static final int about_us_list_item_layout = 2130903067;
    public static final int account_history_fragment_layout = 2130903068;
    public static final int account_show_layout = 2130903069;
    public static final int actionbar = 2130903070;
    public static final int actionbar_item = 2130903071;
    public static final int activity_navigation_drawer_empty = 2130903072;
    public static final int activity_singlepane_empty = 2130903073;
    public static final int add_bank_card_fragment = 2130903074;
    public static final int add_bank_card_ld_fragment = 2130903075;
    public static final int add_bank_first_layout = 2130903076;
    public static final int add_info_screen_layout = 2130903077;
    public static final int add_recominfo_fragment_layout = 2130903078;
    public static final int apply_fragment_layout = 2130903079;
    /**
     * Ordering goes by the whole name, not just its first letter, so b89_row comes right after
     * apply_fragment_layout (2130903079) and takes 2130903080.
     */
    public static final int b89_row = 2130903080;
    public static final int bank_card_info_screen_layout = 2130903081;
    public static final int bank_card_list_item = 2130903082;
    public static final int bank_card_list_item_header = 2130903083;
    public static final int bank_info_fragment_layout = 2130903084;
    public static final int bank_list_fragment_layout = 2130903085;
    public static final int bank_name_list_item_layout = 2130903086;
    public static final int basic_info_screen_layout = 2130903087;
    public static final int basic_infomation_fragment_layout = 2130903088;
    public static final int biaoge_depict2 = 2130903089;
    public static final int borrow_icon_layout = 2130903090;
    public static final int borrow_icon_text_layout = 2130903091;
    public static final int choice_payment_layout = 2130903092;
    public static final int choice_payment_list_item_layout = 2130903093;
    public static final int choose_psw_fragment_layout = 2130903094;
    public static final int contact_dialog_view = 2130903095;
    public static final int contact_info_screen_layout = 2130903096;
    public static final int contact_table_layout = 2130903097;
    public static final int contact_us_layout = 2130903098;
    public static final int contact_us_line_row = 2130903099;
    public static final int contract_content_fragment_layout = 2130903100;
    public static final int credit_prove_screen_layout = 2130903101;
    public static final int custom_bottom_menu_layout = 2130903102;
    /**
     * The _2 suffix makes this name longer than custom_bottom_menu_layout with the same start, so
     * it sorts just after it and gets the next number, 2130903103.
     */
    public static final int custom_bottom_menu_layout_2 = 2130903103;
    public static final int custom_dialog_layout = 2130903104;
    public static final int custom_fb_dev_reply = 2130903105;
    public static final int custom_fb_user_reply = 2130903106;
    public static final int custom_title_layout = 2130903107;
    public static final int drawer_list_item = 2130903108;
    public static final int dynamic_expand_table_btn_layout = 2130903109;
    public static final int dynamic_expand_table_layout = 2130903110;
    public static final int dynamic_expand_three_table_layout = 2130903111;
    public static final int dynamic_expand_top_table_layout = 2130903112;
    public static final int early_redampinfo_fragment_layout = 2130903113;
    public static final int feedback2_fragment_layout = 2130903114;
    public static final int feedback_screen_layout = 2130903115;
    public static final int fortune_info_fragment_layout = 2130903116;
    public static final int fortune_info_item_layout = 2130903117;
    public static final int game_begin_layout = 2130903118;
    public static final int game_end_layout = 2130903119;
    public static final int game_fragment_layout = 2130903120;
    public static final int has_repay_child_view = 2130903121;
    public static final int has_repay_fragment_layout = 2130903122;
    public static final int has_repay_group_view = 2130903123;
    public static final int hold_project_layout = 2130903124;
    public static final int home_image = 2130903125;
    public static final int home_page_cell = 2130903126;
    public static final int home_page_list_item = 2130903127;
    public static final int home_top = 2130903128;
    /**
     * Underscore sorts before lowercase letters, so home_top and home_top2 both come ahead of
     * homepage_fragment_layout, which takes 2130903130, one past home_top2.
     */
    public static final int home_top2 = 2130903129;
    public static final int homepage_fragment_layout = 2130903130;
    public static final int house_info_screen_layout = 2130903131;
    public static final int how_to_project_item_layout = 2130903132;
    public static final int how_to_project_list_item_layout = 2130903133;
    public static final int i_want_spitslot_fragment_layout = 2130903134;
    public static final int id_card_screen_layout = 2130903135;
    public static final int image_detail_fragment = 2130903136;
    public static final int image_verify_dialog_layout = 2130903137;
    public static final int input = 2130903138;
    public static final int invest_end_layout = 2130903139;
    public static final int invite_friends_fragment_layout = 2130903140;
    public static final int limit_ascension_fragment_layout = 2130903141;
    public static final int limit_instructions_fragment_layout = 2130903142;
    public static final int lock_view = 2130903143;
    public static final int login_title_layout = 2130903144;
    public static final int lucky_fragment_layout = 2130903145;
    public static final int lucky_fragment_layout2 = 2130903146;
    public static final int lucky_list_item_layout = 2130903147;
    public static final int mail_authorize_fragment_layout = 2130903148;
    /**
     * Shares the name main with R$menu.main (2131623936), but they are separate constants in
     * separate classes, so code must qualify main with its class. Both are plain int, so passing
     * this value where a menu ID is expected still compiles and simply names a different resource.
     */
    public static final int main = 2130903149;
    public static final int main_bank_card_layout = 2130903150;
    public static final int main_screen_layout = 2130903151;
    public static final int main_stub_fragment_layout = 2130903152;
    public static final int mobilephone_list_web_layout = 2130903153;
    public static final int more_fragment_layout = 2130903154;
    /**
     * Digits sort before underscore, so the fragment2 and fragment3 variants (2130903155 and
     * 2130903156) come before my_account_fragment_layout at 2130903157.
     */
    public static final int my_account_fragment2_layout = 2130903155;
    public static final int my_account_fragment3_layout = 2130903156;
    public static final int my_account_fragment_layout = 2130903157;
    public static final int my_account_has_table_layout = 2130903158;
    public static final int my_account_no_table_layout = 2130903159;
    public static final int my_account_row = 2130903160;
    public static final int my_information_layout = 2130903161;
    public static final int my_spinner_item = 2130903162;
    public static final int my_spinner_left_item = 2130903163;
    public static final int my_spinner_lock_item = 2130903164;
    public static final int my_webview_fragment_layout = 2130903165;
    public static final int new_guide_detail_fragment_layout = 2130903166;
    public static final int new_guide_fragment_layout = 2130903167;
    public static final int no_project_layout = 2130903168;
    public static final int notice_view_layout = 2130903169;
    public static final int notice_weixin_view_layout = 2130903170;
    /**
     * Nine notification_-prefixed entries follow in a row, from 2130903171 through
     * notification_view at 2130903179.
     */
    public static final int notification_media_action = 2130903171;
    public static final int notification_media_cancel_action = 2130903172;
    public static final int notification_template_big_media = 2130903173;
    public static final int notification_template_big_media_narrow = 2130903174;
    public static final int notification_template_lines = 2130903175;
    public static final int notification_template_media = 2130903176;
    public static final int notification_template_part_chronometer = 2130903177;
    public static final int notification_template_part_time = 2130903178;
    public static final int notification_view = 2130903179;
    public static final int password_change_screen_layout = 2130903180;
    public static final int password_reset_screen_layout = 2130903181;
    public static final int pay_password_change_fragment_layout = 2130903182;
    public static final int pay_verify_layout = 2130903183;
    public static final int pay_verify_layout2 = 2130903184;
    public static final int person_info_grid_item = 2130903185;
    public static final int phone_detail_layout = 2130903186;
    public static final int photo_choose_dialog = 2130903187;
    public static final int pic_line_row = 2130903188;
    public static final int pop_share_licai_view = 2130903189;
    public static final int pop_share_view = 2130903190;
    public static final int product_purchase_fragment_layout = 2130903191;
    public static final int products_fragment_layout = 2130903192;
    public static final int products_list_item = 2130903193;
    public static final int project_guide_fragment_layout = 2130903194;
    /**
     * Adding a layout whose name sorts before this point would push this value and every later one
     * up by one under the numbering above. For that reason other code should use the field names
     * and never copy the literal numbers.
     */
    public static final int pull_to_refresh_header_horizontal = 2130903195;
    public static final int pull_to_refresh_header_vertical = 2130903196;
    public static final int push_info_fragment_layout = 2130903197;
    public static final int push_info_list_item_layout = 2130903198;
    public static final int recharge_confirm_fragment_layout = 2130903199;
    public static final int recharge_withdrawal_fragment_layout = 2130903200;
    public static final int recharge_withdrawal_fragment_layout2 = 2130903201;
    public static final int recom_info_fragment_layout = 2130903202;
    public static final int recom_list_item = 2130903203;
    public static final int record_list_item = 2130903204;
    public static final int red_package_fragment_layout = 2130903205;
    public static final int red_package_list_item = 2130903206;
    public static final int repay_water_fragment_layout = 2130903207;
    public static final int second_dialog_view = 2130903208;
    public static final int select_dialog_item_material = 2130903209;
    public static final int select_dialog_multichoice_material = 2130903210;
    public static final int select_dialog_singlechoice_material = 2130903211;
    public static final int setting = 2130903212;
    public static final int setting_fragment_layout = 2130903213;
    public static final int setting_row = 2130903214;
    public static final int setting_screen_view_layout = 2130903215;
    public static final int should_repay_fragment_layout = 2130903216;
    public static final int spinner_item = 2130903217;
    public static final int support_simple_spinner_dropdown_item = 2130903218;
    public static final int three_six_zero_guide_layout = 2130903219;
    public static final int transaction_records_fragment_layout = 2130903220;
    /**
     * The udesk_-prefixed entries form one unbroken block of 36 constants, from 2130903221 here to
     * udesk_zoom_imageview at 2130903256.
     */
    public static final int udesk_activity_base = 2130903221;
    public static final int udesk_activity_helper = 2130903222;
    public static final int udesk_activity_im = 2130903223;
    public static final int udesk_articleactivity_view = 2130903224;
    public static final int udesk_chat_msg_item_audiot_l = 2130903225;
    public static final int udesk_chat_msg_item_audiot_r = 2130903226;
    public static final int udesk_chat_msg_item_imgt_l = 2130903227;
    public static final int udesk_chat_msg_item_imgt_r = 2130903228;
    public static final int udesk_chat_msg_item_redirect = 2130903229;
    public static final int udesk_chat_msg_item_txt_l = 2130903230;
    public static final int udesk_chat_msg_item_txt_r = 2130903231;
    public static final int udesk_chat_rich_item_txt = 2130903232;
    public static final int udesk_confirm_pop_dialog = 2130903233;
    public static final int udesk_default_progressbar = 2130903234;
    public static final int udesk_dialog = 2130903235;
    public static final int udesk_dlg_select_singlechoice = 2130903236;
    public static final int udesk_expandlayout_xml = 2130903237;
    public static final int udesk_form_view = 2130903238;
    public static final int udesk_im_audio_panel = 2130903239;
    public static final int udesk_im_commodity_item = 2130903240;
    public static final int udesk_im_emoji_panel = 2130903241;
    public static final int udesk_im_refactor_bottom_panel = 2130903242;
    public static final int udesk_layout_emoji_item = 2130903243;
    public static final int udesk_layout_get_more = 2130903244;
    public static final int udesk_layout_helper_item = 2130903245;
    public static final int udesk_layout_optionagentgroup_item = 2130903246;
    public static final int udesk_line_horizontal = 2130903247;
    public static final int udesk_line_vertical = 2130903248;
    public static final int udesk_loading_view = 2130903249;
    public static final int udesk_multi_horizontal_menu_item = 2130903250;
    public static final int udesk_multi_horizontal_popmenu = 2130903251;
    public static final int udesk_options_agentgroup_view = 2130903252;
    public static final int udesk_robot_view = 2130903253;
    public static final int udesk_survy_view = 2130903254;
    public static final int udesk_title_bar = 2130903255;
    public static final int udesk_zoom_imageview = 2130903256;
    /**
     * The umeng_-prefixed entries form the next block: 38 constants from 2130903257 through
     * umeng_update_dialog at 2130903294. They sort after udesk_ because 'm' follows 'd'.
     */
    public static final int umeng_common_download_notification = 2130903257;
    public static final int umeng_example_about_update = 2130903258;
    public static final int umeng_example_analytics = 2130903259;
    public static final int umeng_example_analytics_fragment_stack = 2130903260;
    public static final int umeng_example_analytics_fragment_tabs = 2130903261;
    public static final int umeng_example_analytics_webview = 2130903262;
    public static final int umeng_example_auto_update = 2130903263;
    public static final int umeng_example_common_splash_activity = 2130903264;
    public static final int umeng_example_fb_home = 2130903265;
    public static final int umeng_example_fb_main = 2130903266;
    public static final int umeng_example_home_dashboard_fragment = 2130903267;
    public static final int umeng_example_manual_update = 2130903268;
    public static final int umeng_example_silent_update = 2130903269;
    public static final int umeng_example_tab_indicator = 2130903270;
    public static final int umeng_example_update_main = 2130903271;
    public static final int umeng_example_update_process = 2130903272;
    public static final int umeng_example_update_setting = 2130903273;
    public static final int umeng_fb_activity_contact = 2130903274;
    public static final int umeng_fb_activity_conversation = 2130903275;
    public static final int umeng_fb_activity_help = 2130903276;
    public static final int umeng_fb_audio_dialog = 2130903277;
    public static final int umeng_fb_contact = 2130903278;
    public static final int umeng_fb_contact_spinner = 2130903279;
    public static final int umeng_fb_fragment = 2130903280;
    public static final int umeng_fb_fragment_question = 2130903281;
    public static final int umeng_fb_image_dialog = 2130903282;
    public static final int umeng_fb_input_contact = 2130903283;
    public static final int umeng_fb_input_conversation = 2130903284;
    public static final int umeng_fb_input_conversation_audio = 2130903285;
    public static final int umeng_fb_list_header = 2130903286;
    public static final int umeng_fb_list_item = 2130903287;
    public static final int umeng_fb_new_reply_alert_dialog = 2130903288;
    public static final int umeng_fb_reply_item_audio = 2130903289;
    public static final int umeng_fb_reply_item_image = 2130903290;
    public static final int umeng_fb_reply_item_text = 2130903291;
    public static final int umeng_fb_welcome_item = 2130903292;
    public static final int umeng_feedback_layout = 2130903293;
    public static final int umeng_update_dialog = 2130903294;
    /**
     * After the prefixed blocks the numbering simply continues, so this entry takes 2130903295,
     * one past umeng_update_dialog.
     */
    public static final int upload_picture_screen_layout = 2130903295;
    public static final int user_login_screen_layout = 2130903296;
    public static final int user_registration_screen_layout = 2130903297;
    public static final int want_borrow_screen_layout = 2130903298;
    public static final int want_borrow_table_fragment_layout = 2130903299;
    public static final int welcome_webview = 2130903300;
    public static final int work_info_screen_layout = 2130903301;
    public static final int work_prove_layout = 2130903302;
    public static final int workinfo_student_table = 2130903303;
    public static final int workinfo_work_table = 2130903304;
    /**
     * The 30 yz_-prefixed entries run from 2130903305 here to 2130903334 at the end. This name
     * sorts before yz_accountstate_cell because the underscore after account precedes 's'.
     */
    public static final int yz_account_state_line_tv_layout = 2130903305;
    public static final int yz_accountstate_cell = 2130903306;
    public static final int yz_accountstate_line = 2130903307;
    public static final int yz_accountstate_line_2 = 2130903308;
    public static final int yz_content = 2130903309;
    public static final int yz_edts = 2130903310;
    public static final int yz_fenxiang = 2130903311;
    public static final int yz_fenxiang2 = 2130903312;
    public static final int yz_fenxiang2_item = 2130903313;
    public static final int yz_fenxiang3 = 2130903314;
    public static final int yz_guide = 2130903315;
    public static final int yz_guide_detail = 2130903316;
    public static final int yz_hkhk = 2130903317;
    public static final int yz_licai_state = 2130903318;
    public static final int yz_lockpattern_input = 2130903319;
    public static final int yz_lockpattern_row = 2130903320;
    /**
     * Ordering follows the spelling as written: lockpattren sorts after lockpattern because 'r'
     * follows 'e', so this entry gets 2130903321, after yz_lockpattern_row.
     */
    public static final int yz_lockpattren_setting = 2130903321;
    public static final int yz_meaction = 2130903322;
    public static final int yz_onlinehk = 2130903323;
    public static final int yz_picture = 2130903324;
    public static final int yz_product_info = 2130903325;
    public static final int yz_qrjk = 2130903326;
    public static final int yz_repayinfo_view = 2130903327;
    public static final int yz_sy = 2130903328;
    public static final int yz_sy2 = 2130903329;
    public static final int yz_unreadmessage = 2130903330;
    public static final int yz_wyhk = 2130903331;
    public static final int yz_wylc_depict = 2130903332;
    public static final int yz_wylc_item = 2130903333;
    /**
     * Last and highest value: 2130903334 is 294 above the base, which confirms 295 entries with no
     * gaps.
     */
    public static final int yz_zxhk = 2130903334;

    /**
     * The constructor does nothing and no field belongs to an instance, so an R$layout object
     * gives no more access than the static fields already do.
     */
    public R$layout() {
    }
}
