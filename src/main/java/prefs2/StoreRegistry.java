/*
 * Keeps one store per type name in a HashMap, creating it through StoreFactory the first time
 * getStore asks for that type and returning the same instance afterwards.
 */
package prefs2;

import android.content.Context;

import java.util.HashMap;

public class StoreRegistry {
    public final StoreFactory factory;
    public final HashMap<String, PrefsStore> stores;
    public final Context context;

    public StoreRegistry(Context context) {
        this.stores = new HashMap<>();
        this.factory = new StoreFactory();

        this.context = context;
    }

    public PrefsStore getStore(String type) {
        PrefsStore prefsStore = stores.get(type);
        if (prefsStore == null) {
            prefsStore = factory.createStore(context, type);
            stores.put(type, prefsStore);
        }

        return prefsStore;
    }

    /**
     * Only stores already created by getStore are cleared; a type never requested is left as it
     * is, even if its file already exists.
     */
    public void clearStore(String type) {
        PrefsStore store = stores.get(type);
        if (store != null) {
            store.clearAll();
        }
    }
}
