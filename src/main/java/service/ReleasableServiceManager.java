package service;

/**
 * A manager or provider that holds resources (threads, databases, receivers) to free when the
 * kernel releases it.
 */
public interface ReleasableServiceManager {

    void release();
}
