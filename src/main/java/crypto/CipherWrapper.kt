/*
 * Wraps a javax.crypto Cipher that init fetches and sets up, and exposes it in two ways: as block
 * doFinal calls or as streams, either Base64 text decrypted through a CipherInputStream or a byte
 * buffer encrypted through a CipherOutputStream.
 */
package crypto

import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.Key
import java.security.NoSuchAlgorithmException
import java.security.spec.AlgorithmParameterSpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

/**
 * Wrapper on Java cipher
 */
 

open class CipherWrapper(private var transformation: String, var opMode: Int, var key: Key?) {
    private var params: AlgorithmParameterSpec? = null

    /**
     * Unset until init runs; every other method reads it, so calling any of them first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cipher: Cipher
    constructor(transformation: String, opMode: Int, key: Key?, params: AlgorithmParameterSpec?) : this(transformation, opMode, key) {
        this.params = params
    }

    /**
     * 1) Decodes base64
     * 2) Decrypts and returns InputStream for further read
     */
 
    open fun decryptStream(encryptedKey: String): CipherInputStream {
        // The whole decoded text becomes the stream the cipher reads, so the caller gets plain
        // bytes as it reads.
        val ivBytes = Base64.decode(encryptedKey, Base64.DEFAULT)
        val inputStream = ByteArrayInputStream(ivBytes)
        return CipherInputStream(inputStream, this.cipher)
    }

    /**
     *  Simply decorate with cipher
     */
    open fun encryptStream(byteArrayOutputStream: ByteArrayOutputStream): CipherOutputStream {
        // The cipher output is complete only once the returned stream is closed, which flushes the
        // final padded block into the buffer.
        return CipherOutputStream(byteArrayOutputStream, this.cipher)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        NoSuchPaddingException::class
    )
    open fun init(): CipherWrapper {
        // A repeated init keeps the same Cipher and re-initializes it with the current opMode and
        // key, which resets its state.
        if (!::cipher.isInitialized) {
            this.cipher = Cipher.getInstance(this.transformation)
        }
        if (params != null) this.cipher.init(opMode, (key), params) else this.cipher.init(opMode, (key))
        return this
    }

    @Throws(BadPaddingException::class, IllegalBlockSizeException::class)
    open fun doFinal(data: ByteArray?): ByteArray {
        return this.cipher.doFinal(data)
    }

    open fun getIV(): ByteArray {
        return this.cipher.iv
    }
}
