package api2;

import bbox.Bbox;
import bbox.traffic.BboxTrafficStats;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

/**
 * Stores upstream traffic stats in the shared builder when the measurement call succeeds.
 */
public class BindDownStatsAlt extends GatewayClient.ResponseCallback<BboxTrafficStats> {
    public final Bbox.Builder target;


    public BindDownStatsAlt(MeasurementGateway gateway, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxTrafficStats data) {
        target.bboxUpstream = data;
    }
}
