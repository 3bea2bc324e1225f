/*
 * Stores a URL with a secure flag, timeout and retry count, plus criteria, for a task that does
 * not repeat. There is no default constructor.
 */
package app.scheduling.params;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

import java.net.URL;

/**
 * Represents an URL implementation for the Scheduled Task Config
 */

public class UrlTaskConfig implements ScheduledTaskConfig {

    public final ScheduleCriteria criteria;
    public final boolean secure;
    public final int timeout;
    public final int retries;
    /**
     * Not final, unlike the other values, so the URL can be swapped after construction. A null url
     * is stored as given.
     */
    public URL url;

    public UrlTaskConfig(ScheduleCriteria criteria, boolean secure, int timeout, int retries, URL url) {
        this.criteria = criteria;
        this.secure = secure;
        this.timeout = timeout;
        this.retries = retries;
        this.url = url;
    }

    @Override
    public boolean isRepeating() {

        return false;
    }

    @Override
    public ScheduleCriteria getCriteria() {

        return criteria;
    }

    public int getTimeout() {
        return timeout;
    }

    public int getRetries() {
        return retries;
    }

    public URL getUrl() {
        return url;
    }

    public boolean isSecure() {
        return secure;
    }
}
