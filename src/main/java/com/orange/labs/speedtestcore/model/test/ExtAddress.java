/*
 * Wraps the single JSON field "tfRemoteAddress" returned by the external-address lookup.
 */
package com.orange.labs.speedtestcore.model.test;

import com.google.gson.annotations.SerializedName;

/**
 * Représente une adresse extérieur
 */
public class ExtAddress{

    @SerializedName("tfRemoteAddress")
    private String mRemoteAddress = "";

    public String getRemoteAddress() {
        return this.mRemoteAddress;
    }

    public void setRemoteAddress(String mRemoteAddress) {
        this.mRemoteAddress = mRemoteAddress;
    }
}
