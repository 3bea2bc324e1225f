package com.v3d.zalveren.internal.cube.exception;

/**
 * Thrown when a cube is asked for before its provider was initialized.
 */
public class NotInitializedException extends Exception {

    public NotInitializedException() {
        super("The cube provider is not initialized");
    }
}
