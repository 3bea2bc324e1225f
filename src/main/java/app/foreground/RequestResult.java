package app.foreground;

/**
 * Outcome of a brand request, as InitCallback reports it: succeeded, or failed with the exception.
 */
public final class RequestResult {

    public final boolean succeeded;
    public final Exception error;

    public RequestResult(boolean succeeded, Exception error) {
        this.succeeded = succeeded;
        this.error = error;
    }
}
