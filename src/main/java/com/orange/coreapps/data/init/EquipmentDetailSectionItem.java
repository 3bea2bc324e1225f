/*
 * One entry inside an equipment detail section. It holds display strings (title, summary and
 * description), an id, an optional Content block and a LinkType target, and Gson fills each from
 * the key in its annotation.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;

public class EquipmentDetailSectionItem implements Serializable {

    private static final long serialVersionUID = 0L;

    @SerializedName("content")
    private Content content;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("id")
    private String mId;

    @SerializedName("summary")
    private String mSummary;

    @SerializedName("title")
    private String mTitle;

    /**
     * The target key is read straight into a LinkType, so that type's own Gson mapping decides how
     * the JSON value becomes a link.
     */
    @SerializedName("target")
    private LinkType target;

    public Content getContent() {
        return this.content;
    }

    public String getDescription() {
        return this.mDescription;
    }

    /**
     * This id comes from the item's own id key and has no link to the id of the section that
     * contains it.
     */
    public String getId() {
        return this.mId;
    }

    public String getSummary() {
        return this.mSummary;
    }

    public LinkType getTarget() {
        return this.target;
    }

    public String getTitle() {
        return this.mTitle;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public void setId(String mId) {
        this.mId = mId;
    }

    public void setSummary(String mSummary) {
        this.mSummary = mSummary;
    }

    public void setTarget(LinkType target) {
        this.target = target;
    }

    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }
}
