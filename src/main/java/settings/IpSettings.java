package settings;

import com.v3d.zalveren.internal.utils.ip.IpModel;

/**
 * Keeps the last IP model collected, shared by the providers that collect it, and tells whether
 * it is recent enough to be used again.
 */
public class IpSettings {

    /** How long a collected IP model stays valid */
    public static final long DEFAULT_VALIDITY_MS = 5 * 60 * 1000L;

    public final long validityMs;
    public IpModel model;
    public long collectedAt;

    public IpSettings() {
        this(DEFAULT_VALIDITY_MS);
    }

    public IpSettings(long validityMs) {
        this.validityMs = validityMs;
    }

    public synchronized void save(IpModel model) {
        this.model = model;
        this.collectedAt = System.currentTimeMillis();
    }

    public synchronized IpModel get() {
        return model != null ? new IpModel(model) : new IpModel();
    }

    public synchronized boolean isValid() {
        return model != null && System.currentTimeMillis() - collectedAt < validityMs;
    }

    public synchronized void reset() {
        model = null;
        collectedAt = 0;
    }
}
