/*
 * Describes one navigation drawer entry that Gson reads from JSON as a key, a type, a label and a
 * sub-label. Code then sets a position and an icon resource id that the JSON does not supply.
 * updateIcon derives the icon from the key, so it must run after itemKey is set and before
 * getResIconId is read.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;
import com.orange.orangeetmoi.R;

import java.io.Serializable;

public class NavDrawerItem implements Serializable {

	private static final long serialVersionUID = -3201080110207674585L;

	@SerializedName("key")
	private ItemKey itemKey;

	@SerializedName("type")
	private NavDrawerItemType type;

	@SerializedName("label")
	private String title;

	/**
	 * This field is not annotated, so Gson fills it only from a key named exactly position.
	 */
	private int position;

	@SerializedName("subLabel")
	private String subtitle;

	/**
	 * A value of 0 means no icon has been chosen, and updateIcon leaves it unchanged for keys it
	 * has no case for.
	 */
	private int resIconId = 0; // This is default to set this to 0

	public ItemKey getItemKey() {
		return itemKey;
	}

	public int getPosition() {
		return position;
	}


	public int getResIconId() {
		return resIconId;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public String getTitle() {
		return title;
	}

	public NavDrawerItemType getType() {
		return type;
	}

	public void setItemKey(ItemKey itemKey) {
		this.itemKey = itemKey;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setResIconId(int resIconId) {
		this.resIconId = resIconId;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(NavDrawerItemType type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "NavDrawerItem{" + "key='" + itemKey + '\'' + ", type=" + type
				+ ", title='" + title + '\'' + ", position='" + position + '\''
				+ '}';
	}

	/**
	 * Stores a theme attribute id from R.attr, not a drawable id. Any key whose string starts with
	 * home, such as HOME1, gets the home icon. Other keys go through the switch, and ABOUT and
	 * CHANGE_ACCOUNT keep the current resIconId. A null itemKey throws a NullPointerException.
	 */
	public void updateIcon() {
		if(itemKey.getNameValue().startsWith("home")){
			this.resIconId = R.attr.menu_home_icon;
		} else {
			switch (itemKey) {
			case ACCOUNT:
				this.resIconId = R.attr.account_icon;
				break;
			case ADVANTAGES:
				this.resIconId = R.attr.menu_loyalties_icon;
				break;
			case TOP_UP:
				this.resIconId = R.attr.menu_top_up_icon;
				break;
			case HELP_FORUM:
				this.resIconId = R.attr.menu_forum_icon;
				break;
			case LOCATOR:
				this.resIconId = R.attr.menu_locator_icon;
				break;
			case CONTACT:
				this.resIconId = R.attr.menu_contact_icon;
				break;
			case ENGAGEMENTS:
				this.resIconId = R.attr.menu_engage_icon;
				break;
			case ORDERS:
				this.resIconId = R.attr.menu_track_icon;
				break;
			}
		}
	}

}
