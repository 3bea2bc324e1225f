/*
 * Retrofit callback for requests with no response body that only logs: any received response,
 * whatever its HTTP status, is logged as a success, and a failure logs the formatted throwable.
 */
package stats;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common3.AppLogger;
import app.common3.ThrowableFormatter;

public class StatCallback implements Callback<Void> {
    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {
        AppLogger.warning("StatListener", "onRequestSuccess");
    }

    @Override
    public void onFailure(Call<Void> call, Throwable t) {
        AppLogger.debug("StatListener", "onFailure: " + ThrowableFormatter.format(t));
    }

}
