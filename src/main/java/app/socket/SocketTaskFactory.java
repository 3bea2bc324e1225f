package app.socket;

import com.v3d.zalveren.internal.kpi.enums.EQDirection;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.HttpDownloadTask;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.HttpUploadTask;
import com.v3d.zalveren.internal.scenario.step.shooter.socket.ShooterSocketTask;

import java.util.ArrayList;

import shooter.ShooterTaskListener;

/**
 * Builds the sockets of a shooter test: one task per socket, downloading for an incoming test and
 * uploading otherwise, numbered from 0.
 */
public class SocketTaskFactory {

    public ArrayList<ShooterSocketTask> createTasks(int count, EQDirection direction, long length, String target,
                                                    ShooterTaskListener listener) {
        ArrayList<ShooterSocketTask> tasks = new ArrayList<>(count);
        for (int id = 0; id < count; id++) {
            if (direction == EQDirection.INCOMING) {
                tasks.add(new HttpDownloadTask(id, length, target, listener));
            } else {
                tasks.add(new HttpUploadTask(id, length, target, listener));
            }
        }
        return tasks;
    }
}
