package app.mms;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.Telephony;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import anonymous.AnonymousConfig;

import app.agent2.ManagerRegistry;
import app.config3.ConfigurationManager;
import app.kernel.KpiBuilder;
import app.log.LogHelper;
import app.mms.model.InboxMessage;
import app.mms.model.MmsMessage;
import app.mms.model.OutboxMessage;
import app.net2.TrafficStats2;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.enums.EQServiceFactory;
import com.v3d.zalveren.internal.exception.EQFunctionalException;
import com.v3d.zalveren.internal.kpi.EQKpiBase;
import com.v3d.zalveren.internal.kpi.EQKpiInterface;
import com.v3d.zalveren.internal.kpi.base.EQMmsKpi;
import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.survey.service.EQSurveyImpl;
import com.v3d.zalveren.internal.survey.service.EQSurveyImplManager;
import com.v3d.zalveren.internal.survey.service.EQSurveyORM;

import vallelix.event.model.MapCondition;

import java.util.ArrayList;
import java.util.HashMap;

import kpi.provider.KpiProvider;
import kpi.provider.KpiProviderService;

import location.client.LocationClient;

import permission.PermissionChecker;

import survey.SurveyListener;

/**
 * MMS KPI provider for the SLM service mode
 */
public class MmsSlmProvider extends KpiProvider<MapCondition> implements SurveyListener {

    private final static String        LOG_TAG                   = "V3D-EQ-MMS-SLM";

    /**
     * Component used to observe the MMS content provider
     */
    public final  MmsContentObserver  contentObserver;

    /**
     * Survey manager to be able to load Survey worker
     */
    public final  ManagerRegistry     surveyManager;

    /**
     * Kpis in progress, by message
     */
    public final  HashMap<MmsMessage, EQMmsKpi> kpis                      = new HashMap<>();

    /**
     * List of required permission for SMS service
     */
    public static final String[] REQUIRED_PERMISSIONS = {
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.RECEIVE_MMS
    };
    /**
     * This is the same instance given to the super constructor. The observer callbacks use it to
     * fill KPI start and end data.
     */
    public final KpiProviderService dataSource;

    /**
     * Constructor
     */
    public MmsSlmProvider(Context context, MapCondition owner, final AnonymousConfig anonymousConfig, ConfigurationManager configurationManager,
                          PermissionChecker permissionChecker, KpiProviderService.EventCallback eventCallback, final KpiProviderService dataSource, LocationClient locationClient, Looper handlerLooper, ManagerRegistry surveyManager) {
        super(context, owner, configurationManager, permissionChecker, dataSource, locationClient, handlerLooper, eventCallback, 3);

        this.surveyManager= surveyManager;
        this.dataSource = dataSource;

        // The listener closes over kpis and dataSource, so the box managers report straight into
        // this provider.
        contentObserver = new MmsContentObserver(appContext.getApplicationContext(), anonymousConfig, new MmsListener() {

            @Override
            public void onKpiUpdate(InboxMessage inboxMessage) {
                super.onKpiUpdate(inboxMessage);
                //Build Kpi
                EQKpiBase eqKpi = buildKpi(inboxMessage);
                if (eqKpi != null) {
                    reportKpi(eqKpi);
                }
                else {
                    LogHelper.error("V3D-EQ-KPI-PROVIDER", "This shouldn't happen! Never. We lost a KPI …");
                }
            }

            @Override
            public void onKpiStart(MmsMessage mmsMessage) {
                super.onKpiStart(mmsMessage);

                //Initiate KPI on kpimap
                long currentTime = System.currentTimeMillis();
                EQKpiBase eqKpi = new EQMmsKpi(EQServiceMode.SLM);
                KpiBuilder.getInstance().fillIdentifiersWithoutIteration(eqKpi, currentTime, currentTime);
                dataSource.fillKpi(eqKpi.getRadioInfoStart());
                dataSource.fillKpi(eqKpi.getBatteryInfoStart());
                dataSource.fillKpi(eqKpi.getWifiInfoStart());
                dataSource.fillKpiForSim(mmsMessage.getSimIdentifier(), eqKpi.getSimInfos());
                // Entries are keyed by message, so the end callback finds this KPI only if its
                // message matches by equals and hashCode. A second start for an equal message
                // replaces the entry.
                kpis.put(mmsMessage, (EQMmsKpi)eqKpi);

            }

            @Override
            public void onKpiEnd(OutboxMessage outboxMessage) {
                super.onKpiEnd(outboxMessage);

                EQKpiBase eqKpi = buildKpi(outboxMessage);
                if(eqKpi != null){
                    reportKpi(eqKpi);
                }
                else {
                    LogHelper.error("V3D-EQ-KPI-PROVIDER", "This shouldn't happen! Never. We lost a KPI …");
                }

            }

            public final EQMmsKpi buildKpi(MmsMessage mmsMessage) {
                // A built KPI is not removed from kpis here or anywhere in this class.
                EQMmsKpi kpi = kpis.get(mmsMessage);
                if (kpi != null) {
                    //Fill end infos
                    dataSource.fillKpi(kpi.getRadioInfoEnd());
                    dataSource.fillKpi(kpi.getBatteryInfoEnd());
                    dataSource.fillKpi(kpi.getWifiInfoEnd());

                    EQDirection direction = mmsMessage.getBox().getDirection();
                    // An UNKNOWN direction leaves the direction unset.
                    if (direction != EQDirection.UNKNOWN) {
                        kpi.getMmsKpiPart().setDirection(direction.getKey());
                    }

                    // A null or empty phone number is not recorded.
                    if (!TextUtils.isEmpty(mmsMessage.getPhoneNumber())) {
                        kpi.getMmsKpiPart().setPhoneNumber(mmsMessage.getPhoneNumber());
                    }

                    // A zero or negative content length is not recorded.
                    if (mmsMessage.getContentLength() > 0) {
                        kpi.getMmsKpiPart().setContentLength(mmsMessage.getContentLength());
                    }

                    // Success maps to end id 1 and failure to 2. Any other state leaves the end id
                    // unset.
                    switch (mmsMessage.getState()) {
                        case MessageSucceeded:
                            kpi.getMmsKpiPart().setEndId(1);
                            break;
                        case MessageFailed:
                            kpi.getMmsKpiPart().setEndId(2);
                            break;
                    }

                    kpi.getMmsKpiPart().setTransferTime(mmsMessage.getTransferTime());
                    return kpi;
                }
                LogHelper.error("V3D-EQ-KPI-PROVIDER", "This shouldn't happen! Never. We lost a KPI …");
                return null;
            }
        });
    }

    /**
     * TelephonyManager.isSmsCapable exists from API 21. The annotation only silences lint and does
     * not guard the call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public final boolean isSmsSupported(TelephonyManager tm) {
        return tm.isSmsCapable();
    }

    public String getServiceConfigName() {
        return EQServiceFactory.getInternalService(EQService.MMS).getConfigName();
    }

    @Override
    public void onPermissionsChanged() {
        LogHelper.info(LOG_TAG, "alertPermissionsChange()");

        // The provider starts only when the owner is enabled and every required permission is
        // granted. Otherwise stop runs, even if it never started.
        if (getOwner().isUserActivity() && permissions.hasPermissions(REQUIRED_PERMISSIONS)) {
            if (!started.get()) {
                start3();
            }
        }
        else {
            stop();
        }
    }

    @Override
    public boolean isSupported() {
        // Both SMS capability and telephony hardware are required.
        return isSmsSupported((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE))
            && TrafficStats2.hasTelephony(appContext);
    }

    @Override
    public boolean shouldStart(EQKpiInterface eqKpi) {
        // Always declines, because KPIs of this provider are built in the observer callbacks.
        return false;
    }

    @Override
    public boolean shouldStop(EQKpiInterface eqKpi) {
        return false;
    }

    @Override
    public EQKpiInterface processKpi(EQKpiInterface eqKpi) {
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    public void start3() {
        LogHelper.info(LOG_TAG, "start Provider");
        
        // Returning early keeps the observer and the survey consumer from being registered a
        // second time.
        if (started.get()) {
            LogHelper.warn("V3D-EQ-KPI-PROVIDER", "MMS service is already running");
            return;
        }

        if (isOwnerActive()) {
            LogHelper.debug(LOG_TAG, EQService.MMS + "_" + EQServiceMode.SLM + " Service is enabled");

            if (isAvailable()) {
                LogHelper.verbose(LOG_TAG, "Required Permissions checked");

                // Register ContentObserver
                Uri url = Telephony.MmsSms.CONTENT_URI;
                // Passing true also reports changes on URIs below the MmsSms root.
                getContext().getContentResolver().registerContentObserver(url, true, contentObserver);

                // Add the survey Consumer interface but just logs an exception
                try {
                    // A survey registration failure is only logged; the provider still becomes
                    // started.
                    EQSurveyImplManager surveyImplManager = surveyManager.getSurveyManager();
                    if (surveyImplManager != null) {
                        surveyImplManager.addSurveyConsumerInterface(getServiceConfigName(), this);
                    }
                } catch (EQFunctionalException e) {
                    LogHelper.debug(LOG_TAG, "Can't add surveyConsumerInterface : " + e);
                }

                // Started is set only here, so a missing permission leaves it false and a later
                // onPermissionsChanged retries.
                started.set(true);
            }
            else {
                LogHelper.warn(LOG_TAG, "Missing Required Permission");
            }
        }
    }

    @Override
    public void stop() {

        LogHelper.info(LOG_TAG,"stop Provider");
        // The flag is cleared first, and unregistering runs even when start3 never registered
        // anything.
        started.set(false);

        // Unregister survey service
        try {
            EQSurveyImplManager surveyImplManager = surveyManager.getSurveyManager();
            if (surveyImplManager != null) {
                surveyImplManager.unregisterSurveyConsumerInterface(getServiceConfigName());
            }
        } catch (EQFunctionalException e) {
            LogHelper.debug(LOG_TAG, "Can't unregister surveyConsumerInterface : " + e);
        }

        //Unregister SMS and MMS observer
        getContext().getContentResolver().unregisterContentObserver(contentObserver);
    }

    @Override
    public void onSurveyEvent(EQSurveyImpl survey, EQSurveyORM surveyDb, int eqError) {
        LogHelper.info(LOG_TAG, "onReceiveSurvey()");

        // Get survey Impl
        EQSurveyImplManager surveyImplManager = surveyManager.getSurveyManager();
        if (survey != null && surveyImplManager != null) {
            LogHelper.info(LOG_TAG, "Received survey Worker : " + survey);

            surveyImplManager.saveSurveyKpi(survey, surveyDb);
        } else {
            LogHelper.warn(LOG_TAG, "No Survey Worker found");
        }

    }

    @Override
    public String[] getPermissions() {
        return REQUIRED_PERMISSIONS;
    }

    @Override
    public ArrayList<Class<? extends EQKpiInterface>> getSupportedKpiClasses() {
        return null;
    }
}
