/*
 * Immutable result telling the caller whether the spool file is kept.
 */
package app.spool;

public class SpoolResult {

    private final boolean keepFile;

    public SpoolResult(boolean keepFile) {
        this.keepFile = keepFile;
    }

    public boolean getKeepFile() {
        return keepFile;
    }
}
