/*
 * Marker interface with no members, implemented by BaseWebService.
 */
package app.upload;

public interface WebService {
}
