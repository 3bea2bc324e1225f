package app.resources5;

/**
 * Integer resource identifiers referenced by constant name; the values must match the generated
 * resource table.
 */
public final class MiscResIds
{
    public static final int firstId = 2131099995;
    public static final int secondId = 2131099996;
}
