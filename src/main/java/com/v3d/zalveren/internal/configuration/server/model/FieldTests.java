/*
 * Holds the ocm field-test block. It starts as an empty OcmFieldTest, so getOcm is non-null when
 * the key is absent.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bloc Fieldtests
 *
 */
public class FieldTests {

    @Expose
    @SerializedName("ocm")
    private OcmFieldTest ocm = new OcmFieldTest();

    public OcmFieldTest getOcm() {
        return ocm;
    }
}
