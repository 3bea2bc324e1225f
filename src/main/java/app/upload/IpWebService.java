/*
 * Queries the ip endpoint, either with a plain GET or with ip and isp query flags.
 */
package app.upload;

import android.util.Pair;

import ip.IpInfoRequest;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import api.HttpResult;
import app.config5.SdkConfig;
import license.LicenseReader;

public class IpWebService extends BaseWebService {

    public IpWebService(URL base, SdkConfig appConfig, LicenseReader logger) {
        super("ip", base, appConfig, logger);
    }

    public HttpResult fetchIpInfo(IpInfoRequest ipInfoRequest) throws IOException {
        // Null sends no query parameters; otherwise both flags are always sent, so asking for the
        // IP only gives ?ip=true&isp=false.
        if (ipInfoRequest == null) {
            return executeGet();
        } else {
            List<Pair<String, String>> listQueryParams = new ArrayList<>();
            listQueryParams.add(new Pair<>("ip", ipInfoRequest.isIpRequested() ? "true" : "false"));
            listQueryParams.add(new Pair<>("isp", !ipInfoRequest.isIspRequested() ? "false" : "true"));
            return execute(listQueryParams);
        }
    }

}
