/*
 * Callback interface whose single method receives a boolean result.
 */
package callbacks2;

public interface BooleanListener {

    void onStateChanged(boolean result);

}
