package app.agent2;

import app.resolve.StringResolver;

/**
 * The agent settings manager as its binder reaches it (registered as "agent_settings_manager"):
 * reports and the values stored per SIM slot.
 */
public interface ReportingController extends ServiceBase {

    boolean sendReport(String rawReport, StringResolver resolver, boolean overloadsOnlyFingerprint, Integer simSlot);

    boolean isAutoStart();

    boolean removeEntry(String rawReport, Integer simSlot);

    boolean storeValue(String key, int sim, String value);

    boolean containsKey(String rawReport, Integer simSlot);

    boolean isReady();

    boolean hasPermission(String key, int sim);

    void setVerbose(boolean verbose);

    String getStringValue(String key, int sim);
}
