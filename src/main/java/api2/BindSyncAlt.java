/*
 * Callback that, on a successful response, stores the BboxMemory in the bboxMemory field of the
 * Bbox.Builder given at construction, replacing any earlier value.
 */
package api2;

import bbox.Bbox;
import bbox.BboxMemory;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindSyncAlt extends GatewayClient.ResponseCallback<BboxMemory> {
    public final Bbox.Builder target;

    public BindSyncAlt(MeasurementGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxMemory data) {
        target.bboxMemory = data;
    }
}
