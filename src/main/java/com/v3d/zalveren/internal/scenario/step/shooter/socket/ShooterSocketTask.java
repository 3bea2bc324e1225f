/*
 * Runs one socket-based transfer test and reports its result to a listener. run() calls
 * startTest(), which resolves the host, connects with a time budget, optionally blocks until
 * released, then calls the subclass hooks sendRequest, transferData and readResponseCode in that
 * order; a negative length or an earlier abort skips startTest. Every path ends in finishTest(),
 * which fires onTestFinished at most once through the finished flag. DNS lookup and connect run on
 * a single-thread executor so their waits can be bounded by Future timeouts. kill() from another
 * thread marks the task ABORTED, closes the socket under the static lock shared by all tasks, and
 * schedules a forced finishTest 500 ms later.
 */
package com.v3d.zalveren.internal.scenario.step.shooter.socket;

import android.util.Pair;

import app.log.LogHelper;

import com.v3d.zalveren.internal.scenario.step.http.socket.EQSocketHttpTask;
import shooter.ShooterTaskListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;


public abstract class ShooterSocketTask implements Runnable {
    /**
     * Static, so one monitor is shared by every task; socket closes from startTest's cleanup and
     * from closeSocket are serialized across all instances.
     */
    public static final Object lock = new Object();
    // Resubmits rejected tasks as long as the executor is still running
    public static final RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor threadPoolExecutor) {
            // After finishTest calls shutdownNow, rejected work is dropped here instead of being
            // submitted again.
            if (threadPoolExecutor.isShutdown()) {
                return;
            }
            threadPoolExecutor.submit(runnable);
        }
    };
    /**
     * Failure cause copied into every summary; null when nothing failed or when the failure
     * carried no cause.
     */
    public Throwable cause;
    /**
     * Set once by finishTest so the listener gets a single onTestFinished even when run() and
     * kill's timer both try to finish.
     */
    public final AtomicBoolean finished;
    public final int id;
    public final ShooterTaskListener listener;
    public final String url;
    /**
     * Set by kill() and cancelled by finishTest() when the test finishes by another path first.
     */
    public ScheduledFuture timeoutFuture = null;
    /**
     * Used only for kill's delayed finishTest; shut down in finishTest.
     */
    public final ScheduledExecutorService scheduler = new ScheduledThreadPoolExecutor(1, rejectionHandler);
    /**
     * One worker over an unbounded queue, so the DNS lookup and the connect run one after the
     * other on the same thread.
     */
    public final ExecutorService connectExecutor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), rejectionHandler);
    public State currentState = State.IDLE;
    /**
     * Stays -1 until sendRequest, readResponseCode or a ShooterSocketException supplies a code.
     */
    public int httpCode = -1;
    public String httpMessage = "";
    /**
     * Reported as is in every summary; nothing in this class changes it.
     */
    public long transferredBytes = 0;
    /**
     * Set once the socket is connected, before any wait, so time spent blocked is counted from it;
     * -1 in summaries built before connecting.
     */
    public long startTime = -1;
    public Socket socket = null;
    public final long length;
    /**
     * True by default, so startTest blocks after connecting; resume() and kill() clear it.
     */
    public boolean shouldWait;

    /**
     * kill() treats TRANSFERED and FINISHED as a completed transfer; any other state at that
     * moment is reported as ABORTED.
     */
    public enum State {
        IDLE,
        CONNECTING,
        CONNECTED,
        WAITING,
        TRANSFERING,
        TRANSFERED,
        FINISHED,
        ABORTED,
        FAILED
    }

    public abstract long getBytesTransferred();

    /**
     * A return of -1 means no code was read, and startTest then keeps the code returned by
     * sendRequest.
     */
    public abstract int readResponseCode(Socket socket, BufferedReader bufferedReader) throws ShooterSocketException;

    /**
     * Returns the number of bytes to transfer and the HTTP code; a size of zero or less makes
     * startTest pass Long.MAX_VALUE to transferData.
     */
    public abstract Pair<Long, Integer> sendRequest(Socket socket, URL url, long length, OutputStream outputStream) throws ShooterSocketException;

    public abstract long transferData(Socket socket, long length, OutputStream outputStream) throws ShooterSocketException;

    /**
     * length is not checked here; run() turns a negative value into an INVALID_PARAMETERS summary.
     */
    public ShooterSocketTask(int id, String url, ShooterTaskListener listener, long length) {
        this.finished = new AtomicBoolean(false);
        this.startTime = -1L;
        this.id = id;
        this.length = length;
        this.listener = listener;
        this.shouldWait = true;
        this.url = url;
    }

    /**
     * Returns a summary whatever happens; failures are mapped to a TransferState instead of being
     * thrown. The length is passed on to sendRequest.
     */
    public ShooterSocketInformation startTest(long length, String target) {
        LogHelper.verbose("V3D-EQ-SCENARIO", "[" + this.id + "] startTest(" + length + ", " + target + ")");
        ShooterSocketInformation.TransferState transferState = ShooterSocketInformation.TransferState.ABORTED;
        // A kill() that arrived before this point skips connecting, and the summary is ABORTED
        // with the current fields.
        if (State.ABORTED == this.currentState) {
            LogHelper.warn("V3D-EQ-SCENARIO", "Test was aborted right before starting");
        } else {
            BufferedReader bufferedReader = null;
            OutputStream outputStream = null;
            try {
                this.currentState = State.CONNECTING;
                URL url = new URL(target);
                LogHelper.debug("V3D-EQ-SCENARIO", "[" + this.id + "] Perform DNS resolution");
                long dnsStartTime = System.currentTimeMillis();
                InetAddress resolvedAddress = resolveDns(url);
                // Time left for the connection once DNS resolution is done
                long connectTimeout = 10000 - (System.currentTimeMillis() - dnsStartTime);
                // The 10000 ms budget covers DNS and connect together: a lookup taking 3200 ms
                // leaves 6800 ms for the connection, while one taking 10000 ms or more fails here
                // as a DNS timeout.
                if (connectTimeout <= 0) {
                    throw new ShooterSocketException(ShooterSocketException.ExtendedCode.RESOLVE_DNS_TIMEOUT, null);
                }
                LogHelper.debug("V3D-EQ-SCENARIO", "[" + this.id + "] Connection to the socket");
                this.socket = openSocket(resolvedAddress, url, connectTimeout);
                LogHelper.info("V3D-EQ-SCENARIO", "[" + this.id + "] Connected");
                outputStream = this.socket.getOutputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(this.socket.getInputStream()));
                LogHelper.info("V3D-EQ-SCENARIO", "[" + this.id + "] Wait after all socket are connected");
                this.currentState = State.CONNECTED;
                this.startTime = System.currentTimeMillis();
                // Tells the listener this task is connected before it can block below.
                notifyConnected();
                // wait() needs this object's monitor; shouldWait is read under it, and only notify
                // or notifyAll on this task, or an interrupt, ends the wait, since resume() and
                // kill() just clear the flag.
                synchronized (this) {
                    try {
                        if (this.shouldWait) {
                            this.currentState = State.WAITING;
                            LogHelper.verbose("V3D-EQ-SCENARIO", "[" + this.id + "] Wait for socket");
                            wait();
                            LogHelper.verbose("V3D-EQ-SCENARIO", "[" + this.id + "] Waiting finished for socket");
                        }
                    } catch (InterruptedException e) {
                        LogHelper.debugException("V3D-EQ-SCENARIO", e, "");
                    }
                }
                Pair<Long, Integer> requestResult = sendRequest(this.socket, url, length, outputStream);
                this.httpCode = requestResult.second.intValue();
                long transferSize = requestResult.first.longValue();
                // For example a size of 0 becomes Long.MAX_VALUE, leaving transferData to decide
                // when to stop.
                if (transferSize <= 0) {
                    transferSize = Long.MAX_VALUE;
                }
                long transferred = transferData(this.socket, transferSize, outputStream);
                LogHelper.debug("V3D-EQ-SCENARIO", "[" + this.id + "] transfer size= " + transferred + " bytes");
                int readStatus = readResponseCode(this.socket, bufferedReader);
                int requestHttpCode = this.httpCode;
                // For example sendRequest returned 200 and readResponseCode returned -1, so 200 is
                // kept as the final code.
                if (readStatus == -1) {
                    readStatus = requestHttpCode;
                }
                this.httpCode = readStatus;
                // currentState is left as is on success; finishTest later sets FINISHED.
                transferState = ShooterSocketInformation.TransferState.TRANSFER_FINISHED;
            } catch (ShooterSocketException e) {
                LogHelper.debug("V3D-EQ-SCENARIO", "Socket Error = [code: " + e.getHttpCode() + ", reason: " + e.getExtendedReason() + "]");
                this.currentState = State.FAILED;
                this.httpCode = e.getHttpCode();
                this.httpMessage = e.getHttpMessage();
                this.cause = e.getCause();
                // Reasons not matched below leave transferState at ABORTED.
                switch (e.getExtendedReason()) {
                    case RESOLVE_DNS_EXCEPTION:
                        transferState = ShooterSocketInformation.TransferState.DNS_FAILED_EXCEPTION;
                        break;
                    case RESOLVE_DNS_TIMEOUT:
                        transferState = ShooterSocketInformation.TransferState.DNS_FAILED_TIMEOUT;
                        break;
                    case OPEN_SOCKET_EXCEPTION:
                        transferState = ShooterSocketInformation.TransferState.CONNECTION_FAILED_EXCEPTION;
                        break;
                    case OPEN_SOCKET_TIMEOUT:
                        transferState = ShooterSocketInformation.TransferState.CONNECTION_FAILED_TIMEOUT;
                        break;
                    case HTTP_SETUP_EXCEPTION:
                        transferState = ShooterSocketInformation.TransferState.HTTP_SETUP_EXCEPTION;
                        break;
                    case MSCORE_HEADER_NOT_FOUND:
                        transferState = ShooterSocketInformation.TransferState.MSCORE_HEADER_NOT_FOUND;
                        break;
                    case TRANSFER_FAILED_EXCEPTION:
                        transferState = ShooterSocketInformation.TransferState.TRANSFER_EXCEPTION;
                        break;
                    default:
                        break;
                }
            } catch (IOException e) {
                LogHelper.debugException("V3D-EQ-SCENARIO", e, "");
                this.currentState = State.FAILED;
                this.cause = e;
                transferState = ShooterSocketInformation.TransferState.CONNECTION_FAILED_EXCEPTION;
            } finally {
                // Takes the shared lock so this close cannot interleave with closeSocket() called
                // by kill().
                synchronized (lock) {
                    try {
                        Socket socket = this.socket;
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException e) {
                        LogHelper.warn("V3D-EQ-SCENARIO", "Exception throw when close the socket buffer (" + e + ")");
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        LogHelper.warn("V3D-EQ-SCENARIO", "Exception throw when close the reader buffer (" + e + ")");
                    }
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        LogHelper.warn("V3D-EQ-SCENARIO", "Exception throw when close the writer buffer (" + e + ")");
                    }
                }
            }
        }
        // Built from fields, so a failure's httpCode, httpMessage and cause appear in the summary.
        return new ShooterSocketInformation(transferState, this.httpCode, this.httpMessage, this.transferredBytes, this.startTime, this.cause);
    }

    /**
     * Runs the lookup on connectExecutor and waits at most 10000 ms for it.
     */
    public InetAddress resolveDns(final URL url) throws ShooterSocketException {
        InetAddress inetAddress;
        Future<InetAddress> future = this.connectExecutor.submit(new Callable<InetAddress>() {
            @Override
            public InetAddress call() throws Exception {
                try {
                    return InetAddress.getByName(url.getHost());
                } catch (IOException | SecurityException e) {
                    throw new ShooterSocketException(ShooterSocketException.ExtendedCode.RESOLVE_DNS_EXCEPTION, e);
                }
            }
        });
        try {
            inetAddress = future.get(10000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            LogHelper.info("V3D-EQ-SCENARIO", "[" + this.id + "] Exception during DNS resolution (" + e.getLocalizedMessage() + ")");
            inetAddress = null;
        } catch (TimeoutException e2) {
            // The lookup can keep running on the worker after this timeout; startTest then stops
            // before openSocket.
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.RESOLVE_DNS_TIMEOUT, e2);
        }
        if (inetAddress == null) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.RESOLVE_DNS_EXCEPTION, null);
        }
        return inetAddress;
    }

    /**
     * Connects on connectExecutor and waits at most timeoutMs ms. The default port is 443 for
     * https and 80 otherwise. timeoutMs also becomes SO_TIMEOUT, so it must fit in an int.
     */
    public Socket openSocket(final InetAddress inetAddress, final URL url, final long timeoutMs) throws ShooterSocketException {
        Socket socket;
        // Ownership flag shared by the worker and the waiting caller: whichever sets it first
        // decides who must close a late socket.
        final AtomicBoolean claimed = new AtomicBoolean(false);
        Future<Socket> future = this.connectExecutor.submit(new Callable<Socket>() {
            @Override
            public Socket call() throws Exception {
                int port;
                Socket newSocket = null;
                String protocol = url.getProtocol();
                try {
                    newSocket = new Socket();
                    // Any protocol other than https, case ignored, is treated as plain and
                    // defaults to port 80.
                    if (protocol.equalsIgnoreCase("https")) {
                        port = url.getPort();
                        if (port == -1) {
                            port = 443;
                        }
                    } else {
                        port = url.getPort();
                        if (port == -1) {
                            port = 80;
                        }
                    }
                    LogHelper.verbose("V3D-EQ-SCENARIO", "Start Socket with: " + protocol + "://" + inetAddress.getHostAddress() + ":" + port);
                    // connect() is bounded by timeoutMs; a socket connected after the Future wait
                    // below gave up is closed here.
                    newSocket.connect(new InetSocketAddress(inetAddress, port), (int) timeoutMs);
                    // If the caller already gave up and claimed the flag, this throws so the catch
                    // below closes the connected socket.
                    if (!claimed.compareAndSet(false, true)) {
                        throw new IOException("Connection no longer awaited");
                    }
                    newSocket.setSoTimeout((int) timeoutMs);
                    if (protocol.equalsIgnoreCase("https")) {
                        // The TLS-wrapped socket replaces the plain one and is what the caller
                        // receives.
                        newSocket = EQSocketHttpTask.startTls(newSocket, url.getHost(), port);
                    }
                    return newSocket;
                } catch (IOException e) {
                    // Closes the partly set up socket so a failed connect or TLS setup does not
                    // keep it open.
                    if (newSocket != null) {
                        try {
                            newSocket.close();
                        } catch (Exception e2) {
                        }
                    }
                    throw new ShooterSocketException(ShooterSocketException.ExtendedCode.OPEN_SOCKET_EXCEPTION, e);
                }
            }
        });
        try {
            socket = future.get(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException e) {
            LogHelper.info("V3D-EQ-SCENARIO", "[" + this.id + "] Exception during connection (" + e.getLocalizedMessage() + ")");
            // Rethrows the worker's own exception so OPEN_SOCKET_EXCEPTION keeps its cause; any
            // other error or an interrupt ends in the generic exception with a null cause.
            if (e instanceof ExecutionException && e.getCause() instanceof ShooterSocketException) {
                throw (ShooterSocketException) e.getCause();
            }
            socket = null;
        } catch (TimeoutException e2) {
            // If the worker claimed first, it has connected and may still be in TLS setup; get()
            // waits for its result and closes it, ignoring any error. For example, with a 6800 ms
            // budget and a connect finishing after the wait gave up, the worker finds the flag
            // taken and closes the socket itself.
            if (!claimed.compareAndSet(false, true)) {
                try {
                    future.get().close();
                } catch (Exception e3) {
                }
            }
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.OPEN_SOCKET_TIMEOUT, e2);
        }
        if (socket == null) {
            throw new ShooterSocketException(ShooterSocketException.ExtendedCode.OPEN_SOCKET_EXCEPTION, null);
        }
        return socket;
    }

    /**
     * Always returns true after notifying.
     */
    public boolean notifyConnected() {
        this.listener.onSocketConnected(this.id);
        return true;
    }

    public final void finishTest(ShooterSocketInformation shooterSocketInformation) {
        LogHelper.debug("V3D-EQ-SCENARIO", "finishTest");
        // Only the first caller gets through; any later call just logs.
        if (this.finished.compareAndSet(false, true)) {
            ScheduledFuture scheduledFuture = this.timeoutFuture;
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
            // shutdownNow interrupts any running lookup or connect, and the rejection handler then
            // drops new work.
            this.connectExecutor.shutdownNow();
            this.scheduler.shutdownNow();
            this.currentState = State.FINISHED;
            this.listener.onTestFinished(this.id, shooterSocketInformation);
            return;
        }
        LogHelper.warn("V3D-EQ-SCENARIO", "[" + this.id + "] test already stop...");
    }

    public void kill() {
        LogHelper.verbose("V3D-EQ-SCENARIO", "[" + this.id + "] kill socket");
        // Clearing shouldWait stops a task that has not reached the wait block from blocking
        // there.
        this.shouldWait = false;
        this.currentState = State.ABORTED;
        // Closing the socket makes blocking reads or writes in the test thread fail, so startTest
        // can end.
        closeSocket();
        // Schedules a fallback finishTest after 500 ms; if run() finishes first, its finishTest
        // cancels this timer, otherwise the timer reports the state seen at that moment.
        if (!this.finished.get()) {
            this.timeoutFuture = this.scheduler.schedule(new Runnable() {
                @Override
                public void run() {
                    LogHelper.verbose("V3D-EQ-SCENARIO", "Finish Test after timeout");
                    ShooterSocketInformation.TransferState transferState = ShooterSocketInformation.TransferState.ABORTED;
                    ShooterSocketTask task = ShooterSocketTask.this;
                    State state = task.currentState;
                    // TRANSFER_FINISHED only when the state is TRANSFERED or FINISHED; every other
                    // state gives ABORTED.
                    ShooterSocketInformation shooterSocketInformation = new ShooterSocketInformation(state == State.TRANSFERED || state == State.FINISHED ? ShooterSocketInformation.TransferState.TRANSFER_FINISHED : transferState, task.httpCode, task.httpMessage, task.transferredBytes, task.startTime, task.cause);
                    task.finishTest(shooterSocketInformation);
                }
            }, 500L, TimeUnit.MILLISECONDS);
        }
    }

    public void resume() {
        LogHelper.verbose("V3D-EQ-SCENARIO", "[" + this.id + "] resume socket");
        this.shouldWait = false;
    }

    /**
     * Returns false when there is no socket or the output shutdown fails.
     */
    public final boolean closeSocket() {
        synchronized (lock) {
            if (this.socket == null) {
                return false;
            }
            try {
                // Half-closes the output before the full close; if that fails,
                // shutdownOutputSocket has already closed the socket and false is returned.
                if (!shutdownOutputSocket()) {
                    return false;
                }
                this.socket.close();
                return true;
            } catch (IOException e) {
                LogHelper.warn("V3D-EQ-SCENARIO", "[" + this.id + "] Can't close socket (" + e + ")");
                return false;
            }
        }
    }

    public final boolean shutdownOutputSocket() {
        LogHelper.debug("V3D-EQ-SCENARIO", "[" + this.id + "] shutdownOutputSocket");
        Socket socket = this.socket;
        if (socket == null) {
            return false;
        }
        try {
            // Skips a second shutdownOutput on a socket whose output is already shut down.
            if (!socket.isOutputShutdown()) {
                this.socket.shutdownOutput();
            }
            return true;
        } catch (IOException | UnsupportedOperationException e) {
            LogHelper.warn("V3D-EQ-SCENARIO", "Error shutdown socket (" + e + ")");
            try {
                this.socket.close();
                return false;
            } catch (IOException e2) {
                e2.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void run() {
        LogHelper.verbose("V3D-EQ-SCENARIO", "[" + this.id + "] run()");
        ShooterSocketInformation shooterSocketInformation;
        // A kill() before run() gives an ABORTED summary with no connection attempt.
        if (State.ABORTED != this.currentState) {
            long length = this.length;
            // A negative length is rejected as INVALID_PARAMETERS without connecting.
            shooterSocketInformation = length >= 0 ? startTest(length, this.url) : new ShooterSocketInformation(ShooterSocketInformation.TransferState.INVALID_PARAMETERS, -1, "", this.transferredBytes, -1L, null);
        } else {
            shooterSocketInformation = new ShooterSocketInformation(ShooterSocketInformation.TransferState.ABORTED, -1, "", this.transferredBytes, -1L, null);
        }
        finishTest(shooterSocketInformation);
    }
}
