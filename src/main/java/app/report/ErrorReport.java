/*
 * Gathers the parts of an error report: a message, an optional throwable, a mutable map of string
 * extras and a developer-requested flag. The setters return the same instance, so calls can be
 * chained.
 */
package app.report;

import java.util.HashMap;
import java.util.Map;

public final class ErrorReport {

    /**
     * Created empty and never replaced; getExtras hands out this same map, so callers add extras
     * by changing it directly.
     */
    public final Map<String, String> extras;
    public String message;
    public Throwable throwable;
    public boolean developerRequested;

    public ErrorReport() {
        this.extras = new HashMap<>();
        this.developerRequested = false;
    }


    /**
     * Sets the default message only when both message and throwable are null; an existing message
     * or throwable leaves the report unchanged.
     */
    public ErrorReport withDefaultMessage() {
        if ((message == null) && (throwable == null)) {
            message = "Report requested by developer";
        }
        return this;
    }

    public ErrorReport withThread(Thread thread) {
        return this;
    }

    public ErrorReport setThrowable(Throwable e) {
        throwable = e;
        return this;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    public String getMessage() {
        return message;
    }

    public boolean isDeveloperRequested() {
        return developerRequested;
    }

    /**
     * Only sets the flag to true; no method resets it.
     */
    public ErrorReport setDeveloperRequested() {
        this.developerRequested = true;
        return this;
    }
}
