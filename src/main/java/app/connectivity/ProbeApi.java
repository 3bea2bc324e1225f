/*
 * Retrofit interface that sends one GET to a full URL given by the caller and returns the body as
 * a String.
 */
package app.connectivity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ProbeApi {

    @GET
    Call<String> probe(@Url String url);
}
