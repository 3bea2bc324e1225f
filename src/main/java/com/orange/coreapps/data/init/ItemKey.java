/*
 * Lists the keys of menu entries, each tied to a string that serves Gson through @SerializedName
 * and also serves fromString.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

public enum ItemKey {

	@SerializedName("account")
	ACCOUNT("account"),

	@SerializedName("home1")
	HOME1("home1"),

	@SerializedName("advantageConnected")
	ADVANTAGES("advantageConnected"),

	@SerializedName("topUp")
	TOP_UP("topUp"),


	@SerializedName("orangeCommunity")
	HELP_FORUM("orangeCommunity"),


	@SerializedName("storeLocator")
	LOCATOR("storeLocator"),

	@SerializedName("contactUs")
	CONTACT("contactUs"),

    @SerializedName("engagements")
    ENGAGEMENTS("engagements"),

    @SerializedName("ordersTracking")
    ORDERS("ordersTracking"),

	/**
	 * ABOUT and CHANGE_ACCOUNT have no annotation, so Gson reads them only by constant name, while
	 * fromString still matches their strings.
	 */
	ABOUT("about"),

	CHANGE_ACCOUNT("changeAccount");

    private String nameValue;

    ItemKey(String s){
    	nameValue = s;
    }

    /**
     * Returns the first constant whose string equals text while ignoring case, so TOPUP gives
     * TOP_UP; null or no match gives null.
     */
    public static ItemKey fromString(String text){
    	if(text != null){
			for (ItemKey value : values()) {
				if(text.equalsIgnoreCase(value.nameValue)) return value;
			}
		}
    	return null;
    }

    public String getNameValue(){
    	return nameValue;
    }
}
