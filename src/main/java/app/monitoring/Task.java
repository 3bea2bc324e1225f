/*
 * Single-method contract for work run through execute(), taking no arguments and returning
 * nothing.
 */
package app.monitoring;

public interface Task {
    void execute();
}
