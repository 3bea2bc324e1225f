package app.sso

import android.content.ContentValues
import android.content.Context
import android.util.Base64
import app.auth.network.ProviderContracts
import app.auth.network.ProviderUtils

/**
 * Stores the base64-encoded IVs of WAS parameters.
 */
class WasParamStore {

    companion object {

        /**
         * SELECTION uses the "cc" column, which saveIv fills with the hash; keep these names in
         * step.
         */
        private const val IV_COLUMN = "bb"
        private const val HASH_COLUMN = "dd"
        private const val SELECTION = "cc=?"

        /**
         * Unlike SsoParamStore, the URI is fixed and does not depend on the Context.
         */
        private val uri = ProviderContracts.wasParameterUri

        /**
         * Persists the provided IV for the supplied WAS hash.
         */
        fun saveIv(ctx: Context, hash: String, iv: ByteArray?) {
            val cv = ContentValues().apply {
                put("cc", hash)
                // Base64 DEFAULT output may contain line breaks; loadIv decodes the same column.
                put(IV_COLUMN, Base64.encode(iv, Base64.DEFAULT).toString(Charsets.UTF_8))
            }
            // Upsert keyed by the hash keeps at most one IV row per hash.
            ProviderUtils.upsert(ctx, cv, "WasParamIv", SELECTION, arrayOf(hash), HASH_COLUMN, uri)
        }

        /**
         * Loads the IV corresponding to the provided hash.
         */
        fun loadIv(ctx: Context, hash: String): ByteArray? =
            ProviderUtils.readBase64Column(ctx, "WasParamIv", SELECTION, arrayOf(hash), IV_COLUMN, uri)

        /**
         * Removes the IV entry for the provided hash.
         */
        fun deleteIv(ctx: Context, hash: String) {
            ProviderUtils.delete(ctx, SELECTION, arrayOf(hash), uri)
        }
    }
}
