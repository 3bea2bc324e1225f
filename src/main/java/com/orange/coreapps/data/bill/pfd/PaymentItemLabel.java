/*
 * A text line with a flag that says whether it carries a bullet; Payment holds a list of them.
 */
package com.orange.coreapps.data.bill.pfd;

import java.io.Serializable;

public class PaymentItemLabel implements Serializable
{
	private static final long serialVersionUID = 2612108317251826348L;

	private String label;

	/**
	 * Defaults to true, so isBullet returns true until the flag is set to false.
	 */
	private boolean bullet = true;

	public String getLabel()
	{
		return label;
	}

	public boolean isBullet()
	{
		return bullet;
	}

	public void setBullet(boolean bullet)
	{
		this.bullet = bullet;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

}
