package app.foreground;

import com.orange.orangeetmoi.R;

public final class ForegroundIconIds {
    /**
     * Launcher icon id for foreground use.
     */
    public static final int ICON_ID = R.mipmap.ic_launcher2;

    /**
     * Integer setting: the version of the database encryption.
     */
    public static final int encryptionVersion = R.integer.lp_encryption_version;
}
