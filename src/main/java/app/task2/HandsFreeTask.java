package app.task2;

/**
 * Immutable settings for a hands-free task, named by its id.
 */
public class HandsFreeTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// --------------
    /// Fields
    /// --------------

    /**
     * <p>Visible</p>
     */
    public final boolean visible;

    /**
     * <p>Identifiant de la tâche</p>
     */
    public final int id;

    /**
     * <p>Intervalle de répétition de la tâche</p>
     */
    public final int interval;

    /**
     * <p>Nombre de répétition maximum</p>
     */
    public final int maxAttempts;

    /**
     * <p>Délais entre chaque période</p>
     */
    public final int retryDelay;

    /// ----------------------
    ///        Constructor
    /// ----------------------

    public HandsFreeTask(boolean enabled, boolean visible, int id, int interval, int maxAttempts, int retryDelay) {
        this.enabled = enabled;
        this.visible = visible;
        this.id = id;
        this.interval = interval;
        this.maxAttempts = maxAttempts;
        this.retryDelay = retryDelay;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public HandsFreeTask() {
        // Default is disabled but visible, with id 100 and -1 for interval, attempts and delay, so
        // its name is HANDS_FREE_TASK_100.
        this(false, true, 100, -1, -1, -1);
    }

    /// --------
    /// Getters
    /// --------

    /**
     * @return interval de répétition
     */
    public int getInterval() {
        return interval;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        // Unlike other task names this one has an underscore before the id, e.g. id 3 gives
        // HANDS_FREE_TASK_3.
        return "HANDS_FREE_TASK_" + id;
    }

    /**
     * @return identifiant de la tâche
     */
    public int getId() {
        return id;
    }

    /**
     * @return nombre max. de tentative
     */
    public int getMaxAttempts() {
        return maxAttempts;
    }

    /**
     * @return délais entre chaque période
     */
    public int getRetryDelay() {
        return retryDelay;
    }

    /**
     * @return tache active
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return visible
     */
    public boolean isVisible() {
        return visible;
    }
}
