package app.task2;

import com.v3d.zalveren.external.manager.RoamingMode;

/**
 * Settings for reverse geocoding; attempts is the only field that is not final and may be changed
 * after construction.
 */
public class ReverseGeocodingTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// --------------
    /// Fields 
    /// --------------

    /**
     * <p>Timestamp de la dernière mise à jour</p>
     */
    public final long timestamp;

    /**
     * <p>Nombre de nouvelles tentatives</p>
     */
    public int attempts;

    /**
     * <p>Active la localisation en cache</p>
     */
    public final boolean cached;

    /**
     * <p>Type de connexion autorisée pour l'itinerance une tâche.</p>
     */
    public final RoamingMode roamingMode;

    /// ---------------
    /// Constructor
    /// ---------------

    /**
     * <p>Constructeur par défaut</p>
     */
    public ReverseGeocodingTask() {
        this.enabled = false;
        // -1 marks the timestamp as unset in the default instance.
        this.timestamp = -1;
        // attempts starts at -1 in the default instance and stays writable.
        this.attempts = -1;
        this.cached = false;
        this.roamingMode = RoamingMode.OFF;
    }

    /**
     * Constructor order is enabled, timestamp, attempts, cached, roamingMode, which differs from
     * the no-argument default order.
     */
    public ReverseGeocodingTask(boolean enabled, long timestamp, int attempts, boolean cached, RoamingMode roamingMode) {
        this.enabled = enabled;
        this.timestamp =  timestamp;
        this.attempts = attempts;
        this.cached = cached;
        this.roamingMode = roamingMode;
    }

    /// --------
    /// Getter
    /// --------

    /**
     * @return nombre de tentatives avant l'abondon de la tache
     */
    public int getAttempts() {
        return attempts;
    }

    /**
     * @return type de connexion autorisée pour l'itinerance la tache
     */
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        return "REVERSE_GEOCODING_TASK";
    }

    /**
     * @return heure de la derniere mise a jour
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return tache active
     */
    public boolean isEnabled() { return enabled; }

    /**
     * @return localisation en cache
     */
    public boolean isCached() {
        return cached;
    }
}
