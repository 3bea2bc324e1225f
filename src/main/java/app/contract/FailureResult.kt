/*
 * Wraps a Throwable as the cause of a failure.
 */
package app.contract

class FailureResult(val cause: Throwable)
