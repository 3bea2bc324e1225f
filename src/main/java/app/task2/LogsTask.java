package app.task2;

import java.net.URL;

/**
 * Settings for the log upload task; url is the only field that is not final.
 */
public class LogsTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// --------------
    /// Fields
    /// --------------

    /**
     * <p>Priorité de la tâche</p>
     */
    public final int priority;

    /**
     * <p>Nombre de nouvelles tentatives</p>
     */
    public final int retryCount;

    /**
     * <p>Url</p>
     */
    public URL url;

    /// -----------
    /// Constructor
    /// -----------

    /**
     * <p>Constructeur par défaut</p>
     */
    public LogsTask(){
        // url is left null here, so getUrl() returns null for a default instance.
        this.enabled = false;
        this.priority = -1;
        this.retryCount = -1;
    }

    /**
     * url may be reassigned after construction because the field is public and not final.
     */
    public LogsTask(boolean enabled, int priority, int retryCount, URL url) {
        this.enabled = enabled;
        this.priority = priority;
        this.retryCount = retryCount;
        this.url = url;
    }

    /// ------
    /// Getter
    /// ------

    /**
     * @return priorité
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @return nombre de tentatives
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * @return url
     */
    public URL getUrl() {
        return url;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        return "LOGS_TASK";
    }

    /**
     * @return tache active
     */
    public boolean isEnabled() {
        return enabled;
    }
}
