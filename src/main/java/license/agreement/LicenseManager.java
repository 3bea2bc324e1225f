package license.agreement;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.exception.EQTechnicalException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import api.HttpResult;
import app.kernel.StopCallback;
import app.log.LogHelper;
import app.upload.CustomerWebService;
import kpi.provider.KpiProviderService;
import license.License;
import license.LicenseReader;
import license.LicenseWriter;

/**
 * The engine's end-user licence: the DQA id that the measurement server gives when the user
 * accepts the terms (CGU). The engine runs only with an accepted, valid licence; without one
 * (no server, a refusal, an invalid id) it stays off.
 */
public class LicenseManager {

    public final Context context;
    public final LicenseReader licenseReader;
    public final LicenseWriter licenseWriter;
    public final StopCallback stopCallback;
    public final Handler handler;
    public final CustomerWebService customerWebService;

    public LicenseManager(Context context, LicenseReader licenseReader, LicenseWriter licenseWriter,
                          StopCallback stopCallback, Looper looper, CustomerWebService customerWebService) {
        this.context = context;
        this.licenseReader = licenseReader;
        this.licenseWriter = licenseWriter;
        this.stopCallback = stopCallback;
        this.handler = new Handler(looper);
        this.customerWebService = customerWebService;
    }

    /**
     * @return the stored licence (DQA id, folder, server...)
     */
    public License getDqaSettings() {
        return licenseReader.getLicense();
    }

    public LicenseReader getLicenseStore() {
        return licenseReader;
    }

    /**
     * @return whether the stored licence holds a valid DQA id, i.e. the terms were accepted
     */
    public boolean isDqaAccepted() {
        return getDqaSettings().isValid();
    }

    /**
     * @return whether the engine may run: only with an accepted licence
     */
    public boolean isReady() {
        return isDqaAccepted();
    }

    /**
     * Asks the server for a DQA id for the given terms, on the licence thread. The licence is
     * stored and the listener told it is accepted only when the server answers with a valid id;
     * otherwise the listener gets the error and nothing is stored.
     */
    public void acceptCgu(final KpiProviderService kpiProvider, final LicenseListener listener, final String folder,
                          final String cgu, final int eulaVersion, final boolean anonymous) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                HttpResult result;
                String body;
                try {
                    result = customerWebService.registerCustomer(new CustomerWebService.CustomerRequestBuilder()
                            .folder(folder)
                            .couponCode(cgu)
                            .manufacturer(Build.MANUFACTURER)
                            .model(Build.MODEL)
                            .os("Android")
                            .osVersion(Build.VERSION.RELEASE));
                    body = result.isError() ? null : result.readBody();
                } catch (IOException e) {
                    LogHelper.warn("V3D-EQ-LICENSE", "Licence request failed: " + e);
                    listener.onTechnicalError(new EQTechnicalException(17002, e));
                    return;
                }
                String dqaId = null;
                if (body != null) {
                    try {
                        dqaId = new JSONObject(body).optString("dqaId", null);
                    } catch (JSONException e) {
                        LogHelper.warn("V3D-EQ-LICENSE", "Unreadable licence answer: " + e.getMessage());
                    }
                }
                License license = new License(dqaId, licenseReader.getClusterId(), licenseReader.getServerUrl(),
                        folder, eulaVersion, anonymous, licenseReader.getDqaVersion());
                if (!license.isValid()) {
                    listener.onFunctionalError(new EQFunctionalException(17001,
                            "Licence refused (" + (result.isError() ? result.getErrorCode() : "no valid DQA id") + ")"));
                    return;
                }
                licenseWriter.saveLicense2(license);
                listener.onDqaIdAccepted();
            }
        });
    }

    /**
     * Drops the pending licence requests.
     */
    public void shutdown() {
        handler.removeCallbacksAndMessages(null);
    }
}
