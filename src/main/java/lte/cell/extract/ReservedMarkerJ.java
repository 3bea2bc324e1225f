/*
 * Declares an empty final class with no fields, methods or declared constructors.
 */
package lte.cell.extract;

public final class ReservedMarkerJ {

}
