/*
 * Holds the application-level part of the init payload: popup, roaming and versioning. Gson maps
 * each field from the JSON key in its annotation, and the class is Serializable so the whole
 * object graph can be stored or passed along.
 */
package com.orange.coreapps.data.init;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Application implements Serializable {

    private static final long serialVersionUID = -3299381178597870315L;

    @SerializedName("popUp")
    private InitPopup popUp;

    @SerializedName("roaming")
    private Roaming roaming;

    /**
     * The JSON key is versioning, while the field and accessors are named version.
     */
    @SerializedName("versioning")
    private InitVersion version;

    public InitPopup getPopUp() {
        return this.popUp;
    }

    public Roaming getRoaming() {
        return this.roaming;
    }

    public InitVersion getVersion() {
        return this.version;
    }

    public void setPopUp(InitPopup popUp) {
        this.popUp = popUp;
    }

    public void setRoaming(Roaming roaming) {
        this.roaming = roaming;
    }

    public void setVersion(InitVersion version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Only the popup's type is printed, not the popup itself; a null popup prints as the text
        // null instead of throwing.
        return "Application{version=" + this.version + ", roaming=" + this.roaming + ", popUp=" + (this.popUp == null ? "null" : this.popUp.getType()) + '}';
    }
}
