package app.conversation

import android.content.Context
import android.os.Build
import android.view.View
import app.logging.Logger2
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.lp_structured_content.utils.getSCAccessibilityAnnounce
import com.evdedex.messaging.model.MessagingChatMessage
import androidx.core.view.ViewCompat
import org.json.JSONObject

private const val LOG_TAG: String = "AccessibilityUtils"

/**
 * accesability is based on the message itself and not the view
 * therefore i pass the message ve don't manipulate it
 * check structure content text and accesbility text
 *
 * @param accessibilityText accessibilityText of Struct content
 * @return get chatMessage Accessibility Text for text to speech
 */
fun MessagingChatMessage.getAccessibilityMessage(
    accessibilityText: String,
    context: Context,
): String {
    // Each branch yields a nullable String: the JSON branches give null when parsing fails, and
    // orEmpty() turns that into "".
    return when (messageType) {
        // Agent website chatMessage
        MessagingChatMessage.MessageType.AGENT_URL -> {
            "${message}. $accessibilityText"
        }
        MessagingChatMessage.MessageType.AGENT_FORM -> {
            //add form in the form that the user will listen and than the disclaimer
            runCatching {
                // Throws if text is not JSON or has no "title". The throw is logged, and the whole
                // announcement becomes an empty string.
                val umarkdownText = JSONObject(message).getString("title")
                "$umarkdownText. $accessibilityText"
            }.onFailure {
                Logger2.instance.errorWithThrowable(
                    LOG_TAG,
                    ErrorCode.ERR_000000A2,
                    "JSONException while unpacking Agent Form.",
                    it
                )
            }.getOrNull()
        }
        // Agent structure content messages
        MessagingChatMessage.MessageType.AGENT_STRUCTURED_CONTENT -> {
            runCatching {
                val json = JSONObject(message)
                // Any failure while parsing or building the announcement is logged and yields an
                // empty string.
                json.getSCAccessibilityAnnounce(context)
            }.onFailure {
                Logger2.instance.errorWithThrowable(
                    LOG_TAG,
                    ErrorCode.ERR_000000A2,
                    "JSONException while unpacking Structure content.",
                    it
                )
            }.getOrNull()
        }
        // Agent markdown hyperlink messages
        MessagingChatMessage.MessageType.AGENT_MARKDOWN_HYPERLINK -> {
            // Only the given accessibilityText is read out. The message text is ignored.
            accessibilityText
        }
        // for the rest always use the text of the mag itself
        else -> {
            message
        }
    }.orEmpty()
}

/**
 * Marks the view as an accessibility heading.
 * @param isHeading whether the view is a heading
 */
fun View.markAsAccessibilityHeading(isHeading: Boolean) {
    // isAccessibilityHeading exists only from API 28. Older versions go through
    // AccessibilityCompat.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        isAccessibilityHeading = isHeading
    } else {
        ViewCompat.setAccessibilityHeading(this, isHeading)
    }
}
