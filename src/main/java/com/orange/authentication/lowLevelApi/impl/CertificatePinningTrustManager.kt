package com.orange.authentication.lowLevelApi.impl

import android.content.Context
import com.orange.authentication.lowLevelApi.api.LowLevelAuthenticationCPListener
import java.security.KeyStore
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Provide the security protocol for https communication
 *
 * The companion object also contains the utility functions
 * used to compute a certificate fingerprint and to install
 * this trust manager.
 *
 */
class CertificatePinningTrustManager(private val context: Context,
                                     private val cpListener: LowLevelAuthenticationCPListener?) : X509TrustManager {

    companion object {

        private val protocol = "TLS"

        /**
         * The digest instance is shared by every pinning manager and MessageDigest is not thread
         * safe, so checkServerTrusted holds its lock while computing a digest.
         */
        private val sha256Digest = MessageDigest.getInstance("SHA-256")

        private val TAG = CertificatePinningTrustManager::class.java.simpleName

        /**
         * Convert a certificate fingerprint to an "hexadecimal" style
         *
         * @param digestSha256 ByteArray
         * @return String
         */
        fun toHexFingerprint(digestSha256: ByteArray): String {
            val sb = StringBuilder()
            digestSha256.forEach {
                // Each byte is printed as exactly two uppercase hex digits, so a byte of value 10
                // gives "0A" and a negative byte gives its two's complement form.
                sb.append(String.format("%1\$02X", it))
                sb.append(":")
            }
            val hexFingerprint = sb.toString()
            // Drops the trailing colon, so a 32 byte SHA-256 digest yields 32 pairs joined by 31
            // colons; an empty array gives an empty string.
            return hexFingerprint.dropLast(1)
        }

        /**
         * Gets the device's default TrustManager in order
         * to be able to check chain trust.
         *
         * @return X509TrustManager
         */
        fun getDefaultTrustManager(): X509TrustManager? {
            try {
                // By default we should rely on the Certificate validation of the device
                val tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
                // Only the first trust manager of the factory is used; if it is not an
                // X509TrustManager the cast throws and is swallowed, so null is returned.
                tmf?.let { _tmf ->
                    _tmf.init(null as KeyStore?)
                    _tmf.trustManagers[0]?.let { _tm ->
                        @Suppress("UNCHECKED_CAST") return _tm as X509TrustManager
                    }
                }
            } catch(e: Exception) {
                // no default TrustManager available
            }
            // Reached on any exception or when the factory has no usable first manager; callers
            // treat null as "no default validation available".
            return null
        }

        /**
         * Put in place the 'pinning trust manager'
         *
         */
        fun installPinningTrustManager(ctx: Context, cpListener: LowLevelAuthenticationCPListener?) {
            // Install the SSL socket factory with trust manager
            val sslContext = SSLContext.getInstance(protocol)
            // This instance becomes the only trust manager of the context, so every server check
            // of connections using it goes through checkServerTrusted.
            sslContext.init(null, arrayOf<TrustManager>(CertificatePinningTrustManager(ctx, cpListener)), SecureRandom())
            // Install the new SSLSocketFactory as the default socket factory.
            HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.socketFactory)
        }
    }

    /**
     * Delegates the client check to the device's default
     * TrustManager, if there is one
     *
     * @param chain Array<TypeCertificate>?
     * @param authType String?
     */
    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        // Without a default trust manager the client check silently accepts the chain.
        getDefaultTrustManager()?.checkClientTrusted(chain, authType) ?: Unit
    }

    /**
     * Is called to check if the server is reliable: the server
     * certificate's fingerprint and issuer are reported to the
     * listener, then the certificates chain is checked by the
     * device's default TrustManager.
     *
     * @param certificates Array<TypeCertificate>?
     * @param authType String
     */
    @Throws(CertificateException::class)
    override fun checkServerTrusted(certificates: Array<X509Certificate>?, authType: String) {
        try {
            // report the fingerprint and issuer of the server's certificate
            if (certificates != null && certificates.size > 0) {
                // Only the leaf certificate at index 0 is fingerprinted; the listener receives it
                // before any chain validation.
                val encodedBytes = synchronized(sha256Digest) { sha256Digest.digest(certificates[0].encoded) }
                val fingerprint = toHexFingerprint(encodedBytes)
                val issuer = certificates[0].issuerDN.toString()
                // CP_EXPECTED is reported before validation, so a listener may see it and then
                // CP_EXCEPTION for the same handshake if validation fails.
                cpListener?.certificatePinningResult(LowLevelAuthenticationCPListener.CPStatus.CP_EXPECTED, fingerprint, issuer, context)
            }
            else {
                cpListener?.certificatePinningResult(LowLevelAuthenticationCPListener.CPStatus.CP_NOT_DONE, null, null, context)
            }
            // then check the server's certificate
            val defaultTrustManager = getDefaultTrustManager()
                    ?: throw CertificateException("No default trust manager available")
            // Chain validation is fully delegated; the fingerprint computed above is never
            // compared to anything here.
            defaultTrustManager.checkServerTrusted(certificates, authType)
        } catch (e: Exception) {
            cpListener?.certificatePinningResult(LowLevelAuthenticationCPListener.CPStatus.CP_EXCEPTION, null, null, context)
            // Rethrowing keeps the handshake failing; the listener is told first.
            throw e
        }
    }

    /**
     * Return the server's acceptable certificates issuers
     *
     * @return Array<TypeCertificate>
     */
    override fun getAcceptedIssuers(): Array<X509Certificate> {
        getDefaultTrustManager()?.let { tm ->
            tm.acceptedIssuers?.let { ai ->
                return ai
            }
        }
        // An empty array is returned when no default manager or issuer list exists, never null.
        return arrayOf<X509Certificate>()
    }

}
