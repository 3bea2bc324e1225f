package app.auth.network

import android.content.Context
import android.net.Uri
import com.orange.authentication.lowLevelApi.impl.WasContentProvider

class ContentProviderAuthority {
    companion object {
        private const val AUTHORITY_BASE = "com.orange.authentication.wascontentprovider"
        fun getAuthority(): String {
            return AUTHORITY_BASE
        }

        // While the authority is still AUTHORITY_VALUE_NOT_SET, resolve the
        // provider declared for this package and attach its info to a
        // WasContentProvider before returning the content uri.
        fun getContentUri(ctx: Context): Uri {
            // Only while the authority is still unset is the provider looked up under base plus
            // package name and attached; attachInfo is expected to set the authority.
            if (ProviderContracts.authority == "AUTHORITY_VALUE_NOT_SET") {
                val pInfo = ctx.packageManager.resolveContentProvider(getAuthority() + "." + ctx.packageName, 0)
                // If no provider is declared for this package, nothing is attached and the
                // returned uri depends on the unset authority.
                pInfo?.let {
                    val wasContentProvider = WasContentProvider()
                    wasContentProvider.attachInfo(ctx, it)
                }
            }
            // Read after attaching so it reflects any authority set by attachInfo.
            return ProviderContracts.baseUri;
        }
    }
}
