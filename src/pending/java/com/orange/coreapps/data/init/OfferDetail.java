/*
 * Holds an offer's title, header and ordered list of sections, which Gson reads from the title,
 * header and sections keys. OfferTile.initInfos walks the sections list, so the list must not be
 * null when that method runs.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferDetail implements Serializable {

	private static final long serialVersionUID = -3258395742901943919L;

	@SerializedName("header")
	private OfferHeader offerHeader;

	/**
	 * The declared type is ArrayList, which is Serializable and keeps the JSON order.
	 */
	@SerializedName("sections")
	private ArrayList<OfferSection> offerSections;

	@SerializedName("title")
	private String title;

	public OfferHeader getOfferHeader() {
		return offerHeader;
	}

	public ArrayList<OfferSection> getOfferSections() {
		return offerSections;
	}

	public String getTitle() {
		return title;
	}

	public void setOfferHeader(OfferHeader offerHeader) {
		this.offerHeader = offerHeader;
	}

	public void setOfferSections(ArrayList<OfferSection> offerSections) {
		this.offerSections = offerSections;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
