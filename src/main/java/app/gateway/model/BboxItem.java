package app.gateway.model;

/**
 * A figure the home gateway serves at one of its API endpoints.
 */
public interface BboxItem {
}
