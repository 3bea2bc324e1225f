/*
 * Internal extension helpers that pass bound values to Ob1ListItem's setters, so binding code can
 * hand over nullable values or string resource ids. The nullable helpers differ: chevron colour,
 * image size and image tint skip the call on null, while the others pass null to the setter. The
 * Int overloads look up a string resource through context.getString first.
 */
@file:JvmName("Ob1ListItemKt")

package com.orange.ob1.ui

import androidx.core.content.ContextCompat

internal fun Ob1ListItem.bindDescription(value: String?) {
    setDescription(value)
}

/**
 * A null value leaves the current chevron colour as it is.
 */
internal fun Ob1ListItem.bindChevronColor(value: Int?) {
    value?.let {
        setResourceColorChevron(it)
    }
}

internal fun Ob1ListItem.bindLevel(level: Ob1ListItemLevel?) {
    setLevel(level)
}

internal fun Ob1ListItem.bindSeparator(value: Boolean) {
    showSeparator(value)
}

internal fun Ob1ListItem.bindChevron(value: Boolean) {
    showChevron(value)
}

internal fun Ob1ListItem.bindImageSize(value: Ob1ImageSize?) {
    value?.let { setImageSize(it) }
}

internal fun Ob1ListItem.bindComplement(value: String?) {
    setComplement(value)
}

internal fun Ob1ListItem.bindPrice(value: String?) {
    setPrice(value)
}

internal fun Ob1ListItem.bindTitle(value: String?) {
    setTitle(value)
}

/**
 * A null id still calls setDrawableLeft, with a null drawable, instead of skipping the call.
 */
internal fun Ob1ListItem.setIcon(iconResId: Int?) {
    setDrawableLeft((iconResId?.let { ContextCompat.getDrawable(context, it) }))
}

internal fun Ob1ListItem.bindEnabled(value: Boolean) {
    isEnabled = value
}

internal fun Ob1ListItem.bindStatus(status: Ob1ListItemStatus?) {
    setStatus(status)
}

/**
 * The single-argument setColorFilter tints with PorterDuff SRC_ATOP, not the SRC_IN mode used by
 * the expandable row.
 */
internal fun Ob1ListItem.bindImageTint(value: Int?) {
    value?.let { ivDrawableLeft.setColorFilter(it) }
}

/**
 * value must be a valid string resource id, or getString throws Resources.NotFoundException.
 */
internal fun Ob1ListItem.bindDescription(value: Int) {
    setDescription(context.getString(value))
}

internal fun Ob1ListItem.bindTitle(value: Int) {
    setTitle(context.getString(value))
}

internal fun Ob1ListItem.bindComplement(value: Int) {
    setComplement(context.getString(value))
}
