package crypto

import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.UnrecoverableEntryException
import java.util.Calendar
import javax.crypto.SecretKey

/**
 * Wraps one key-store alias holding an asymmetric key pair and a secret key.
 */
interface KeyStoreManager {
    /**
     * creates a key pair generator
     * @param start start date
     * @param end end date
     */
    @Throws(
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class
    )
    /**
     * The dates bound the validity of the generated key pair.
     */
    fun createKeyPairGenerator(start: Calendar, end: Calendar): KeyPairGenerator

    /**
     * get public key from keyStore
     */
    @get:Throws(
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class
    )
    val publicKey: PublicKey

    /**
     * get private key entry from keyStore
     */
    @get:Throws(
        IOException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        UnrecoverableEntryException::class
    )
    val privateKeyEntry: KeyStore.PrivateKeyEntry

    /**
     * get secret key from keyStore
     */
    val secretKey: SecretKey

    /**
     * Removes the stored keys, so later getters depend on generateKeys being called again.
     */
    fun deleteKeys()

    @Throws(KeyStoreException::class)
    fun containsAlias(alias: String): Boolean

    fun clear()

    fun generateKeys()

    val newAesKey: String
}
