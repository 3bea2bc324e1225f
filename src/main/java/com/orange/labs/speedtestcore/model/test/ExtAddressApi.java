/*
 * Retrofit GET call whose full URL is given per call and whose response body is converted to
 * ExtAddress.
 */
package com.orange.labs.speedtestcore.model.test;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ExtAddressApi {

    @GET
    Call<ExtAddress> getExtAddress(@Url String url);

}
