package soap;

import app.gateway.model.GatewayModelMapper;
import com.v3d.android.library.gateway.model.raw.RawGatewayInformation;
import gateway2.RawGateway;
import gateway2.RawGatewayDataStatus;
import gateway2.RawGatewayStatus;

/**
 * Turns the UPnP answers of one fetch into a RawGateway: external IP address and uptime, line
 * speeds (bit/s) and byte counters for both directions.
 */
public class SoapInfoConverter extends GatewayModelMapper<SoapData> {

    @Override
    public RawGateway toOperation(SoapData data) {
        RawGateway.Builder builder = new RawGateway.Builder();
        if (data != null) {
            RawGatewayInformation.Builder information = new RawGatewayInformation.Builder();
            if (data.externalIpAddress != null) {
                information.setIpAddress(data.externalIpAddress.get("NewExternalIPAddress"));
            }
            if (data.statusInfo != null) {
                Long uptime = data.statusInfo.getLong("NewUptime");
                information.setUptime(uptime == null ? null : uptime.intValue());
            }

            RawGatewayDataStatus.Builder rx = new RawGatewayDataStatus.Builder();
            RawGatewayDataStatus.Builder tx = new RawGatewayDataStatus.Builder();
            if (data.linkProperties != null) {
                rx.setLineSpeed(data.linkProperties.getLong("NewLayer1DownstreamMaxBitRate"));
                tx.setLineSpeed(data.linkProperties.getLong("NewLayer1UpstreamMaxBitRate"));
            }
            RawGatewayStatus.Builder status = new RawGatewayStatus.Builder()
                    .setRxDataStatus(rx.build())
                    .setTxDataStatus(tx.build());
            if (data.linkProperties != null) {
                status.setAlive("Up".equalsIgnoreCase(data.linkProperties.get("NewPhysicalLinkStatus")));
            }

            builder.setInformation(information.build())
                    .setStatus(status.build())
                    .setTimestamp(data.timestamp)
                    .setFailedApiCalls(data.failedApis);
        }
        model = data;
        return builder.build();
    }
}
