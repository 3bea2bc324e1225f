/*
 * Builds a CipherWrapper and initializes it at once, so callers receive a cipher that is ready for
 * the given mode and key.
 */
package crypto

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.NoSuchPaddingException

open class CipherFactory {
    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * Any JCE failure from the cipher lookup or the key setup propagates as one of the declared
     * exceptions, and no wrapper is returned.
     */
    open fun create(transformation: String, opMode: Int, key: Key?): CipherWrapper {
        return CipherWrapper(transformation, opMode, key).init()
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    /**
     * A null params takes the same path as create.
     */
    open fun createWithParams(transformation: String, opMode: Int, key: Key?, params: AlgorithmParameterSpec?): CipherWrapper {
        return CipherWrapper(transformation, opMode, key, params).init()
    }
}
