package api;

import app.upload.CouponWebService;
import app.upload.CustomerWebService;
import app.upload.IpWebService;
import app.upload.KpiWebService;
import app.upload.MessageWebService;
import app.upload.TicketWebService;
import app.upload.TraceUpload;
import app.upload.WebService;
import app.config5.SdkConfig;
import vallelix.config.filter.UrlPair;
import license.LicenseReader;

import java.util.HashMap;

public class ServiceRegistry {
    /**
     * Keyed by short service names; getHandler returns null for any key not registered here.
     */
    public final HashMap<String, WebService> handlers = new HashMap<>();
    public final SdkConfig cache;
    public final LicenseReader logger;

    /**
     * The fields must be assigned before registerHandlers runs, since every handler is built with
     * them.
     */
    public ServiceRegistry(UrlPair urlPair, SdkConfig sdkConfig, LicenseReader logger) {
        cache = sdkConfig;
        this.logger = logger;
        registerHandlers(urlPair);
    }

    public void registerHandlers(UrlPair urlPair) {
        // Every service shares the start URL, configuration and license reader.
        handlers.put("customer", new CustomerWebService(urlPair.getStartUrl(), cache, logger));
        handlers.put("message", new MessageWebService(urlPair.getStartUrl(), cache, logger));
        handlers.put("kpi", new KpiWebService(urlPair.getStartUrl(), cache, logger));
        handlers.put("ip", new IpWebService(urlPair.getStartUrl(), cache, logger));
        handlers.put("ticket", new TicketWebService(urlPair.getStartUrl(), cache,logger));
        handlers.put("coupon", new CouponWebService(urlPair.getStartUrl(), cache, logger));
        // The trace upload is the only handler that also receives the end URL.
        handlers.put("trace", new TraceUpload(urlPair.getStartUrl(), cache, logger, urlPair.getEndUrl()));
    }

    public WebService getHandler(String key) {
        return handlers.get(key);
    }
}
