package core;

/**
 * Holds the one MessagingManager of the process, which every part of the chat reaches through it.
 */
public class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    private final MessagingManager messagingManager = new MessagingManager();

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    public MessagingManager getMessagingManager() {
        return messagingManager;
    }
}
