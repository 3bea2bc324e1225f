/*
 * Base listener for task lifecycle events. Every method is empty, so subclasses override only the
 * events they need.
 */
package engine;

import com.v3d.zalveren.internal.task.ScheduleCriteria;

public class TaskListener {

    public void onTaskStart(Task2 task) {
    }

    public void onTaskScheduled(Task2 task, ScheduleCriteria criteria) {
    }

    public void onTaskRescheduled(Task2 task, ScheduleCriteria criteria, boolean enableReschedule) {
    }

    public void onTaskStop(Task2 task) {
    }

    public void onTaskComplete(Task2 task) {
    }
}
