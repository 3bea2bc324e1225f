/*
 * Callback that, on success, writes the received BboxInfo into the bboxInfo field of the
 * Bbox.Builder passed at construction, replacing any earlier value.
 */
package api2;

import bbox.Bbox;
import bbox.BboxInfo;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindLineAlt extends GatewayClient.ResponseCallback<BboxInfo> {
    public final Bbox.Builder target;


    public BindLineAlt(MeasurementGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxInfo data) {
        target.bboxInfo = data;
    }
}
