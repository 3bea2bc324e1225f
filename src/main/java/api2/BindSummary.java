/*
 * Callback that stores a successful BboxWanXdslStats response in the builder's bboxWanXdslStats
 * field; DeviceGateway pairs it with the XdslStatsApi request.
 */
package api2;

import bbox.Bbox;
import bbox.BboxWanXdslStats;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindSummary extends GatewayClient.ResponseCallback<BboxWanXdslStats> {
    public final Bbox.Builder target;

    public BindSummary(DeviceGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxWanXdslStats data) {
        target.bboxWanXdslStats = data;
    }
}
