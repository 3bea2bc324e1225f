package db;

/**
 * The brand and the target the conversation screen talks to.
 */
public interface BrandIdProvider {

    String getTargetId();

    String getBrandId();
}
