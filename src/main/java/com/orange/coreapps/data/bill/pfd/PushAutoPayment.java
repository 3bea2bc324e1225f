/*
 * Carries a title, a label, a subLabel and a LinkType target read from JSON; LastBill holds it
 * under "pushAutoPayment". It has the same three text fields as BillTitle but does not extend it,
 * and the target field exists only here.
 */
package com.orange.coreapps.data.bill.pfd;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;

public class PushAutoPayment implements Serializable
{
	private static final long serialVersionUID = -2328746567652503069L;

	@SerializedName("label")
	private String label;

	@SerializedName("subLabel")
	private String subLabel;

	/**
	 * Null when the JSON object has no "target" key, so check it before following the link.
	 */
	@SerializedName("target")
	private LinkType target;

	@SerializedName("title")
	private String title;

	public String getLabel()
	{
		return label;
	}

	public String getSubLabel()
	{
		return subLabel;
	}

	public LinkType getTarget()
	{
		return target;
	}

	public String getTitle()
	{
		return title;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setSubLabel(String subLabel)
	{
		this.subLabel = subLabel;
	}

	public void setTarget(LinkType target)
	{
		this.target = target;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

}
