/*
 * Callback that, on a successful response, stores the BboxWanIpStats in the bboxWanIpStats field
 * of the Bbox.Builder given at construction, replacing any earlier value.
 */
package api2;

import bbox.Bbox;
import app.netstats2.BboxWanIpStats;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindHealthAlt extends GatewayClient.ResponseCallback<BboxWanIpStats> {
    public final Bbox.Builder target;

    public BindHealthAlt(MeasurementGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxWanIpStats data) {
        target.bboxWanIpStats = data;
    }
}
