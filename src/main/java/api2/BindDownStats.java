/*
 * Callback that stores a successful GatewayTrafficStats response in the builder's bboxUpstream
 * field; DeviceGateway pairs it with the UpstreamHourApi request.
 */
package api2;

import bbox.Bbox;
import app.keys2.GatewayTrafficStats;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindDownStats extends GatewayClient.ResponseCallback<GatewayTrafficStats> {
    public final Bbox.Builder target;


    public BindDownStats(DeviceGateway gateway, Bbox.Builder target) {
        this.target = target;
    }

    @Override
    public void onSuccess(GatewayTrafficStats data) {
        target.bboxUpstream = data;
    }
}
