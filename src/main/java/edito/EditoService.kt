/*
 * Declares Retrofit calls for the current user's edito endpoints: fetch contact recommendations,
 * post capping for contracts, and fetch notifications. Each is a suspend function that returns a
 * Response, so callers check the HTTP status themselves.
 */
package edito

import com.orange.care.account.model.CheckInformationsContact
import com.orange.care.notification.model.NotifCenterResponse
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface EditoService {

    companion object {
        /**
         * Must stay a compile-time constant because it is put into annotation paths. Only the
         * capping and notification paths use it.
         */
        private const val version = "v1"
    }
    @Headers("Accept: application/json")
    @GET("edito/contactReco/users/current")
    suspend fun getContactReco(): Response<CheckInformationsContact?>

    /**
     * isRoaming goes out as the X-App-Roaming header and cappingType as a query parameter. With
     * Response<Void?>, only the status carries meaning.
     */
    @Headers("Content-Type: application/json", "Accept: application/json")
    @POST("edito/$version/capping/users/current/contracts")
    suspend fun postCapping(
        @Header("X-App-Roaming") isRoaming: Boolean,
        @Query("cappingType") cappingType: String,
        @Body body: RequestBody
    ): Response<Void?>

    @Headers("Accept: application/json")
    @GET("edito/$version/notifications/users/current")
    suspend fun getNotifications(): Response<NotifCenterResponse>
}
