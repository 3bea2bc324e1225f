/*
 * Holds one popup description that Gson reads from JSON through the @SerializedName keys, with a
 * plain getter and setter for each field. The type string drives isSosh, isOem, isPro and
 * isImNotOpen, each a case-insensitive comparison against one of the class constants. A null or
 * unknown type therefore makes all four return false. It is Serializable, and the fixed
 * serialVersionUID keeps stored forms readable while the fields stay compatible.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;
import com.orange.coreapps.data.common.LinkType;

import java.io.Serializable;

public class InitPopup implements Serializable {

	private static final long serialVersionUID = -8458758945427396482L;
	/**
	 * These are the accepted values of type, and each is matched by one predicate below; BL is the
	 * one checked by isPro.
	 */
	public final static String SOSH = "redir_mysosh";
    public final static String OEM = "redir_orangeetmoi";
    public final static String BL = "redir_businesslounge";
    public final static String IM_NOT_OPEN = "popup_clientIMnotopen";

    @SerializedName("type")
    private String type;
    @SerializedName("message")
    private String message;
    /**
     * The JSON key is target, not linkType, so the annotation, not the field name, decides what
     * Gson reads.
     */
    @SerializedName("target")
    private LinkType linkType;
    /**
     * The primitive fields stay 0 or false when the JSON omits their keys.
     */
    @SerializedName("frequency")
    private int frequency;
    @SerializedName("blocker")
    private boolean blocker;
    @SerializedName("cancelAuthentification")
    private boolean cancelAuthentification;
    
    public int getFrequency() {
        return frequency;
    }

    public LinkType getLinkType() {
        return linkType;
    }

    public String getMessage() {
        return message;
    }

    public String getType() {
        return type;
    }

    public boolean isBlocker() {
        return blocker;
    }
    
    public boolean isCancelAuthentification() {
    	return cancelAuthentification;
    }

    public boolean isImNotOpen() {
        // Calling equalsIgnoreCase on the constant returns false for a null type instead of
        // throwing, and a type of POPUP_CLIENTIMNOTOPEN gives true.
        return IM_NOT_OPEN.equalsIgnoreCase(type);
    }
    
    public boolean isOem() {
        return OEM.equalsIgnoreCase(type);
    }
    
    public boolean isPro() {
        return BL.equalsIgnoreCase(type);
    }
    
    public boolean isSosh() {
        return SOSH.equalsIgnoreCase(type);
    }

    public void setBlocker(boolean blocker) {
        this.blocker = blocker;
    }
    
    public void setCancelAuthentification(boolean cancelAuthentification) {
    	this.cancelAuthentification = cancelAuthentification;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public void setLinkType(LinkType linkType) {
        this.linkType = linkType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setType(String type) {
        this.type = type;
    }
    
    @Override
    public String toString() {
        return "InitPopup{" +
                "type='" + type + '\'' +
                ", message='" + message + '\'' +
                ", linkType=" + linkType +
                ", frequency=" + frequency +
                ", blocker=" + blocker +
                ", cancelAuthentification=" + cancelAuthentification +
                '}';
    }
}
