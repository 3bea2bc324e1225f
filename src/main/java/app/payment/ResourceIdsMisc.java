package app.payment;

/**
 * Three int identifiers, with no logic attached.
 */
public final class ResourceIdsMisc {
    /**
     * The first two values are consecutive; the third one is not.
     */
    public static final int firstResource = 2130969312;
    public static final int secondResource = 2130969313;
    public static final int thirdResource = 2130970812;
}
