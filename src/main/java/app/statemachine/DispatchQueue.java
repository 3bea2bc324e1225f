/*
 * Adapts a linkpreview.DispatchQueue to the TaskScheduler interface for a state machine. Runnables
 * and events are posted to the queue only while it is alive; after that, calls are dropped and
 * each isDead check logs a warning. Events travel as EventTask, which looks up the machine's state
 * when it runs, not when it is posted.
 */
package app.statemachine;

import app.logging.Logger2;
import app.state2.Event;
import app.state2.LifecycleState;
import app.state2.StateHolder;
import app.state2.TaskScheduler;

public class DispatchQueue implements TaskScheduler {
    public final StateHolder<LifecycleState> machine;
    public final String name;
    public linkpreview.DispatchQueue queue;

    public DispatchQueue(String name, StateHolder<LifecycleState> stateHolder) {
        this.name = name;
        this.machine = stateHolder;
        this.queue = new linkpreview.DispatchQueue(name);
    }

    @Override
    public void execute(Runnable runnable) {
        if (!isDead()) {
            this.queue.post(runnable);
        }
    }

    @Override
    public Runnable scheduleDelayed(Event event, long delayMillis) {
        if (isDead()) {
            return null;
        }
        EventTask eventTask = new EventTask(event);
        // Returns the posted task so the caller can keep a reference to it; the result is null
        // when the queue is dead.
        this.queue.postDelayed(eventTask, delayMillis);
        return eventTask;
    }

    @Override
    public void cancelTasks(Event event) {
        if (!isDead()) {
            // Posts the event for immediate delivery to the current state, by the same path as a
            // runnable.
            this.queue.post(new EventTask(event));
        }
    }

    // Delivers an event to the machine's current state on the queue thread.
    public class EventTask implements Runnable {
        public final Event event;

        public EventTask(Event event) {
            this.event = event;
        }

        @Override
        public void run() {
            Logger2.logger.debug(DispatchQueue.this.name, DispatchQueue.this.machine.getState().toString() + " <-<- " + this.event.toString());
            // The state is read again here, so a transition between posting and running sends the
            // event to the newer state.
            this.event.accept(DispatchQueue.this.machine.getState());
        }
    }

    @Override
    public boolean isInitialized() {
        return !isDead();
    }

    public final boolean isDead() {
        if (this.queue.isAlive()) {
            return false;
        }
        Logger2.logger.warn(this.name, "State Machine DispatchQueue is dead.");
        return true;
    }

    @Override
    public void shutdown() {
        this.queue.dispose();
    }
}
