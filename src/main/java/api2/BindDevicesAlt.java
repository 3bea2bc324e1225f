/*
 * Callback that, on a successful response, stores the BboxDeviceList in the
 * bboxAllConnectedDeviceInformation field of the supplied Bbox.Builder; a later success overwrites
 * the earlier value.
 */
package api2;

import bbox.Bbox;
import bbox.device.BboxDeviceList;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient;

public class BindDevicesAlt extends GatewayClient.ResponseCallback<BboxDeviceList> {
    public final Bbox.Builder target;

    public BindDevicesAlt(MeasurementGateway controller, Bbox.Builder target) {

        this.target = target;
    }

    @Override
    public void onSuccess(BboxDeviceList data) {
        target.bboxAllConnectedDeviceInformation = data;
    }
}
