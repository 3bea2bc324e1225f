/*
 * Turns the JSON reply of an avatar lookup into callbacks. A reply with a "selected" value gives
 * that URL to the API for this contact and then reports success. A reply without it goes to the
 * inherited error parsing. A null reply or a Volley failure reports avatarError, and only when a
 * listener is set.
 */
package app.sso

import android.annotation.SuppressLint
import com.android.volley.VolleyError
import com.orange.authentication.lowLevelApi.api.LowLevelAvatarListener
import com.orange.authentication.lowLevelApi.impl.LowLevelAuthenticationUsingVolley
import org.json.JSONObject

/**
 * Handles the avatar discovery request.
 */
class AvatarRequest(
    api: LowLevelAuthenticationUsingVolley,
    private val contact: String,
    requestId: String,
    private val listener: LowLevelAvatarListener?
) : DisplayMsisdnResponseListener(api, requestId) {

    @SuppressLint("LongLogTag")
    override fun handleResponse(response: JSONObject?) {
        if (response != null) {
            // isNull is true both for a missing key and for a JSON null, so either case goes to
            // parseErrorResponse rather than to getString.
            if (!response.isNull("selected")) {
                val url = response.getString("selected")
                api.setAvatarUrlWithSsoIdentity(contact, url)
                listener?.avatarSuccess(requestId, url)
            } else {
                parseErrorResponse(response)
            }
        } else {
            listener?.avatarError(requestId)
        }
    }

    override fun onErrorResponse(error: VolleyError?) {
        super.onErrorResponse(error)
        listener?.avatarError(requestId)
    }
}
