package api2;

import bbox.Bbox;
import bbox.traffic.BboxTrafficStats;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

/**
 * Stores downstream traffic stats in the shared builder when the call succeeds.
 */
public class BindUpStats extends GatewayClient.ResponseCallback<BboxTrafficStats> {
    public final Bbox.Builder target;

    public BindUpStats(DeviceGateway gateway, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxTrafficStats data) {
        target.bboxDownstream = data;
    }
}
