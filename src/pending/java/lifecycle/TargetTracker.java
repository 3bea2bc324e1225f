package lifecycle;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

import target.Target;
import util.Util;

/**
 * Lifecycle listener which tracks targets and forwards lifecycle events to them.
 */
public final class TargetTracker implements LifecycleListener {
  /**
   * Held through a WeakHashMap, so a target nobody else references can be collected and drops out
   * of the set without a call to removeTarget.
   */
  public final Set<Target<?>> targets =
      Collections.newSetFromMap(new WeakHashMap<Target<?>, Boolean>());

  @Override
  public void onDestroy() {
    // Iterating a snapshot lets a target add or remove targets from its callback without breaking
    // the loop.
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onDestroy();
    }
  }

  @Override
  public void onStart() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onStart();
    }
  }

  @Override
  public void onStop() {
    for (Target<?> target : Util.getSnapshot(targets)) {
      target.onStop();
    }
  }

  /**
   * removes all targets from the collection.
   */
  public void clear() {
    targets.clear();
  }

  /**
   * @return returns a copy of all {@link Target}s currently being tracked
   */
  public List<Target<?>> getTargets() {
    // The returned list is a snapshot; changes to it do not reach the tracked set.
    return Util.getSnapshot(targets);
  }

  /**
   * Adds the given target to the list of targets being managed.
   *
   * @param target the target to manage
   */
  public void addTarget(Target<?> target) {
    targets.add(target);
  }

  /**
   * @param target the target to remove from the current list of managed targets
   */
  public void removeTarget(Target<?> target) {
    targets.remove(target);
  }
}
