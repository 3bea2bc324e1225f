/*
 * A Serializable bean of six String fields: author, base URL, content, date, news URL and title.
 * Each field's @SerializedName ties it to a JSON key so Gson can fill it from JSON. The setters
 * replace values without any checks.
 */
package com.orange.coreapps.data.soshnews;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SoshNews implements Serializable {

    private static final long serialVersionUID = -4031239073791598169L;

    @SerializedName("author")
    private String mAuthor;

    @SerializedName("baseUrl")
    private String mBaseUrl;

    @SerializedName("content")
    private String mContent;

    @SerializedName("date")
    private String mDate;

    /**
     * The JSON key here is latestNewsUrl, not newsUrl. Changing either the annotation or the
     * incoming key breaks the mapping for this field.
     */
    @SerializedName("latestNewsUrl")
    private String mNewsUrl;

    @SerializedName("title")
    private String mTitle;

    public String getAuthor() {
        return mAuthor;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getContent() {
        return mContent;
    }

    /**
     * The date stays as the raw String that was received, so any parsing or formatting is left to
     * callers.
     */
    public String getDate() {
        return mDate;
    }

    public String getNewsUrl() {
        return mNewsUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setAuthor(String mAuthor) {
        this.mAuthor = mAuthor;
    }

    public void setBaseUrl(String mBaseUrl) {
        this.mBaseUrl = mBaseUrl;
    }

    public void setContent(String mContent) {
        this.mContent = mContent;
    }

    public void setDate(String mDate) {
        this.mDate = mDate;
    }

    public void setNewsUrl(String mNewsUrl) {
        this.mNewsUrl = mNewsUrl;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Override
    public String toString() {
        // Prints the fields in the order title, author, date, content, base URL, news URL. The
        // labels are the Java field names, not the JSON keys. The content is printed in full, so
        // the string can be long.
        return "SoshNews{" +
                "mTitle='" + mTitle + '\'' +
                ", mAuthor='" + mAuthor + '\'' +
                ", mDate='" + mDate + '\'' +
                ", mContent='" + mContent + '\'' +
                ", mBaseUrl='" + mBaseUrl + '\'' +
                ", mNewsUrl='" + mNewsUrl + '\'' +
                '}';
    }
}
