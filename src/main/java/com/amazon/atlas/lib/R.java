package com.amazon.atlas.lib;

public final class R {
    public static final class id {
        public static final int about_dialog_atlas_version = 2080964609;
        public static final int about_dialog_backend = 2080964608;
        public static final int checkbox = 2080964618;
        public static final int conn_error_page = 2080964610;
        public static final int fullscreen = 2080964613;
        public static final int notification_content = 2080964615;
        public static final int notification_icon = 2080964614;
        public static final int notification_message = 2080964617;
        public static final int notification_title = 2080964616;
        public static final int reload_progress_spinner = 2080964612;
        public static final int reload_progress_text = 2080964611;
    }
    
    public static final class drawable {
        public static final int acos_btn_check_off_amzn = 2080505857;
        public static final int acos_btn_check_off_disabled_amzn = 2080505858;
        public static final int acos_btn_check_off_disabled_focused_amzn = 2080505859;
        public static final int acos_btn_check_off_focused_amzn = 2080505860;
        public static final int acos_btn_check_off_pressed_amzn = 2080505861;
        public static final int acos_btn_check_on_amzn = 2080505862;
        public static final int acos_btn_check_on_focused_amzn = 2080505863;
        public static final int acos_btn_check_on_pressed_amzn = 2080505864;
        public static final int acos_dialog_full_amzn = 2080505865;
        public static final int acos_list_divider_amzn = 2080505866;
        public static final int acos_spinner_background_amzn = 2080505867;
        public static final int acos_toast_frame_amzn = 2080505868;
        public static final int ignore_me_0__ = 2080505856;
    }
    
    public static final class string {
        public static final int about_dialog_atlas_version_label = 2080571436;
        public static final int about_dialog_backend_label = 2080571435;
        public static final int about_dialog_commit_id_label = 2080571437;
        public static final int about_dialog_commit_time_label = 2080571438;
        public static final int about_dialog_menu_item = 2080571433;
        public static final int about_dialog_title = 2080571434;
        public static final int airplane_primary_message = 2080571420;
        public static final int airplane_secondary_message = 2080571421;
        public static final int app_info_menu_item = 2080571439;
        public static final int atlas_too_old = 2080571431;
        public static final int atlas_too_old_title = 2080571430;
        public static final int backend_name_amazon_chromium = 2080571444;
        public static final int backend_name_stock_android = 2080571443;
        public static final int backend_name_unknown = 2080571445;
        public static final int build_cedar_commit_id = 2080571393;
        public static final int build_cedar_commit_timestamp = 2080571394;
        public static final int conn_error_close = 2080571425;
        public static final int conn_error_primary_message = 2080571414;
        public static final int conn_error_secondary_message = 2080571415;
        public static final int connection_settings = 2080571423;
        public static final int debug_not_running = 2080571407;
        public static final int debug_not_running_detail = 2080571408;
        public static final int debug_page_execute = 2080571412;
        public static final int debug_page_title = 2080571411;
        public static final int debug_running = 2080571409;
        public static final int debug_running_detail = 2080571410;
        public static final int devtools_disable_title = 2080571405;
        public static final int devtools_disable_toast = 2080571406;
        public static final int devtools_start_format = 2080571397;
        public static final int devtools_start_tcp = 2080571399;
        public static final int devtools_start_tcp_title = 2080571396;
        public static final int devtools_start_unix = 2080571398;
        public static final int devtools_start_unix_title = 2080571395;
        public static final int devtools_usage_common = 2080571404;
        public static final int devtools_usage_dialog_format = 2080571401;
        public static final int devtools_usage_notification_format = 2080571400;
        public static final int devtools_usage_tcp = 2080571403;
        public static final int devtools_usage_unix = 2080571402;
        public static final int dont_ask_again = 2080571456;
        public static final int go_home_menu_item = 2080571440;
        public static final int go_to_url_dialog_message = 2080571442;
        public static final int go_to_url_title = 2080571441;
        public static final int ignore_me_1__ = 2080571392;
        public static final int invalid_ssl_dialog_close = 2080571429;
        public static final int invalid_ssl_dialog_continue = 2080571428;
        public static final int invalid_ssl_dialog_message = 2080571427;
        public static final int invalid_ssl_dialog_title = 2080571426;
        public static final int none = 2080571413;
        public static final int reload = 2080571422;
        public static final int reload_message = 2080571424;
        public static final int security_error_primary_message = 2080571416;
        public static final int security_error_secondary_message = 2080571417;
        public static final int sync_now = 2080571432;
        public static final int unknown_error_primary_message = 2080571418;
        public static final int unknown_error_secondary_message = 2080571419;
        public static final int unsafe_connection_close = 2080571450;
        public static final int unsafe_connection_not_close = 2080571451;
        public static final int unsafe_elements_close = 2080571454;
        public static final int unsafe_elements_dialog_message = 2080571452;
        public static final int unsafe_elements_dialog_title = 2080571453;
        public static final int unsafe_elements_not_close = 2080571455;
        public static final int untrusted_connection_close = 2080571448;
        public static final int untrusted_connection_dialog_message = 2080571447;
        public static final int untrusted_connection_dialog_title = 2080571446;
        public static final int untrusted_connection_not_close = 2080571449;
    }
    
    public static final class color {
        public static final int fullscreen_bg = 2080899072;
    }

    public static final class dimen {
        public static final int about_dialog_label_width = 2080768013;
        public static final int about_dialog_padding = 2080768012;
        public static final int acos_status_bar_height = 2080768000;
        public static final int conn_error_button_gap = 2080768001;
        public static final int conn_error_primary_position = 2080768002;
        public static final int conn_error_primary_size = 2080768004;
        public static final int conn_error_reload_bottom = 2080768005;
        public static final int conn_error_reload_gap = 2080768006;
        public static final int conn_error_secondary_margin = 2080768003;
        public static final int notification_icon_left_margin = 2080768007;
        public static final int notification_message_size = 2080768011;
        public static final int notification_text_left_margin = 2080768008;
        public static final int notification_title_bottom_margin = 2080768009;
        public static final int notification_title_size = 2080768010;
    }

    public static final class layout {
        public static final int about_dialog = 2080636928;
        public static final int conn_error_view = 2080636929;
        public static final int full_screen_view = 2080636930;
        public static final int notification = 2080636931;
        public static final int security_warning_dialog = 2080636932;
    }

    public static final class style {
        public static final int ACOS_Amazon = 2080833596;
        public static final int ACOS_AlertDialog_Amazon = 2080833600;
        public static final int ACOS_AlertDialog_Amazon_Light = 2080833601;
        public static final int ACOS_AmazonGridView = 2080833651;
        public static final int ACOS_AmazonGridView_Default = 2080833652;
        public static final int ACOS_Amazon_ActivityTransition = 2080833599;
        public static final int ACOS_Amazon_ButtonBar = 2080833597;
        public static final int ACOS_Amazon_ButtonBar_AlertDialog = 2080833598;
        public static final int ACOS_Amazon_Preference = 2080833585;
        public static final int ACOS_Amazon_PreferenceFragment = 2080833586;
        public static final int ACOS_Amazon_Preference_Amazon = 2080833589;
        public static final int ACOS_Amazon_Preference_Category = 2080833591;
        public static final int ACOS_Amazon_Preference_CheckBoxPreference = 2080833587;
        public static final int ACOS_Amazon_Preference_DialogPreference = 2080833592;
        public static final int ACOS_Amazon_Preference_DialogPreference_EditTextPreference = 2080833593;
        public static final int ACOS_Amazon_Preference_PreferenceScreen = 2080833590;
        public static final int ACOS_Amazon_Preference_SwitchPreference = 2080833588;
        public static final int ACOS_Amazon_Typeface = 2080833640;
        public static final int ACOS_Amazon_Typeface_Helvetica_lt_56_italic = 2080833649;
        public static final int ACOS_Amazon_Typeface_Helvetica_lt_65_medium = 2080833647;
        public static final int ACOS_Amazon_Typeface_Helvetica_lt_75_bold = 2080833648;
        public static final int ACOS_Amazon_Typeface_Helvetica_lt_76_bold_italic = 2080833650;
        public static final int ACOS_Amazon_Typeface_Helvetica_ne_lt_45_lt = 2080833645;
        public static final int ACOS_Amazon_Typeface_Helvetica_ne_lt_55_roman = 2080833646;
        public static final int ACOS_Amazon_Typeface_Monospace = 2080833644;
        public static final int ACOS_Amazon_Typeface_Normal = 2080833641;
        public static final int ACOS_Amazon_Typeface_Sans = 2080833642;
        public static final int ACOS_Amazon_Typeface_Serif = 2080833643;
        public static final int ACOS_BadgeableCover = 2080833653;
        public static final int ACOS_BadgeableCover_Grid = 2080833654;
        public static final int ACOS_BadgeableCover_QueueBadge = 2080833655;
        public static final int ACOS_DialogWindowTitle_Amazon = 2080833602;
        public static final int ACOS_TextAppearance_Amazon = 2080833610;
        public static final int ACOS_TextAppearance_Amazon_Button = 2080833631;
        public static final int ACOS_TextAppearance_Amazon_DetailViewBodyText = 2080833624;
        public static final int ACOS_TextAppearance_Amazon_DetailViewBodyText_Secondary = 2080833626;
        public static final int ACOS_TextAppearance_Amazon_DetailViewBodyText_Small = 2080833625;
        public static final int ACOS_TextAppearance_Amazon_DetailViewBodyText_Tertiary = 2080833627;
        public static final int ACOS_TextAppearance_Amazon_DetailViewContentName = 2080833621;
        public static final int ACOS_TextAppearance_Amazon_DetailViewHeader = 2080833622;
        public static final int ACOS_TextAppearance_Amazon_DetailViewHeader_Secondary = 2080833623;
        public static final int ACOS_TextAppearance_Amazon_EditText = 2080833637;
        public static final int ACOS_TextAppearance_Amazon_HomeNavigation = 2080833617;
        public static final int ACOS_TextAppearance_Amazon_Large = 2080833611;
        public static final int ACOS_TextAppearance_Amazon_LibraryHeader = 2080833618;
        public static final int ACOS_TextAppearance_Amazon_LibraryStoreSwitch = 2080833619;
        public static final int ACOS_TextAppearance_Amazon_ListItem = 2080833628;
        public static final int ACOS_TextAppearance_Amazon_ListItem_Secondary = 2080833630;
        public static final int ACOS_TextAppearance_Amazon_ListItem_Small = 2080833629;
        public static final int ACOS_TextAppearance_Amazon_Medium = 2080833612;
        public static final int ACOS_TextAppearance_Amazon_Menu = 2080833616;
        public static final int ACOS_TextAppearance_Amazon_NumberPickerInputText = 2080833639;
        public static final int ACOS_TextAppearance_Amazon_PopupHeader = 2080833633;
        public static final int ACOS_TextAppearance_Amazon_PopupListItem = 2080833634;
        public static final int ACOS_TextAppearance_Amazon_SearchLabel = 2080833638;
        public static final int ACOS_TextAppearance_Amazon_Small = 2080833613;
        public static final int ACOS_TextAppearance_Amazon_StatusBar = 2080833614;
        public static final int ACOS_TextAppearance_Amazon_StatusBar_Notification = 2080833615;
        public static final int ACOS_TextAppearance_Amazon_StorefrontMenu = 2080833635;
        public static final int ACOS_TextAppearance_Amazon_Tabs = 2080833620;
        public static final int ACOS_TextAppearance_Amazon_TextOnlyButton = 2080833636;
        public static final int ACOS_TextAppearance_Amazon_Toggle = 2080833632;
        public static final int ACOS_Theme_Amazon = 2080833536;
        public static final int ACOS_Theme_Amazon_CompactMenu = 2080833538;
        public static final int ACOS_Theme_Amazon_Dialog = 2080833537;
        public static final int ACOS_Theme_Amazon_Dialog_Alert = 2080833539;
        public static final int ACOS_Theme_Amazon_Light = 2080833540;
        public static final int ACOS_Theme_Amazon_Light_Dialog = 2080833541;
        public static final int ACOS_Theme_Amazon_Light_Dialog_Alert = 2080833542;
        public static final int ACOS_Theme_Amazon_ShowHeader = 2080833543;
        public static final int ACOS_Widget_Amazon = 2080833544;
        public static final int ACOS_Widget_Amazon_ActionBar = 2080833573;
        public static final int ACOS_Widget_Amazon_ActionBar_TabBar = 2080833575;
        public static final int ACOS_Widget_Amazon_ActionBar_TabText = 2080833576;
        public static final int ACOS_Widget_Amazon_ActionBar_TabView = 2080833574;
        public static final int ACOS_Widget_Amazon_AutoCompleteTextView = 2080833545;
        public static final int ACOS_Widget_Amazon_Button = 2080833546;
        public static final int ACOS_Widget_Amazon_Button_Price = 2080833548;
        public static final int ACOS_Widget_Amazon_Button_Purchase = 2080833549;
        public static final int ACOS_Widget_Amazon_Button_Secondary = 2080833547;
        public static final int ACOS_Widget_Amazon_Button_TextOnly = 2080833550;
        public static final int ACOS_Widget_Amazon_Button_Toggle = 2080833551;
        public static final int ACOS_Widget_Amazon_CompoundButton_CheckBox = 2080833552;
        public static final int ACOS_Widget_Amazon_CompoundButton_RadioButton = 2080833553;
        public static final int ACOS_Widget_Amazon_DropDownItem = 2080833566;
        public static final int ACOS_Widget_Amazon_EditText = 2080833554;
        public static final int ACOS_Widget_Amazon_GridView = 2080833555;
        public static final int ACOS_Widget_Amazon_ImageButton = 2080833556;
        public static final int ACOS_Widget_Amazon_Light_ActionBar = 2080833605;
        public static final int ACOS_Widget_Amazon_Light_Button = 2080833603;
        public static final int ACOS_Widget_Amazon_Light_Button_TextOnly = 2080833604;
        public static final int ACOS_Widget_Amazon_Light_DropDownItem = 2080833608;
        public static final int ACOS_Widget_Amazon_Light_PopupMenu = 2080833609;
        public static final int ACOS_Widget_Amazon_Light_Spinner = 2080833606;
        public static final int ACOS_Widget_Amazon_Light_TextView_SpinnerItem = 2080833607;
        public static final int ACOS_Widget_Amazon_ListPopupWindow = 2080833571;
        public static final int ACOS_Widget_Amazon_ListView = 2080833570;
        public static final int ACOS_Widget_Amazon_NumberPicker = 2080833581;
        public static final int ACOS_Widget_Amazon_NumberPickerDownButton = 2080833584;
        public static final int ACOS_Widget_Amazon_NumberPickerInputText = 2080833582;
        public static final int ACOS_Widget_Amazon_NumberPickerUpButton = 2080833583;
        public static final int ACOS_Widget_Amazon_PopupMenu = 2080833572;
        public static final int ACOS_Widget_Amazon_ProgressBar = 2080833557;
        public static final int ACOS_Widget_Amazon_ProgressBar_Horizontal = 2080833558;
        public static final int ACOS_Widget_Amazon_ProgressBar_Large = 2080833560;
        public static final int ACOS_Widget_Amazon_ProgressBar_Small = 2080833559;
        public static final int ACOS_Widget_Amazon_RatingBar = 2080833567;
        public static final int ACOS_Widget_Amazon_RatingBar_Indicator = 2080833568;
        public static final int ACOS_Widget_Amazon_RatingBar_Small = 2080833569;
        public static final int ACOS_Widget_Amazon_Seekbar = 2080833561;
        public static final int ACOS_Widget_Amazon_Spinner = 2080833565;
        public static final int ACOS_Widget_Amazon_Tab = 2080833578;
        public static final int ACOS_Widget_Amazon_TabWidget = 2080833577;
        public static final int ACOS_Widget_Amazon_TextView = 2080833562;
        public static final int ACOS_Widget_Amazon_TextView_ListSeparator = 2080833563;
        public static final int ACOS_Widget_Amazon_TextView_SpinnerItem = 2080833564;
        public static final int ACOS_Widget_Amazon_Toggle = 2080833579;
        public static final int ACOS_Widget_Amazon_Toggle_CloudDevice = 2080833580;
        public static final int ACOS_Widget_Amazon_WindowTitle = 2080833594;
        public static final int ACOS_Widget_Amazon_WindowTitleBackground = 2080833595;
    }

    public static final class raw {
        public static final int debug_css = 2080702464;
        public static final int debug_html = 2080702465;
        public static final int debug_js = 2080702466;
        public static final int jquery = 2080702467;
    }

}
