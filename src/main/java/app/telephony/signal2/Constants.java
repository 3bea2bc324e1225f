/*
 * Declares a final class that has no fields, methods or explicit constructors.
 */
package app.telephony.signal2;

public final class Constants {
}
