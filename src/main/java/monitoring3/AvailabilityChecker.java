/*
 * Single-method contract that reports whether an object is currently usable; getManager rebuilds
 * cached proxies that answer false.
 */
package monitoring3;

public interface AvailabilityChecker {

    boolean isAvailable();

}
