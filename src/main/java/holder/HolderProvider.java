/*
 * Declares a single accessor that supplies a Tagged holder of Object.
 */
package holder;

public interface HolderProvider {

    Tagged<Object> getHolder();
}
