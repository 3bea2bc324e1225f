@file:JvmName("AppsPlusSendStatDataKt")

package com.orange.care.applications.model

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.TimeZone

// The literal 'Z' suffix marks UTC, so the formatter has to work in UTC
@SuppressLint("SimpleDateFormat")
val rfc3339: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").apply {
    // Shared mutable SimpleDateFormat; a call such as format(Date(0)) gives
    // "1970-01-01T00:00:00Z".
    timeZone = TimeZone.getTimeZone("UTC")
}
