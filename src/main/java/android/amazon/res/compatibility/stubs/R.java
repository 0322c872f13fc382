package android.amazon.res.compatibility.stubs;

/**
 * This file provides stub R references for a limited set of drawable, style,
 * and dimen references within the AmazonCompatibilityResources package.
 */
public final class R {
    /**
     * Stub dimensions for Amazon on Android.
     */
    public static final class dimen {
        public static final int acos_status_bar_height = 0x7c060000;
    }
    /**
     * Stub drawables for Amazon on Android.
     */
    public static final class drawable {
        public static final int acos_btn_check_off_amzn = 0x7c020001;
        public static final int acos_btn_check_off_disabled_amzn = 0x7c020002;
        public static final int acos_btn_check_off_disabled_focused_amzn = 0x7c020003;
        public static final int acos_btn_check_off_focused_amzn = 0x7c020004;
        public static final int acos_btn_check_off_pressed_amzn = 0x7c020005;
        public static final int acos_btn_check_on_amzn = 0x7c020006;
        public static final int acos_btn_check_on_focused_amzn = 0x7c020007;
        public static final int acos_btn_check_on_pressed_amzn = 0x7c020008;
        public static final int acos_dialog_full_amzn = 0x7c020009;
        public static final int acos_list_divider_amzn = 0x7c02000a;
        public static final int acos_spinner_background_amzn = 0x7c02000b;
        public static final int acos_toast_frame_amzn = 0x7c02000c;
    }
    /**
     * Stub styles for Amazon on Android.
     */
    public static final class style {
        public static final int ACOS_Amazon = 0x7c07003c;
        public static final int ACOS_Amazon_ActivityTransition = 0x7c07003f;
        public static final int ACOS_Amazon_ButtonBar = 0x7c07003d;
        public static final int ACOS_Amazon_ButtonBar_AlertDialog = 0x7c07003e;
        public static final int ACOS_Amazon_Preference = 0x7c070031;
        public static final int ACOS_Amazon_PreferenceFragment = 0x7c070032;
        public static final int ACOS_Amazon_Preference_Amazon = 0x7c070035;
        public static final int ACOS_Amazon_Preference_CheckBoxPreference = 0x7c070033;
        public static final int ACOS_Amazon_Preference_Category = 0x7c070037;
        public static final int ACOS_Amazon_Preference_DialogPreference = 0x7c070038;
        public static final int ACOS_Amazon_Preference_DialogPreference_EditTextPreference = 0x7c070039;
        public static final int ACOS_Amazon_Preference_PreferenceScreen = 0x7c070036;
        public static final int ACOS_Amazon_Preference_SwitchPreference = 0x7c070034;
        public static final int ACOS_Amazon_Typeface = 0x7c070068;
        public static final int ACOS_Amazon_Typeface_Helvetica_lt_56_italic = 0x7c070071;
        public static final int ACOS_Amazon_Typeface_Helvetica_lt_65_medium = 0x7c07006f;
        public static final int ACOS_Amazon_Typeface_Helvetica_lt_75_bold = 0x7c070070;
        public static final int ACOS_Amazon_Typeface_Helvetica_lt_76_bold_italic = 0x7c070072;
        public static final int ACOS_Amazon_Typeface_Helvetica_ne_lt_45_lt = 0x7c07006d;
        public static final int ACOS_Amazon_Typeface_Helvetica_ne_lt_55_roman = 0x7c07006e;
        public static final int ACOS_Amazon_Typeface_Monospace = 0x7c07006c;
        public static final int ACOS_Amazon_Typeface_Normal = 0x7c070069;
        public static final int ACOS_Amazon_Typeface_Sans = 0x7c07006a;
        public static final int ACOS_Amazon_Typeface_Serif = 0x7c07006b;
        public static final int ACOS_AlertDialog_Amazon = 0x7c070040;
        public static final int ACOS_AlertDialog_Amazon_Light = 0x7c070041;
        public static final int ACOS_AmazonGridView = 0x7c070073;
        public static final int ACOS_AmazonGridView_Default = 0x7c070074;
        public static final int ACOS_BadgeableCover = 0x7c070075;
        public static final int ACOS_BadgeableCover_Grid = 0x7c070076;
        public static final int ACOS_BadgeableCover_QueueBadge = 0x7c070077;
        public static final int ACOS_DialogWindowTitle_Amazon = 0x7c070042;
        public static final int ACOS_TextAppearance_Amazon = 0x7c07004a;
        public static final int ACOS_TextAppearance_Amazon_Button = 0x7c07005f;
        public static final int ACOS_TextAppearance_Amazon_DetailViewBodyText = 0x7c070058;
        public static final int ACOS_TextAppearance_Amazon_DetailViewBodyText_Secondary = 0x7c07005a;
        public static final int ACOS_TextAppearance_Amazon_DetailViewBodyText_Small = 0x7c070059;
        public static final int ACOS_TextAppearance_Amazon_DetailViewBodyText_Tertiary = 0x7c07005b;
        public static final int ACOS_TextAppearance_Amazon_DetailViewContentName = 0x7c070055;
        public static final int ACOS_TextAppearance_Amazon_DetailViewHeader = 0x7c070056;
        public static final int ACOS_TextAppearance_Amazon_DetailViewHeader_Secondary = 0x7c070057;
        public static final int ACOS_TextAppearance_Amazon_EditText = 0x7c070065;
        public static final int ACOS_TextAppearance_Amazon_HomeNavigation = 0x7c070051;
        public static final int ACOS_TextAppearance_Amazon_Large = 0x7c07004b;
        public static final int ACOS_TextAppearance_Amazon_LibraryHeader = 0x7c070052;
        public static final int ACOS_TextAppearance_Amazon_LibraryStoreSwitch = 0x7c070053;
        public static final int ACOS_TextAppearance_Amazon_ListItem = 0x7c07005c;
        public static final int ACOS_TextAppearance_Amazon_ListItem_Secondary = 0x7c07005e;
        public static final int ACOS_TextAppearance_Amazon_ListItem_Small = 0x7c07005d;
        public static final int ACOS_TextAppearance_Amazon_Medium = 0x7c07004c;
        public static final int ACOS_TextAppearance_Amazon_Menu = 0x7c070050;
        public static final int ACOS_TextAppearance_Amazon_NumberPickerInputText = 0x7c070067;
        public static final int ACOS_TextAppearance_Amazon_PopupHeader = 0x7c070061;
        public static final int ACOS_TextAppearance_Amazon_PopupListItem = 0x7c070062;
        public static final int ACOS_TextAppearance_Amazon_SearchLabel = 0x7c070066;
        public static final int ACOS_TextAppearance_Amazon_Small = 0x7c07004d;
        public static final int ACOS_TextAppearance_Amazon_StatusBar = 0x7c07004e;
        public static final int ACOS_TextAppearance_Amazon_StatusBar_Notification = 0x7c07004f;
        public static final int ACOS_TextAppearance_Amazon_StorefrontMenu = 0x7c070063;
        public static final int ACOS_TextAppearance_Amazon_Tabs = 0x7c070054;
        public static final int ACOS_TextAppearance_Amazon_TextOnlyButton = 0x7c070064;
        public static final int ACOS_TextAppearance_Amazon_Toggle = 0x7c070060;
        public static final int ACOS_Theme_Amazon = 0x7c070000;
        public static final int ACOS_Theme_Amazon_CompactMenu = 0x7c070002;
        public static final int ACOS_Theme_Amazon_Dialog = 0x7c070001;
        public static final int ACOS_Theme_Amazon_Dialog_Alert = 0x7c070003;
        public static final int ACOS_Theme_Amazon_Light = 0x7c070004;
        public static final int ACOS_Theme_Amazon_Light_Dialog = 0x7c070005;
        public static final int ACOS_Theme_Amazon_Light_Dialog_Alert = 0x7c070006;
        public static final int ACOS_Theme_Amazon_ShowHeader = 0x7c070007;
        public static final int ACOS_Widget_Amazon = 0x7c070008;
        public static final int ACOS_Widget_Amazon_ActionBar = 0x7c070025;
        public static final int ACOS_Widget_Amazon_ActionBar_TabBar = 0x7c070027;
        public static final int ACOS_Widget_Amazon_ActionBar_TabText = 0x7c070028;
        public static final int ACOS_Widget_Amazon_ActionBar_TabView = 0x7c070026;
        public static final int ACOS_Widget_Amazon_AutoCompleteTextView = 0x7c070009;
        public static final int ACOS_Widget_Amazon_Button = 0x7c07000a;
        public static final int ACOS_Widget_Amazon_Button_Price = 0x7c07000c;
        public static final int ACOS_Widget_Amazon_Button_Purchase = 0x7c07000d;
        public static final int ACOS_Widget_Amazon_Button_Secondary = 0x7c07000b;
        public static final int ACOS_Widget_Amazon_Button_TextOnly = 0x7c07000e;
        public static final int ACOS_Widget_Amazon_Button_Toggle = 0x7c07000f;
        public static final int ACOS_Widget_Amazon_CompoundButton_CheckBox = 0x7c070010;
        public static final int ACOS_Widget_Amazon_CompoundButton_RadioButton = 0x7c070011;
        public static final int ACOS_Widget_Amazon_DropDownItem = 0x7c07001e;
        public static final int ACOS_Widget_Amazon_EditText = 0x7c070012;
        public static final int ACOS_Widget_Amazon_GridView = 0x7c070013;
        public static final int ACOS_Widget_Amazon_ImageButton = 0x7c070014;
        public static final int ACOS_Widget_Amazon_Light_ActionBar = 0x7c070045;
        public static final int ACOS_Widget_Amazon_Light_Button = 0x7c070043;
        public static final int ACOS_Widget_Amazon_Light_Button_TextOnly = 0x7c070044;
        public static final int ACOS_Widget_Amazon_Light_DropDownItem = 0x7c070048;
        public static final int ACOS_Widget_Amazon_Light_PopupMenu = 0x7c070049;
        public static final int ACOS_Widget_Amazon_Light_Spinner = 0x7c070046;
        public static final int ACOS_Widget_Amazon_Light_TextView_SpinnerItem = 0x7c070047;
        public static final int ACOS_Widget_Amazon_ListPopupWindow = 0x7c070023;
        public static final int ACOS_Widget_Amazon_ListView = 0x7c070022;
        public static final int ACOS_Widget_Amazon_NumberPicker = 0x7c07002d;
        public static final int ACOS_Widget_Amazon_NumberPickerDownButton = 0x7c070030;
        public static final int ACOS_Widget_Amazon_NumberPickerInputText = 0x7c07002e;
        public static final int ACOS_Widget_Amazon_NumberPickerUpButton = 0x7c07002f;
        public static final int ACOS_Widget_Amazon_PopupMenu = 0x7c070024;
        public static final int ACOS_Widget_Amazon_ProgressBar = 0x7c070015;
        public static final int ACOS_Widget_Amazon_ProgressBar_Horizontal = 0x7c070016;
        public static final int ACOS_Widget_Amazon_ProgressBar_Large = 0x7c070018;
        public static final int ACOS_Widget_Amazon_ProgressBar_Small = 0x7c070017;
        public static final int ACOS_Widget_Amazon_RatingBar = 0x7c07001f;
        public static final int ACOS_Widget_Amazon_RatingBar_Indicator = 0x7c070020;
        public static final int ACOS_Widget_Amazon_RatingBar_Small = 0x7c070021;
        public static final int ACOS_Widget_Amazon_Seekbar = 0x7c070019;
        public static final int ACOS_Widget_Amazon_Spinner = 0x7c07001d;
        public static final int ACOS_Widget_Amazon_Tab = 0x7c07002a;
        public static final int ACOS_Widget_Amazon_TabWidget = 0x7c070029;
        public static final int ACOS_Widget_Amazon_TextView = 0x7c07001a;
        public static final int ACOS_Widget_Amazon_TextView_ListSeparator = 0x7c07001b;
        public static final int ACOS_Widget_Amazon_TextView_SpinnerItem = 0x7c07001c;
        public static final int ACOS_Widget_Amazon_Toggle = 0x7c07002b;
        public static final int ACOS_Widget_Amazon_Toggle_CloudDevice = 0x7c07002c;
        public static final int ACOS_Widget_Amazon_WindowTitle = 0x7c07003a;
        public static final int ACOS_Widget_Amazon_WindowTitleBackground = 0x7c07003b;
    }
}
