/*
 * Holds one shop's name, coordinates, address lines, postcode, city, opening and service lists and
 * photo URL in final fields, and can be written with Java serialization.
 */
package com.orange.coreapps.data.storelocator;

import java.io.Serializable;
import java.util.ArrayList;

public class Store implements Serializable {

    public final String name;
    public final double latitude;
    public final double longitude;
    public final ArrayList<String> address;
    public final String postcode;
    public final String city;
    public final ArrayList<String> openings;
    public final ArrayList<String> services;
    public final String photoUrl;

    /**
     * Copies field by field, and the three lists are assigned by reference, so both stores share
     * the same list objects.
     */
    public Store(final Store store) {
        this.name = store.name;
        this.latitude = store.latitude;
        this.longitude = store.longitude;
        this.address = store.address;
        this.postcode = store.postcode;
        this.city = store.city;
        this.openings = store.openings;
        this.services = store.services;
        this.photoUrl = store.photoUrl;
    }

    public Store(final String name, final double latitude, final double longitude, final ArrayList<String> address,
                 final String postcode, final String city, final ArrayList<String> openings,
                 final ArrayList<String> services, final String photoUrl) {
        this.name = name;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.postcode = postcode;
        this.city = city;
        this.openings = openings;
        this.services = services;
        this.photoUrl = photoUrl;
    }

    public String getAddress() {
        // Needs at least one address line, because an empty list makes get(0) throw
        // IndexOutOfBoundsException.
        String fullAddress = this.address.get(0);
        for (int i = 1; i < this.address.size(); i++) {
            fullAddress += "\n" + this.address.get(i);
        }
        // With lines "1 Main St" and "Floor 2", postcode "75001" and city "Paris", the result is
        // three lines that end with "75001 Paris". A null postcode or null city prints as "null".
        fullAddress += "\n" + this.postcode + " " + this.city;
        return fullAddress;
    }

}
