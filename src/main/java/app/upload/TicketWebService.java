/*
 * Points a web service at the ticket endpoint and adds nothing beyond the inherited GET and POST
 * helpers.
 */
package app.upload;

import java.net.URL;

import app.config5.SdkConfig;
import license.LicenseReader;

public class TicketWebService extends BaseWebService {

    public TicketWebService(URL base, SdkConfig appConfig, LicenseReader logger) {
        super("ticket", base, appConfig, logger);
    }
}
