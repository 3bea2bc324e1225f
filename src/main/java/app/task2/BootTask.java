package app.task2;

import com.v3d.android.library.core.configuration.GpsConfiguration;

/**
 * Immutable settings for the task run at boot, carrying its GPS configuration.
 */
public class BootTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// ------------
    /// Fields
    /// ------------

    /**
     * <p>Le taskId de la tâche</p>
     */
    public final int taskId;

    /**
     * <p>La configuration du GPS</p>
     */
    public final GpsConfiguration gpsConfiguration;

    /**
     * <p>
     * Si notification silencieuse à {@code true},
     * l'utilisateur ne sera pas notifié
     * </p>
     */
    public final boolean silent;

    /// -----------
    /// Constructor
    /// -----------

    public BootTask(boolean enabled, int taskId, GpsConfiguration gpsConfiguration, boolean silent) {
        this.enabled = enabled;
        this.taskId = taskId;
        this.gpsConfiguration = gpsConfiguration;
        this.silent = silent;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public BootTask() {
        // Default is disabled with taskId -1; the GPS configuration arguments are passed through
        // as given.
        this(false, -1, new GpsConfiguration(2, -1L, -1, 0, 4, false), false);
    }

    /// --------
    /// Getters
    /// --------

    /**
     * @return identifiant unique de la tâche
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * @return objet de configuration GPS
     */
    public GpsConfiguration getGpsConfiguration() {
        return gpsConfiguration;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        // The name is fixed and does not include taskId, so all instances share it.
        return "BOOT_TASK";
    }

    /**
     * @return {@code true} si notification silencieuse
     */
    public boolean isSilent() {
        return silent;
    }

    /**
     * @return tache active
     */
    public boolean isEnabled() {
        return enabled;
    }
}
