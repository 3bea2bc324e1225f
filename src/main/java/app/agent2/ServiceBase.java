package app.agent2;

/**
 * What the kernel hands out for a manager key: each manager of the engine is one.
 * The binders cast it to the view of the manager that they serve.
 */
public interface ServiceBase {
}
