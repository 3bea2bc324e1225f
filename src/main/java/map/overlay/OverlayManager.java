package map.overlay;

import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.maps.HuaweiMap;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Generic Map objects manager, to be extended for any HuaweiMap object, with three responsibilities:
 *
 * - generating objects after creation. Generation code is executed in the UI thread.
 *
 * - provide an API for adding, finding and removing objects
 *
 * - provide an API for grouping (and ungrouping) objects, by adding them to instances of class {@link OverlayGroup}.
 *
 *
 * Subclasses should override:
 *
 * - method {@link #populate()} for generating the objects.
 * - method {@link #onObjectRemoved(Object)}, containing code to remove a map object from the map.
 *
 * @param <O> Class of the map objects, e.g. Marker
 * @param <C> Class for grouping the map objects, e.g. extending OverlayGroup
 */
public abstract class OverlayManager<O, C extends OverlayManager.OverlayGroup> {

    /** Map object groups, identified by their key. */
    public final Map<String, C> byKey = new HashMap<>();

    /** Reverse index for map object removal */
    public final Map<O, C> byObject = new HashMap<>();

    public final HuaweiMap map;

    public OverlayManager(HuaweiMap map) {
        this.map = map;
        // populate list of objects, on the UI thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                populate();
            }
        });
    }

    /**
     * Remove a map object from this manager (to be overriden in subclasses, for proper removal from the map).
     *
     * Called upon removal of an object from any group, including when a group is cleared.
     */
    public abstract void onObjectRemoved(O object);

    /**
     * Used for populating the map with objects at creation.
     */
    public abstract void populate();


    /**
     * Remove map object from a group.
     */
    public boolean removeObject(O object) {
        OverlayGroup group = byObject.get(object);
        return group != null && group.remove(object);
    }

    /**
     * Basic group of objects.
     */
    public class OverlayGroup {

        /** Objects in this group */
        public final Set<O> objects = new HashSet<>();

        /** Add a map object to this overlay group */
        public void addObject(O object) {
            objects.add(object);
            // Overwrites any earlier group for this object, and that group's set still holds it,
            // so removeObject reaches only the last group.
            byObject.put(object, (C) this);
        }

        /** Clear all objects from this overlay group */
        public void removeAll() {
            // The set is cleared only after the loop, so onObjectRemoved must not add to or remove
            // from this group.
            for (O object : objects) {
                onObjectRemoved(object);
                byObject.remove(object);
            }
            objects.clear();
        }

        /** Remove an object from this group */
        public boolean remove(O object) {
            // Returns false without a callback for an absent object, so removing it twice is
            // harmless.
            if (objects.remove(object)) {
                byObject.remove(object);
                onObjectRemoved(object);
                return true;
            }
            return false;
        }

        public Collection<O> getObjects() {
            // A read-only view of the live set that shows later changes.
            return Collections.unmodifiableCollection(objects);
        }
    }
}
