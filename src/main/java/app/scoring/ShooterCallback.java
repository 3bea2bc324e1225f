package app.scoring;

import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketSummary;

/**
 * Told by a socket task group of the two points of a shooter test.
 */
public interface ShooterCallback {

    /** Every socket is connected (or already ended): the transfer phase and its sampling start */
    void stopDataFetch();

    /** Every socket ended; the summary of all of them */
    void onSocketsDone(ShooterSocketSummary summary);
}
