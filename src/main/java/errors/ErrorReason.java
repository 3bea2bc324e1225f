package errors;

/**
 * Marks a type that tells why a task or an authentication failed.
 */
public interface ErrorReason {
}
