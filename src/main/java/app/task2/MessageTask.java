package app.task2;

import com.v3d.zalveren.external.manager.RoamingMode;

/**
 * Immutable settings for a message task.
 */
public class MessageTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// --------------
    /// Fields
    /// --------------

    /**
     * <p>Priorité de la tâche
     */
    public final int priority;


    /**
     * <p>
     * Si notification silencieuse à {@code true},
     * l'utilisateur ne sera pas notifié
     * </p>
     */
    public final boolean silent;


    /**
     * <p>Si visible à <b>true</b> alors la tâche sera visible par l'utilisateur.</p>
     */
    public final boolean visible;

    /**
     * <p>Type de connexion autorisée pour l'itinérance une tâche.</p>
     */
    public final RoamingMode roamingMode;

    /// ----------------------
    ///           Constructor
    /// ----------------------

    public MessageTask(boolean enabled, boolean visible, int priority, boolean silent, RoamingMode roamingMode) {
        // Constructor parameter order (enabled, visible, priority, silent, roamingMode) differs
        // from field order; swapping the two booleans compiles without error.
        this.enabled = enabled;
        this.priority = priority;
        this.silent = silent;
        this.visible = visible;
        this.roamingMode = roamingMode;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public MessageTask() {
        // Default is disabled, hidden, not silent, priority -1 and roaming OFF.
        this(false, false, -1, false, RoamingMode.OFF);
    }

    /// --------
    /// Getters
    /// --------

    /**
     * @return priorité
     */
    public int getPriority() { return priority; }

    /**
     * @return type de connexion autorisée pour l'itinerance.
     */
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        return "MESSAGE_TASK";
    }

    /**
     * @return visible
     */
    public boolean isVisible() { return visible; }

    /**
     * @return silencieux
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
