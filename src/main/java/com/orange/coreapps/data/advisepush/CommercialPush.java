/*
 * Holds one commercial push message that Gson maps from JSON keys: a code, a label, body text, a
 * link target, a tracker and a list of banner images. isValidePush decides whether the message
 * counts as real: it rejects two placeholder codes and an empty label. Images follow two paths.
 * getImgUrl lazily takes the first banner URL and caches it in imgUrl. getImgResDefaut returns a
 * bundled drawable chosen by a flag.
 */
package com.orange.coreapps.data.advisepush;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.AbstractStatusElement;
import com.orange.coreapps.data.common.LinkType;
import com.orange.orangeetmoi.R;

import java.util.List;

public class CommercialPush extends AbstractStatusElement {
    /**
     * These are the codes that make isValidePush return false. They are compared with equals, so a
     * lower-case "default" would still pass.
     */
    private static final String DEFAULT = "DEFAULT";
    private static final String ZZZ = "ZZZ";

    @SerializedName("advTracker")
    private String advTracker;

    @SerializedName("bannerUrls")
    private List<BannerUrl> mBannerUrls;

    /**
     * This caches the banner URL. It stays null until getImgUrl finds a first banner or setImgUrl
     * is called, and after that the banner list is no longer read.
     */
    private String imgUrl;
    private int imgResDefaut = 0;

    @SerializedName("target")
    private LinkType linkType;

    @SerializedName("code")
    private String notificationCode;

    @SerializedName("content")
    private String notificationContent;

    @SerializedName("label")
    private String notificationLabel;

    public String getAdvTracker() {
        return advTracker;
    }

    /**
     * Each call overwrites imgResDefaut, so a value given to setImgResDefaut lasts only until the
     * next call here. true and false each pick one of two fixed drawables.
     */
    public int getImgResDefaut(boolean pIsSosh) {
        imgResDefaut = pIsSosh ? R.drawable.common_push_com_defaut_sosh
                : R.drawable.common_push_com_defaut_orange;

        return imgResDefaut;
    }

    public String getImgUrl() {
        // Only the first banner is used. A null or empty list gives null. If the first banner's
        // url is null, the cache stays null and the lookup repeats on the next call.
        if (imgUrl == null && mBannerUrls != null && mBannerUrls.size() > 0) {
            imgUrl = mBannerUrls.get(0).mUrl;
        }

        return imgUrl;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public String getNotificationCode() {
        return notificationCode;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public String getNotificationLabel() {
        return notificationLabel;
    }

    /**
     * A null code passes both code checks because equals(null) is false. The label, though, must
     * be non-null and non-empty. For example, code "ABC" with label "Offer" is valid, while code
     * "ZZZ" or an empty label is not.
     */
    public boolean isValidePush() {
        return !DEFAULT.equals(notificationCode) && !ZZZ.equals(notificationCode)
                && !TextUtils.isEmpty(notificationLabel);
    }

    public void setAdvTracker(String advTracker) {
        this.advTracker = advTracker;
    }

    public void setImgResDefaut(int imgResDefaut) {
        this.imgResDefaut = imgResDefaut;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public void setNotificationCode(String notificationCode) {
        this.notificationCode = notificationCode;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public void setNotificationLabel(String notificationLabel) {
        this.notificationLabel = notificationLabel;
    }

    @Override
    public String toString() {
        return "CommercialPush{notificationCode='" + notificationCode + '\'' +
                ", notificationContent='" + notificationContent + '\'' +
                ", notificationLabel='" + notificationLabel + '\'' +
                ", linkType=" + (linkType == null ? "null" : linkType.toString()) + '}';
    }

    /**
     * One element of the bannerUrls JSON array. Only mUrl is read here, by getImgUrl.
     */
    class BannerUrl {
        @SerializedName("size")
        private String mSize;

        @SerializedName("url")
        String mUrl;

        private BannerUrl() {
        }
    }
}
