package app.task2;

import java.util.ArrayList;

/**
 * Immutable settings holder for an application statistics task; every field is final and set once
 * by a constructor, and the default constructor marks unset numbers with -1.
 */
public class ApplicationStatisticsTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// ------------
    /// Fields
    /// ------------

    /**
     * <p>Identifiant de la tâche</p>
     */
    public final int taskId;

    /**
     * <p>Liste des identifiants</p>
     */
    public final ArrayList<String> names;

    /**
     * First index of the range this task covers; -1 in the default instance.
     */
    public final int startIndex;

    public final int endIndex;

    /**
     * Lower count bound; -1 in the default instance, so a negative value here means unset.
     */
    public final int minCount;

    public final int maxCount;

    /**
     * <p>Timeout pour l'exécution de la tâche</p>
     */
    public final int timeout;

    public final boolean silent;

    public final boolean visible;

    /**
     * <p>Active la répétition d'une tâche</p>
     */
    public final boolean retryable;

    /**
     * <p>Priorité</p>
     */
    public final int priority;

    /// -----------
    /// Constructor
    /// -----------

    public ApplicationStatisticsTask(boolean enabled, int taskId, ArrayList<String> names, int startIndex, int endIndex, int minCount, int maxCount, int timeout, boolean silent, boolean visible, boolean retryable, int priority) {
        this.enabled = enabled;
        this.taskId = taskId;
        // The caller's list is stored as given, so later changes to it show through getNames().
        this.names = names;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.timeout = timeout;
        this.silent = silent;
        this.visible = visible;
        this.retryable = retryable;
        this.priority = priority;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public ApplicationStatisticsTask(){
        this.enabled = false;
        this.taskId = 0;
        this.names = new ArrayList<String>();
        // All numeric bounds default to -1 while taskId defaults to 0, so a default instance is
        // named APPLICATION_STATISTICS_TASK0.
        this.startIndex = -1;
        this.endIndex = -1;
        this.minCount = -1;
        this.maxCount = -1;
        this.timeout = -1;
        this.silent = false;
        this.visible = false;
        this.retryable = false;
        this.priority = -1;
    };

    /// --------
    /// Getters
    /// --------

    /**
     * @return identifiant de la tâche
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * @return priorité
     */
    public int getPriority() {
        return priority;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    /**
     * @return liste des identifiants
     */
    public ArrayList<String> getNames() {
        return names;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        // Name is built from taskId, e.g. taskId 7 gives APPLICATION_STATISTICS_TASK7, with no
        // separator before the number.
        return String.valueOf("APPLICATION_STATISTICS_TASK" + taskId);
    }

    /**
     * @return délais pour l'execution de la tache
     */
    public int getTimeout() { return timeout; }

    /**
     * @return max
     */
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * @return min
     */
    public int getMinCount() {
        return minCount;
    }

    /**
     * @return tache active
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * @return tache répétable
     */
    public boolean isRetryable()
    {
        return retryable;
    }

    /**
     * @return visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * @return silencieux
     */
    public boolean isSilent() {
        return silent;
    }
}
