package com.v3d.zalveren.internal.cube.exception;

/**
 * Thrown when a cube value is neither a Long, a String nor a Double.
 */
public class InvalidTypeException extends RuntimeException {

    public InvalidTypeException() {
        super("Invalid cube value type: only Long, String and Double are supported");
    }
}
