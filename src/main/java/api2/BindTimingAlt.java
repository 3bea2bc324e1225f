/*
 * Callback that, on a successful response, stores the BboxXdslInfo in the bboxXdslInfo field of
 * the Bbox.Builder given at construction, replacing any earlier value.
 */
package api2;

import bbox.Bbox;
import bbox.BboxXdslInfo;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindTimingAlt extends GatewayClient.ResponseCallback<BboxXdslInfo> {
    public final Bbox.Builder target;

    public BindTimingAlt(MeasurementGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxXdslInfo data) {
        target.bboxXdslInfo = data;
    }
}
