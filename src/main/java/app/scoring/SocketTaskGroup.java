package app.scoring;

import android.net.TrafficStats;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketInformation;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketSummarizer;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketTask;

import app.log.LogHelper;
import app.net2.TrafficStats2;
import app.socket.SocketTaskFactory;
import shooter.ShooterTaskListener;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Facilitate grouped handling of {@link ShooterSocketTask}.<br>
 * This class is responsible for launching, listening, and stopping sockets.
 */
public final class SocketTaskGroup implements ShooterTaskListener {

    /**
     * Creates a new transfert task.
     * @param taskListener          A listener to transmit the state of this task to clients.
     * @param currentIteration      A count of sockets to open.
     * @param dqaId                 An analytics ID for the campaign.
     * @param transfertDirection    A nature of transfer that can either be upload or download.
     * @param timeout               A timeout to avoid dead traffic.
     */
    public SocketTaskGroup(final ShooterCallback taskListener,
                    int currentIteration, String dqaId, EQDirection transfertDirection, long timeout) {
        // Tasks are created from currentIteration, so tasks.size() is the count that connected and
        // finished must sum to before the transfer phase starts.
        listener = taskListener;
        SocketTaskFactory factory = new SocketTaskFactory();
        tasks = factory.createTasks(currentIteration, transfertDirection, timeout, dqaId, this);
        // informations is filled from socket threads in onFinished under the group lock.
        informations = new ArrayList<>(currentIteration);
        resultBuilder = new ShooterSocketSummarizer();
    }
    /**
     * Callback notified of the state of the group.
     */
    public final ShooterCallback listener;
    /**
     * List of individual {@link com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketTask},
     * each one has a port to connect to and implements the logic for transferring data to the given port.
     */
    public final ArrayList<ShooterSocketTask> tasks;
    /**
     * List of information about each {@link com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketTask}.
     */
    public final ArrayList<ShooterSocketInformation> informations;
    /**
     * A summarizer of all distinct results from
     * {@link com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketInformation}.
     */
    public ShooterSocketSummarizer resultBuilder;
    public AtomicInteger connectedCount = new AtomicInteger(0);
    public AtomicInteger finishedCount = new AtomicInteger(0);

    /**
     * Helper method to calculate data consumption.
     * When the parameter is set and only one socket is used, the bytes received on that socket are returned;
     * with several sockets the total received bytes of the device are returned.
     * Otherwise the bytes received by this application are returned.
     *
     * @param hasOneSocketOnly set to TRUE to measure socket or device traffic instead of application traffic.
     *
     * @return # of bytes transferred.
     */
    public long getRxBytes(boolean hasOneSocketOnly) {
        // With the flag set and exactly one task, that socket's count is returned. With several
        // tasks, the whole device's received bytes are returned.
        if (hasOneSocketOnly) {
            if (tasks.size() == 1) {
                return tasks.get(0).getBytesTransferred();
            }
            return TrafficStats.getTotalRxBytes();
        }
        return TrafficStats2.getUidRxBytes(android.os.Process.myUid());
    }

    /** Start all sockets in the TaskManager. */
    public void startAll() {
        synchronized (tasks) {
            LogHelper.info("", "Start " + tasks.size() + " sockets");

            for (ShooterSocketTask task : tasks) {
                // Each task runs on its own thread. The name is made unique by the current time.
                new Thread(task, System.currentTimeMillis() + "_MSCORE_THREAD_Socket_StartTask_").start();
            }
        }
    }

    /** Stop all sockets in the TaskManager. */
    public void stopAll() {
        for (ShooterSocketTask task : tasks) {
            synchronized (task) {
                LogHelper.verbose("", "Notify thread to stop");

                // If thread is in wait state, unlock it to handle stop event
                task.notify();

                LogHelper.verbose("", "Going to kill task");
                task.kill();
            }
        }
    }

    @Override
    public void onSocketConnected(int portId) {
        LogHelper.info("", "onConnected("+portId+") : connected " + connectedCount.get() + ", finished " + finishedCount.get() + " --> " + tasks.size());

        // A socket that already failed counts as done. For example, with 4 tasks, 1 finished and 3
        // connected, the transfer starts.
        boolean allReady;
        synchronized (this) {
            allReady = finishedCount.get() + connectedCount.incrementAndGet() == tasks.size();
        }
        if (allReady) {
            listener.stopDataFetch();

            for (ShooterSocketTask task : tasks) {
                task.resume();

                // Notify sockets to start sending or receiving traffic
                synchronized (task) {
                    task.notify();
                }
            }
        }
    }

    @Override
    public void onTestFinished(int portId, ShooterSocketInformation result) {
        LogHelper.info("", "onFinished("+portId+") : finished " + finishedCount.get() + " --> " + tasks.size());
        int finished;
        boolean allReady;
        synchronized (this) {
            informations.add(result);
            finished = finishedCount.incrementAndGet();
            allReady = finished + connectedCount.get() == tasks.size();
        }

        // The summary is sent once, when the last socket finishes, whether it succeeded or failed.
        if (finished == tasks.size()) {
            listener.onSocketsDone(resultBuilder.summarize(informations));
        } else if (allReady) {
            // If all ports are connected and one of the TCP tasks has throw an exception (readTimeout, host not found ...),
            // we must notify other connected task that they can start the transfer phase.
            listener.stopDataFetch();
            for (ShooterSocketTask task : tasks) {
                task.resume();

                // Notify sockets to start sending or receiving traffic
                synchronized (task) {
                    task.notify();
                }
            }
        }
    }
}
