/*
 * Runs one timed HTTP transfer over a raw socket (optionally TLS-wrapped) and records its timings
 * and outcome in an EQHttpKpiPart. run() calls performTransfer, which resolves the host, connects,
 * then waits while suspended before handing off to the subclass hooks sendRequest, transferBody
 * and readBody. finishTest then picks a final end code and reports it to the listener. abort() can
 * be called from another thread; it marks the task ABORTED and closes the socket under socketLock,
 * which makes the blocked socket I/O in performTransfer fail.
 */
package com.v3d.zalveren.internal.scenario.step.http.socket;

import com.v3d.zalveren.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.zalveren.internal.configuration.model.scenario.step.http.HttpStepDetailConfig;
import com.v3d.zalveren.internal.kpi.base.EQHttpKpi;
import com.v3d.zalveren.internal.kpi.part.EQHttpKpiPart;
import com.v3d.zalveren.internal.kpi.part.EQTechnologyKpiPart;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import app.log.LogHelper;
import app.net2.SpeedFormat;
import kpi.provider.KpiProviderService;

/**
 * HTTP transfer performed directly over a socket.
 */
public abstract class EQSocketHttpTask implements Runnable {

    // Context vars
    public int stepId;
    public String url;
    /**
     * Optional; every callback site checks it for null first.
     */
    public progress.ProgressListener listener;

    /**
     * Starts true in the constructor; while it is true, performTransfer blocks on this object's
     * monitor after connecting, so that several tasks can be started together.
     */
    public boolean suspended;

    public HttpStepDetailConfig config;

    public EQHttpKpiPart kpi;

    public long startTime;

    // temp vars
    public Socket socket;
    /**
     * Guards closing and nulling the socket, so that abort() on another thread and the finally
     * block of performTransfer do not close it at the same moment.
     */
    public final Object socketLock = new Object();

    /**
     * These three timestamps stay -1 until assigned outside performTransfer; a -1 makes the
     * matching metric in the finally block 0.
     */
    public long httpSentTime = -1;
    public long transferDoneTime = -1;
    public long responseTime = -1;

    /**
     * Read by finishTest and by the IOException handler to tell a drop (some bytes moved) from a
     * connection failure (none moved).
     */
    public long transferredBytes;

    /**
     * Written by the worker thread and by abort(); performTransfer and run() both skip the
     * transfer once it is ABORTED.
     */
    public State state = State.IDLE;

    /**
     * Only set to true here, by requestEnd.
     */
    public boolean endRequested = false;
    /**
     * Only set to true here, by requestClose.
     */
    public boolean closeRequested;

    public int bearerNorm;

    /**
     * Called from the superclass constructor, so implementations must not depend on their own
     * instance fields, which are not yet initialized at that point.
     */
    public abstract int bearerNormOf(EQNetworkDetailedGeneration gen);

    /**
     * Returns the content length that performTransfer passes on to transferBody and divides by
     * 1000 for the abstract size.
     */
    public abstract long sendRequest(Socket socket, URL url, long size, OutputStream out) throws EQSocketHttpException;

    public abstract long transferBody(Socket socket, long size, OutputStream out) throws EQSocketHttpException;

    public abstract void readBody(Socket socket, BufferedReader br) throws EQSocketHttpException;

    /**
     * Instantiates a new socket HTTP task.
     *
     * @param id the id
     * @param url the URL to transfer
     * @param listener the progress listener
     * @param config the config
     * @param createTechnologyKpi not used
     * @param startTime the start time
     * @param kpiProvider the kpi provider
     */
    public EQSocketHttpTask(int id, String url, progress.ProgressListener listener, HttpStepDetailConfig config, boolean createTechnologyKpi, long startTime, KpiProviderService kpiProvider) {
        this.stepId = id;
        this.listener = listener;

        // Fills a technology KPI from the provider only to derive bearerNorm; that KPI object is
        // not kept.
        EQTechnologyKpiPart technologyKpi = new EQTechnologyKpiPart();
        kpiProvider.fillKpi(technologyKpi);
        bearerNorm = bearerNormOf(technologyKpi.getTechnologyBearer().getNorm());

        kpi = new EQHttpKpiPart();

        this.config = config;

        // The task starts suspended, so a transfer blocks after connecting until suspended is
        // cleared and the monitor is notified.
        this.suspended = true;

        this.startTime = startTime;

        this.url = url;
    }

    /* perform the test */
    public void performTransfer(long size) {
        LogHelper.verbose("V3D-EQ-SCENARIO", "[" + stepId + "] start transfert (" + size + ")");

        // An abort() that lands before the transfer starts only records CANCEL; no connection is
        // attempted.
        if (state == State.ABORTED) {
            LogHelper.warn("V3D-EQ-SCENARIO", "Test was aborted right before starting");

            if (kpi != null) {
                // Test was aborted
                kpi.setEndId(EQHttpKpiPart.END_ID_CANCEL);
            }
            return;
        }

        // Success is assumed up front; the catch blocks and finishTest overwrite it when something
        // goes wrong.
        kpi.setEndId(EQHttpKpiPart.END_ID_SUCCESS);

        OutputStream out = null;
        BufferedReader br = null;

        // Both stay -1 when the run fails before reaching them; the finally block then reports the
        // derived times as 0.
        long ipResolveStartTime = -1, connectionEndTime = -1;

        try {
            state = State.CONNECTING;

            if (listener != null)
                listener.onConnecting(stepId);

            URL serverUrl;

            serverUrl = new URL(url);

            LogHelper.verbose("V3D-EQ-SCENARIO", "[" + stepId + "]  URL: " + serverUrl);
            LogHelper.verbose("V3D-EQ-SCENARIO", "[" + stepId + "]  size: " + config.getSize());

            // Resolve host name
            LogHelper.debug("V3D-EQ-SCENARIO", "[" + stepId + "]  DNS Resolver");

            InetAddress destAddr = resolveHost(serverUrl);

            /* connection to server */
            LogHelper.debug("V3D-EQ-SCENARIO", "[" + stepId + "] Connection to the socket");

            // Start of IP setup time
            ipResolveStartTime = System.currentTimeMillis();

            // Get the socket
            openSocket(destAddr, serverUrl);

            LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "]  Connected to " + serverUrl.getHost());

            out = socket.getOutputStream();
            br = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            LogHelper.debug("V3D-EQ-SCENARIO", "[" + stepId + "] HTTP Setup");

            LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] Wait after all socket are connected");
            // Wait after all socket are connected
            state = State.CONNECTED;

            if (listener != null)
                listener.onConnected(stepId);

            // Wait until resumed
            synchronized (this) {
                // The wait happens only if the task is still suspended at this point; an
                // InterruptedException is logged and the transfer then goes ahead anyway.
                if (suspended) {
                    try {
                        state = State.WAITING;
                        wait();
                    } catch (InterruptedException e) {
                        LogHelper.debugException("V3D-EQ-SCENARIO", e, "");
                    }
                }
            }

            // Taken after the suspension wait, so the service-access and IP-setup times include
            // any time spent waiting.
            connectionEndTime = System.currentTimeMillis();

            // Stop service access
            kpi.setServiceAccessB(connectionEndTime - startTime);

            // Send request header
            long contentLength = sendRequest(socket, serverUrl, size, out);
            // Integer division truncates toward zero: a content length of 2500 gives 2.
            kpi.setAbstractSize((int) (contentLength / 1000));

            // Transfer body
            long transferredBytes = transferBody(socket, contentLength, out);
            kpi.setVolume(transferredBytes);

            if (listener != null)
                listener.onTransferred(stepId);

            // Read all message
            readBody(socket, br);

        } catch (EQSocketHttpException e) {

            LogHelper.debugException("V3D-EQ-SCENARIO", e, "");

            state = State.FAILED;
            kpi.setTerminaisonCode(e.getMessage());
            kpi.setExtendedCode(e.getExtendedReason().ordinal());
            // DNS, HTTP and socket setup failures count as connection failures (CAF); any other
            // extended reason is treated as a drop during the transfer.
            switch (e.getExtendedReason()) {
                case DNS_FAILED:
                case HTTP_FAILED:
                case SOCKET_FAILED:
                    kpi.setEndId(EQHttpKpiPart.END_ID_CAF);
                    break;
                default:
                    kpi.setEndId(EQHttpKpiPart.END_ID_DROP);
                    break;
            }

        } catch (IOException e) {
            LogHelper.debugException("V3D-EQ-SCENARIO", e, "");

            state = State.FAILED;
            kpi.setTerminaisonCode(e.getMessage());
            kpi.setExtendedCode(EQSocketHttpException.ExtendedCode.SOCKET_FAILED.ordinal());

            // For example, an IOException after 4096 bytes have been moved gives DROP, while one
            // at 0 bytes gives CAF.
            if (this.transferredBytes > 0) {
                kpi.setEndId(EQHttpKpiPart.END_ID_DROP);
            } else {
                kpi.setEndId(EQHttpKpiPart.END_ID_CAF);
            }

        } finally {

            // Runs on every path, so the volume reflects the field even after a failure.
            kpi.setVolume(this.transferredBytes);

            long releaseTime = System.currentTimeMillis();

            // Clean all connectability
            synchronized (socketLock) {
                try {
                    if (socket != null)
                        socket.close();
                } catch (IOException e) {
                    LogHelper.warnException("V3D-EQ-SCENARIO", e, "Exception throw when close the socket buffer");
                }
                // Nulling the socket under the lock makes a later closeSocket() or abort() see no
                // socket, so they do not close it again.
                socket = null;
            }

            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    LogHelper.warnException("V3D-EQ-SCENARIO", e, "Exception throw when close the reader buffer");
                }
            }

            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    LogHelper.warnException("V3D-EQ-SCENARIO", e, "Exception throw when close the writer buffer");
                }
            }

            // Release time covers only closing the socket and both streams.
            kpi.setReleaseTime(System.currentTimeMillis() - releaseTime);
            if (connectionEndTime != -1) {
                kpi.setServiceAccessB(connectionEndTime - startTime);
            } else {
                kpi.setServiceAccessB(0L);
            }

            // Example: IP setup starting at 1000 ms and connection ending at 1300 ms gives 300 ms.
            if (connectionEndTime != -1 && ipResolveStartTime != -1) {
                kpi.setIpSetupTime(connectionEndTime - ipResolveStartTime);
            } else {
                kpi.setIpSetupTime(0L);
            }

            if (connectionEndTime != -1 && httpSentTime != -1) {
                kpi.setHttpSetupTime(httpSentTime - connectionEndTime);
            } else {
                kpi.setHttpSetupTime(0L);
            }

            // transfer time
            if (httpSentTime != -1 && transferDoneTime != -1) {
                kpi.setTransferTime(transferDoneTime - httpSentTime);
            } else {
                kpi.setTransferTime(0L);
            }
            // http response time
            if (responseTime != -1) {
                // Measured up to the start of release, not to the end of closing.
                kpi.setHttpResponseTime(releaseTime - responseTime);
            } else {
                kpi.setHttpResponseTime(0L);
            }
        }
    }

    /* Methods used to abort the test */
    public void abort(String reason) {
        LogHelper.verbose("V3D-EQ-SCENARIO", "[" + stepId + "] kill socket: " + reason);
        // The suspension flag is cleared, but the waiting thread is not notified here; the socket
        // close below is what interrupts any blocking I/O.
        suspended = false;

        state = State.ABORTED;

        kpi.setEndId(EQHttpKpiPart.END_ID_CANCEL);
        // When there is a socket but it could not be shut down and closed cleanly, finishTest is
        // called here directly; the later call from run() then returns early because the state is
        // already FINISHED.
        if (!closeSocket() && socket != null)
            finishTest();
    }

    public final InetAddress resolveHost(URL serverUrl) throws EQSocketHttpException {
        try {
            return InetAddress.getByName(serverUrl.getHost());
        } catch (IOException | SecurityException e) {
            throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.DNS_FAILED, e);
        }
    }

    public final void openSocket(InetAddress destAddr, URL serverUrl) throws EQSocketHttpException {
        String protocol = serverUrl.getProtocol();
        // getPort() returns -1 when the URL gives no port, which selects the scheme default below.
        int port = serverUrl.getPort();
        try {
            socket = new Socket();
            if (protocol.equalsIgnoreCase("https")) {
                port = port == -1 ? 443 : port;
            } else {
                port = port == -1 ? 80 : port;
            }

            LogHelper.verbose("V3D-EQ-SCENARIO", "Start Socket with:" + protocol + "://" + destAddr.getHostAddress() + ":" + port);
            // Connect timeout is 10000 ms; a timeout is an IOException and becomes SOCKET_FAILED.
            socket.connect(new InetSocketAddress(destAddr, port), 10000);
            if (protocol.equalsIgnoreCase("https")) {
                // The field is replaced by the TLS socket, so later reads, writes and closes go
                // through TLS.
                socket = startTls(socket, serverUrl.getHost(), port);
            }

        } catch (IOException e) {
            throw new EQSocketHttpException(EQSocketHttpException.ExtendedCode.SOCKET_FAILED, e);
        }
    }

    public static SSLSocket startTls(Socket plain, String host, int port) throws IOException {
        // The last argument true makes closing the TLS socket also close the underlying plain
        // socket.
        SSLSocket ssl = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault()).createSocket(plain, host, port, true);
        ssl.startHandshake();
        // The handshake alone does not check the host name, so the default HTTPS host-name
        // verifier is applied to the session afterward.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, ssl.getSession())) {
            ssl.close();
            // SSLPeerUnverifiedException is an IOException, so openSocket reports this as
            // SOCKET_FAILED.
            throw new SSLPeerUnverifiedException("Hostname " + host + " not verified");
        }
        return ssl;
    }

    /**
     * Close socket.
     *
     * @return true if everything worked
     */
    public boolean closeSocket() {
        synchronized (socketLock) {
            if (socket != null) {
                try {
                    // A failed shutdown returns false at once; shutdownOutputSocket has already
                    // tried to close the socket in that case.
                    if (!shutdownOutputSocket())
                        return false;
                    socket.close();
                    return true;
                } catch (IOException e) {
                    LogHelper.warnException("V3D-EQ-SCENARIO", e, "[" + stepId + "] Can't close socket");
                }
            }
            // Also returned when there is no socket or close() throws, so false does not always
            // mean the socket is still open.
            return false;
        }
    }

    public void resume() {
        LogHelper.verbose("V3D-EQ-SCENARIO", "[" + stepId + "] resume socket");
        suspended = false;
    }

    public void onKpiReady(EQHttpKpi kpi) {
        // Override to provide a custom behavior
    }

    /**
     * Shutdown an output socket.
     *
     * @return true if everything worked
     */
    public boolean shutdownOutputSocket() {

        // Not synchronized itself; closeSocket calls it while holding socketLock.
        LogHelper.debug("V3D-EQ-SCENARIO", "shutdownOutputSocket " + this.socket);

        if (socket != null) {
            try {
                // Shutting down an output that is already shut down would throw, so it is skipped
                // and counted as success.
                if (!socket.isOutputShutdown()) {
                    socket.shutdownOutput();
                }
                return true;
            } catch (IOException | UnsupportedOperationException e) {
                LogHelper.warnException("V3D-EQ-SCENARIO", e, "Error shutdown socket");

                // Try to close even if shutdown fails
                try {
                    socket.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }

                return false;
            }
        }
        return false;
    }

    public final void finishTest() {
        LogHelper.debug("V3D-EQ-SCENARIO", "finishTest");

        // Guards against the double call that can come from abort() and run().
        if (state == State.FINISHED) {
            LogHelper.warn("V3D-EQ-SCENARIO", "[" + stepId + "] test already stop...");
            return;
        }

        state = State.FINISHED;

        if (kpi.getEndId() != null && kpi.getEndId() == EQHttpKpiPart.END_ID_SUCCESS) {
            // A nominal success is downgraded to DROP when fewer bytes than config size times 1000
            // were moved; for example, size 5 with 3000 bytes moved. This applies only when type
            // is not 1 and socket is 1.
            if (transferredBytes < config.getSize() * 1000L && config.getType() != 1 && config.getSocket() == 1) {
                // Transfer was truncated
                kpi.setEndId(EQHttpKpiPart.END_ID_DROP);
                kpi.setTerminaisonCode("unknown");
            }

            // Checked after the truncation test, so a zero-byte transfer ends as CAF even if it
            // was first marked DROP.
            if (transferredBytes == 0) {
                // nothing was transferred
                kpi.setEndId(EQHttpKpiPart.END_ID_CAF);
                kpi.setTerminaisonCode("unknown");
            }
        }

        // Applies to any end code except when type is 1; for example, timeout 30 means more than
        // 30000 ms of transfer time gives TIMEOUT.
        if (kpi.getTransferTime() != null && kpi.getTransferTime() > config.getTimeOut() * 1000 && config.getType() != 1) {
            // timeout
            kpi.setEndId(EQHttpKpiPart.END_ID_TIMEOUT);
            kpi.setTerminaisonCode("");
        }

        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] EndCode: " + kpi.getEndId());
        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] EndMsg: " + kpi.getTerminaisonCode());

        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] DNSResolveTime: " + kpi.getDnsResolveTime() + " ms");
        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] IPSetupTime: " + kpi.getIpSetupTime() + " ms");
        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] ActivityTime: " + kpi.getTransferTime() + " ms");
        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] ReleaseTime: " + kpi.getReleaseTime() + " ms");
        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] Theorical size: +" + kpi.getAbstractSize() + " bytes");
        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] Tansfered bytes: +" + this.transferredBytes + " bytes");
        LogHelper.info("V3D-EQ-SCENARIO", "[" + stepId + "] ApplicationThroughput: " + SpeedFormat.computeBitrate(this.transferredBytes, kpi.getTransferTime()) + " kbps");

        if (listener != null) {
            // Any end code other than CAF, DROP or CANCEL, including TIMEOUT, is reported as
            // completed.
            if (kpi.getEndId() == EQHttpKpiPart.END_ID_CAF) {
                // can't remotely connect
                listener.onConnectionFailed(stepId, kpi);
            } else if (kpi.getEndId() == EQHttpKpiPart.END_ID_DROP) {
                // truncated test
                listener.onTruncated(stepId, kpi);
            } else if (kpi.getEndId() == EQHttpKpiPart.END_ID_CANCEL) {
                listener.onAborted(stepId, kpi);
            } else {
                listener.onCompleted(stepId, kpi);
            }
        }
    }

    @Override
    public void run() {
        LogHelper.verbose("V3D-EQ-SCENARIO", "[" + stepId + "] run()");

        if (state != State.ABORTED) {
            // The product is computed without a long suffix; when it comes out negative, the size
            // falls back to Integer.MAX_VALUE.
            if ((config.getSize() * 1000) >= 0)
                performTransfer(config.getSize() * 1000L);
            else
                performTransfer(Integer.MAX_VALUE);
        }

        // Runs even for an aborted task, so the listener is always told how the task ended.
        finishTest();
    }

    public long getTransferredBytes() {
        return transferredBytes;
    }

    public void requestEnd() {
        this.endRequested = true;
    }

    public void requestClose() {
        this.closeRequested = true;
    }

    public enum State {
        /**
         * TRANSFERING and TRANSFERED are never assigned in this class.
         */
        IDLE, CONNECTING, CONNECTED, WAITING, TRANSFERING, TRANSFERED, FINISHED, ABORTED, FAILED;
    }
}
