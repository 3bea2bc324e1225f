package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

// a les mêmes propriétés que le bundle qui la englobe, plus un additionnal text et un boolean pour afficher le topup
@SuppressWarnings ("WeakerAccess")
public class BundleSummary extends BundleElement implements Serializable {
    // Adds additionalText and a topup flag to the fields inherited from BundleElement.
    private static final long serialVersionUID = 0L;

    @SerializedName ("additionalText")
    private String mAdditionalText;

    // False when "displayTopup" is absent.
    @SerializedName ("displayTopup")
    private boolean mDisplayTopup;

    public String getAdditionalText() {
        return mAdditionalText;
    }

    public boolean isDisplayTopup() {
        return mDisplayTopup;
    }

    public void setAdditionalText(String additionalText) {
        mAdditionalText = additionalText;
    }

    public void setDisplayTopup(boolean displayTopup) {
        mDisplayTopup = displayTopup;
    }
}
