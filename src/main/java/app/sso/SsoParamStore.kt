package app.sso

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.util.Base64
import app.auth.network.ProviderUtils

/**
 * Stores the base64-encoded IVs of SSO parameters.
 */
class SsoParamStore {

    /**
     * Column names are short codes; SELECTION filters on the same "i" column that saveIv writes
     * the hash into, so the two must change together.
     */
    companion object {

        private const val IV_COLUMN = "j"
        private const val HASH_COLUMN = "h"
        private const val SELECTION = "i=?"

        /**
         * Builds the SSO parameter provider URI, or null while the provider uri is unknown (as in
         * idle mode).
         */
        fun getUri(ctx: Context): Uri? =
            SsoProviderLocator.getProviderUri(ctx)?.let { Uri.withAppendedPath(it, "ssoparameter") }

        /**
         * Persists the supplied IV for the provided SSO hash.
         */
        fun saveIv(ctx: Context, hash: String, iv: ByteArray?) {
            val cv = ContentValues().apply {
                put("i", hash)
                // The IV is stored as Base64 text with DEFAULT flags, which adds line breaks;
                // loadIv reads it back through readBase64Column.
                put(IV_COLUMN, Base64.encode(iv, Base64.DEFAULT).toString(Charsets.UTF_8))
            }
            val uri = getUri(ctx) ?: return
            // Upsert keyed by the hash, so saving twice for one hash is meant to leave a single
            // row rather than a duplicate.
            ProviderUtils.upsert(ctx, cv, "SsoParamIv", SELECTION, arrayOf(hash), HASH_COLUMN, uri)
        }

        /**
         * Loads the IV corresponding to the provided SSO hash.
         */
        fun loadIv(ctx: Context, hash: String): ByteArray? {
            val uri = getUri(ctx) ?: return null
            return ProviderUtils.readBase64Column(ctx, "SsoParamIv", SELECTION, arrayOf(hash), IV_COLUMN, uri)
        }

        /**
         * Removes the IV entry for the provided SSO hash.
         */
        fun deleteIv(ctx: Context, hash: String) {
            val uri = getUri(ctx) ?: return
            // Deletes every row whose "i" column equals the hash.
            ProviderUtils.delete(ctx, SELECTION, arrayOf(hash), uri)
        }
    }
}
