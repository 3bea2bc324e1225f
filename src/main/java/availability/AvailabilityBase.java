package availability;

/**
 * Base of the wrappers that tell whether a service library (location, activity recognition) can
 * be used on the device; each wrapper gives a static isAvailable(Context).
 */
public abstract class AvailabilityBase {
}
