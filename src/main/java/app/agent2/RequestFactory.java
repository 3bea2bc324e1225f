package app.agent2;

import persist.RequestCallback;
import task.CancelableRunnable;

/**
 * Makes the request that a scenario task runs (hands-free detection: closes the current models
 * and posts their KPIs), telling the callback when it is done.
 */
public interface RequestFactory extends ServiceBase {

    CancelableRunnable createRequest(RequestCallback callback);
}
