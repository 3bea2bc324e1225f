package app.keys;

/**
 * Key whose equality with other keys is defined by {@link #matches(Key2)}.
 */
public interface Key2 {
    /**
     * Checks if this keys matches the other
     * @param key the key to check
     * @return true if mean the same, false otherwise
     */
    boolean matches(Key2 key);
}
