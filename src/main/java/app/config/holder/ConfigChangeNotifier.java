package app.config.holder;

import java.util.Observable;

/**
 * Tells the configuration manager of the process that a new server configuration came in (the
 * bundle of the configuration and the cause of the change).
 */
public final class ConfigChangeNotifier extends Observable {

    private static final ConfigChangeNotifier INSTANCE = new ConfigChangeNotifier();

    private ConfigChangeNotifier() {
    }

    public static ConfigChangeNotifier getInstance() {
        return INSTANCE;
    }

    @Override
    public void notifyObservers(Object bundle) {
        setChanged();
        super.notifyObservers(bundle);
    }
}
