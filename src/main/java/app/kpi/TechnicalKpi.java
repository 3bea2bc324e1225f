package app.kpi;

import java.io.Serializable;

/**
 * Technical object that the engine keeps in its database between two runs (a displayed survey...),
 * read and written through the DAO factory.
 */
public interface TechnicalKpi extends Serializable {
}
