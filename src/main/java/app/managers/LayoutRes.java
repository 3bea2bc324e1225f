package app.managers;

/**
 * Layouts of the offer, option, advantage, discount and roaming screens.
 */
public final class LayoutRes {
    public static final int advantagesContent = com.orange.orangeetmoi.R.layout.o2_advantages_content;
    public static final int bulletItem = com.orange.orangeetmoi.R.layout.o2_bullet_item;
    public static final int changeCountriesFragment = com.orange.orangeetmoi.R.layout.o2_globetrotter_change_countries;
    public static final int commonConfirmLayout = com.orange.orangeetmoi.R.layout.o2_common_confirm;
    public static final int confirm_feedback = com.orange.orangeetmoi.R.layout.o2_confirm_feedback;
    public static final int countryItem = com.orange.orangeetmoi.R.layout.o2_globetrotter_country_item;
    public static final int countryTitleItem = com.orange.orangeetmoi.R.layout.o2_globetrotter_country_title;
    public static final int detailText = com.orange.orangeetmoi.R.layout.o2_detail_text;
    public static final int discountActionItem = com.orange.orangeetmoi.R.layout.o2_discount_action_item;
    public static final int discountItem = com.orange.orangeetmoi.R.layout.o2_discount_item;
    public static final int documentLink = com.orange.orangeetmoi.R.layout.o2_document_link;
    public static final int equipmentDetailItem = com.orange.orangeetmoi.R.layout.o2_equipment_detail_item;
    public static final int equipmentReturnItem = com.orange.orangeetmoi.R.layout.o2_equipment_return_item;
    public static final int errorState = com.orange.orangeetmoi.R.layout.o2_feedback;
    public static final int expandable = com.orange.orangeetmoi.R.layout.o2_expandable;
    public static final int feedbackLayout = com.orange.orangeetmoi.R.layout.o2_feedback;
    public static final int genericError = com.orange.orangeetmoi.R.layout.o2_generic_error;
    public static final int genericErrorLayout = com.orange.orangeetmoi.R.layout.o2_generic_error;
    public static final int generic_error = com.orange.orangeetmoi.R.layout.o2_generic_error;
    public static final int generic_error_layout = com.orange.orangeetmoi.R.layout.o2_generic_error;
    public static final int headerDiscount = com.orange.orangeetmoi.R.layout.o2_advantage_discount_header;
    public static final int headerEdito = com.orange.orangeetmoi.R.layout.o2_advantage_section_header;
    public static final int headerMain = com.orange.orangeetmoi.R.layout.o2_advantage_section_header;
    public static final int headerPartner = com.orange.orangeetmoi.R.layout.o2_advantage_section_header;
    public static final int headerServices = com.orange.orangeetmoi.R.layout.o2_advantage_section_header;
    public static final int itemDiscount = com.orange.orangeetmoi.R.layout.o2_advantage_discount_item;
    public static final int itemEdito = com.orange.orangeetmoi.R.layout.o2_advantage_item;
    public static final int itemPartner = com.orange.orangeetmoi.R.layout.o2_advantage_item;
    public static final int itemServices = com.orange.orangeetmoi.R.layout.o2_advantage_item;
    public static final int item_action = com.orange.orangeetmoi.R.layout.o2_item_action;
    public static final int item_category = com.orange.orangeetmoi.R.layout.o2_item_category;
    public static final int item_option = com.orange.orangeetmoi.R.layout.o2_item_option;
    public static final int item_pushservice = com.orange.orangeetmoi.R.layout.o2_item_pushservice;
    public static final int item_recommendation = com.orange.orangeetmoi.R.layout.o2_item_recommendation;
    public static final int item_separator = com.orange.orangeetmoi.R.layout.o2_item_separator;
    public static final int item_separator_spaces = com.orange.orangeetmoi.R.layout.o2_item_separator_spaces;
    public static final int item_service = com.orange.orangeetmoi.R.layout.o2_item_service;
    public static final int item_subcategory = com.orange.orangeetmoi.R.layout.o2_item_subcategory;
    public static final int keywords = com.orange.orangeetmoi.R.layout.o2_keywords;
    public static final int linearListItem = com.orange.orangeetmoi.R.layout.o2_linear_list_item;
    public static final int linearScroll = com.orange.orangeetmoi.R.layout.o2_linear_scroll;
    public static final int materialCard = com.orange.orangeetmoi.R.layout.o2_material_card;
    public static final int offerDetail = com.orange.orangeetmoi.R.layout.o2_offer_detail;
    public static final int offer_list_layout = com.orange.orangeetmoi.R.layout.o2_offer_list;
    public static final int optionActionButton = com.orange.orangeetmoi.R.layout.o2_option_action_button;
    public static final int optionActionLink = com.orange.orangeetmoi.R.layout.o2_option_action_link;
    public static final int optionBulletItem = com.orange.orangeetmoi.R.layout.o2_option_bullet_item;
    public static final int optionCancelButton = com.orange.orangeetmoi.R.layout.o2_option_cancel_button;
    public static final int optionDescribedBulletItem = com.orange.orangeetmoi.R.layout.o2_option_described_bullet_item;
    public static final int optionDetail = com.orange.orangeetmoi.R.layout.o2_option_detail;
    public static final int optionProductAction = com.orange.orangeetmoi.R.layout.o2_option_product_action;
    public static final int optionProductItem = com.orange.orangeetmoi.R.layout.o2_option_product_item;
    public static final int priceItem = com.orange.orangeetmoi.R.layout.o2_price_item;
    public static final int product_login = com.orange.orangeetmoi.R.layout.o2_product_login;
    public static final int recyclerNested = com.orange.orangeetmoi.R.layout.o2_recycler_nested;
    public static final int recyclerScroll = com.orange.orangeetmoi.R.layout.o2_recycler_scroll;
    public static final int relationalPushItem = com.orange.orangeetmoi.R.layout.o2_relational_push_item;
    public static final int scrollButtons = com.orange.orangeetmoi.R.layout.o2_scroll_buttons;
    public static final int scrollScreen = com.orange.orangeetmoi.R.layout.o2_scroll_screen;
    public static final int separator = com.orange.orangeetmoi.R.layout.o2_item_separator;
    public static final int separator_big = com.orange.orangeetmoi.R.layout.o2_separator_big;
    public static final int service_detail = com.orange.orangeetmoi.R.layout.o2_service_detail;
    public static final int tablebar_big = com.orange.orangeetmoi.R.layout.o2_tablebar_big;

    private LayoutRes() {
    }
}
