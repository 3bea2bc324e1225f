/*
 * Holds one fixed integer constant, exposed through the static field value.
 */
package app.resources6;

public final class ResourceIdF {
    public static final int value = 2131820549;
}
