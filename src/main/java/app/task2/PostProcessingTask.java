package app.task2;

/**
 * Immutable settings for a post-processing task; only enabled and priority are kept.
 */
public class PostProcessingTask implements Task {

    /// ENABLED
    public final boolean enabled;

    ///---------------
    /// Field
    ///---------------

    /**
     * <p>priorite de la tache</p>
     */
    public final int priority;

    ///----------------------
    /// Constructor There is no setter
    ///----------------------

    public PostProcessingTask(boolean enabled, int priority) {
        this.enabled = enabled;
        this.priority = priority;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public PostProcessingTask() {
        // Default is disabled with priority -1.
        this.enabled = false;
        this.priority = -1;
    }

    ///---------------
    /// Getters
    ///---------------

    /**
     * @return priorité
     */
    public int getPriority() { return priority; }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        return "POST_PROCESSING_TASK";
    }

    /**
     * @return tache active
     */
    public boolean isEnabled() {
        return enabled;
    }
}
