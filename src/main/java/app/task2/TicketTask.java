package app.task2;

import com.v3d.zalveren.external.manager.RoamingMode;

/**
 * Immutable settings for a ticket task.
 */
public class TicketTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// --------------
    /// Fields
    /// --------------

    /**
     * <p>Priorité la tâche</p>
     */
    public final int priority;

    /**
     * <p>Visible</p>
     */
    public final boolean visible;

    /**
     * <p>Type de connexion autorisée pour l'itinerance une tâche.</p>
     */
    public final RoamingMode roamingMode;

    /// ----------------------
    ///            Constructor
    /// ----------------------

    public TicketTask(boolean enabled, int priority, boolean visible, RoamingMode roamingMode) {
        this.enabled = enabled;
        this.priority = priority;
        this.visible = visible;
        this.roamingMode = roamingMode;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public TicketTask() {
        // Default priority here is 0, not -1 as in most other tasks.
        this(false, 0, false, RoamingMode.OFF);
    }

    /// --------
    /// Getters
    /// --------

    /**
     * @return priorité
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @return type de connexion autorisée pour l'itinerance
     */
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    /**
     * @return nom de la tâche
     */
    public String getName() {
        return "TICKET_TASK";
    }

    /**
     * @return visible
     */
    public boolean isVisible() {
        return visible;
    }

    /**
     * @return tache active
     */
    public boolean isEnabled() {
        return enabled;
    }
}
