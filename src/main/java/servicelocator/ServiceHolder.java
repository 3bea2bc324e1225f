package servicelocator;

import reflection.ReflectionInvoker;

/**
 * Calls the hidden or version-dependent methods of one kind of system object by reflection.
 */
public class ServiceHolder<T> extends ReflectionInvoker<T> {
}
