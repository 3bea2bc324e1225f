/*
 * Holds the two labels of an offer header, which Gson reads from the primaryLabel and
 * secondaryLabel keys; it is Serializable so it can travel inside OfferDetail.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OfferHeader implements Serializable {

	private static final long serialVersionUID = -117092371931178003L;

	@SerializedName("primaryLabel")
	private String primaryLabel;

	@SerializedName("secondaryLabel")
	private String secondaryLabel;

	public String getPrimaryLabel() {
		return primaryLabel;
	}

	public String getSecondaryLabel() {
		return secondaryLabel;
	}

	public void setPrimaryLabel(String primaryLabel) {
		this.primaryLabel = primaryLabel;
	}

	public void setSecondaryLabel(String secondaryLabel) {
		this.secondaryLabel = secondaryLabel;
	}

}
