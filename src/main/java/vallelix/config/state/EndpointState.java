/*
 * Describes an endpoint by an enabled flag, a priority, a limit and a URL. matches checks identity
 * first, then an exact class, then every field.
 */
package vallelix.config.state;

import java.net.URL;

public class EndpointState implements MonitorState {
    public final boolean enabled;
    public final int priority;
    public final int limit;
    public final URL endpoint;

    /**
     * Default values: disabled, priority 0, limit 5 and no URL.
     */
    public EndpointState() {
        this(false, 0, 5, null);
    }

    public EndpointState(boolean enabled, int priority, int limit, URL endpoint) {
        this.enabled = enabled;
        this.priority = priority;
        this.limit = limit;
        this.endpoint = endpoint;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public boolean matches(MonitorState monitorState) {
        if (this == monitorState) {
            return true;
        }

        // Uses getClass rather than instanceof, so a subclass of EndpointState never matches, even
        // when all its fields are equal.
        if (monitorState == null || EndpointState.class != monitorState.getClass()) {
            return false;
        }

        EndpointState that = (EndpointState) monitorState;

        if (this.enabled != that.enabled || this.priority != that.priority || this.limit != that.limit) {
            return false;
        }

        // The URLs are compared with URL.equals. Two null endpoints match, but a null on only one
        // side does not.
        return this.endpoint != null ? this.endpoint.equals(that.endpoint) : that.endpoint == null;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getLimit() {
        return this.limit;
    }

    public URL getEndpoint() {
        return this.endpoint;
    }
}
