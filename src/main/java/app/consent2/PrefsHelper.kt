/*
 * Encodes sets of 1-based bit positions as strings of '0' and '1', and removes preference keys
 * that are present.
 */
package app.consent2

import android.content.SharedPreferences

internal object PrefsHelper {
    fun bitsToString(allowedBits: Set<Int>, numberOfBits: Int): String {
        // Index i holds position i+1, so {1, 3} with 4 bits gives "1010"; positions of 0 or above
        // numberOfBits are dropped.
        val result = BooleanArray(numberOfBits) { index -> allowedBits.contains(index + 1) }

        val stringBuilder = StringBuilder()
        for (i in 0 until numberOfBits) {
            stringBuilder.append(if (result[i]) "1" else "0")
        }

        return stringBuilder.toString()
    }

    fun removeKeys(sharedPreferences: SharedPreferences, keys: Array<String>) {
        val foundKeys = keys.filter { sharedPreferences.contains(it) }

        // No editor is opened when none of the keys are present.
        if (foundKeys.isNotEmpty()) {
            val editor = sharedPreferences.edit()
            foundKeys.forEach {
                editor.remove(it)
            }
            editor.apply()
        }
    }
}
