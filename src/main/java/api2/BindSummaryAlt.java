/*
 * Callback that, on success, writes the received BboxWanXdslStats into the bboxWanXdslStats field
 * of the Bbox.Builder passed in, replacing any earlier value.
 */
package api2;

import bbox.Bbox;
import bbox.BboxWanXdslStats;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindSummaryAlt extends GatewayClient.ResponseCallback<BboxWanXdslStats> {
    public final Bbox.Builder target;

    public BindSummaryAlt(MeasurementGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxWanXdslStats data) {
        target.bboxWanXdslStats = data;
    }
}
