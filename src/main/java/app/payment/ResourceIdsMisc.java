/*
 * Holds three integer constants declared as resource identifiers.
 */
package app.payment;

public final class ResourceIdsMisc {
    public static final int logo_default = 2130969312;
    public static final int logo_sosh = 2130969313;
    public static final int PUSH_ICON_COLOR = 2130970812;
}
