/*
 * Declares a single no-argument, no-result callback that implementations run on demand.
 */
package com.orange.authentication.manager;

public interface Action2 {
    void run();
}
