package app.managers2;

/**
 * Single Android resource id; it must match the generated resource table.
 */
public final class ResourceIdsExtra {
    public static final int idSingle = 0x7f06004d;
}
