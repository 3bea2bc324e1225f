package resources;

/**
 * Layouts of the home box screen bindings.
 */
public final class Layouts {
    public static final int button_panel = com.orange.care.mlb.R.layout.button_panel;
    public static final int elbedex_item = com.orange.care.mlb.R.layout.item_elbedex_install_tuto;
    public static final int energy_chart = com.orange.care.mlb.R.layout.energy_chart;
    public static final int image_scroll = com.orange.care.mlb.R.layout.image_scroll;
    public static final int radio_settings = com.orange.care.mlb.R.layout.fragment_mlb_install_tuto;
    public static final int settings_list_items = com.orange.care.mlb.R.layout.settings_list_items;
    public static final int tab_pager = com.orange.care.mlb.R.layout.tab_pager;

    private Layouts() {
    }
}
