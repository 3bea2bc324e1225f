package app.agent2;

import app.config3.ConfigurationCallback;
import app.coupon.CouponListener;
import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.EQAnonymousFilter;
import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.external.manager.agentinformation.EQLicenseStateIdle;
import com.v3d.zalveren.external.manager.onclick.stepdetails.EQOnClickStepDetail;
import com.v3d.zalveren.external.manager.result.data.full.EQLiveData;
import com.v3d.zalveren.external.manager.result.enums.EQLiveDataEnum;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The agent information manager as its binder reaches it (registered as "agent_info_manager"): state, configuration, licence, cluster, live data and anonymous filters of the agent.
 */
public interface AgentController {

    void sendRequest(String coupon, CouponListener listener);

    ArrayList<EQOnClickStepDetail> getOnClickSteps();

    List<EQAnonymousFilter> getAnonymousFilters();

    ClusterStatus getClusterStatus();

    EQLiveData getLiveData(int i, EQLiveDataEnum... enums);

    EQLiveData getLiveDataByType(EQLiveDataEnum... types);

    boolean matchesFilters(EQAnonymousFilter... filters);

    void unregisterListener(ConfigurationCallback cb);

    void registerListener(ConfigurationCallback cb);

    boolean isServiceActive(EQService service, EQServiceMode mode);

    int getActiveServiceCount();

    void setClusterId(String clusterId);

    URL getBackupServerURL();

    boolean isDataEnabled();

    boolean isSynchronized();

    EQLicenseStateIdle getLicenseState();

    int getUploadInterval();

    boolean isSurveyEnabled();

    int getTimeout();

    int getLastErrorCode();

    String getAgentVersion();

    String getClusterId();

    int getConfigurationId();

    long getConfigurationTimestamp();

    String getDqaId();

    String getFolder();

    URL getServerURL();

    boolean isRunning();

    boolean isBatteryProtectionEnabled();

    boolean isLicenseActive();

    void setMaxRetries(int retries);

    boolean isModeActive(EQServiceMode mode, EQService service);

    boolean isConnected();

    boolean isCoverageAvailable();

    boolean isSyncEnabled();

    String getSessionId();

    int getStartCount();

    boolean isActive();
}
