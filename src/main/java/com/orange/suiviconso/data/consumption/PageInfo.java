/*
 * Holds the page header texts for one equipment, each mapped by Gson from the JSON key in its
 * SerializedName. All five values are plain strings, and nothing here parses or checks them.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@SuppressWarnings ("WeakerAccess")
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 0L;

    // The reset date stays an unparsed string, so any formatting or date arithmetic has to happen
    // wherever it is read.
    @SerializedName ("reinitDate")
    private String mReinitDate;

    @SerializedName ("reinitText")
    private String mReinitText;

    @SerializedName ("subtitle")
    private String mSubtitle;

    @SerializedName ("title")
    private String mTitle;

    // A key missing from the JSON leaves its field null, so every getter here can return null.
    @SerializedName ("titleOffer")
    private String mTitleOffer;

    public String getReinitDate() {
        return mReinitDate;
    }

    public String getReinitText() {
        return mReinitText;
    }

    public String getSubtitle() {
        return mSubtitle;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getTitleOffer() {
        return mTitleOffer;
    }

    public void setReinitDate(String reinitDate) {
        mReinitDate = reinitDate;
    }

    public void setReinitText(String reinitText) {
        mReinitText = reinitText;
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setTitleOffer(String titleOffer) {
        mTitleOffer = titleOffer;
    }
}
