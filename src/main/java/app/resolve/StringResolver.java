package app.resolve;

/**
 * Resolves a string from an identifier and a key
 */
public interface StringResolver {

    /**
     * @param id  the identifier to resolve
     * @param key the key to check for
     * @return the resolved string
     */
    String resolve(String id, String key);
}
