/*
 * Empty final class that declares no fields or methods of its own.
 */
package cellinfo2;

public final class ConstantsHolder {
}
