/*
 * Supplies, through one method, the directory used for cached files.
 */
package network3;

import java.io.File;

public interface CacheDirectoryProvider {

    File getCacheDirectory();
}
