/*
 * Holds one relational push message that Gson maps from JSON: code, label, body text, link target
 * and tracker. It mirrors the message fields of CommercialPush without any image data and applies
 * the same validity rule in isValidePush.
 */
package com.orange.coreapps.data.advisepush;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.AbstractStatusElement;
import com.orange.coreapps.data.common.LinkType;

public class RelationalPush extends AbstractStatusElement {
    /**
     * These are the same values as in CommercialPush, so both push kinds are filtered alike.
     * Changing one set without the other makes the two rules diverge.
     */
    private static final String DEFAULT = "DEFAULT";
    private static final String ZZZ = "ZZZ";

    @SerializedName("advTracker")
    private String advTracker;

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
     * The push is valid only when the code is neither "DEFAULT" nor "ZZZ" and the label is
     * non-empty. A null code is accepted, while a null label fails because TextUtils.isEmpty
     * treats null as empty.
     */
    public boolean isValidePush() {
        return !DEFAULT.equals(notificationCode) && !ZZZ.equals(notificationCode)
                && !TextUtils.isEmpty(notificationLabel);
    }

    public void setAdvTracker(String advTracker) {
        this.advTracker = advTracker;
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

    /**
     * The output uses the prefix RelationnelPush and leaves out advTracker.
     */
    @Override
    public String toString() {
        return "RelationnelPush{notificationCode='" + notificationCode + '\'' +
                ", notificationContent='" + notificationContent + '\'' +
                ", notificationLabel='" + notificationLabel + '\'' +
                ", linkType=" + (linkType == null ? "null" : linkType.toString()) + '}';
    }
}
