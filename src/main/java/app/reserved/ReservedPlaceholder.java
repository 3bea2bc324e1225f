package app.reserved;

/**
 * Placeholder class without members.
 */
public class ReservedPlaceholder {
}
