/*
 * Gives access to a map of POST entries keyed by name.
 */
package app.request;

import java.util.HashMap;

public interface PostInfoHolder {
    HashMap<String, Object> getPostInfos();
}
