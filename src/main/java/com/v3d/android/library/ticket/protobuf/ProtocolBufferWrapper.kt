/*
 * Converts between nullable Kotlin values and the protobuf wrapper messages (Int32Value,
 * Int64Value, StringValue, BoolValue, FloatValue, DoubleValue) or ByteString, in both directions,
 * with the getValue overload picked by argument type. Every conversion maps null to null, except
 * getBooleanValueFromInteger, which always returns a Boolean. The named variants cross types that
 * getValue does not, such as an Int into Int64Value or a Boolean stored as an Int32Value.
 */
package com.v3d.android.library.ticket.protobuf

import androidx.annotation.Keep
import com.google.protobuf.BoolValue
import com.google.protobuf.ByteString
import com.google.protobuf.DoubleValue
import com.google.protobuf.FloatValue
import com.google.protobuf.Int32Value
import com.google.protobuf.Int64Value
import com.google.protobuf.StringValue
import java.net.URL

@Keep
object ProtocolBufferWrapper {

    /**
     * Widens Int to Long, so every Int fits, e.g. -5 becomes -5L.
     */
    fun getInt64FromInt(pValue: Int?): Int64Value? = pValue?.let {Int64Value.newBuilder().setValue(it.toLong()).build()}

    /**
     * Keeps only the low 32 bits, e.g. 4294967297 becomes 1 and 2147483648 becomes -2147483648.
     */
    fun getIntegerValueFromInt64(pValue: Int64Value?): Int? = pValue?.value?.toInt()

    fun getValue(pValue: String?): StringValue? = pValue?.let {StringValue.newBuilder().setValue(it).build()}

    fun getValue(pValue: URL?): StringValue? = pValue?.let {StringValue.newBuilder().setValue(it.toString()).build()}

    fun getValue(pValue: StringValue?): String? = pValue?.value

    fun getValue(pValue: Boolean?): BoolValue? = pValue?.let {BoolValue.newBuilder().setValue(it).build()}

    fun getValue(pValue: BoolValue?): Boolean? = pValue?.value

    /**
     * Encodes true as 1 and false as 0; getBooleanValueFromInteger reverses this.
     */
    fun getInt32Value(pValue: Boolean?): Int32Value? = pValue?.let { Int32Value.newBuilder().setValue(if (pValue) 1 else 0).build() }

    /**
     * Null, 0 and any number other than 1, e.g. 2, all give false.
     */
    fun getBooleanValueFromInteger(pValue: Int32Value?): Boolean { return pValue?.value == 1 }

    fun getValue(pValue: Int?): Int32Value? = pValue?.let {Int32Value.newBuilder().setValue(it).build()}

    fun getValue(pValue: Long?): Int64Value? = pValue?.let {Int64Value.newBuilder().setValue(it).build()}

    fun getValue(pValue: ByteArray?): ByteString? = pValue?.let {ByteString.copyFrom(it)}

    fun getValue(pValue: Int32Value?): Int? = pValue?.value

    fun getValue(pValue: Int64Value?): Long? = pValue?.value

    fun getValue(pValue: Float?): FloatValue? = pValue?.let {FloatValue.newBuilder().setValue(it).build()}

    fun getValue(pValue: FloatValue?): Float? = pValue?.value

    fun getValue(pValue: Double?): DoubleValue? = pValue?.let {DoubleValue.newBuilder().setValue(it).build()}

    fun getValue(pValue: DoubleValue?): Double? = pValue?.value

    fun getLongValueFromInt32(pValue: Int32Value?): Long? = pValue?.value?.toLong()

    fun getDoubleValueFromInt32(pValue: Int32Value?): Double? = pValue?.value?.toDouble()

    fun getDoubleValueFromFloat(pValue: FloatValue?): Double? = pValue?.value?.toDouble()
}
