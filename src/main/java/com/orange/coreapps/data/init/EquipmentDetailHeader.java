/*
 * Holds the header strings for one equipment detail: device name, line number, image URL, and a
 * fallback label and image. Every field is a plain string mapped by Gson, and nothing here chooses
 * between the image and the default image.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EquipmentDetailHeader implements Serializable {

    private static final long serialVersionUID = 0L;

    @SerializedName("defaultEquipmentLabel")
    private String mDefaultEquipmentLabel;

    @SerializedName("defaultImage")
    private String mDefaultImage;

    @SerializedName("deviceName")
    private String mDeviceName;

    /**
     * The JSON key is image, but the field and accessors call it an image URL; the value is stored
     * exactly as received.
     */
    @SerializedName("image")
    private String mImageUrl;

    /**
     * This line number is separate from the one in CustomerProfile, and nothing here links the
     * two.
     */
    @SerializedName("lineNumber")
    private String mLineNumber;

    public String getDefaultEquipmentLabel() {
        return this.mDefaultEquipmentLabel;
    }

    public String getDefaultImage() {
        return this.mDefaultImage;
    }

    public String getDeviceName() {
        return this.mDeviceName;
    }

    public String getImageUrl() {
        return this.mImageUrl;
    }

    public String getLineNumber() {
        return this.mLineNumber;
    }

    public void setDefaultEquipmentLabel(String mDefaultEquipmentLabel) {
        this.mDefaultEquipmentLabel = mDefaultEquipmentLabel;
    }

    public void setDefaultImage(String mDefaultImage) {
        this.mDefaultImage = mDefaultImage;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public void setImageUrl(String mImageUrl) {
        this.mImageUrl = mImageUrl;
    }

    public void setLineNumber(String mLineNumber) {
        this.mLineNumber = mLineNumber;
    }
}
