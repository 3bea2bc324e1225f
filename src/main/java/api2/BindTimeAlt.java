/*
 * Callback that, on success, writes the received BboxDnsStats into the bboxDnsStats field of the
 * Bbox.Builder passed in, replacing any earlier value.
 */
package api2;

import bbox.Bbox;
import bbox.BboxDnsStats;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindTimeAlt extends GatewayClient.ResponseCallback<BboxDnsStats> {
    public final Bbox.Builder target;

    public BindTimeAlt(MeasurementGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxDnsStats data) {
        target.bboxDnsStats = data;
    }
}
