package app.network2;

import com.orange.labs.mrusagequality.model.Usages;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface UsagesApi {

    /**
     * Fetches the usages from the given URL.
     *
     * @return the call returning the usages
     */
    @GET
    Call<Usages> getUsages(@Url String url);
}
