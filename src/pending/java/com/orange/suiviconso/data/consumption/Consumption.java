/*
 * Root of the consumption response. It extends BaseResponse and carries the list of equipments,
 * each of which leads through families and bundles to the texts that are displayed.
 */
package com.orange.suiviconso.data.consumption;

import com.google.gson.annotations.SerializedName;
import com.orange.library.common.data.model.BaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings ("WeakerAccess")
public class Consumption extends BaseResponse implements Serializable {
    private static final long serialVersionUID = 0L;

    // Filled by Gson from the equipments key and null when that key is absent; the getter returns
    // this same list, not a copy.
    @SerializedName ("equipments")
    private ArrayList<Equipment> mEquipments;

    //*****************************************************************************************************************
    // GETTERS
    //*****************************************************************************************************************
    public ArrayList<Equipment> getEquipments() {
        return mEquipments;
    }

    //*****************************************************************************************************************
    // SETTERS
    //*****************************************************************************************************************
    public void setEquipements(ArrayList<Equipment> equipments) {
        mEquipments = equipments;
    }
}
