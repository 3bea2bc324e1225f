/*
 * Describes one item of an offer section: an id, a title, a description, a link target and a
 * Function that holds parameters, all read by Gson. OfferTile.initInfos switches on the id to
 * decide what to do with the item.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;

public class OfferSectionItem implements Serializable {

	private static final long serialVersionUID = -6802156172468104957L;

	@SerializedName("function")
	private Function function;

	/**
	 * This field is read from the id key. overseas and favourite_number are the only values
	 * OfferTile.initInfos acts on. A null id makes the string switch in that method throw.
	 */
	@SerializedName("id")
	private String sectionId;

	@SerializedName("title")
	private String sectionTitle;

    @SerializedName("description")
	private String sectionDescription;

	@SerializedName("target")
	private LinkType target;

	public Function getFunction() {
		return function;
	}

	public String getSectionDescription() {
		return sectionDescription;
	}

	public String getSectionId() {
		return sectionId;
	}

	public String getSectionTitle() {
		return sectionTitle;
	}

	public LinkType getTarget() {
		return target;
	}

	public void setFunction(Function function) {
		this.function = function;
	}

	public void setSectionDescription(String sectionDescription) {
		this.sectionDescription = sectionDescription;
	}

	public void setSectionId(String sectionId) {
		this.sectionId = sectionId;
	}

	public void setSectionTitle(String sectionTitle) {
		this.sectionTitle = sectionTitle;
	}

	public void setTarget(LinkType target) {
		this.target = target;
	}

}
