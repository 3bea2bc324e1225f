/*
 * Runs the work for one gateway: an optional authentication call, then a batch of API requests
 * sent in parallel whose callbacks fill a builder, then the built data mapped by dataMapper and
 * passed to a callback. fetchAsync allows at most one batch queued or running, on a single-thread
 * executor, and ignores calls made meanwhile. fetchAll waits up to ten seconds for every request
 * callback and then builds the result, including the recorded errors. The authentication response
 * is kept in an atomic reference for subclasses to use.
 */
package com.v3d.android.library.gateway.model.abstracts;

import app.gateway.model.BboxItem;
import app.gateway.model.GatewayModelMapper;
import callbacks2.BooleanListener;
import gateway2.RawGateway;
import com.v3d.android.library.gateway.model.abstracts.FetchData.FetchDataBuilder;
import com.v3d.android.library.gateway.model.abstracts.GatewayClient.ResponseCallback;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public abstract class GatewayDataFetcher<C extends GatewayClient, G extends BboxItem, B extends FetchDataBuilder<D>, D extends FetchData, M extends GatewayModelMapper<D>, A extends G, R extends G>
{
    public interface FetcherCallback<D> {
        void onResult(GatewayDataFetcher<?, ?, ?, ?, ?, ?, ?> gateway, D operation);
    }

    /**
     * The single thread runs one fetchAll at a time and takes its blocking wait off the caller's
     * thread.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public final C gatewayClient;
    /**
     * Set only by a successful authentication that returns a non-null response; cleared when
     * authentication fails.
     */
    public final AtomicReference<A> authResponse = new AtomicReference<>();

    public final M dataMapper;
    /**
     * Guarded by this object's monitor; non-null while a batch is queued or running.
     */
    public Future<?> pendingTask;

    public GatewayDataFetcher(C gatewayClient, M dataMapper) {
        this.gatewayClient = gatewayClient;
        this.dataMapper = dataMapper;
    }

    public abstract GatewayAPI<A> createAuthApi(String username, String password);
    public abstract B createBuilder();
    public abstract Map<GatewayAPI<? extends G>, ResponseCallback<? extends G>> createRequests(B builder);
    public abstract GatewayAPI<R> createApi();

    public A getAuthResponse() {
        return authResponse.get();
    }

    /**
     * The shared type T ensures that each callback matches its API's response type, which a plain
     * put into the wildcard map would not check.
     */
    public <T extends G> void putRequest(Map<GatewayAPI<? extends G>, ResponseCallback<? extends G>> requests, GatewayAPI<T> api, ResponseCallback<T> callback) {
        requests.put(api, callback);
    }

    public void execute(ResponseCallback<R> callback) {
        gatewayClient.execute(createApi(), callback);
    }

    /**
     * Casts the built data to D unchecked before mapping it.
     */
    private void mapAndDeliver(FetcherCallback callback, GatewayDataFetcher gateway, FetchData fetchData) {
        callback.onResult(gateway, dataMapper.toOperation((D) fetchData));
    }

    private void fetchAll(FetcherCallback callback) {
        B builder = createBuilder();
        AtomicBoolean timeout = new AtomicBoolean(false);
        Map<GatewayAPI<? extends G>, ResponseCallback<? extends G>> requests = createRequests(builder);
        // One count per request, and each callback counts down once; with no requests, the wait
        // returns at once.
        CountDownLatch countDownLatch = new CountDownLatch(requests.size());
        Map<GatewayAPI, Exception> errors = new ConcurrentHashMap<>();

        for (Map.Entry<GatewayAPI<? extends G>, ResponseCallback<? extends G>> request : requests.entrySet()) {
            @SuppressWarnings("unchecked") ResponseCallback<G> requestCallback = (ResponseCallback<G>) request.getValue();
            GatewayAPI api = request.getKey();
            gatewayClient.execute(api, new ResponseCallback<G>() {
                @Override
                public void onSuccess(G response) {
                    requestCallback.onSuccess(response);
                    countDownLatch.countDown();
                }

                @Override
                public void onFailure(Integer statusCode, IOException e) {
                    // Errors are recorded only until the flag is set. For example, with three
                    // requests where the authenticated one fails with 401, that error is recorded,
                    // cancelAll then cancels the other two, and their cancellation failures are
                    // not recorded but still count down.
                    if (!timeout.get()) {
                        errors.put(api, e);
                    }
                    // a failing request of this kind cancels all the other pending requests
                    if (api.requiresAuthentication()) {
                        gatewayClient.httpClient.dispatcher().cancelAll();
                        timeout.compareAndSet(false, true);
                    }
                    requestCallback.onFailure(statusCode, e);
                    countDownLatch.countDown();
                }
            });
        }

        try {
            // The result of the wait is ignored, so building goes ahead after ten seconds, or
            // after an interrupt, even if some callbacks have not run.
            countDownLatch.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {

        }
        // A plain copy of the errors gathered so far replaces whatever errors map the builder
        // held.
        builder.errors = new HashMap<>(errors);
        callback.onResult(this, builder.build());
    }

    public final synchronized void fetchAsync(FetcherCallback<D> callback) {
        if (pendingTask == null) {
            pendingTask = executor.submit(() -> {
                try {
                    fetchAll(callback);
                } finally {
                    // Inside the lambda, this is the fetcher, so the clearing uses the same
                    // monitor as the check above; the finally block frees the slot even if
                    // fetchAll throws.
                    synchronized (this) {
                        pendingTask = null;
                    }
                }
            });
        }
    }

    public void authenticate(String username, String password, BooleanListener authListener) {
        GatewayAPI<A> authApi = createAuthApi(username, password);
        // A null auth API means no login is needed, and the listener is told true at once on the
        // caller's thread.
        if (authApi != null) {
            gatewayClient.execute(authApi, new ResponseCallback<A>() {
                @Override
                public void onSuccess(A response) {
                    super.onSuccess(response);
                    // A successful call with a null response changes nothing and does not notify
                    // the listener.
                    if (response != null) {
                        authResponse.set(response);
                        if (authListener != null) {
                            authListener.onStateChanged(true);
                        }
                    }
                }

                @Override
                public void onFailure(Integer statusCode, IOException e) {

                    super.onFailure(statusCode, e);
                    authResponse.set(null);
                    if (authListener != null) {
                        authListener.onStateChanged(false);
                    }
                }
            });
        } else if (authListener != null) {
            authListener.onStateChanged(true);
        }
    }

    public void authenticateDefault(BooleanListener authListener) {
        // Passes null credentials, leaving any default login to the subclass's createAuthApi.
        authenticate(null, null, authListener);
    }

    public void fetch(FetcherCallback<RawGateway> callback) {
        // Each call goes through fetchAsync, so a call made while a batch is pending is ignored
        // and its callback never runs.
        fetchAsync((gateway, fetchData) -> mapAndDeliver(callback, gateway, fetchData));
    }


    @Override
    public String toString() {
        return "GatewayDataFetcher{" +
                "mAuthenticationResponse=" + authResponse +
                ", mGatewayClient=" + gatewayClient +
                ", mGatewayDataMapper=" + dataMapper +
                ", mExecutorService=" + executor +
                ", mFuture=" + pendingTask +
                '}';
    }
}
