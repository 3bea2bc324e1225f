/*
 * Converts a FetchData model into a RawGateway; subclasses supply toOperation, and model starts
 * null.
 */
package app.gateway.model;

import com.v3d.android.library.gateway.model.abstracts.FetchData;

import gateway2.RawGateway;

public abstract class GatewayModelMapper<D extends FetchData> {
    public D model = null;

    public abstract RawGateway toOperation(D model);
}
