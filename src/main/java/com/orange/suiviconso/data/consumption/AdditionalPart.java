/*
 * Plain holder of three texts that Gson fills by writing the fields directly, using the keys in
 * each SerializedName rather than the setters.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings ("WeakerAccess")
public class AdditionalPart implements Serializable {
    private static final long serialVersionUID = 0L;

    @SerializedName ("additionalText")
    private String mAdditionalText;

    @SerializedName ("mainText")
    private String mMainText;

    // The JSON key is stateText, while the field and its accessors use the shorter State name.
    @SerializedName ("stateText")
    private String mState;

    public String getAdditionalText() {
        return mAdditionalText;
    }

    public String getMainText() {
        return mMainText;
    }

    public String getState() {
        return mState;
    }

    public void setAdditionalText(String additionalText) {
        mAdditionalText = additionalText;
    }

    public void setMainText(String mainText) {
        mMainText = mainText;
    }

    public void setState(String state) {
        mState = state;
    }
}
