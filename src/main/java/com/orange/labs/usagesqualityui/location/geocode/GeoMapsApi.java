/*
 * Retrofit interface for reverse geocoding: GET geocode/json with latlng and key query parameters,
 * answered as a GeoMapsApiResponse.
 */
package com.orange.labs.usagesqualityui.location.geocode;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface GeoMapsApi {
    @Headers("Content-Type: application/json")
    @GET("geocode/json")
    Call<GeoMapsApiResponse> getGeocode(@Query("latlng") String latlng, @Query("key") String apiKey);
}
