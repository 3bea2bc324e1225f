/*
 * Fetches the configuration from the server. It builds a request from ClientParams, the pending
 * KPI count, an optional GPS position, the advertising id and cached cell data, then asks for a
 * compressed or uncompressed body. A 304 reply yields null, meaning the local configuration is
 * current. Otherwise the body is saved under a timestamped name in the app files directory,
 * reopened and parsed. The result is then stamped with that timestamp and path.
 */
package app.config7;

import android.content.Context;

import com.v3d.android.library.core.anonymous.AnonymousFilter;
import com.v3d.zalveren.internal.configuration.server.ConfigServerParser;
import com.v3d.zalveren.internal.configuration.server.model.ServerConfiguration;
import com.v3d.zalveren.internal.exception.EQTechnicalException;
import com.v3d.zalveren.internal.kpi.part.EQGpsKpiPart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import api.HttpResult;
import app.ads.identifier.AdvertisingIdProvider;
import anonymous.AnonymousConfig;
import app.config5.SdkConfig;
import app.log.LogHelper;
import app.net2.FileUtils;
import app.spool.PendingKpiStore;
import app.upload.ConfigurationWebService;
import app.upload.ConfigurationWebService.ConfigurationRequestBuilder;
import app.util.result.Pair2;
import license.agreement.LicenseManager;

public class ServerConfigLoader extends ConfigLoader {

    public final ConfigurationWebService configClient;
    public final PendingKpiStore locationFilter;
    public final AnonymousConfig anonymousFilter;

    public final ClientParams clientParams;
    /**
     * first holds a detected transition id and second the device and network snapshot sent with
     * it. Either part, or the whole pair, may be null.
     */
    public final Pair2<Integer, ConfigRequestData> cellCache;
    public final AdvertisingIdProvider idGenerator;


    /**
     * Builds the web service client from the ClientParams server URL, the SDK config and the
     * license store. It then delegates to the full constructor with a fresh parser.
     */
    public ServerConfigLoader(Context context, ClientParams clientParams, SdkConfig sdkConfig, Pair2<Integer, ConfigRequestData> cellCache, LicenseManager licenseManager, PendingKpiStore locationFilter, AnonymousConfig anonymousFilter) {

        // Initialize configuration web service client
        this(
                context,
                new ConfigurationWebService(clientParams.getServerUrl(), sdkConfig, licenseManager.getLicenseStore()),
                new ConfigServerParser(),
                clientParams,
                cellCache,
                locationFilter,
                anonymousFilter
        );
    }

    /**
     * Takes its collaborators directly, so a prepared client or parser can be supplied. Each
     * loader creates its own AdvertisingIdProvider.
     */
    public ServerConfigLoader(Context ctx, ConfigurationWebService configClient, ConfigServerParser parser, ClientParams clientParams, Pair2<Integer, ConfigRequestData> cellCache, PendingKpiStore locationFilter, AnonymousConfig anonymousFilter) {
        super(ctx, parser);

        this.configClient = configClient;
        this.cellCache = cellCache;
        this.clientParams = clientParams;
        this.locationFilter = locationFilter;
        this.anonymousFilter = anonymousFilter;
        this.idGenerator = new AdvertisingIdProvider();
    }

    @Override
    public ServerConfiguration fetchConfiguration() throws EQTechnicalException {
        ServerConfiguration serverConfig;
        LogHelper.debug(TAG, "loadConfiguration()");

        // Each ClientParams value fills one request field. For example, sessionId goes into
        // dqaInstallationDirectory, startTime into scenarioVersion and timeout into groupId. The
        // pending count comes from the PendingKpiStore.
        try {
            // Build Request Parameters
            ConfigurationRequestBuilder configurationBuilder = new ConfigurationRequestBuilder()
                    .dqaInstallationDirectory(clientParams.getSessionId())
                    .scenarioVersion(clientParams.getStartTime())
                    .scenarioId(clientParams.getMaxRetries())
                    .dqaVersion(clientParams.getProtocolVersion())
                    .dqaLog(clientParams.getRetryDelay())
                    .active(clientParams.isForceUpdate())
                    .clusterStatus(clientParams.getClusterStatus())
                    .groupId(clientParams.getTimeout())
                    .pendingKpis(locationFilter.getPendingCount())
            ;

            // The position is added only when a GPS part exists. Its time is cut by integer
            // division, e.g. 12345678 becomes 12345.
            EQGpsKpiPart gpsPart = clientParams.getGpsPart();
            if (gpsPart != null) {
                configurationBuilder = configurationBuilder
                        .latitudePosition(gpsPart.getLatitude())
                        .longitudePosition(gpsPart.getLongitude())
                        .timestampPosition((gpsPart.getTime() / 1000));
            }

            // The advertising id is sent only when the anonymous settings do not hide
            // ADVERTISING_ID; otherwise the field is left out.
            if (!anonymousFilter.isAnonymousFor(AnonymousFilter.ADVERTISING_ID)) {
                configurationBuilder = configurationBuilder.advertisingId(idGenerator.getAdvertisingId(getContext()));
            }

            // Cell data is sent only together with a transition id. The snapshot maps carrier name
            // to osVersion, network type to manufacturer, operator name to model and device model
            // to agentVersion.
            if (cellCache != null && cellCache.first != null) {
                configurationBuilder = configurationBuilder.detectedTransitionId(cellCache.first);
                if(cellCache.second != null) {
                    configurationBuilder = configurationBuilder
                            .osVersion(cellCache.second.getCarrierName())
                            .manufacturer(cellCache.second.getNetworkType())
                            .model(cellCache.second.getOperatorName())
                            .agentVersion(cellCache.second.getDeviceModel());

                    // If need to report Cell Info, report it to server
                    if(!cellCache.second.getCellRanges().isEmpty()) {
                        // Only the first range is reported, as MCC and MNC. A null first entry
                        // leaves both fields out.
                        Pair2<Integer, Integer> cellRange = cellCache.second.getCellRanges().get(0);
                        // Add Cell Carrier / MCC / MNC info
                        if (cellRange != null) {
                            // Update request parameters
                            configurationBuilder = configurationBuilder
                                    .simMcc(cellRange.first)
                                    .simMnc(cellRange.second);
                        }
                    }
                }
            }

            // If cluster start timestamp = -1 we need to get a new "not zipped" file
            // or if kpi request is not compressed, we need to get not "zipped" file
            // if not, we need to get a "zipped" file
            boolean modeCompressed = true;
            // Example: startTime -1, or includeGps false, gives an uncompressed request. Any other
            // startTime with includeGps true keeps it compressed.
            if (clientParams.getStartTime() == -1 || !clientParams.isCompressed()) {

                modeCompressed = false;
            }

            // Null here means the server answered 304 Not Modified.
            InputStream is = requestConfigStream(configurationBuilder, modeCompressed);

            if (is != null) {
                // The reception time names the file, e.g. 1234 gives a name ending in
                // config_1234.xml. Downloads received in different milliseconds therefore do not
                // overwrite each other.
                long timestamp = System.currentTimeMillis();
                // Save the config file in the filesDir with the reception timestamp in the filename
                final String configPath = getFilesDirectory(getContext()) + "/" + "com.v3d.vallelix.config_" + timestamp + ".xml";
                File destinationFile = new File(configPath);
                FileUtils.writeStreamToFile(is, destinationFile);

                // Parsing the saved copy makes the parsed result match what is on disk.
                // parseStream closes this stream.
                FileInputStream input = new FileInputStream(destinationFile);
                serverConfig = parseStream(input);

                // Set after parsing, so the configuration records when it was received and where
                // it was stored.
                serverConfig.mConfigReceptionDate = timestamp;
                serverConfig.mPath = configPath;
            } else {
                serverConfig = null;
            }


        } catch (IOException e) {
            // Covers request, file write and reopen failures, since FileNotFoundException is an
            // IOException. Parse failures already arrive as EQTechnicalException and pass through
            // unchanged.
            LogHelper.debugException(TAG, e, "");
            throw new EQTechnicalException(5000, "Network error", e);
        }

        return serverConfig;
    }

    // Perform the request to server
    public InputStream requestConfigStream(ConfigurationRequestBuilder configurationBuilder, boolean modeCompressed) throws EQTechnicalException, IOException {

        //get the result by checking if mode is compressed or not
        HttpResult result = configClient.fetchConfiguration(modeCompressed, configurationBuilder);

        // Any error result fails with code 5000 and its status code, and this is checked before
        // the 304 case. A 304 returns null without reading a body. Otherwise the caller owns the
        // returned body stream.
        if (result.isError()) {
            throw new EQTechnicalException(5000, "HTTP code error (" + result.getStatusCode() + ")");
        }

        if (result.getStatusCode() == HttpURLConnection.HTTP_NOT_MODIFIED) {
            return null;
        }

        return result.openBodyStream();
    }


}
