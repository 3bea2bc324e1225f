/*
 * Event carrying a connected flag; accept casts the LifecycleState to EventVisitor, throwing
 * ClassCastException otherwise, and hands itself to visitConnect.
 */
package events2;

import app.state2.LifecycleState;
import app.statemachine.NamedEvent;

import visitor.EventVisitor;

public class ConnectEvent extends NamedEvent {

    public boolean connected;

    public ConnectEvent() {
        super("ConnectEvent");
        connected = false;
    }

    public ConnectEvent(boolean connected) {
        // Chains to the no-argument constructor for the name and the default false, then
        // overwrites the flag.
        this();
        this.connected = connected;
    }

    @Override
    public void accept(LifecycleState visitor) {
        EventVisitor eventVisitor = (EventVisitor) visitor;
        eventVisitor.visitConnect(this);
    }

    public boolean isConnected() {
        return connected;
    }
}
