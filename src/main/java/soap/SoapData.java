package soap;

import com.v3d.android.library.gateway.model.abstracts.FetchData;
import com.v3d.android.library.gateway.model.abstracts.GatewayAPI;

import java.util.Map;

/**
 * Answers of the gateway's UPnP actions gathered in one fetch; a failed action leaves its part
 * null.
 */
public class SoapData implements FetchData {

    public final long timestamp;
    public final SoapResponse linkProperties;
    public final SoapResponse externalIpAddress;
    public final SoapResponse statusInfo;
    public final Map<GatewayAPI, Exception> failedApis;

    public SoapData(long timestamp, SoapResponse linkProperties, SoapResponse externalIpAddress, SoapResponse statusInfo, Map<GatewayAPI, Exception> failedApis) {
        this.timestamp = timestamp;
        this.linkProperties = linkProperties;
        this.externalIpAddress = externalIpAddress;
        this.statusInfo = statusInfo;
        this.failedApis = failedApis;
    }

    public static class Builder extends FetchData.FetchDataBuilder<SoapData> {
        public SoapResponse linkProperties;
        public SoapResponse externalIpAddress;
        public SoapResponse statusInfo;

        /**
         * Null when the gateway answered none of the actions.
         */
        @Override
        public SoapData build() {
            if (linkProperties == null && externalIpAddress == null && statusInfo == null) {
                return null;
            }
            return new SoapData(System.currentTimeMillis(), linkProperties, externalIpAddress, statusInfo, errors);
        }
    }
}
