/*
 * Callback interface handed a GatewayDataFetcher, with any type arguments, when the model changes.
 */
package callbacks2;

import com.v3d.android.library.gateway.model.abstracts.GatewayDataFetcher;

public interface GatewayListener {

    void onModelChanged(GatewayDataFetcher<?, ?, ?, ?, ?, ?, ?> model);

}
