/*
 * Carries a version check result read from JSON: an action code compared against the VERSION_
 * constants, a message for the user and a link target, all with plain accessors.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;

public class InitVersion implements Serializable {

	private static final long serialVersionUID = -587427794064874727L;

	public final static int VERSION_MANDATORY = 1;

	public final static int VERSION_OPTIONAL = 2;

	public final static int VERSION_ENDLIFE = 3;

	public final static int VERSION_MESSAGE = 4;

	/**
	 * This starts at -1, outside the codes 1 to 4, so a reply with no actionType key matches none
	 * of the VERSION_ constants.
	 */
	@SerializedName("actionType")
	private int actionType = -1;

	@SerializedName("customerMessage")
	private String cusTomerMessage;

	@SerializedName("target")
	private LinkType linkType;

	public int getActionType() {
		return actionType;
	}

	public String getCusTomerMessage() {
		return cusTomerMessage;
	}

	public LinkType getLinkType() {
		return linkType;
	}

	public void setActionType(int actionType) {
		this.actionType = actionType;
	}

	public void setCusTomerMessage(String cusTomerMessage) {
		this.cusTomerMessage = cusTomerMessage;
	}

	public void setLinkType(LinkType linkType) {
		this.linkType = linkType;
	}

	@Override
	public String toString() {
		return "Version{" + "actionType=" + actionType + ", cusTomerMessage='"
				+ cusTomerMessage + '\'' + ", linkType=" + linkType + '}';
	}

}
