/*
 * Rebuilds a URI's query so that key appears once, last, with newValue, while every other name
 * keeps only its first value.
 */
package uri

import android.net.Uri

fun Uri.replaceQueryParameter(key: String, newValue: String): Uri {
    val builder = this.buildUpon()
    builder.clearQuery()
    for (name in queryParameterNames) {
        if (name != key){
            builder.appendQueryParameter(name, this.getQueryParameter(name))
        }
    }
    builder.appendQueryParameter(key, newValue)
    return builder.build()
}
