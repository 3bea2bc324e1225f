/*
 * Builds an Android Bundle from key-value pairs, choosing the typed put method for each value by
 * its runtime type. Checks run in a fixed order: null, boxed scalars, then Bundle, CharSequence
 * and Parcelable, then primitive arrays. Object arrays come next, sorted by component type, then
 * any Serializable, then binder and size types, and the first match wins. A value that matches
 * nothing throws IllegalArgumentException naming its class and key. A later pair with the same key
 * overwrites an earlier one.
 */
package bundles

import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * The Bundle is sized to the pair count up front, so a call with no pairs returns an empty Bundle.
 */
inline fun bundleOf(vararg pairs: Pair<String, Any?>) = Bundle(pairs.size).apply {
    for ((key, value) in pairs) {
        when (value) {
            null -> putString(key, null) // Any nullable type will suffice.

            // Scalars
            is Boolean -> putBoolean(key, value)
            is Byte -> putByte(key, value)
            is Char -> putChar(key, value)
            is Double -> putDouble(key, value)
            is Float -> putFloat(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Short -> putShort(key, value)

            // References
            is Bundle -> putBundle(key, value)
            is CharSequence -> putCharSequence(key, value)
            is Parcelable -> putParcelable(key, value)

            // Scalar arrays
            is BooleanArray -> putBooleanArray(key, value)
            is ByteArray -> putByteArray(key, value)
            is CharArray -> putCharArray(key, value)
            is DoubleArray -> putDoubleArray(key, value)
            is FloatArray -> putFloatArray(key, value)
            is IntArray -> putIntArray(key, value)
            is LongArray -> putLongArray(key, value)
            is ShortArray -> putShortArray(key, value)

            // Reference arrays
            is Array<*> -> {
                // An Array<*> always has a component type, so the assertion holds; for
                // arrayOf("a") the component type is String.
                val componentType = value::class.java.componentType!!
                @Suppress("UNCHECKED_CAST") // Checked by reflection.
                when {
                    Parcelable::class.java.isAssignableFrom(componentType) -> {
                        putParcelableArray(key, value as Array<Parcelable>)
                    }
                    // Order matters: a String array is also a CharSequence array, so String is
                    // checked first to keep putStringArray.
                    String::class.java.isAssignableFrom(componentType) -> {
                        putStringArray(key, value as Array<String>)
                    }
                    CharSequence::class.java.isAssignableFrom(componentType) -> {
                        putCharSequenceArray(key, value as Array<CharSequence>)
                    }
                    // Any other Serializable component, such as Integer in an Array<Int>, stores
                    // the whole array as one Serializable value.
                    Serializable::class.java.isAssignableFrom(componentType) -> {
                        putSerializable(key, value as Serializable)
                    }
                    else -> {
                        val valueType = componentType.canonicalName
                        throw IllegalArgumentException(
                                "Illegal value array type $valueType for key \"$key\"")
                    }
                }
            }

            // Last resort. Also we must check this after Array<*> as all arrays are serializable.
            is Serializable -> putSerializable(key, value)

            else -> {
                // These types are tried only after the Serializable check fails, so a value that
                // is also Serializable never reaches this branch.
                if (value is IBinder) {
                    BundleApi18.putBinder(this, key, value)
                } else if (value is Size) {
                    BundleApi21.putSize(this, key, value)
                } else if (value is SizeF) {
                    BundleApi21.putSizeF(this, key, value)
                } else {
                    val valueType = value::class.java.canonicalName
                    throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                }
            }
        }
    }
}
