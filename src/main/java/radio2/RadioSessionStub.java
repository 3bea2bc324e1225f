/*
 * Declares an empty class in the radio2 package.
 */
package radio2;

public class RadioSessionStub {
}
