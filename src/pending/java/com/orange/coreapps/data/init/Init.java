/*
 * Aggregates startup configuration: the application block, customer profile, home screens,
 * navigation drawer items, links, experiments, push types, store locator strings and a visitor
 * flag. Only application and mode carry Gson annotations. Advantages, external links, push types
 * and experiments exist from construction and only grow through add methods. The cookify URL list
 * is created lazily, and homes and drawer items are replaced wholesale by their setters. Getters
 * hand out the live collections, not copies.
 */
package com.orange.coreapps.data.init;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orange.library.common.core.model.BaseModel;
import com.orange.coreapps.data.advantages.AdvantagesItem;
import com.orange.coreapps.data.advisepush.PushData;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Init extends BaseModel implements Serializable {

    private static final long serialVersionUID = 3287384413330423245L;

    @SerializedName("application")
    private Application application;

    /**
     * Created empty at construction, so addConnectedAdvantage can append at once and
     * getConnectedAdvantages does not return null for a newly built object.
     */
    private ArrayList<AdvantagesItem> connectedAdvantagesItems = new ArrayList<AdvantagesItem>();

    private CustomerProfile customerProfile;

    /**
     * Built in the constructor rather than at the declaration; getExperiments still checks for
     * null, so a lookup returns null instead of failing if the map is absent.
     */
    private HashMap<String, String> experiments;

    /**
     * A second link added under an equal ItemKey replaces the first one, and a key with no link
     * returns null from getExternalLink.
     */
    private HashMap<ItemKey, LinkType> externalLinks = new HashMap<ItemKey, LinkType>();

    private Map<String, Home> homesAll;

    /**
     * The JSON key is appMode while the accessors use mode, and the value is kept as a raw string.
     */
    @SerializedName("appMode")
    private String mode;

    private ArrayList<NavDrawerItem> navDrawerItems;

    private LinkType orangeCommunityLink;

    private List<PushData> mPushDatas = new ArrayList<PushData>();

    private boolean tabApplication = false;

    /**
     * The three store locator strings start null and change only through their setters; nothing
     * here ties their values together.
     */
    private String mStoreLocatorUrl = null;

    private String mStoreLocatorShopPicturesUrl = null;

    private String mStoreLocatorTimestamp = null;

    private LinkType topUpLink;

    /**
     * Stays null until the first non-empty URL arrives, so getUrlsToCookify returns null, not an
     * empty list, when no URL was added.
     */
    private List<String> urlsToCookify;

    private UserDevice userDevice;

    private boolean isVisitor;

    public Init() {
        experiments = new HashMap<String, String>();
    }

    public void addConnectedAdvantage(AdvantagesItem item) {
        this.connectedAdvantagesItems.add(item);
    }

    public void addExperiments(String key, String value) {
        this.experiments.put(key, value);
    }

    public void addExternalLink(ItemKey key, LinkType type) {
        this.externalLinks.put(key, type);
    }

    public void addPushType(PushData data) {
        this.mPushDatas.add(data);
    }

    /**
     * TextUtils.isEmpty rejects both null and empty strings. For example, adding null and then a
     * URL leaves a one-item list, and duplicate URLs are kept.
     */
    public void addUrlToCookify(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (this.urlsToCookify == null)
                this.urlsToCookify = new ArrayList<String>();
            this.urlsToCookify.add(url);
        }
    }

    public Application getApplication() {
        return this.application;
    }

    public ArrayList<AdvantagesItem> getConnectedAdvantages() {
        return this.connectedAdvantagesItems;
    }

    public CustomerProfile getCustomerProfile() {
        return this.customerProfile;
    }

    /**
     * Returns null for a missing key, for a null map, and for a key stored with a null value, so
     * callers cannot tell these three cases apart.
     */
    public String getExperiments(String key) {
        if (this.experiments != null)
            return this.experiments.get(key);
        return null;
    }

    public LinkType getExternalLink(ItemKey key) {
        return this.externalLinks.get(key);
    }

    public Map<String, Home> getHomes() {
        return this.homesAll;
    }

    public String getMode() {
        return this.mode;
    }

    public ArrayList<NavDrawerItem> getNavDrawerItems() {
        return this.navDrawerItems;
    }

    public LinkType getOrangeCommunityLink() {
        return this.orangeCommunityLink;
    }

    /**
     * Returns the same list that addPushType appends to, so a caller's changes alter this object.
     */
    public List<PushData> getPushTypes() {
        return this.mPushDatas;
    }

    public String getStoreLocatorShopPicturesUrl() {
        return this.mStoreLocatorShopPicturesUrl;
    }

    public String getStoreLocatorTimestamp() {
        return this.mStoreLocatorTimestamp;
    }

    public String getStoreLocatorUrl() {
        return this.mStoreLocatorUrl;
    }

    public LinkType getTopUpLink() {
        return this.topUpLink;
    }

    public List<String> getUrlsToCookify() {
        return this.urlsToCookify;
    }

    public UserDevice getUserDevice() {
        return this.userDevice;
    }

    public boolean isTabApplication() {
        return this.tabApplication;
    }

    public boolean isVisitor() {
        return this.isVisitor;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setCustomerProfile(CustomerProfile customerProfile) {
        this.customerProfile = customerProfile;
    }

    public void setHomes(Map<String, Home> homesAll) {
        this.homesAll = homesAll;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setNavDrawerItems(ArrayList<NavDrawerItem> navDrawerItems) {
        this.navDrawerItems = navDrawerItems;
    }

    public void setOrangeCommunityLink(LinkType orangeCommunityLink) {
        this.orangeCommunityLink = orangeCommunityLink;
    }

    public void setStoreLocatorShopPicturesUrl(String mStoreLocatorShopPicturesUrl) {
        this.mStoreLocatorShopPicturesUrl = mStoreLocatorShopPicturesUrl;
    }

    public void setStoreLocatorTimestamp(String mStoreLocatorTimestamp) {
        this.mStoreLocatorTimestamp = mStoreLocatorTimestamp;
    }

    public void setStoreLocatorUrl(String mStoreLocatorUrl) {
        this.mStoreLocatorUrl = mStoreLocatorUrl;
    }

    public void setTabApplication(boolean tabApplication) {
        this.tabApplication = tabApplication;
    }

    public void setTopUpLink(LinkType topUpLink) {
        this.topUpLink = topUpLink;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    public void setVisitor(boolean isVisitor) {
        this.isVisitor = isVisitor;
    }

    @Override
    public String toString() {
        // Only the customer profile, visitor flag and application are printed. CustomerProfile and
        // Application use their own toString, so both are nested in the output.
        return "Init{ customerProfile=" + this.customerProfile + ", isVisitor='" + this.isVisitor + '\'' + ", application=" + ((this.application == null) ? "null" : this.application.toString()) + '}';
    }
}
