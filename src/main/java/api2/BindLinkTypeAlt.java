/*
 * Callback that, on a successful response, stores the BboxWanIpInfo in the bboxWanIpInfo field of
 * the Bbox.Builder given at construction, replacing any earlier value.
 */
package api2;

import bbox.Bbox;
import bbox.model.BboxWanIpInfo;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindLinkTypeAlt extends GatewayClient.ResponseCallback<BboxWanIpInfo> {
    public final Bbox.Builder target;

    public BindLinkTypeAlt(MeasurementGateway controller, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(BboxWanIpInfo data) {
        target.bboxWanIpInfo = data;
    }
}
