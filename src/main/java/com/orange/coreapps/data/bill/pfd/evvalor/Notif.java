/*
 * Groups the email and SMS notification settings under one title, and Gson fills the NotifEmail
 * and NotifSMS children from the notifEmail and notifSMS keys in the same parse.
 */
package com.orange.coreapps.data.bill.pfd.evvalor;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notif implements Serializable {

	private static final long serialVersionUID = -3615313217291132565L;
	
	/**
	 * Both child objects start null and stay null when their key is absent, so each needs its own
	 * null check.
	 */
	@Expose
	@SerializedName("notifEmail")
	private NotifEmail notifEmail = null;
	@Expose
	@SerializedName("notifSMS")
	private NotifSMS notifSMS = null;
	@Expose
	@SerializedName("title")
	private String title;

	public NotifEmail getNotifEmail() {
		return this.notifEmail;
	}

	public NotifSMS getNotifSMS() {
		return this.notifSMS;
	}

	public String getTitle() {
		return this.title;
	}

	public void setNotifEmail(final NotifEmail notifEmail) {
		this.notifEmail = notifEmail;
	}

	public void setNotifSMS(final NotifSMS notifSMS) {
		this.notifSMS = notifSMS;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

}
