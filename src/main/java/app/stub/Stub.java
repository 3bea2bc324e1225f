/*
 * Empty class declaring no fields, methods or constructors beyond the default.
 */
package app.stub;

public class Stub {

}
