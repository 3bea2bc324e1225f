/*
 * Serves as the base for lifecycle states: every event handler and the onEnter and onExit hooks do
 * nothing, so a subclass overrides only the events it reacts to. toString returns label, and name
 * serves as the log tag.
 */
package app.statemachine2;

import events.FinalLogoutEvent;
import events.InitEvent;
import events.LogoutEvent;
import events.ShutDownEvent;
import app.state2.LifecycleState;

public abstract class BaseState implements LifecycleState {

    public final String label;

    // Used as the log tag
    public final String name;

    public void onInit(InitEvent initEvent) {
    }

    public BaseState(String label, String name) {
        this.label = label;
        this.name = name;
    }

    public void onLogout(LogoutEvent logoutEvent) {
    }

    public void onShutDown(ShutDownEvent shutDownEvent) {
    }

    public void onFinalLogout(FinalLogoutEvent finalLogoutEvent) {
    }

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public String toString() {
        return label;
    }
}
