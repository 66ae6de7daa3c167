/*
 * Holds integer identifiers for layout resources, each a public static final int whose value
 * starts with 0x7f0b, and no two fields share a value. Fields with inline initializers are
 * compile-time constants copied into callers when those are compiled. The blank finals declared
 * among them get their values in the static block and are read from this class at runtime, which
 * also triggers its static initialization on first access.
 */
package app.resources;

public final class LayoutIds {
    /**
     * Blank final: it is assigned only in the static block below, so it is not a constant
     * expression and can't be a switch case label.
     */
    public static final int abc_action_bar_title_item;
    public static final int abc_action_menu_item_layout;
    public static final int abc_action_menu_layout;
    public static final int abc_action_mode_close_item_material;
    /**
     * Inline-initialized, so this value is inlined into callers; the three abc_alert_dialog
     * entries run 0x7f0b0008 to 0x7f0b000a in a row.
     */
    public static final int abc_alert_dialog_button_bar_material = 0x7f0b0008;
    public static final int abc_alert_dialog_material = 0x7f0b0009;
    public static final int abc_alert_dialog_title_material = 0x7f0b000a;
    public static final int abc_dialog_title_material;
    public static final int abc_list_menu_item_checkbox;
    public static final int abc_list_menu_item_icon;
    public static final int abc_list_menu_item_layout;
    public static final int support_simple_spinner_dropdown_item;
    public static final int abc_expanded_menu_layout;
    public static final int abc_list_menu_item_radio;
    public static final int abc_popup_menu_header_item_layout;
    public static final int abc_popup_menu_item_layout;
    public static final int abc_search_view;
    public static final int abc_screen_toolbar;
    public static final int abc_cascading_menu_item_layout;
    public static final int abc_search_dropdown_item_icons_2line;
    public static final int abc_tooltip;

    /**
     * The inline constants in this block are not in value order: 0x7f0b0064 here is followed by
     * 0x7f0b005d.
     */
    public static final int notification_template_custom_big = 0x7f0b0064;
    public static final int notification_action_tombstone = 0x7f0b005d;
    public static final int abc_activity_chooser_view = 0x7f0b0006;
    public static final int abc_activity_chooser_view_list_item = 0x7f0b0007;
    public static final int notification_template_icon_group = 0x7f0b0065;
    public static final int abc_select_dialog_material = 0x7f0b001a;
    public static final int notification_action = 0x7f0b005c;
    public static final int notification_template_part_chronometer = 0x7f0b0069;
    public static final int select_dialog_item_material = 0x7f0b006b;
    public static final int select_dialog_multichoice_material = 0x7f0b006c;
    public static final int select_dialog_singlechoice_material = 0x7f0b006d;
    public static final int abc_action_bar_up_container = 0x7f0b0001;
    public static final int abc_action_mode_bar = 0x7f0b0004;
    public static final int notification_template_part_time = 0x7f0b006a;
    public static final int custom_dialog = 0x7f0b0022;
    public static final int abc_screen_content_include = 0x7f0b0014;
    /**
     * Two more blank finals after the inline block; they are assigned last in the static block.
     */
    public static final int abc_screen_simple;
    public static final int abc_screen_simple_overlay_action_mode;

    // Assigned here, so these are not compile-time constants
    static {
        abc_action_bar_title_item = 0x7f0b0000;
        abc_action_menu_item_layout = 0x7f0b0002;
        abc_action_menu_layout = 0x7f0b0003;
        abc_action_mode_close_item_material = 0x7f0b0005;
        abc_dialog_title_material = 0x7f0b000c;
        abc_list_menu_item_checkbox = 0x7f0b000e;
        abc_list_menu_item_icon = 0x7f0b000f;
        abc_list_menu_item_layout = 0x7f0b0010;
        support_simple_spinner_dropdown_item = 0x7f0b006e;
        abc_expanded_menu_layout = 0x7f0b000d;
        abc_list_menu_item_radio = 0x7f0b0011;
        abc_popup_menu_header_item_layout = 0x7f0b0012;
        abc_popup_menu_item_layout = 0x7f0b0013;
        abc_search_view = 0x7f0b0019;
        abc_screen_toolbar = 0x7f0b0017;
        abc_cascading_menu_item_layout = 0x7f0b000b;
        abc_search_dropdown_item_icons_2line = 0x7f0b0018;
        abc_tooltip = 0x7f0b001b;
        // 0x7f0b0015 and 0x7f0b0016 fill the slots between abc_screen_content_include (0x7f0b0014)
        // and abc_screen_toolbar (0x7f0b0017).
        abc_screen_simple = 0x7f0b0015;
        abc_screen_simple_overlay_action_mode = 0x7f0b0016;
    }
}
