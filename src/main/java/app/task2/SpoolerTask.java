package app.task2;

import com.v3d.zalveren.external.manager.RoamingMode;

/**
 * Immutable settings for the spooler task; maxRecords is the only boxed field and may be null.
 */
public class SpoolerTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// --------------
    /// Fields
    /// --------------

    /**
     * <p>Identifiant de la spoolerTask</p>
     */
    public final int spoolId;

    /**
     * <p>Taille maximale du spooler</p>
     */
    public final int maxSize;

    /**
     * <p>Intervalle entre 2 vérifications</p>
     */
    public final int pollInterval;

    /**
     * <p>Nombre de tentatives d'envoi</p>
     */
    public final int retryCount;

    /**
     * Persistence flag, false in the default instance.
     */
    public final boolean persistent;

    /**
     * <p>Nombre d'enregistrement autorisé</p>
     */
    public final int batchSize;

    /**
     * Batch limit, separate from batchSize; both are -1 in the default instance.
     */
    public final int batchLimit;


    /**
     * <p> type de connexion autorisée pour l'itinerance une tâche.</p>
     */
    public final RoamingMode roamingMode;

    /**
     * Boxed so that null can mean no record limit; callers must check for null before unboxing.
     */
    public final Integer maxRecords;

    /// ----------------------
    ///        Constructor
    /// ----------------------

    public SpoolerTask(boolean enabled, int spoolId, int maxSize, int pollInterval, int retryCount, boolean persistent, int batchSize, int batchLimit, RoamingMode roamingMode, Integer maxRecords) {
        this.enabled = enabled;
        this.spoolId = spoolId;
        this.maxSize = maxSize;
        this.pollInterval = pollInterval;
        this.retryCount = retryCount;
        this.persistent = persistent;
        this.batchSize = batchSize;
        this.batchLimit = batchLimit;
        this.roamingMode = roamingMode;
        this.maxRecords = maxRecords;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public SpoolerTask() {
        // Default marks every int as -1, roaming OFF and maxRecords null.
        this.enabled = false;
        this.spoolId = -1;
        this.maxSize = -1;
        this.pollInterval = -1;
        this.retryCount = -1;
        this.persistent = false;
        this.batchSize = -1;
        this.batchLimit = -1;
        this.roamingMode = RoamingMode.OFF;
        this.maxRecords = null;
    }

    /// --------
    /// Getters
    /// --------

    /**
     * @return intervalle de vérification
     */
    public int getPollInterval() {
        return pollInterval;
    }

    /**
     * @return taille maximum de la collection
     */
    public int getMaxSize() {
        return maxSize;
    }

    /**
     * @return nombre d'enregistrements max., peut être null
     */
    public Integer getMaxRecords() {
        return maxRecords;
    }

    /**
     * @return identifiant de la SpoolerTask
     */
    public int getSpoolId() {
        return spoolId;
    }

    /**
     * @return nombre de nouvelles tentatives
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * @return type de connexion autorisée pour l'itinerance la tache
     */
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    /**
     * @return persistence
     */
    public boolean isPersistent() {
        return persistent;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        return "SPOOLER_TASK";
    }

    /**
     * @return taille d'un lot
     */
    public int getBatchSize() {
        return batchSize;
    }

    /**
     * @return limite d'un lot
     */
    public int getBatchLimit() {
        return batchLimit;
    }

    /**
     * @return tache active
     */
    public boolean isEnabled() { return enabled; }
}
