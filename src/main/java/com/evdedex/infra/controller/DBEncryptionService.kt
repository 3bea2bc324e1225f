/*
 * Encrypts and decrypts database strings with AES in CBC mode, using either an AES key held in the
 * Android keystore or a legacy AES key kept in app-level preferences and wrapped by a keystore RSA
 * key pair. Construction runs init, which loads the keystore and picks the mode by whether a
 * "dbEncryptionKey" preference exists. In legacy mode init also loads or creates that key through
 * loadKey, decryptKey or storeKey, then setKey. encrypt and decrypt build a fresh cipher per call
 * through encryptCipher and decryptCipher, and ciphertext travels as Base64 IV, "::", then Base64
 * data. The inner Android class works on the shared androidKeyStore field, which deleteKeys must
 * have loaded before any other keystore call.
 */
package com.evdedex.infra.controller

import android.annotation.TargetApi
import android.content.res.Resources
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.text.TextUtils
import android.util.Base64
import com.evdedex.infra.Infra
import com.evdedex.infra.errors.ErrorCode
import com.evdedex.infra.log.FlowTags
import com.evdedex.infra.utils.EncryptionVersion
import runtimeconfig.AppEncryptionConfig
import crypto.CipherFactory
import crypto.CipherWrapper
import crypto.KeyStoreManager
import app.foreground.ForegroundIconIds
import linkpreview.AndroidVersion
import linkpreview.Base64Codec
import app.logging.Logger2
import preferences2.PreferenceStore
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PublicKey
import java.security.SecureRandom
import java.security.spec.MGF1ParameterSpec
import java.util.Calendar
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import javax.security.auth.x500.X500Principal

/**
 * Open so that a subclass can override init, encrypt, decrypt, reset and clear.
 */
open class DBEncryptionService {

    companion object {
        private const val TAG = "DBEncryptionService"

        /**
         * Maps an integer config value through EncryptionVersion.fromInt and falls back to
         * VERSION_1 only when the resource is missing; any other exception propagates.
         */
        private val readEncryptionVersion: EncryptionVersion
            get() {
                return try {
                    EncryptionVersion.fromInt(AppEncryptionConfig.getInteger(ForegroundIconIds.encryptionVersion))
                } catch (e: Resources.NotFoundException) {
                    Logger2.instance.errorWithCode(
                        "DBEncryptionService",
                        ErrorCode.ERR_0000003C,
                        "Exception while getting app encryption version.",
                        e
                    )
                    EncryptionVersion.VERSION_1
                }

            }

        @JvmStatic
        val encryptionVersion: EncryptionVersion
            get() = readEncryptionVersion
    }

    /**
     * init assigns an Android instance here unless the field has already been initialized.
     */
    lateinit var androidInterface: KeyStoreManager
    /**
     * The legacy AES key built by setKey; it stays null in keystore mode.
     */
    var secretKey: SecretKey? = null
    /**
     * A shared IV from preferences; decrypt uses it only for data that carries no IV prefix, and
     * it is null when none was stored.
     */
    var initVector: IvParameterSpec? = null
    /**
     * Replaced and loaded by Android.deleteKeys; every Android member reads it, so that load has
     * to happen before any keystore call.
     */
    lateinit var androidKeyStore: KeyStore
    lateinit var cipherWrapperFactory: CipherFactory
    /**
     * True when no "dbEncryptionKey" preference exists; it selects the keystore AES key with PKCS7
     * padding over the in-memory key with PKCS5 padding.
     */
    var usesKeyStore: Boolean = false

    init {
        // Because the open init runs from the constructor, an overriding init runs before the
        // subclass's own property initializers.
        init()
    }


    /**
     * Decrypt the given data
     *
     * @param inputData data to decrypt in Base64 format
     * @return decrypted data
     */
    open fun decrypt(inputData: String?): String? {
        var inputData = inputData
        // Null and empty input come back unchanged, and no cipher is built for them.
        if (TextUtils.isEmpty(inputData)) {
            return inputData
        }

        // For example, "AAEC...==\n::q83v...==" splits into an IV part and a ciphertext part; any
        // pieces after the second are ignored.
        val separated = inputData!!.split("::".toRegex()).toTypedArray()

        // Data without an IV prefix is decrypted with the legacy initialization vector
        val ivSpec: IvParameterSpec?
        var performDecryption: String
        if (separated.size > 1) {
            // A malformed Base64 IV throws here, before the try, so the exception leaves decrypt.
            ivSpec = parseIvSpec(separated[0])
            performDecryption = separated[1]
        } else {
            // If no legacy IV was stored, ivSpec is null, decryptCipher's requireNotNull throws,
            // the generic handler logs it, and the input is returned.
            ivSpec = initVector
            performDecryption = separated[0]
        }

        try {
            // Base64.DEFAULT decoding skips the line breaks that encrypt's Base64.DEFAULT encoding
            // inserts.
            val decryptedBytes = decryptCipher(ivSpec).doFinal(Base64.decode(performDecryption, Base64.DEFAULT))
            Logger2.instance.verbose(TAG, "Successfully Decrypted " + if (separated.size > 1) Logger2.instance.mask("block " + separated[0]) else "Legacy block")
            return String(decryptedBytes, StandardCharsets.UTF_8)
        } catch (badPaddingException: BadPaddingException) {
            // On bad padding it retries once with a freshly built cipher and the same IV, decoding
            // the text with Base64Codec instead.
            Logger2.instance.warnWithFlow(TAG, FlowTags.DECRYPTION, "Caught a bad padding exception!", badPaddingException)
            Logger2.instance.infoWithFlow(TAG, FlowTags.DECRYPTION, "Using fallback after BadPaddingException")

            try {
                val decryptedBytes = decryptCipher(ivSpec).doFinal(Base64Codec.decode(performDecryption))
                Logger2.instance.infoWithFlow(TAG, FlowTags.DECRYPTION, "BadPaddingException fallback worked!")
                return String(decryptedBytes, StandardCharsets.UTF_8)
            } catch (e: Exception) {
                Logger2.instance.errorWithFlow(TAG, FlowTags.DECRYPTION, ErrorCode.ERR_0000003A, "BadPaddingException fallback failed.", e)
            }

        } catch (e: Exception) {
            Logger2.instance.errorWithFlow(TAG, FlowTags.DECRYPTION, ErrorCode.ERR_0000003B, "Caught an unexpected exception.", e)
        }

        // On any failure the original, still encrypted text is returned, so a null result never
        // signals failure.
        return inputData
    }

    /**
     * Key value is decrypted with the RSA private key from the keystore.
     *
     * @param encodedKey key to decode
     * @return decrypted key
     */
    fun decryptKey(encodedKey: String): String? {

        // Stays null when every attempt fails.
        var decodedKey: String? = null
        try {
            // RSA/ECB/OAEPWithSHA-256AndMGF1Padding for API 23 and higher,
            // RSA/ECB/PKCS1Padding below API 23
            decodedKey = decryptWith(encodedKey, rsaCipher(Cipher.DECRYPT_MODE))
        } catch (e: IOException) {
            // Only an IOException from reading the stream leads to the PKCS1 retry; other
            // exceptions go to the last handler and return null.
            Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_00000035, "IOException while decrypting key. Android SDK Version: " + Build.VERSION.SDK_INT, e)
            // Fall back to the old RSA algorithm
            try {
                Logger2.instance.warn(TAG, "fallback: use old RSA algorithm - RSA/ECB/PKCS1Padding, to decrypt key in sharedPref")
                val privateKeyEntry = androidInterface.privateKeyEntry
                // The retry uses PKCS1 padding with the private key whatever the SDK level.
                decodedKey = decryptWith(encodedKey, cipherWrapperFactory.create("RSA/ECB/PKCS1Padding", Cipher.DECRYPT_MODE, privateKeyEntry.privateKey))
                // set flag to reset
                if (AndroidVersion.getSdkVersion() >= 23 && PreferenceStore.getInstance().contains("dbEncryptionKey", "appLevelPreferences")) {
                    Logger2.instance.debug(TAG, "set flag to reset DBEncryptionService")
                    PreferenceStore.getInstance().setBoolean("RESET_DB_ENCRYPTION_SERVICE_KEY", "appLevelPreferences", true)
                }
                Logger2.instance.debug(TAG, "Got decrypted key by using old RSA algorithm")
            } catch (exception: Exception) {
                Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_00000035, "Exception while decrypting key - fallback", exception)
            }

        } catch (e: Exception) {
            Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_00000035, "Exception while decrypting key.", e)
        }

        return decodedKey
    }

    /**
     * Drains the decrypting stream to end of stream, then decodes the bytes as UTF-8; an
     * IOException from the stream propagates, which is what decryptKey's fallback catches.
     */
    @Throws(IOException::class)
    fun decryptWith(sharedPrefEncryptedKey: String, cipherWrapper: CipherWrapper): String {
        val decryptedKeyInputStream = cipherWrapper.decryptStream(sharedPrefEncryptedKey)
        val decryptedKeyInputStreamList = ArrayList<Byte>()
        var nextByte: Int
        while (true) {
            nextByte = decryptedKeyInputStream.read()
            if (nextByte == -1) break
            // read returns 0 to 255, and toByte restores the signed byte, so 200 becomes -56.
            decryptedKeyInputStreamList.add(nextByte.toByte())
        }
        val decryptedKeyInputStreamByteArray = ByteArray(decryptedKeyInputStreamList.size)
        var i = 0
        val byteLen = decryptedKeyInputStreamByteArray.size
        while (i < byteLen) {
            decryptedKeyInputStreamByteArray[i] = decryptedKeyInputStreamList[i]
            i++
        }
        return String(decryptedKeyInputStreamByteArray, 0, decryptedKeyInputStreamByteArray.size, StandardCharsets.UTF_8)
    }

    /**
     * Encrypt the given data
     *
     * @param data data to be encrypted
     * @return encrypted data in Base64 format
     */
    open fun encrypt(data: String?): String? {
        // Null and empty input come back unchanged.
        if (TextUtils.isEmpty(data)) {
            return data
        }

        try {
            // Each call builds a new cipher, so each message gets its own IV.
            val cipherWrapper = encryptCipher()

            val encryptedData = cipherWrapper.doFinal(data!!.toByteArray(StandardCharsets.UTF_8))
            // In keystore mode the provider chose this IV; in legacy mode it is the random one
            // made by encryptCipher.
            val ivSpec = cipherWrapper.getIV()

            // With Base64.DEFAULT a 16-byte IV becomes 24 characters plus a trailing newline,
            // which stays in front of "::"; decrypt's Base64 decoding ignores it.
            val encryptedDataInBase64Format = Base64.encodeToString(encryptedData, Base64.DEFAULT)
            val ivSpecInBase64Format = Base64.encodeToString(ivSpec, Base64.DEFAULT)

            Logger2.instance.verbose(TAG, "Successfully Encrypted block " + Logger2.instance.mask(ivSpecInBase64Format))
            return ivSpecInBase64Format + "::" + encryptedDataInBase64Format
        } catch (e: Exception) {
            Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_00000039, "Exception while Encrypting text.", e)
        }

        // On failure the plaintext is returned unchanged.
        return data
    }

    /**
     * Saving the key and encrypt it;
     *
     * @param key the DB encryption key to store
     */
    fun storeKey(key: String?) {
        // The RSA pair has to exist before rsaCipher can read its public key.
        ensureKeyPair()

        var operatorWasSuccessful = false
        var encryptedKey = key

        try {
            val rsaCipher = rsaCipher(Cipher.ENCRYPT_MODE)
            val outputStream = ByteArrayOutputStream()
            val cipherOutputStream = rsaCipher.encryptStream(outputStream)
            // A null key throws here; the exception is logged and null is then written as the
            // stored key.
            cipherOutputStream.write(encryptedKey!!.toByteArray(StandardCharsets.UTF_8))
            // Closing the stream flushes the final RSA block; before close the output stream holds
            // no ciphertext.
            cipherOutputStream.close()
            encryptedKey = Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)

            operatorWasSuccessful = true
        } catch (e: Exception) {
            Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_00000036, "Exception while encrypting/saving key.", e)
        }

        // Stored as is when the encryption failed
        PreferenceStore.getInstance().setString("dbEncryptionKey", "appLevelPreferences", encryptedKey)

        // loadKey reads this flag to decide between unwrapping the stored key and wrapping it now.
        PreferenceStore.getInstance().setBoolean("dbEncryptionUsesKeyStore", "appLevelPreferences", operatorWasSuccessful)
    }

    /**
     * Generating a new random AES key for the DB encryption and storing it.
     *
     * @return the new key
     */
    fun generateKey(): String {
        // The key comes back as Base64 of 32 bytes; it is stored wrapped but returned unwrapped so
        // that init can pass it to setKey.
        val generatedKey = androidInterface.newAesKey

        storeKey(generatedKey)
        return generatedKey
    }

    /**
     * Generating a new random keyPair if none exists.
     */
    fun ensureKeyPair() {
        try {
            // The same alias is read by privateKeyEntry, publicKey and the keystore-mode AES key.
            if (!androidInterface.containsAlias("androidInfraDbEncKey")) {
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                // The certificate is valid for 120 years from now.
                end.add(Calendar.YEAR, 120)

                androidInterface.createKeyPairGenerator(start, end).generateKeyPair()
            }
        } catch (e: Exception) {
            // Failures are only logged; storeKey then fails at its own RSA step and stores the key
            // as is.
            Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_00000038, "Exception while generating KeyPair.", e)
        }

    }

    /**
     * Keystore mode makes sure the keystore AES key exists before reading it; legacy mode uses the
     * in-memory key. Both modes throw if ivSpec is null.
     */
    fun decryptCipher(ivSpec: IvParameterSpec?): CipherWrapper {
        if (usesKeyStore) {
            androidInterface.generateKeys()
            val decryptionKey = androidInterface.secretKey
            return cipherWrapperFactory.createWithParams("AES/CBC/PKCS7Padding", Cipher.DECRYPT_MODE, decryptionKey, requireNotNull(ivSpec))
        } else {
            return cipherWrapperFactory.createWithParams("AES/CBC/PKCS5Padding", Cipher.DECRYPT_MODE, secretKey, requireNotNull(ivSpec))
        }
    }

    fun encryptCipher(): CipherWrapper {
        var cipherWrapper: CipherWrapper? = null
        // Creates the factory if init did not set one, such as when an override skips it.
        if (!(::cipherWrapperFactory.isInitialized)) {
            cipherWrapperFactory = CipherFactory()
        }

        if (usesKeyStore) {
            androidInterface.generateKeys()
            // No IV is passed, so the cipher supplies one, and encrypt reads it back with getIV.
            cipherWrapper = cipherWrapperFactory.create("AES/CBC/PKCS7Padding", Cipher.ENCRYPT_MODE, androidInterface.secretKey)
        } else {
            // Legacy mode uses a fresh random IV for each message. encrypt reads it back and
            // stores it with the ciphertext.
            val iv = ByteArray(16)
            SecureRandom().nextBytes(iv)
            cipherWrapper = cipherWrapperFactory.createWithParams("AES/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
        }

        // Both branches assign cipherWrapper, so the fallback throw is not reached.
        return cipherWrapper ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Only ENCRYPT_MODE and DECRYPT_MODE pick a key; any other mode leaves key null and
     * requireNotNull throws.
     */
    fun rsaCipher(mode: Int): CipherWrapper {
        var key: Key? = null
        if (mode == Cipher.ENCRYPT_MODE) {
            key = androidInterface.publicKey
        }
        if (mode == Cipher.DECRYPT_MODE) {
            val decryptKeyPairEntry = androidInterface.privateKeyEntry
            key = decryptKeyPairEntry.privateKey
        }

        val cipherWrapper: CipherWrapper
        if (AndroidVersion.getSdkVersion() >= 23) {
            // The parameters name SHA-256 as the main digest and SHA-1 for MGF1, instead of
            // leaving them to the provider's defaults for the transformation.
            val oaepParams = OAEPParameterSpec(
                "SHA-256", "MGF1",
                MGF1ParameterSpec("SHA-1"), PSource.PSpecified.DEFAULT
            )
            cipherWrapper = cipherWrapperFactory.createWithParams(
                "RSA/ECB/OAEPWithSHA-256AndMGF1Padding",
                mode,
                requireNotNull(key),
                oaepParams
            )

        } else {
            // Below SDK 23 it uses PKCS1 padding with no extra parameters.
            cipherWrapper = cipherWrapperFactory.create("RSA/ECB/PKCS1Padding", mode, requireNotNull(key))
        }

        return cipherWrapper

    }

    // Doesn't generate a key if one isn't found in SharedPreferences
    open fun init() {
        // The default keystore access is the inner Android class.
        if (!(::androidInterface.isInitialized)) {
            androidInterface = Android()
        }

        // "dbEncryptionKey" is the key for the AES key in Shared Preferences. Absence of this key means that it hasn't been generated yet,
        // or that we've updated to using Keystore.
        usesKeyStore = !PreferenceStore.getInstance().contains("dbEncryptionKey", "appLevelPreferences")

        Logger2.instance.info(TAG, "Using " + (if (usesKeyStore) "Keystore" else "Legacy") + " encryption system.")

        // Load the Android keystore
        androidInterface.deleteKeys()

        // Initialization Vector is only used if the key is stored in sharedPref/app mem.
        // If Keystore is used, the Android interface generates its own.
        initVector = loadInitVector()

        // The factory has to exist before loadKey runs, because storeKey and decryptKey build RSA
        // ciphers through it.
        if (!(::cipherWrapperFactory.isInitialized)) {
            cipherWrapperFactory = CipherFactory()
        }

        // We're generating a key for the first time that will be stored in Keystore.
        // The key will be loaded when decryption operation are created, and won't be stored in memory.
        if (usesKeyStore) {
            // In keystore mode no key is held in memory; decryptCipher and encryptCipher fetch it
            // per call.
            secretKey = null
        } else {
            // We're using a key that's stored in sharedPref, and we'll keep this reference in memory.
            setKey(loadKey())
        }
    }

    /**
     * Checks for the validity of the key stored and regenerate if there is a mismatch.
     *
     * @return The stored or generated key
     */
    fun loadKey(): String? {
        // Whether this value is wrapped or plain Base64 depends on the dbEncryptionUsesKeyStore
        // flag.
        var decryptedKey = PreferenceStore.getInstance().getString("dbEncryptionKey", "appLevelPreferences", null)

        // private key entry of the key pair - alias
        val privateKeyEntry = try {
            // A missing or unreadable entry throws, which is treated as no key pair.
            androidInterface.privateKeyEntry
        } catch (e: Exception) {
            null
        }

        // A fresh key replaces the old one, so legacy data encrypted under the lost key will no
        // longer decrypt and decrypt will return it unchanged.
        if (decryptedKey == null || privateKeyEntry == null) {
            // No stored key or no key pair: generate a new key
            decryptedKey = generateKey()
        } else {
            // use the secret key from the preference and decrypt it
            val storedDataIsEncrypted = PreferenceStore.getInstance().getBoolean("dbEncryptionUsesKeyStore", "appLevelPreferences", false)
            if (storedDataIsEncrypted) {
                // If unwrapping fails the result is null, and setKey then leaves secretKey unset.
                decryptedKey = decryptKey(decryptedKey)
            } else {
                // A plain stored key is wrapped and written back with the flag set, and the plain
                // value is returned for use.
                storeKey(decryptedKey)
            }
        }
        return decryptedKey
    }

    /**
     * Returns null when no legacy IV is stored; the result serves only as decrypt's fallback for
     * unprefixed data.
     */
    fun loadInitVector(): IvParameterSpec? {

        val encodedInitVector = PreferenceStore.getInstance().getString("initializationVector", "appLevelPreferences", null)

        var ivSpec: IvParameterSpec? = null

        if (encodedInitVector != null) {
            Logger2.instance.warn(TAG, "Found a legacy Initialization Vector; loading it. Please log out and back in to clear old data.")
            ivSpec = IvParameterSpec(Base64.decode(encodedInitVector, Base64.DEFAULT))
        }

        return ivSpec
    }

    /**
     * Switches this instance to keystore mode at once; the next init also chooses keystore mode
     * because dbEncryptionKey has been removed.
     */
    open fun reset() {
        Logger2.instance.debug(TAG, "resetDBEncryptionService")
        usesKeyStore = true
        secretKey = null
        initVector = null

        // Deletes whatever entry sits under the shared alias; later, generateKeys creates a
        // keystore AES key there.
        androidInterface.clear()
        // "dbEncryptionKey" is the key for the AES key in Shared Preferences.
        PreferenceStore.getInstance().remove("dbEncryptionKey", "appLevelPreferences")
        // For old version, clear the IV
        PreferenceStore.getInstance().remove("initializationVector", "appLevelPreferences")
    }


    // The first byte of the decoded key is incremented before the key is used.
    fun setKey(key: String?) {
        var bytes: ByteArray? = null
        // A null or empty key leaves secretKey as it was rather than clearing it.
        if (key == null || key.length == 0) {
            Logger2.instance.debug(TAG, "setDbEncryptionKey - key is NullOrEmpty")
            return
        } else {
            bytes = Base64.decode(key, Base64.DEFAULT)
            // A first byte of 127 becomes -128 after toByte wraps around, and the other bytes are
            // unchanged.
            bytes!![0] = (bytes[0] + 1).toByte()
        }
        // The key size follows the decoded length, so the 32 bytes from newAesKey give an AES-256
        // key.
        secretKey = SecretKeySpec(bytes, "AES")
    }

    /**
     * Only the keystore entry is deleted; preferences and in-memory keys are left unchanged.
     */
    open fun clear() {
        androidInterface.clear()
    }

    fun parseIvSpec(base64ivSpec: String): IvParameterSpec {
        // Invalid Base64 throws IllegalArgumentException to the caller.
        return IvParameterSpec(Base64.decode(base64ivSpec, Base64.DEFAULT))
    }

    /**
     * An inner class, so it reads and writes the outer androidKeyStore field.
     */
    open inner class Android : KeyStoreManager {

        /**
         * The AES key is read once and cached; deleting the entry later does not refresh it. The
         * cast throws if the entry is missing or is not a secret key entry.
         */
        val secretKeyLazy = lazy {
            val secretKeyEntry = androidKeyStore.getEntry("androidInfraDbEncKey", null) as KeyStore.SecretKeyEntry
            secretKeyEntry.secretKey
        }

        val cachedSecretKey: SecretKey
            get() = secretKeyLazy.value

        @Throws(KeyStoreException::class)
        override fun containsAlias(alias: String): Boolean {
            return androidKeyStore.containsAlias(alias)
        }

        override val secretKey: SecretKey
            get() = this.cachedSecretKey

        /**
         * Read from the keystore on each access, not cached; it throws if the alias holds no
         * private key entry.
         */
        override val privateKeyEntry: KeyStore.PrivateKeyEntry
            get() = androidKeyStore.getEntry("androidInfraDbEncKey", null) as KeyStore.PrivateKeyEntry

        override val newAesKey: String
            get() {

                // The key is generated in software and returned as Base64, so the caller receives
                // the raw key bytes.
                return try {
                    // This produces a 256-bit AES key as Base64, which is 44 characters including
                    // padding.
                    val generator = KeyGenerator.getInstance("AES")
                    generator.init(256)
                    val aesKey = generator.generateKey()
                    Base64.encodeToString(aesKey.encoded, Base64.DEFAULT)
                } catch (e: NoSuchAlgorithmException) {
                    Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_00000037, "Exception while generating AES Encryption Key", e)
                    // The fallback produces random bytes of the same length, so setKey still gets
                    // a 32-byte key.
                    val random = ByteArray(32) // 32 bytes * 8 bites = 256 bites
                    val secureRandom = SecureRandom()
                    secureRandom.nextBytes(random)
                    Base64.encodeToString(random, Base64.DEFAULT)
                }

            }

        override val publicKey: PublicKey
            get() {
                val privateKeyEntry = privateKeyEntry
                val publicKeyCertificate = privateKeyEntry.certificate

                // The public key comes from the certificate stored with the key pair.
                return publicKeyCertificate.publicKey
            }

        override fun clear() {
            //Delete this particular key of the keystore.
            try {
                // Deletion errors are only logged.
                androidKeyStore.deleteEntry("androidInfraDbEncKey")
            } catch (e: Exception) {
                Logger2.instance.error(TAG, "exception deleting key store entry: ", e)
            }

        }

        @TargetApi(Build.VERSION_CODES.M)
        override fun generateKeys() {
            try {
                // The check goes through the outer androidInterface, not through this instance.
                if (androidInterface.containsAlias("androidInfraDbEncKey")) {
                    //We have the keys
                } else {
                    //AES KEYS. AES 256 SYMMETRIC KEY in AES_CBC mode, PKCS7 padding
                    try {
                        // The key is generated inside the AndroidKeyStore provider, and only the
                        // alias is used to reach it later.
                        val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")

                        val spec = KeyGenParameterSpec.Builder("androidInfraDbEncKey", KeyProperties.PURPOSE_ENCRYPT or
                                KeyProperties.PURPOSE_DECRYPT)
                            .setKeySize(256)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build()

                        keyGenerator.init(spec)
                        keyGenerator.generateKey()
                    } catch (e: Exception) {
                        // A failure is logged, and the next secretKey read then throws because the
                        // entry is missing.
                        Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_0000014B, "Fatal exception while generating new AES key: ", e)
                    }

                }
            } catch (e: KeyStoreException) {
                // Failed to access the keystore.
                Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_0000014A, "Fatal exception while accessing keystore: ", e)
            }

        }

        /**
         * Replaces androidKeyStore with a newly loaded AndroidKeyStore instance; load(null, null)
         * is needed before any entry can be read.
         */
        override fun deleteKeys() {
            try {
                androidKeyStore = KeyStore.getInstance("AndroidKeyStore")
                androidKeyStore.load(null, null)
            } catch (ex: Exception) {
                Logger2.instance.errorWithCode(TAG, ErrorCode.ERR_00000034, "Failed to load Keystore.", ex)
            }

        }

        @Throws(InvalidAlgorithmParameterException::class, NoSuchAlgorithmException::class, NoSuchProviderException::class)
        override fun createKeyPairGenerator(start: Calendar, end: Calendar): KeyPairGenerator {
            var keyPairGenerator: KeyPairGenerator? = null
            // Creates the RSA pair inside AndroidKeyStore under the shared alias, with serial
            // number 1 and the caller's validity dates; the spec builder needs the application
            // context.
            keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            keyPairGenerator!!.initialize(
                KeyPairGeneratorSpec.Builder(Infra.instance.applicationContext)
                    .setAlias("androidInfraDbEncKey")
                    .setSubject(X500Principal("CN=DBKeyEncryptor, O=Evdedex"))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.time).setEndDate(end.time)
                    .build()
            )
            return keyPairGenerator
        }
    }

}
