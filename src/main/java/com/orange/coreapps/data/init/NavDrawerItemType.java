/*
 * Names the kinds of navigation drawer entries, pairing each constant with the string that
 * getNameValue returns; Gson reads the annotated constants by that string.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

public enum NavDrawerItemType {

	@SerializedName("homes")
	HOME("homes"),

	@SerializedName("account")
	ACCOUNT("account"),

	@SerializedName("homes")
	CONTRACT("homes"),

	@SerializedName("advantageConnected")
	ADVANTAGES("advantageConnected"),

	@SerializedName("topUp")
	TOP_UP("topUp"),

	@SerializedName("orangeCommunity")
	HELP_FORUM("orangeCommunity"),

	@SerializedName("storeLocator")
	LOCATOR("storeLocator"),

	ABOUT("about"),

	CHANGEACCOUNT("changeAccount"),

	@SerializedName("externalLink")
	EXTERNALLINK("externalLink"),

	SEPARATOR("separator");

    private String nameValue;

    NavDrawerItemType(String s){
    	nameValue = s;
    }

    public String getNameValue(){
    	return nameValue;
    }
}
