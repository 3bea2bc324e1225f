/*
 * Computes the 20-byte SHA-1 digest of the string's UTF-8 bytes.
 */
package app.extensions

import java.security.MessageDigest

fun String.sha1Bytes() : ByteArray
{
    val messageDigest = MessageDigest.getInstance("SHA-1")
    messageDigest.reset()

    return messageDigest.digest(this.toByteArray())
}
