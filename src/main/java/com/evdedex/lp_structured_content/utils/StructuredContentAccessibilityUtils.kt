package com.evdedex.lp_structured_content.utils

import android.content.Context
import androidx.annotation.StringRes
import com.orange.orangeetmoi.R
import org.json.JSONArray
import org.json.JSONObject

private val typesWithDefaultAnnouncement = listOf("map", "image")

/**
 * Builds an accessibility announcement for this model.
 * If the model is a carousel with at least one element, the number of elements will be announced.
 */
fun JSONObject.getSCAccessibilityAnnounce(context: Context): String {
    val count = elementsCount()
    // A carousel with zero elements falls back to the regular announcement rather than announcing
    // a count of 0.
    return if (!isCarousel() || count < 1) {
        context.getString(R.string.announcement, asAccessibilityString(context))
    } else {
        context.getString(R.string.elements_count, count)
    }
}

/**
 * A helper function to concatenate all elements that user needs to hear for acknowledging their presence.
 *
 * @return A single string containing all non-blank values separated by a comma.
 */
fun JSONObject.asAccessibilityString(context: Context): String {
    return listAllAnnouncement(context)
        .filter(String::isNotBlank)
        .joinToString()
}

fun JSONArray.asSequence(): Sequence<Any?> {
    return sequence {
        for (index in 0 until length()) {
            // opt returns null for a missing index, so callers filter by type instead of casting.
            yield(opt(index))
        }
    }
}

/**
 * @return The announcement built from the first non-blank of tooltip, title and text,
 * followed by the announcements of all nested elements.
 */
fun JSONObject.listAllAnnouncement(context: Context): List<String> {
    val initialList = listOf(
        optString("tooltip"),
        optString("title"),
        optString("text")
    )
        .filter(String::isNotBlank)
        .take(1)
        .map { buildAnnouncement(context, it) } // replace existing element with its accessibility representation
        .toMutableList()
    // Maps and images still get an announcement without any text, so the type word alone is
    // spoken, e.g. "Map" or "Image".
    if (initialList.isEmpty() && typesWithDefaultAnnouncement.contains(optString("type"))) {
        initialList.add(buildAnnouncement(context, ""))
    }
    val allAnnouncements = optJSONArray("elements")
        ?.asSequence()
        ?.filterIsInstance<JSONObject>()
        ?.map { it.listAllAnnouncement(context) }
        ?.flatten()
        ?.toList()
        ?: emptyList()
    return initialList + allAnnouncements
}

fun JSONObject.buildAnnouncement(context: Context, accessibilityTitle: String): String {
    return when (optString("type")) {
        "link" -> "$accessibilityTitle, ${context.getString(R.string.link)}"
        "navigate" -> "$accessibilityTitle, ${context.getString(R.string.link)}"
        "text" -> "${context.getString(R.string.text)}, $accessibilityTitle"
        "button" -> context.buildButtonAnnouncement(accessibilityTitle, hasLink())
        "image" -> context.buildLinkedAnnouncement(R.string.image, accessibilityTitle, linkElement())
        "map" -> context.buildLinkedAnnouncement(R.string.map, accessibilityTitle, hasLink())
        else -> ""
    }
}

/* -- builders -- */

fun Context.buildButtonAnnouncement(title: String, hasLink: Boolean): String {
    return buildString {
        append(title)
        append(", ")
        if (hasLink) {
            append(getString(R.string.link))
        } else {
            append(getString(R.string.button))
        }
    }
}

fun Context.buildLinkedAnnouncement(@StringRes type: Int, title: String, hasLink: Boolean): String {
    return buildString {
        append(getString(type))
        if (title.isNotBlank()) {
            append(", ")
            append(title)
        }
        if (hasLink) {
            append(", ")
            append(getString(R.string.link))
        }
    }
}

fun Context.buildLinkedAnnouncement(@StringRes type: Int, title: String, link: JSONObject?): String {
    return buildString {
        append(getString(type))
        // The title is dropped when it equals the link's "name", since that name is announced
        // after it anyway; with no link, the comparison is against null and never matches.
        if (title.isNotBlank() && title != link?.optString("name")) {
            append(", ")
            append(title)
        }
        if (link != null) {
            append(", ")
            // Unlike the Boolean overload, this one announces the first action of any type, not
            // only link or navigate actions.
            append(link.let {
                when (it.optString("type")) {
                    "navigate" -> it.optStringOrNull("name") ?: "${it.optString("la")} ${it.optString("lo")}"
                    "link" -> it.optStringOrNull("name") ?: it.optStringOrNull("uri")
                    else -> null
                }
            } ?: getString(R.string.link))
        }
    }
}

/* -- helpers -- */

fun JSONObject.hasLink(): Boolean {
    return optJSONObject("click")
        ?.optJSONArray("actions")
        ?.asSequence()
        ?.filterIsInstance<JSONObject>()
        ?.map { it.optString("type") }
        ?.any { it == "link" || it == "navigate" }
        ?: false
}

fun JSONObject.linkElement(): JSONObject? {
    return optJSONObject("click")
        ?.optJSONArray("actions")
        ?.asSequence()
        ?.filterIsInstance<JSONObject>()
        ?.firstOrNull()
}

fun JSONObject.optStringOrNull(key: String): String? {
    // Missing keys read as an empty string through optString, so they become null here as well.
    return optString(key).takeIf { it.isNotBlank() }
}

/**
 * If this item is a carousel, then it contains [JSONObject] elements as part of the model.
 */
fun JSONObject.elementsCount(): Int {
    return optJSONArray("elements")?.length() ?: 0
}

fun JSONObject.isCarousel(): Boolean {
    return optString("type") == "carousel"
}
