/*
 * Maps each of 197 style names to a fixed int identifier, including many names from the AppCompat
 * library. All values share the high half 0x7f0c. They run from 0x7f0c0000 to 0x7f0c00c4 with no
 * gap or repeat, following the names sorted by character code. Because they are static final ints,
 * Java treats them as compile-time constants and copies their values into every class that reads
 * them.
 */
package de.elmenex.messeapp.core;

/**
 * Has no methods or instance fields, so callers read StyleIds.Name directly; final keeps
 * subclasses from adding members under this type.
 */
public final class StyleIds {
    /**
     * The first value, 0x7f0c0000, is 2131492864 in decimal. It stays positive because its top
     * byte 0x7f is below 0x80, and since every later value is larger, a check such as id > 0 holds
     * for each constant here.
     */
    public static final int ActionBarCompat = 0x7f0c0000;
    public static final int AppBaseTheme = 0x7f0c0001;
    /**
     * Neighbouring names differ by exactly one: AppBaseTheme is 0x7f0c0001 and AppTheme is
     * 0x7f0c0002. The low four hex digits therefore equal a name's position, counting from zero at
     * ActionBarCompat.
     */
    public static final int AppTheme = 0x7f0c0002;
    public static final int AppTheme_Overflow = 0x7f0c0003;
    public static final int ArrowRight = 0x7f0c0004;
    public static final int CheckboxAlphaBG = 0x7f0c0005;
    /**
     * The Cs names run from CsButton at 0x06 to CsVerrySmallText at 0x1d, which is 24 names: 0x1d
     * minus 0x06 is 23, plus one for the first.
     */
    public static final int CsButton = 0x7f0c0006;
    public static final int CsButtonSubtext = 0x7f0c0007;
    public static final int CsButtonText = 0x7f0c0008;
    public static final int CsInfoText = 0x7f0c0009;
    public static final int CsInfoTextPrompt = 0x7f0c000a;
    public static final int CsInfoTextWithBackground = 0x7f0c000b;
    public static final int CsLargeText = 0x7f0c000c;
    public static final int CsLargeTextBold = 0x7f0c000d;
    public static final int CsListItem = 0x7f0c000e;
    public static final int CsListItemEmty = 0x7f0c000f;
    public static final int CsListItemGrey = 0x7f0c0010;
    public static final int CsListItemMediumBold = 0x7f0c0011;
    public static final int CsListItemSmallBold = 0x7f0c0012;
    public static final int CsListItemSmallTime = 0x7f0c0013;
    public static final int CsListItemTime = 0x7f0c0014;
    public static final int CsMediumText = 0x7f0c0015;
    public static final int CsMediumTextBold = 0x7f0c0016;
    public static final int CsOptionHeader = 0x7f0c0017;
    public static final int CsOptionText = 0x7f0c0018;
    public static final int CsSubListHeader = 0x7f0c0019;
    /**
     * CsText at 0x7f0c001a is at position 26, since hex 1a is 16 plus 10. Inserting a new name
     * before it in sorted order would shift it and every later value up by one. Classes compiled
     * against the old numbers keep the old values until they are rebuilt, because compile-time
     * constants are inlined.
     */
    public static final int CsText = 0x7f0c001a;
    public static final int CsTextBold = 0x7f0c001b;
    public static final int CsVerrySmallGreyText = 0x7f0c001c;
    public static final int CsVerrySmallText = 0x7f0c001d;
    /**
     * Each value is a distinct compile-time constant, so any of them can be a case label in a
     * switch on an int. Two labels with equal values would not compile, and no two constants here
     * share a value.
     */
    public static final int DashboardButton = 0x7f0c001e;
    public static final int DashboardButtonImage = 0x7f0c001f;
    public static final int DashboardButtonText = 0x7f0c0020;
    /**
     * DetailTable at 0x21 through DetailTableRow at 0x28 is a set of eight. ExTable at 0x29
     * through ExTableRow at 0x2f is a parallel set of seven, one shorter because ExTable has no
     * counterpart to DetailTableColLargeBold.
     */
    public static final int DetailTable = 0x7f0c0021;
    public static final int DetailTableCol = 0x7f0c0022;
    public static final int DetailTableColLarge = 0x7f0c0023;
    public static final int DetailTableColLargeBold = 0x7f0c0024;
    public static final int DetailTableColPrompt = 0x7f0c0025;
    public static final int DetailTableColSpacer = 0x7f0c0026;
    public static final int DetailTableColValue = 0x7f0c0027;
    public static final int DetailTableRow = 0x7f0c0028;
    public static final int ExTable = 0x7f0c0029;
    public static final int ExTableCol = 0x7f0c002a;
    public static final int ExTableColLarge = 0x7f0c002b;
    public static final int ExTableColPrompt = 0x7f0c002c;
    public static final int ExTableColSpacer = 0x7f0c002d;
    public static final int ExTableColValue = 0x7f0c002e;
    public static final int ExTableRow = 0x7f0c002f;
    public static final int FastScrollListView = 0x7f0c0030;
    public static final int FullScreenDialog = 0x7f0c0031;
    public static final int Header1 = 0x7f0c0032;
    public static final int Header2 = 0x7f0c0033;
    public static final int HeaderLogo = 0x7f0c0034;
    public static final int InputHeader = 0x7f0c0035;
    public static final int LinearLayoutVerticalInfoText = 0x7f0c0036;
    public static final int ListItem = 0x7f0c0037;
    public static final int ListTitle = 0x7f0c0038;
    /**
     * RoundButton, RoundButtonDown, RoundButtonMiddle and RoundButtonUp take 0x39 to 0x3c in
     * alphabetical order. That is why Down comes before Middle and Up; the numbers carry no other
     * ordering.
     */
    public static final int RoundButton = 0x7f0c0039;
    public static final int RoundButtonDown = 0x7f0c003a;
    public static final int RoundButtonMiddle = 0x7f0c003b;
    public static final int RoundButtonUp = 0x7f0c003c;
    /**
     * The TextAppearance names fill 0x3d to 0x65, which is 41 values: 0x65 minus 0x3d is 40, plus
     * one. Java identifiers cannot contain dots, so underscores stand where style names carry
     * them, as in TextAppearance.AppCompat.Widget.ActionBar.Title.
     */
    public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0c003d;
    public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0c003e;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0c003f;
    public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0c0040;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0c0041;
    public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0c0042;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0c0043;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0c0044;
    public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0c0045;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0c0046;
    public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0c0047;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0c0048;
    public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0c0049;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0c004a;
    public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0c004b;
    public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0c004c;
    public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0c004d;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0c004e;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0c004f;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0c0050;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0c0051;
    public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0c0052;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0c0053;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0c0054;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0c0055;
    public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0c0056;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0c0057;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0c0058;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0c0059;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0c005a;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0c005b;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0c005c;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0c005d;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0c005e;
    public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0c005f;
    public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0c0060;
    public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0c0061;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0c0062;
    public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0c0063;
    public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0c0064;
    public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0c0065;
    /**
     * The Theme_ names occupy 0x7f0c0066 through 0x7f0c0071, twelve values. The Light and
     * DarkActionBar variants follow the plain ones only because of sort order.
     */
    public static final int Theme_AppCompat = 0x7f0c0066;
    public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0c0067;
    public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0c0068;
    public static final int Theme_AppCompat_CompactMenu = 0x7f0c0069;
    public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0c006a;
    public static final int Theme_AppCompat_Light = 0x7f0c006b;
    public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0c006c;
    public static final int Theme_Base = 0x7f0c006d;
    public static final int Theme_Base_AppCompat = 0x7f0c006e;
    public static final int Theme_Base_AppCompat_Light = 0x7f0c006f;
    public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0c0070;
    public static final int Theme_Base_Light = 0x7f0c0071;
    /**
     * Toolbar at 0x7f0c0072 comes after the Theme_ block because 'o' sorts after 'h'. Toolbar,
     * ToolbarButton, ToolbarButtonRight and VerticalSpacer sit between the Theme_ and Widget_
     * groups for the same reason.
     */
    public static final int Toolbar = 0x7f0c0072;
    public static final int ToolbarButton = 0x7f0c0073;
    public static final int ToolbarButtonRight = 0x7f0c0074;
    public static final int VerticalSpacer = 0x7f0c0075;
    /**
     * The Widget_AppCompat names fill 0x7f0c0076 to 0x7f0c00c3, which is 78 values and the longest
     * run here. Each Base, Light or Light_Base variant has its own int with no bit that marks the
     * variant: Widget_AppCompat_ActionBar is 0x7f0c0076 while Widget_AppCompat_Light_ActionBar is
     * 0x7f0c0095.
     */
    public static final int Widget_AppCompat_ActionBar = 0x7f0c0076;
    public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0c0077;
    public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0c0078;
    public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0c0079;
    public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0c007a;
    public static final int Widget_AppCompat_ActionButton = 0x7f0c007b;
    public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0c007c;
    public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0c007d;
    public static final int Widget_AppCompat_ActionMode = 0x7f0c007e;
    public static final int Widget_AppCompat_ActivityChooserView = 0x7f0c007f;
    public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0c0080;
    public static final int Widget_AppCompat_Base_ActionBar = 0x7f0c0081;
    public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0c0082;
    public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0c0083;
    public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0c0084;
    public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0c0085;
    public static final int Widget_AppCompat_Base_ActionButton = 0x7f0c0086;
    public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0c0087;
    public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0c0088;
    public static final int Widget_AppCompat_Base_ActionMode = 0x7f0c0089;
    public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0c008a;
    public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0c008b;
    public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0c008c;
    public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0c008d;
    public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0c008e;
    public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0c008f;
    public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0c0090;
    public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0c0091;
    public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0c0092;
    public static final int Widget_AppCompat_Base_Spinner = 0x7f0c0093;
    public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0c0094;
    /**
     * The Light variants start at 0x7f0c0095, position 149. Each _Inverse name follows its base
     * name directly, as with Light_ActionBar_Solid at 0x96 and Light_ActionBar_Solid_Inverse at
     * 0x97, because a name sorts just before any longer name it prefixes.
     */
    public static final int Widget_AppCompat_Light_ActionBar = 0x7f0c0095;
    public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0c0096;
    public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0c0097;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0c0098;
    public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0c0099;
    public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0c009a;
    public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0c009b;
    public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0c009c;
    public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0c009d;
    public static final int Widget_AppCompat_Light_ActionButton = 0x7f0c009e;
    public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0c009f;
    public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0c00a0;
    public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0c00a1;
    public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0c00a2;
    public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0c00a3;
    public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0c00a4;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0c00a5;
    public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0c00a6;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0c00a7;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0c00a8;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0c00a9;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0c00aa;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0c00ab;
    public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0c00ac;
    public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0c00ad;
    public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0c00ae;
    public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0c00af;
    public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0c00b0;
    public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0c00b1;
    public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0c00b2;
    public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0c00b3;
    public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0c00b4;
    public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0c00b5;
    public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0c00b6;
    public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0c00b7;
    public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0c00b8;
    public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0c00b9;
    public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0c00ba;
    public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0c00bb;
    public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0c00bc;
    public static final int Widget_AppCompat_ListPopupWindow = 0x7f0c00bd;
    public static final int Widget_AppCompat_ListView_DropDown = 0x7f0c00be;
    public static final int Widget_AppCompat_ListView_Menu = 0x7f0c00bf;
    public static final int Widget_AppCompat_PopupMenu = 0x7f0c00c0;
    public static final int Widget_AppCompat_ProgressBar = 0x7f0c00c1;
    public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0c00c2;
    public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0c00c3;
    /**
     * titleStyle comes last at 0x7f0c00c4, which is 2131493060 in decimal. It is the only name
     * here starting with a lowercase letter, and lowercase letters have higher character codes
     * than any uppercase one. Adding a name that sorts before it or removing an earlier one
     * changes the count from 197 and shifts the values after that point.
     */
    public static final int titleStyle = 0x7f0c00c4;
}
