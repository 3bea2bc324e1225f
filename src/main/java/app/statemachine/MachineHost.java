/*
 * Abstract host that exposes an InitCallback delegate and a stop operation for subclasses to
 * implement.
 */
package app.statemachine;

import listener.InitCallback;

public abstract class MachineHost {
    public abstract InitCallback getDelegate();

    public abstract void stop();
}
