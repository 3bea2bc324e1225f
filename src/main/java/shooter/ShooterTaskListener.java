package shooter;

import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketInformation;

/**
 * Told by a shooter socket task of its connection and of its end, with the task's id.
 */
public interface ShooterTaskListener {

    /** The socket is connected and waits for the go signal */
    void onSocketConnected(int id);

    /** The task ended, once, whatever the outcome */
    void onTestFinished(int id, ShooterSocketInformation information);
}
