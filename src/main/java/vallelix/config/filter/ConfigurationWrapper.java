package vallelix.config.filter;

import com.v3d.zalveren.external.EQService;
import com.v3d.zalveren.external.EQServiceMode;
import com.v3d.zalveren.internal.configuration.server.model.Configuration;

/**
 * Wraps the server configuration to tell which service runs in which mode; the no-argument form
 * (no configuration, safe mode) has every service inactive.
 */
public class ConfigurationWrapper {
    public final Configuration configuration;

    public ConfigurationWrapper(Configuration configuration) {
        this.configuration = configuration;
    }

    public ConfigurationWrapper() {
        this(null);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    /**
     * On-click tests run on request once the license is active; scheduled tests need the field
     * tests section; monitored services need their own section in the configuration.
     */
    public boolean isActive(EQServiceMode mode, EQService service) {
        if (configuration == null || mode == null || service == null
                || configuration.getLicense() == null || !configuration.getLicense().isLicenseActive()) {
            return false;
        }
        switch (mode) {
            case OCM:
                return true;
            case SSM:
                return configuration.getFieldTests() != null;
            default:
                return getSection(service) != null;
        }
    }

    private Object getSection(EQService service) {
        switch (service) {
            case VOICE: return configuration.getVoice();
            case SMS: return configuration.getSms();
            case MMS: return configuration.getMms();
            case ISHO: return configuration.getIsho();
            case COVERAGE: return configuration.getCoverage();
            case NETSTAT: return configuration.getNetstat();
            case COMLINK: return configuration.getComlink();
            case EVENT_QUESTIONNAIRE: return configuration.getEventQuestionnaires();
            case APPLICATIONS_STATISTICS: return configuration.getApplicationStatistics();
            case BOOT: return configuration.getBoot();
            case TBM_BATTERY:
            case TBM_BEARER:
            case TBM_BEARER_AGG: return configuration.getTimebasedmonitoring();
            case CHAINED_TEST: return configuration.getChainedTests();
            case HANDSFREE_DETECTION: return configuration.getHandsFree();
            case TICKET: return configuration.getTicket() != null && configuration.getTicket().isEnable() ? configuration.getTicket() : null;
            default: return null;
        }
    }
}
