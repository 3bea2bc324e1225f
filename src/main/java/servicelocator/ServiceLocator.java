package servicelocator;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out one {@link ServiceHolder} per kind of system object.
 */
public class ServiceLocator {

    public final Map<Class<?>, ServiceHolder<?>> holders = new HashMap<>();

    @SuppressWarnings("unchecked")
    public synchronized <T> ServiceHolder<T> holderOf(Class<T> type) {
        ServiceHolder<T> holder = (ServiceHolder<T>) holders.get(type);
        if (holder == null) {
            holder = new ServiceHolder<>();
            holders.put(type, holder);
        }
        return holder;
    }
}
