/*
 * Checks a signed remote config token. parseJwt takes the versionToken string from a JSON reply,
 * splits it on dots, Base64url-decodes the first two parts into header and payload JSON, and
 * passes them to the constructor with the raw parts and a KeyConfig. The constructor runs
 * validate, which checks the header, copies payload fields into the lateinit properties and then
 * verifies the RS512 signature. Any failure escapes as an Exception whose message names the step,
 * so an instance that exists has passed all three checks.
 */
package app.auth.network

import android.util.Base64
import com.orange.authentication.lowLevelApi.impl.remoteconfig.KeyAdapter
import com.orange.authentication.lowLevelApi.impl.remoteconfig.KeyConfig
import com.orange.authentication.lowLevelApi.impl.remoteconfig.NamedDataRemoteConfigs
import com.orange.authentication.lowLevelApi.impl.remoteconfig.UriAdapter
import com.squareup.moshi.Moshi
import org.json.JSONObject
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec

class RemoteConfigJwt(val header: JSONObject, val payload: JSONObject, val chunks: List<String>, val keys: KeyConfig) {

    /**
     * These are set step by step during validation; reading one before its step has run throws,
     * and checkConfigurationTimeInterval stays unset when the data field parses to null.
     */
    lateinit var algorithm: String
    lateinit var jwtType: String
    lateinit var data: String
    lateinit var version: String
    lateinit var configName: String
    lateinit var keyHash: String
    lateinit var publicKey: String
    lateinit var checkConfigurationTimeInterval: String
    internal var remoteConfigs: NamedDataRemoteConfigs? = null
    var currentKeyConfig: KeyConfig? = null
    var expiryTime: Long = 0

    init {
        // This runs before validate, so the "exp" value that validatePayload stores replaces the
        // -1 set here.
        expiryTime = -1
        Companion.validate(this)
    }

    companion object {

        private const val remoteConfigRoot = "REMOTE_CONFIG"
        private const val jwtLabel = "RemoteConfigJwt"

        // config fields
        private const val versionTokenKey = "versionToken"

        private const val algKey = "alg"
        private const val algName = "RS512"
        private const val signatureAlgorithm = "SHA512withRSA"

        private const val typKey = "typ"
        private const val tokenType = "JWT"

        private const val dataKey = "data"
        private const val configKey = "config"
        private const val versionKey = "version"
        private const val expKey = "exp"

        private const val currentKeyKey = "currentKey"
        private const val keyHashKey = "keyHash"
        private const val publicKeyKey = "publicKey"

        private val utf8Charset = Charset.forName("UTF-8")

        /**
         * A fresh tag for one remote config request, so that it can be cancelled on its own.
         */
        fun newRequestId(): String = java.util.UUID.randomUUID().toString()

        fun getRemoteConfigRoot() : String{
            return remoteConfigRoot
        }

        /**
         * Builds a fresh Moshi instance on each call; fromJson returns null for a JSON null
         * literal and throws on malformed or mismatched input.
         */
        internal fun parseRemoteConfigs(data: String): NamedDataRemoteConfigs? {
            val moshi = Moshi.Builder().add(UriAdapter()).build()
            val adapter = moshi.adapter(NamedDataRemoteConfigs::class.java)
            return adapter.fromJson(data)
        }

        private fun parseKeyConfig(data: String): KeyConfig? {
            val moshi = Moshi.Builder().add(KeyAdapter()).build()
            val adapter = moshi.adapter(KeyConfig::class.java)
            return adapter.fromJson(data)
        }


        /**
         * Expects Base64 of an X.509-encoded RSA key; any decoding or key error is rethrown as a
         * plain Exception carrying only the cause's message.
         */
        private fun parsePublicKey(rawstring: String): RSAPublicKey {
            try {
                val keyFactory = KeyFactory.getInstance("RSA")
                return keyFactory.generatePublic(
                    X509EncodedKeySpec(
                        Base64.decode(
                            rawstring,
                            Base64.DEFAULT
                        )
                    )
                ) as RSAPublicKey
            } catch (e: Exception) {
                throw Exception("unable to create JWT RSA public key: ${e.message}")
            }
        }

        fun parseJwt(jwt: JSONObject, keys: KeyConfig): RemoteConfigJwt {
            try {
                // Fewer than two dot-separated parts fails here with an index error; a missing
                // third part fails later, in verifySignature.
                val full = jwt.getString(versionTokenKey)
                val parts = full.split(".")
                val headerData = String(Base64.decode(parts[0], Base64.URL_SAFE), utf8Charset)
                val payloadData = String(Base64.decode(parts[1], Base64.URL_SAFE), utf8Charset)
                // Construction sits inside this try, so validation errors also come out prefixed
                // with the parsing message.
                return RemoteConfigJwt(
                    JSONObject(
                        headerData
                    ), JSONObject(payloadData), parts, keys
                )
            } catch (e: Exception) {
                throw Exception("parsing issue with jwt value for $versionTokenKey: ${e.message}")
            }

        }

        /**
         * A mismatch thrown inside a try is caught by that same try's catch, so the message reads,
         * for example, "no jwt algo: wrong jwt algo: HS256".
         */
        private fun validateHeader(jwt: RemoteConfigJwt) {
            try {
                val algo = jwt.header.getString(algKey)
                if (algo != algName) {
                    throw Exception("wrong jwt algo: $algo")
                }
                jwt.algorithm = algo
            } catch (e: Exception) {
                throw Exception("no jwt algo: ${e.message}")
            }
            try {
                val type = jwt.header.getString(typKey)
                if (type != tokenType) {
                    throw Exception("wrong token type: $type")
                }
                jwt.jwtType = type
            } catch (e: Exception) {
                throw Exception("no token type: ${e.message}")
            }
        }

        /**
         * Fields are read in the order config, version, exp, keyHash, currentKey, data; the first
         * required field that is missing stops validation and leaves the fields after it unset.
         */
        private fun validatePayload(jwt: RemoteConfigJwt) {
            try {
                val config = jwt.payload.getString(configKey)
                jwt.configName = config
            } catch (e: Exception) {
                throw Exception("no config name in jwt payload: ${e.message}")
            }
            try {
                val version = jwt.payload.getString(versionKey)
                jwt.version = version
            } catch (e: Exception) {
                throw Exception("no config version in jwt payload: ${e.message}")
            }
            try {
                // The comparison against Clock.getCurrentEpochSeconds() assumes both use the same unit. A token whose
                // exp is already in the past fails validation.
                jwt.expiryTime = jwt.payload.getLong(expKey)
                val now = Clock.getCurrentEpochSeconds()
                // With exp 1000 and now 1001 the token is rejected; exp equal to now still passes.
                if (jwt.expiryTime < now) {
                    throw Exception("jwt expired")
                }
            } catch (e: Exception) {
                throw Exception("jwt expiry timestamp issue: ${e.message}")
            }
            try {
                val keyHash = jwt.payload.getString(keyHashKey)
                jwt.keyHash = keyHash
            } catch (e: Exception) {
                throw Exception("no key hash in jwt payload: ${e.message}")
            }
            try {
                val currentKey = jwt.payload.getString(currentKeyKey)
                jwt.currentKeyConfig = parseKeyConfig(currentKey)
            } catch (e: Exception) {
                // a missing or unreadable current key is ignored
            }
            try {
                val data = jwt.payload.getString(dataKey)
                jwt.data = data

                // A data string that is valid JSON but not shaped like NamedDataRemoteConfigs
                // makes Moshi throw, which surfaces as "no data config".
                val remoteConfigs = parseRemoteConfigs(jwt.data)

                if (remoteConfigs != null) {
                    jwt.remoteConfigs = remoteConfigs
                    // The refresh interval is taken from productionFR alone.
                    jwt.checkConfigurationTimeInterval =
                        remoteConfigs.productionFR.checkConfigurationTimeInterval.toString()
                }
            } catch (e: Exception) {
                throw Exception("no data config in jwt payload: ${e.message}")
            }
        }

        /**
         * Verifies the exact received text of header and payload joined by a dot, not
         * re-serialized JSON, against the third part decoded as Base64url.
         */
        private fun verifySignature(jwt: RemoteConfigJwt) {
            try {
                val signature = Signature.getInstance(signatureAlgorithm)
                // The key comes from the KeyConfig passed to parseJwt, not from the payload's
                // currentKey.
                signature.initVerify(parsePublicKey(jwt.keys.publicKey))
                val toVerify = "${jwt.chunks[0]}.${jwt.chunks[1]}"
                signature.update(toVerify.toByteArray())
                if (!signature.verify(Base64.decode(jwt.chunks[2].toByteArray(), Base64.URL_SAFE))) {
                    throw Exception("wrong jwt signature: ${jwt.chunks[2]}")
                }
                // publicKey is only set once verify() has returned true.
                jwt.publicKey = jwt.keys.publicKey
            } catch (e: Exception) {
                throw Exception("unable to check jwt signature, jwt not reliable: ${e.message}")
            }
        }

        @Throws
        fun validate(jwt: RemoteConfigJwt) {
            // Header, then payload, then signature: payload fields are filled even for a token
            // whose signature then fails, though the constructor still throws.
            validateHeader(jwt)
            validatePayload(jwt)
            verifySignature(jwt)
        }
    }

}
