/*
 * Holds the current LifecycleState and forwards queued work to a TaskScheduler. setDispatcher must
 * be called before post, postDelayed, setSession or the dispatcher queries. setState must be
 * called before dispatching or transitioning, since those methods read the fields without null
 * checks. setState sets a state without hooks, while transitionTo runs the old state's onExit and
 * then the new state's onEnter.
 */
package app.statemachine;

import app.logging.Logger2;
import app.state2.Event;
import app.state2.LifecycleState;
import app.state2.StateHolder;
import app.state2.TaskScheduler;

public abstract class StateMachine implements StateHolder<LifecycleState> {
    public LifecycleState state;
    public TaskScheduler dispatcher;
    public final String name;

    public StateMachine(String name) {
        this.name = name;
    }

    public void dispatchToState(Event event) {
        Logger2.logger.debug(this.name, getState().toString() + " <-<- " + event.toString());
        // Runs synchronously on the caller's thread, unlike events sent through the dispatcher.
        event.accept(getState());
    }

    public void transitionTo(LifecycleState nextState) {
        this.state.onExit();
        // Logged before the assignment, so the line reads old -> new.
        Logger2.logger.debug(this.name, this.state + " -> " + nextState);
        this.state = nextState;
        nextState.onEnter();
    }

    public void transitionAndDispatch(LifecycleState nextState, Event event) {
        transitionTo(nextState);
        // The event reaches the new state after its onEnter has run.
        dispatchToState(event);
    }

    @Override
    public void setSession(Event event) {
        this.dispatcher.cancelTasks(event);
    }

    @Override
    public LifecycleState getState() {
        return this.state;
    }

    public void post(Runnable runnable) {
        this.dispatcher.execute(runnable);
    }

    public String getName() {
        return this.name;
    }

    public void setState(LifecycleState state) {
        this.state = state;
    }

    public boolean isDispatcherInitialized() {
        return this.dispatcher.isInitialized();
    }

    public Runnable postDelayed(Event event, long delayMillis) {
        return this.dispatcher.scheduleDelayed(event, delayMillis);
    }

    public void setDispatcher(TaskScheduler taskScheduler) {
        this.dispatcher = taskScheduler;
    }

    public void shutdownDispatcher() {
        this.dispatcher.shutdown();
    }
}
