/*
 * Callback that, on a successful response, stores the BboxCpu in the bboxCpu field of the
 * Bbox.Builder given at construction, replacing any earlier value.
 */
package api2;

import bbox.Bbox;
import bbox.BboxCpu;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindWirelessAlt extends GatewayClient.ResponseCallback<BboxCpu> {
    public final Bbox.Builder target;

    public BindWirelessAlt(MeasurementGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxCpu data) {
        target.bboxCpu = data;
    }
}
