/*
 * Measures one page load by chaining WebView callbacks. startLoad shows a blank page, and that
 * page's finish starts traffic measurement and the timeout timer, then loads the target URL. Each
 * finish of a non-blank page arms a 4-second settle timer, which a later page start cancels.
 * Errors on the tracked URL, both timers and abortWithDetail all converge on endKpi, whose body an
 * AtomicBoolean lets run once. Fields such as timestamp, loading, timedOut and currentUrl are
 * shared between WebView callbacks and the two Timer threads. JavaScript dialogs are dismissed and
 * geolocation is refused, so the page cannot block the run.
 */
package app.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.log.LogHelper;

import com.v3d.zalveren.internal.configuration.model.scenario.step.WebStepConfig;
import com.v3d.zalveren.internal.kpi.part.EQWebKpiPart;
import com.v3d.zalveren.internal.kpi.rawdata.EQWebRawData;
import com.v3d.zalveren.internal.scenario.overlay.OverlayEventDispatcher;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Drives one web-page load step in a WebView and turns its callbacks into a single EQWebKpiPart,
 * delivered once through the listener's onFinish. Termination ids used here are 1 (settled or
 * HTTP error), 3 (load error), 4 (timeout) and 5 (abort).
 */
public class WebStepExecutor2 {

    private static final String IN_TAG = "ACME-EQ-WEB-SCENARIO";
    public final WebView webView;
    public WebStepConfig config;
    public final EQWebKpiPart kpi;
    public Timer deltaTimer;
    public Timer timeoutTimer;
    public OverlayEventDispatcher.OverlayStepListener listener;
    /**
     * Stays -1 until a load error code or HTTP status is recorded. It always appears in the
     * termination text.
     */
    public int errorCode = -1;
    /**
     * The two-character string backslash-N serves as a "no detail" sentinel. endKpi compares
     * against it to choose the termination text format.
     */
    public String detail = "\\N";
    /**
     * Set only when a non-blank page finishes before the timeout. It is reported in the
     * termination text.
     */
    public boolean pageFinished = false;
    /**
     * End time of the measurement; -1 means none recorded yet. onPageStart resets it, and
     * startDeltaTimer, error paths, abort and the timeout timer set it.
     */
    public long timestamp = -1;
    /**
     * URL that errors and resources are matched against to tell the main page from sub-resources.
     * It follows redirects through handleUrlOverride and is cleared by endKpi.
     */
    public String currentUrl = null;
    /**
     * True from onPageStart until the next non-blank onPageFinish. The timeout only stops the view
     * while it is true, and handleUrlOverride uses it to classify redirects.
     */
    public boolean loading = false;
    /**
     * Lets endKpi's body run once even when Timer threads and WebView callbacks race to finish.
     */
    public AtomicBoolean finalized = new AtomicBoolean(false);
    /**
     * Set by the timeout timer. Afterwards, page finishes, URL overrides and load errors end the
     * run with code 4.
     */
    public boolean timedOut = false;
    /**
     * Navigations seen by shouldOverrideUrlLoading while a page is loading; clientRedirects counts
     * the others.
     */
    public int serverRedirects = 0;
    public int clientRedirects = 0;

    /**
     * Collects start and end timestamps, traffic marks, loaded elements, error count and content
     * size. endKpi copies these into kpi.
     */
    public final WebKpiAccumulator kpiRecorder;

    /**
     * Rejects a null view or config; listener may be null because every listener call is guarded.
     * The view's clients are replaced during construction, so callbacks reach this instance from
     * then on.
     */
    public WebStepExecutor2(WebView webView, WebStepConfig config, OverlayEventDispatcher.OverlayStepListener listener) throws IllegalArgumentException {
        if (webView == null || config == null) {
            throw new IllegalArgumentException("Parameters can't be null");
        }
        this.webView = webView;
        this.kpi = new EQWebKpiPart();
        this.config = config;
        this.listener = listener;
        this.kpiRecorder = new WebKpiAccumulator();
        configureWebView(webView);
        bindClients(webView, this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final void evaluateStateScript() {
        String pureJs = "(function() {" +
                "    var previousNavigationStart = %%START%%;" +
                "    var currentPage = %%CURRENT%%;" +
                "    return {" +
                "        currentPage: currentPage," +
                "        previousNavigationStart: previousNavigationStart," +
                "        location: window.location," +
                "        navigationStart: window.performance.timing.navigationStart," +
                "        domContentLoadedEventEnd: window.performance.timing.domContentLoadedEventEnd" +
                "    }" +
                "})();" ;

        // Built now rather than inside the posted runnable, so it holds currentUrl before endKpi
        // clears it right after this call.
        String quotedString = "\"" + currentUrl + "\"";
        String withRealStart = pureJs.replace("%%START%%", Long.toString(System.currentTimeMillis()));
        final String finalJs = withRealStart.replace("%%CURRENT%%", quotedString);

        // endKpi can run on a Timer thread, while evaluateJavascript must be called on the view's
        // thread, hence the post.
        webView.post(new Runnable() {

            @Override
            public void run() {
                try {
                    getWebView(WebStepExecutor2.this).evaluateJavascript(finalJs, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            LogHelper.verbose("ACME-EQ-WEB-SCENARIO", "JS return: " + value);
                        }
                    });
                } catch (Exception e) {
                    LogHelper.warn("ACME-EQ-WEB-SCENARIO", "Error executing JS (" + e + ")");
                }
            }
        });

    }


    /**
     * currentUrl is updated first so later error matching follows the redirect target. Returning
     * true after a timeout cancels the navigation and ends with code 4. Returning false lets the
     * WebView load the URL itself.
     */
    public boolean handleUrlOverride(WebView view, String url) {
        LogHelper.verbose(IN_TAG, "WebViewClient/shouldOverrideUrlLoading: " + view.getOriginalUrl() + ", url: " + url);
        if (loading) {
            serverRedirects++;
        } else {
            clientRedirects++;
        }
        currentUrl = url;
        if (timedOut) {
            endKpi(4);
            return true;
        }
        return false;
    }

    /**
     * Opens the cache database on every call and stores the summed content length, or -1 when the
     * query fails.
     */
    public final void recordCacheSize() {
        final WebCacheStore cacheStore = new WebCacheStore(webView.getContext());
        kpiRecorder.setContentSize(cacheStore.getContentLengthSum());
    }


    /**
     * Replaces any pending settle timer and does nothing once finalized. The end time is stamped
     * now, not when the timer fires. For example, a finish at t=10000 that sees no new page start
     * ends at t=14000 with timestamp 10000.
     */
    public final void startDeltaTimer() {
        cancelDeltaTimer();
        if (finalized.get()) {
            return;
        }
        this.timestamp = System.currentTimeMillis();
        final Timer timer = new Timer("TIMER_WebStepExecutor_StartDelta_" + System.currentTimeMillis());
        deltaTimer = timer;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                finishKpiFor(WebStepExecutor2.this, 1);
                timer.cancel();
                setDeltaTimer(WebStepExecutor2.this, null);
            }
        }, 4000);
    }

    /**
     * Fires once after getTimeOut() seconds, for example 30 gives 30000 ms. It always sets
     * timedOut, but only stops and ends the run if a page is still loading. Otherwise a pending
     * settle timer or a later callback finishes it. An existing end time is kept, so a settle
     * window already in progress keeps its stamp.
     */
    public final void startTimeoutTimer() {
        timeoutTimer = new Timer("TIMER_WebStepExecutor_StartTimeout_" + System.currentTimeMillis());
        timeoutTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                setTimedOut(WebStepExecutor2.this, true);
                if (getTimestamp(WebStepExecutor2.this) == -1) {
                    setTimestamp(WebStepExecutor2.this, System.currentTimeMillis());
                }
                LogHelper.verbose(IN_TAG, "Time out stop loading at : " + getTimestamp(WebStepExecutor2.this));
                if (isPageLoading(WebStepExecutor2.this)) {
                    stopWebView();
                    finishKpiFor(WebStepExecutor2.this, 4);
                }
            }
        }, config.getTimeOut() * 1000);
    }

    /**
     * Null check makes this safe to call repeatedly. It runs before rescheduling and inside
     * endKpi.
     */
    public final void cancelDeltaTimer() {
        if (deltaTimer != null) {
            deltaTimer.cancel();
            deltaTimer = null;
        }
    }

    public final void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    // Loads about:blank first; the configured URL is loaded once the blank page has finished.
    public void startLoad() {
        currentUrl = normalizeUrl(config.getUrl());
        webView.loadUrl("about:blank");
        kpi.setHttpUrl(config.getUrl());
        kpi.setTimeout(config.getTimeOut());
        if (listener != null) {
            // Reports progress 0 before any measurement starts. Timing only begins when
            // about:blank finishes.
            listener.onProgressStep(0, 0, new EQWebRawData(currentUrl));
        }
    }


    public final void endKpi(int terminationCode) {

        LogHelper.verbose(IN_TAG, "end loading web page (Termination ID: " + terminationCode + ", duration time: " + (timestamp - kpiRecorder.getStartTimestamp()) + " ms, WebView size: " + webView.getHeight() + "/" + webView.getWidth() + ")");

        // Only the first caller gets past this check. Later calls, such as a settle timer firing
        // after an error, only log.
        if (finalized.compareAndSet(false, true)) {

            evaluateStateScript();
            cancelDeltaTimer();
            cancelTimeoutTimer();

            currentUrl = null;
            // Uses the field as the caller left it: error or abort time, settle start, or timeout
            // time.
            kpiRecorder.setEndTimestamp(timestamp);
            kpiRecorder.markEndTraffic();
            recordCacheSize();

            // A timeout ends through fillKpiPart with the limit, and every other code ends through
            // fillKpiPartAtEnd.
            long timeoutMs = config.getTimeOut() * 1000;
            if (terminationCode == 4) {
                kpiRecorder.fillKpiPart(kpi, timeoutMs);
            } else {
                kpiRecorder.fillKpiPartAtEnd(kpi);
            }

            long sessionTime = kpi.getSessionTime();

            // Clamps any run that reached the limit. With a 30 s timeout and a session of 31500
            // ms, the session becomes 30000 and the code becomes 4 whatever the caller passed.
            if (sessionTime >= timeoutMs) {
                terminationCode = 4;
                kpi.setSessionTime(timeoutMs);
            }

            kpi.setEndId(terminationCode);

            LogHelper.warn(IN_TAG,"test ended, abort details ? : " + detail);

            // Abort text starts with "Reason", a set detail starts with "Detail", and the sentinel
            // omits the detail entirely. All three append the error code, the page-finished flag
            // and both redirect counts.
            if (terminationCode == 5) {
                kpi.setTerminationCode("Reason : " + detail + " Error : " + errorCode + " Receive page finished : " + pageFinished + " Redirect server:" + serverRedirects + " Redirect client:" + clientRedirects);
            } else if ("\\N".equals(detail)) {
                kpi.setTerminationCode("Error : " + errorCode + " Receive page finished : " + pageFinished + " Redirect server:" + serverRedirects + " Redirect client:" + clientRedirects);
            } else {
                kpi.setTerminationCode("Detail : " + detail + " Error : " + errorCode + " Receive page finished : " + pageFinished + " Redirect server:" + serverRedirects + " Redirect client:" + clientRedirects);
            }

            kpi.setEndTimestamp(timestamp);

            if (listener != null) {
                listener.onFinish(kpi);
            }

        } else {
            LogHelper.info("ACME-EQ-WEB-SCENARIO", "Already finalize kpi");
        }

    }

    /**
     * Turns on JavaScript and DOM and database storage, and bypasses the HTTP cache so resources
     * come from the network. Popups, geolocation, multiple windows and zoom are turned off.
     * Disabling clicks and the view keeps touches from changing the load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public final void configureWebView(WebView view) {
        WebSettings webSettings = view.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setGeolocationEnabled(false);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setSupportZoom(false);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        view.setClickable(false);
        view.setEnabled(false);
    }

    /**
     * Progress on the blank page is ignored. Otherwise each update moves the traffic end mark
     * forward.
     */
    public void onChromeProgress(WebView view, int progression) {
        LogHelper.verbose(IN_TAG, "WebChromeClient/onProgressChanged: " + view.getOriginalUrl() + ", progress: " + progression);
        if ("about:blank".equalsIgnoreCase(view.getUrl())) {
            return;
        }
        kpiRecorder.markEndTraffic();
    }


    /**
     * An error on currentUrl ends the run with code 3, or 4 after a timeout. Errors on other URLs,
     * including a null URL, only raise the error count.
     */
    public void onViewError(WebView view, int errorCode, String description, String url) {

        LogHelper.verbose(IN_TAG, "WebViewClient/onReceivedError: " + view.getOriginalUrl() + ", errorCode: " + errorCode + ", description: " + description + ", failingUrl: " + url);

        if (url != null && url.equals(currentUrl)) {
            failWithError(errorCode);
        } else {
            kpiRecorder.incrementErrorCount();
        }
    }

    /**
     * Any SSL error ends the run, recording the primary error as errorCode.
     */
    public void onSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
        LogHelper.verbose(IN_TAG, "WebViewClient/onReceivedSslError: url=" + sslError.getUrl() + ", originalUrl=" + view.getOriginalUrl() + ", handler: " + sslErrorHandler + ", error: " + sslError.getPrimaryError());
        failWithError(sslError.getPrimaryError());
    }

    /**
     * Same rule as onViewError for the request-based callback. It compares the request URL's
     * string form with currentUrl.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void onResourceError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {

        LogHelper.verbose(IN_TAG, "WebViewClient/onReceivedError: " + view.getOriginalUrl() + ", resourceRequest: " + webResourceRequest.getUrl() + ", error: " + webResourceError.toString());

        if (webResourceRequest.getUrl() != null && webResourceRequest.getUrl().toString().equals(currentUrl)) {
            failWithError(webResourceError.getErrorCode());
        } else {
            kpiRecorder.incrementErrorCount();
        }


    }

    /**
     * An HTTP error status on currentUrl, for example 404, ends with code 1 rather than 3, with
     * errorCode holding the status. Sub-resource HTTP errors are only counted.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onHttpError(WebView view, WebResourceRequest webResourceRequest, WebResourceResponse webResourceResponse) {
        LogHelper.verbose(IN_TAG, "WebViewClient/onReceivedHttpError: " + view.getOriginalUrl() + ", request: " + webResourceRequest.getMethod() + ", URL: " + webResourceRequest.getUrl() + ", errorResponse: " + webResourceResponse.getStatusCode());

        if (webResourceRequest.getUrl() != null && webResourceRequest.getUrl().toString().equals(currentUrl)) {
            this.timestamp = System.currentTimeMillis();
            errorCode = webResourceResponse.getStatusCode();
            stopWebView();
            endKpi(1);
        } else {
            kpiRecorder.incrementErrorCount();
        }
    }

    /**
     * Installs both clients, forwarding every callback to executor methods. Both onReceivedError
     * variants are routed, the older one by code and URL and the newer one by request.
     */
    public final void bindClients(WebView webView, final WebStepExecutor2 executor) {

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                executor.onGeolocationPrompt(origin, callback);
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                return executor.onJsAlert2(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsBeforeUnload(WebView webView, String url, String message, JsResult jsResult) {
                return executor.onJsBeforeUnload2(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
                return executor.onJsConfirm2(webView, url, message, jsResult);
            }

            @Override
            public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
                return executor.onJsPrompt2(webView, url, message, defaultValue, jsPromptResult);
            }

            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                executor.onChromeProgress(webView, newProgress);
            }
        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                executor.onViewError(webView, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                executor.onResourceError(view, request, error);
            }

            @Override
            public void onLoadResource(WebView webView, String url) {
                executor.onResourceLoad(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                executor.onPageFinish(webView, url);
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                executor.onPageStart(webView, url, bitmap);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                executor.onHttpError(view, request, errorResponse);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                executor.onSslError(view, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return executor.handleUrlOverride(webView, url);
            }

        });

    }

    /**
     * Counts only resources loaded while the view's original URL equals currentUrl. Each one moves
     * the traffic end mark and adds the URL as an element.
     */
    public void onResourceLoad(WebView view, String url) {

        LogHelper.verbose(IN_TAG, "WebViewClient/onLoadResource: " + view.getOriginalUrl() + ", url: " + url);

        if (currentUrl != null && currentUrl.equals(view.getOriginalUrl())) {
            kpiRecorder.markEndTraffic();
            kpiRecorder.addElement(url);
        }
    }

    /**
     * Every page start, blank included, marks loading, clears the end time and cancels the settle
     * timer. A navigation after a finish therefore reopens the run. currentUrl is adopted from a
     * start only when none is set and the page is not blank.
     */
    public void onPageStart(WebView view, String url, Bitmap favicon) {

        LogHelper.verbose(IN_TAG, "WebViewClient/onPageStarted: " + view.getOriginalUrl() + ", url: " + url);
        loading = true;
        if (currentUrl == null && !url.equals("about:blank")) {
            currentUrl = url;
        }
        this.timestamp = -1;
        cancelDeltaTimer();
    }

    /**
     * Ends the run with code 5. The given detail appears after "Reason" in the termination text,
     * and the end time is now.
     */
    public void abortWithDetail(String detail) {
        this.detail = detail;
        timestamp = System.currentTimeMillis();
        stopWebView();
        endKpi(5);
    }

    public final String normalizeUrl(String stringUrl) {

        try {
            URL url = new URL(stringUrl);
            return url.getProtocol() + "://" + url.getHost() + (url.getPort() != -1 ? ":" + url.getPort() : "") + ("".equals(url.getFile()) ? "/" : url.getFile());
        } catch (MalformedURLException e) {
            LogHelper.warn(IN_TAG, e.getMessage());
        }

        return "http://" + stringUrl;
    }

    /**
     * Records the error time and code, then ends with 3, or with 4 if the timeout has already
     * fired.
     */
    public final void failWithError(int error) {
        this.timestamp = System.currentTimeMillis();
        errorCode = error;
        stopWebView();
        endKpi(timedOut ? 4 : 3);
    }

    /**
     * On about:blank this starts the measurement: traffic start, start time, timeout timer, then
     * the real URL. On any other page it clears loading and either ends with 4 after a timeout or
     * marks the finish and arms the settle timer.
     */
    public void onPageFinish(WebView view, String url) {

        // The local variable shadows the field; the field's end time is set by startDeltaTimer
        // instead.
        long timestamp = System.currentTimeMillis();

        LogHelper.verbose(IN_TAG, "WebViewClient/onPageFinished: " + view.getOriginalUrl() + ", url: " + url + ", timestamp: " + timestamp);

        if (url.equals("about:blank")) {
            kpiRecorder.markStartTraffic();
            kpiRecorder.setStartTimestamp(timestamp);
            startTimeoutTimer();
            webView.loadUrl(currentUrl);
        } else {
            loading = false;
            if (timedOut) {
                endKpi(4);
            } else {
                pageFinished = true;
                kpiRecorder.markEndTraffic();
                startDeltaTimer();
            }
        }
    }

    /**
     * Static accessors used by the anonymous timer tasks to read and write this executor's fields.
     */
    public static boolean isPageLoading(WebStepExecutor2 executor) {
        return executor.loading;
    }

    public static long setTimestamp(WebStepExecutor2 executor, long timestamp) {
        executor.timestamp = timestamp;
        return executor.timestamp;
    }

    public static WebView getWebView(WebStepExecutor2 executor) {
        return executor.webView;
    }

    public static Timer setDeltaTimer(WebStepExecutor2 executor, Timer timer) {
        executor.deltaTimer = timer;
        return executor.deltaTimer;
    }

    public static void finishKpiFor(WebStepExecutor2 executor, int code) {
        executor.endKpi(code);
    }

    public static boolean setTimedOut(WebStepExecutor2 executor, boolean timedOut) {
        executor.timedOut = timedOut;
        return executor.timedOut;
    }

    public static long getTimestamp(WebStepExecutor2 executor) {
        return executor.timestamp;
    }

    /**
     * Cancelling answers the dialog as if dismissed. Returning true tells WebView it was handled,
     * so none is displayed.
     */
    public boolean onJsConfirm2(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.cancel();
        return true;
    }

    /**
     * Denies the location request, and the false third argument keeps the denial from being
     * remembered.
     */
    public void onGeolocationPrompt(String origin, GeolocationPermissions.Callback callback) {
        callback.invoke(origin, false, false);
    }

    public boolean onJsAlert2(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.cancel();
        return true;
    }

    /**
     * The prompt is cancelled, so the page receives no input value.
     */
    public boolean onJsPrompt2(WebView webView, String url, String message, String defaultValue, JsPromptResult jsPromptResult) {
        jsPromptResult.cancel();
        return true;
    }

    /**
     * Posted because callers include Timer threads. stopLoading then runs later on the view's
     * thread, possibly after endKpi has already finished.
     */
    public void stopWebView() {
        webView.post(new Runnable() {
            @Override
            public void run() {
                getWebView(WebStepExecutor2.this).stopLoading();
            }
        });
    }

    /**
     * Confirming lets the page unload, so navigation away is not held up by a dialog.
     */
    public boolean onJsBeforeUnload2(WebView webView, String url, String message, JsResult jsResult) {
        jsResult.confirm();
        return true;
    }

}
