/*
 * URL link span whose text takes the given color, set after the default link styling so it
 * replaces the link color.
 */
package com.evdedex.infra.messaging_ui.utils.markdownlink

import android.text.TextPaint
import android.text.style.URLSpan

class HyperlinkClickableSpan(
    url: String?,
    private val color: Int
) : URLSpan(url) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = this.color
    }
}
