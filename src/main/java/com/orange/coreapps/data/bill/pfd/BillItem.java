/*
 * Describes one actionable entry made of an icon tag, an id, a label and a LinkType target, read
 * from JSON by Gson through the SerializedName keys. AutoPayment, BillRegularisationItem and
 * Payment reuse it as a button, and BillsInformation keeps a list of them.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;

public class BillItem implements Serializable
{
	private static final long	serialVersionUID	= -4661463500079527431L;

	@SerializedName("iconTag")
	private String				iconTag;

	@SerializedName("id")
	private String				id;

	@SerializedName("label")
	private String				label;

	/**
	 * Null when the JSON object has no "target" key, so check it before following the link.
	 */
	@SerializedName("target")
	private LinkType			target;

	public String getIconTag()
	{
		return iconTag;
	}

	public String getId()
	{
		return id;
	}

	public String getLabel()
	{
		return label;
	}

	public LinkType getTarget()
	{
		return target;
	}

	public void setIconTag(String iconTag)
	{
		this.iconTag = iconTag;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setTarget(LinkType target)
	{
		this.target = target;
	}
}
