package resources;

/**
 * View ids of the home box screen bindings.
 */
public final class ViewIds {
    public static final int button_panel_body = com.orange.care.mlb.R.id.button_panel_body;
    public static final int button_panel_primary = com.orange.care.mlb.R.id.button_panel_primary;
    public static final int button_panel_secondary = com.orange.care.mlb.R.id.button_panel_secondary;
    public static final int button_panel_tertiary = com.orange.care.mlb.R.id.button_panel_tertiary;
    public static final int button_panel_title = com.orange.care.mlb.R.id.button_panel_title;
    public static final int elbedex_item_icon = com.orange.care.mlb.R.id.elbedex_item_icon;
    public static final int energy_chart_bar_chart = com.orange.care.mlb.R.id.energy_chart_bar_chart;
    public static final int energy_chart_container = com.orange.care.mlb.R.id.energy_chart_container;
    public static final int energy_chart_divider = com.orange.care.mlb.R.id.energy_chart_divider;
    public static final int energy_chart_footer = com.orange.care.mlb.R.id.energy_chart_footer;
    public static final int energy_chart_message_bottom = com.orange.care.mlb.R.id.energy_chart_message_bottom;
    public static final int energy_chart_message_top = com.orange.care.mlb.R.id.energy_chart_message_top;
    public static final int energy_chart_secondary_container = com.orange.care.mlb.R.id.energy_chart_secondary_container;
    public static final int energy_chart_switch = com.orange.care.mlb.R.id.energy_chart_switch;
    public static final int image_scroll_image = com.orange.care.mlb.R.id.image_scroll_image;
    public static final int radio_settings_container = com.orange.care.mlb.R.id.radio_settings_container;
    public static final int radio_settings_list = com.orange.care.mlb.R.id.radio_settings_list;
    public static final int radio_settings_subtitle = com.orange.care.mlb.R.id.radio_settings_subtitle;
    public static final int settings_list_container = com.orange.care.mlb.R.id.settings_list_container;
    public static final int settings_list_item_fifth = com.orange.care.mlb.R.id.settings_list_item_fifth;
    public static final int settings_list_item_first = com.orange.care.mlb.R.id.settings_list_item_first;
    public static final int settings_list_item_fourth = com.orange.care.mlb.R.id.settings_list_item_fourth;
    public static final int settings_list_item_second = com.orange.care.mlb.R.id.settings_list_item_second;
    public static final int settings_list_item_third = com.orange.care.mlb.R.id.settings_list_item_third;
    public static final int settings_list_title = com.orange.care.mlb.R.id.settings_list_title;
    public static final int tab_pager_divider = com.orange.care.mlb.R.id.tab_pager_divider;
    public static final int tab_pager_pager = com.orange.care.mlb.R.id.tab_pager_pager;
    public static final int tab_pager_tabs = com.orange.care.mlb.R.id.tab_pager_tabs;
    public static final int two_label_divider = com.orange.care.mlb.R.id.two_label_divider;
    public static final int two_label_subtitle = com.orange.care.mlb.R.id.two_label_subtitle;
    public static final int two_label_title = com.orange.care.mlb.R.id.two_label_title;

    private ViewIds() {
    }
}
