package app.task2;

import com.v3d.zalveren.external.ClusterStatus;
import com.v3d.zalveren.external.manager.RoamingMode;

import vallelix.session.model.ItemGroup;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Immutable settings for a configuration update; lists and the URL are stored by reference.
 */
public class ConfigurationUpdateTask implements Task {

    /// ENABLED
    public final boolean enabled;

    /// --------------
    /// Fields
    /// --------------

    /**
     * <p>Identifiant de la tâche</p>
     */
    public final int id;

    /**
     * <p>Description du fichier de configuration</p>
     */
    public final String description;

    /**
     * <p>Url</p>
     */
    public final URL url;

    /**
     * <p>Liste des clés</p>
     */
    public final List<ItemGroup> entries;

    /**
     * <p>Timestamp<br>
     *     Ce timestamp permet de planifier le début de traitement d'une taskConfiguration.</p>
     */
    public final long timestamp;

    /**
     * <p>Nombre de nouvelles tentatives</p>
     */
    public final int retryCount;

    /**
     * <p>TimeOut</p>
     */
    public final int timeout;

    /**
     * <p>Si notification silencieuse à true, l'utilisateur ne sera pas notifié</p>
     */
    public final boolean silent;

    /**
     * <p>Visibilité de la tâche</p>
     */
    public final boolean visible;

    /**
     * <p>Active la répétition de la tâche</p>
     */
    public final boolean retryable;

    /**
     * <p>Priorité de la tâche</p>
     */
    public final int priority;

    /**
     * <p>Identifie le role du cluster.</p>
     */
    public final ClusterStatus clusterStatus;

    /**
     * <p>Nombre de nouvelles tentatives</p>
     */
    public final int attempts;

    /**
     * <p>Type de connexion autorisée pour l'itinerance une tâche.</p>
     */
    public final RoamingMode roamingMode;

    /// ----------------------
    ///        Constructor
    /// ----------------------

    public ConfigurationUpdateTask(boolean enabled, int id, String description, URL url, List<ItemGroup> entries, long timestamp, int retryCount, int timeout, boolean silent, boolean visible, boolean retryable, int priority, ClusterStatus clusterStatus, int attempts, RoamingMode roamingMode) {
        // Both retryCount and attempts are stored as separate values; neither is derived from the
        // other.
        this.enabled = enabled;
        this.id = id;
        this.description = description;
        this.url = url;
        // The entries list is not copied, so the caller's later edits show through getEntries().
        this.entries = entries;
        this.timestamp = timestamp;
        this.retryCount = retryCount;
        this.timeout = timeout;
        this.silent = silent;
        this.visible = visible;
        this.retryable = retryable;
        this.priority = priority;
        this.clusterStatus = clusterStatus;
        this.attempts = attempts;
        this.roamingMode = roamingMode;
    }

    /**
     * <p>Constructeur par défaut</p>
     */
    public ConfigurationUpdateTask() {
        // Default is disabled, with empty description, null url, empty entries, -1 numbers,
        // cluster MASTER and roaming OFF.
        this.enabled = false;
        this.id = -1;
        this.description = "";
        // getUrl() returns null for a default instance, so callers must check it.
        this.url = null;
        this.entries = new ArrayList<ItemGroup>();
        this.timestamp = -1;
        this.retryCount = -1;
        this.timeout = -1;
        this.silent = false;
        this.visible = false;
        this.retryable = false;
        this.priority = -1;
        // Default cluster role is MASTER, not unset.
        this.clusterStatus = ClusterStatus.MASTER;
        this.attempts = -1;
        this.roamingMode = RoamingMode.OFF;
    }

    /// ---------
    /// Getters
    /// ---------

    /**
     * <p>Identifie le role du cluster.</p>
     * @return role du cluster
     */
    public ClusterStatus getClusterStatus() {
        return clusterStatus;
    }

    /**
     * @return nombre de nouvelles tentatives
     */
    public int getAttempts() {
        return attempts;
    }

    /**
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return priorité
     */
    public int getPriority() {
        return priority;
    }

    /**
     * @return identifiant unique
     */
    public int getId() {
        return id;
    }

    /**
     * @return délais avant l'expiration
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * @return URL
     */
    public URL getUrl() {
        return url;
    }

    /**
     * @return type de connexion autorisée pour l'itinerance
     */
    public RoamingMode getRoamingMode() {
        return roamingMode;
    }

    /**
     * @return nombre de nouvelles tentatives
     */
    public int getRetryCount() {
        return retryCount;
    }

    /**
     * @return nom de la tâche
     */
    public String getTaskName() {
        // Subclasses override this to give their own name, as TransitionTask does.
        return "CONFIGURATION_UPDATE_TASK";
    }

    /**
     * @return liste des clés
     */
    public List<ItemGroup> getEntries() {
        return entries;
    }

    /**
     * @return timestamp
     */
    public long getTimestamp() {
        return timestamp;
    }

    /**
     * @return {@code true} si la tâche est répétable
     */
    public boolean isRetryable() {
        return retryable;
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

    /**
     * @return {@code true} si notification silencieuse
     */
    public boolean isSilent() {
        return silent;
    }

}
