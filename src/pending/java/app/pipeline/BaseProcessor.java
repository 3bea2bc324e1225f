package app.pipeline;

import app.db.SupportDatabase;

/**
 * Base for work done on a database.
 */
public abstract class BaseProcessor {

    /**
     * These indexes are public and are not read in this class.
     */
    public int firstIndex;

    public int secondIndex;

    /**
     * Called to do the work on the given database.
     *
     * @param database Database reference.
     */
    public abstract void process(SupportDatabase database);

}
