package com.orange.care.equipment.ui.detail.data.equipment;

import com.orange.care.equipment.R;
import com.orange.care.equipment.ui.detail.data.item.BaseItem;
import com.orange.care.equipment.ui.detail.data.item.ItemActivatedCapsule;
import com.orange.care.equipment.ui.detail.data.item.ItemCommercialPush;
import com.orange.care.equipment.ui.detail.data.item.ItemCredential;
import com.orange.care.equipment.ui.detail.data.item.ItemMessageView;
import com.orange.care.equipment.ui.detail.data.item.ItemNetworkQuality;
import com.orange.care.equipment.ui.detail.data.item.ItemOrderStatus;
import com.orange.care.equipment.ui.detail.data.item.ItemPush;
import com.orange.care.equipment.ui.detail.data.item.ItemPushPriority;
import com.orange.care.equipment.ui.detail.data.item.ItemPushTvOrange;
import com.orange.care.equipment.ui.detail.data.item.ItemRecycle;
import com.orange.care.equipment.ui.detail.data.item.ItemRelationalPushCentered;
import com.orange.care.equipment.ui.detail.data.item.ItemShareWifiKey;
import com.orange.care.equipment.ui.detail.data.item.ItemSimple;
import com.orange.care.equipment.ui.detail.data.item.ItemSimpleWithSim;

/**
 * The actions that the equipment back end can send for a device, by the id it sends (the enum name
 * in lower case), with the kind of row each becomes and how the row is labelled and tracked.
 */
public enum EquipmentKey {
    ID_OFFERNAME(new ItemSimple(), true, false, null),
    ID_MANAGE_OPTION(new ItemSimple(), true, false, null),
    ID_BILLING(new ItemSimple(), true, false, null),
    ID_CONSO_DETAIL(new ItemSimple(), true, false, null),
    ID_CONSO_DETAIL_WITH_SIM(new ItemSimpleWithSim(), true, false, null),
    ID_LINE_IDENTIFICATION(new ItemCredential(), false, true, null),
    ID_INTERNET_IDENTIFICATION(new ItemCredential(), false, true, null),
    ID_INTERNET_ACCOUNT(new ItemCredential(), false, true, null),
    ID_PTO_REFERENCE(new ItemCredential(), false, true, null),
    ID_TV_IDENTIFIER(new ItemCredential(), false, true, null),
    ID_MLB_CREDENTIALS(new ItemSimple(), true, false, R.string.equipment_key_mlb_credentials_title),
    ID_SECURITY_KEY(new ItemShareWifiKey(), false, false, R.string.equipment_key_security_key_title),
    ID_TV_CREDENTIALS(new ItemSimple(), true, false, R.string.equipment_key_tv_credentials_title),
    ID_TV_CHANNELS_AND_PACKAGES(new ItemSimple(), true, false, R.string.equipment_key_tv_channels_and_packages_title),
    ID_TV_CHANNELS(new ItemSimple(), true, false, null),
    ID_ADD_TV_PACKAGE(new ItemSimple(), true, false, null),
    ID_RESET_ADULT_CODE(new ItemPush(), false, false, null),
    ID_RESET_CONFIDENTIAL_CODE(new ItemPush(), false, false, null),
    ID_RENEW_IP(new ItemPush(), false, false, null),
    ID_PUSH_ORANGE_TV(new ItemPushTvOrange(), false, false, null),
    ID_PUSH_HIGH_PRIORITY(new ItemPushPriority(), false, false, null),
    ID_PUSH_LOW_PRIORITY(new ItemPushPriority(), false, false, null),
    ID_PUSH_FAVORITE(new ItemRecycle(), false, false, null),
    ID_REACTIVATE_SIM(new ItemMessageView(), false, false, null),
    ID_NON_PAYMENT(new ItemMessageView(), false, false, null),
    ID_SERVICE_24_WITH_SIM(new ItemCommercialPush(), false, false, null),
    ID_ASSISTANCE_UCP_MOBILE(new ItemCommercialPush(), false, false, null),
    ID_NO_MOBILE_INSURANCE(new ItemRelationalPushCentered(), false, false, null, "push", "assurance_mobile", "equipement_mobile", "equipements", true),
    ID_MOBILE_ACTIVATED_ESIM(new ItemActivatedCapsule(), false, false, R.string.equipment_key_mobile_activated_esim_title),
    ID_MLB_INSTALL(new ItemOrderStatus(), false, false, null),
    ID_MLB_INSTALL_STATIC(new ItemSimple(), true, false, null),
    ID_MLB_WIFI(new ItemSimple(), true, false, null),
    ID_MLB_WIFI_SERENITY(new ItemSimple(), true, false, null),
    ID_MLB_DEVICES(new ItemSimple(), true, false, null),
    ID_MLB_PARENTAL_CONTROL(new ItemSimple(), true, false, null),
    ID_MLB_STANDBY_MANAGE(new ItemSimple(), true, false, null),
    ID_MLB_NETWORK_QUALITY(new ItemSimple(), true, false, R.string.equipment_key_mlb_network_quality_title),
    ID_NETWORK_QUALITY(new ItemNetworkQuality(), true, false, null),
    ID_MLB_TECH_INFO(new ItemSimple(), true, false, null),
    ID_TECH_INFO(new ItemSimple(), true, false, null),
    ID_CODE_PUK(new ItemSimple(), true, false, null),
    ID_ACTIVATE_SIM(new ItemSimple(), true, false, null),
    ID_ACTIVATE_SIM_UCP_MOBILE(new ItemSimple(), true, false, null),
    ID_UNSIM_LOCK(new ItemSimple(), true, false, null),
    ID_EQUIPMENT_TROUBLE(new ItemSimple(), true, false, null),
    ID_MLB_KO(new ItemSimple(), false, false, null),
    ID_MLB_STANDBY_WEAK(new ItemSimple(), false, false, null),
    ID_MLB_STANDBY_DEEP(new ItemSimple(), false, false, null),
    ID_MLB_INTERNET_STATUS(new ItemSimple(), false, false, null),
    ID_MLB_TV_STATUS(new ItemSimple(), false, false, null),
    ID_MLB_VOIP_STATUS(new ItemSimple(), false, false, null),
    ID_MLB_WIFI_STATUS(new ItemSimple(), false, false, null);

    private final String id;
    private final BaseItem itemDataClass;
    private final boolean hasChevron;
    private final boolean hasComplement;
    private final Integer mapUcpTitleResId;
    private final String overwriteAnalyticsViewContentType;
    private final String overwriteAnalyticsViewItemId;
    private final String overwriteAnalyticsViewItemName;
    private final String overwriteAnalyticsViewItemCategory;
    private final boolean viewEventToBeSent;

    EquipmentKey(BaseItem itemDataClass, boolean hasChevron, boolean hasComplement, Integer mapUcpTitleResId) {
        this(itemDataClass, hasChevron, hasComplement, mapUcpTitleResId, null, null, null, null, false);
    }

    EquipmentKey(BaseItem itemDataClass, boolean hasChevron, boolean hasComplement, Integer mapUcpTitleResId,
                 String viewContentType, String viewItemId, String viewItemName, String viewItemCategory,
                 boolean viewEventToBeSent) {
        this.id = name().toLowerCase(java.util.Locale.ROOT);
        this.itemDataClass = itemDataClass;
        this.hasChevron = hasChevron;
        this.hasComplement = hasComplement;
        this.mapUcpTitleResId = mapUcpTitleResId;
        this.overwriteAnalyticsViewContentType = viewContentType;
        this.overwriteAnalyticsViewItemId = viewItemId;
        this.overwriteAnalyticsViewItemName = viewItemName;
        this.overwriteAnalyticsViewItemCategory = viewItemCategory;
        this.viewEventToBeSent = viewEventToBeSent;
    }

    public String getId() {
        return id;
    }

    /** A sample of the row class that the key becomes; the adapter builds a fresh one of its kind. */
    public BaseItem getItemDataClass() {
        return itemDataClass;
    }

    public boolean getHasChevron() {
        return hasChevron;
    }

    /** Whether the action's value is shown beside the title (and the row is then not clickable). */
    public boolean getHasComplement() {
        return hasComplement;
    }

    /** Whether the description string takes the action's redemption price; no key needs it. */
    public boolean getHasRedemption() {
        return false;
    }

    /** A title string for keys that the app adds itself, else null (the action's title is shown). */
    public Integer getMapUcpTitleResId() {
        return mapUcpTitleResId;
    }

    /** A theme attribute of the icon of the push rows, else null (no icon). */
    public Integer getMapUcpIconResId() {
        switch (this) {
            case ID_SERVICE_24_WITH_SIM:
            case ID_ASSISTANCE_UCP_MOBILE:
                return R.attr.assistanceIcon;
            case ID_NO_MOBILE_INSURANCE:
                return R.attr.iconProtect;
            default:
                return null;
        }
    }

    /** The description comes from the action for every key. */
    public Integer getMapUcpDescriptionResId() {
        return null;
    }

    public String getOverwriteAnalyticsContentType() {
        return null;
    }

    public String getOverwriteAnalyticsItemId() {
        return null;
    }

    public String getOverwriteAnalyticsItemName() {
        return null;
    }

    public String getOverwriteAnalyticsItemCategory() {
        return null;
    }

    public String getOverwriteAnalyticsViewContentType() {
        return overwriteAnalyticsViewContentType;
    }

    public String getOverwriteAnalyticsViewItemId() {
        return overwriteAnalyticsViewItemId;
    }

    public String getOverwriteAnalyticsViewItemName() {
        return overwriteAnalyticsViewItemName;
    }

    public String getOverwriteAnalyticsViewItemCategory() {
        return overwriteAnalyticsViewItemCategory;
    }

    /** Whether showing the row sends a view event with the values above. */
    public boolean isViewEventToBeSent() {
        return viewEventToBeSent;
    }
}
