/*
 * Groups the ocm and ssm chained-test blocks. Both start as fresh instances, so their getters
 * return non-null objects when the JSON omits either key.
 */
package com.v3d.zalveren.internal.configuration.server.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Bloc chained tests
 *
 */
public class ChainedTests {

    @Expose
    @SerializedName("ocm")
    private OcmChainedTest ocm = new OcmChainedTest();

    @Expose
    @SerializedName("ssm")
    private SsmChainedTest ssm = new SsmChainedTest();

    public OcmChainedTest getOcm() {
        return ocm;
    }

    public SsmChainedTest getSsm() {
        return ssm;
    }
}
