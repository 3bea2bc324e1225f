package app.runtime;

/**
 * The context that the kernel builds once per start and hands to the manager registry for the
 * managers it creates.
 */
public class ExecutionContext {
}
