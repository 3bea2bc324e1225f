package session;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide values of the current messaging session (per brand); they are dropped on a full or
 * lite logout and when the infrastructure shuts down.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();
    private final Map<String, String> values = new ConcurrentHashMap<>();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    public void shutdown() {
        values.clear();
    }

    public void clear() {
        values.clear();
    }

    public void liteLogout() {
        values.clear();
    }
}
