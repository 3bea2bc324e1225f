/*
 * Sends an UpdateConversationFieldRequest for one conversation, always tagged "ParticipantsChange"
 * and carrying the given fields. It reports the outcome through an optional Callback2. The handler
 * from createResponseHandler reads the callback field only when a response is handled, so the
 * callback must be set before then. If it is never set, the result is only logged.
 */
package app.request3

import app.foreground.Callback2
import app.logging.Logger2
import app.profile.ConversationField
import app.request4.NamedRequest
import app.request4.StringResponse
import app.request4.UpdateConversationFieldRequest
import handler.BaseEventHandler
import org.json.JSONObject

class UpdateConversationFieldCommand(socketUrl: String, val conversationId: String, val conversationFieldList: ArrayList<ConversationField>)
    : NamedRequest<StringResponse, UpdateConversationFieldCommand>(socketUrl) {
    private val requestName = "UpdateConversationFieldRequest"

    private var callback: Callback2<String, Throwable>? = null

    fun setCallback(callBack: Callback2<String, Throwable>) {
        callback = callBack
    }

    override fun toJson(): String {
        return UpdateConversationFieldRequest(conversationId, "ParticipantsChange", conversationFieldList).toJsonString(requestId)
    }

    override fun getRequestName(): String = requestName

    override fun createResponseHandler() = object: BaseEventHandler<StringResponse, UpdateConversationFieldCommand>() {
        override fun handle(response: StringResponse?): Boolean {
            // A null response, or one with a null code, throws instead of reaching the callback.
            val code = response?.code ?: throw NullPointerException()
            // Codes above 201 are errors, so 200 and 201 both count as success.
            if (code > 201) {
                Logger2.instance.warning(requestName, "Received bad response ( $code ).")
                callback?.onError(Exception("Failed to update conversation field, response: $response"))
            } else {
                Logger2.instance.debug(requestName, "Successfully updated conversation fields: $response")
                callback?.onSuccess(response!!.body)
            }
            return true
        }
        override fun getResponseType(): String? = null

        override fun parse(jsonObject: JSONObject?) = StringResponse(jsonObject)
    }
}
