package database;

/**
 * Base of the classes that keep one table of the messaging database.
 */
public abstract class TableModel {

    private final Database database;

    protected TableModel(String tableName) {
        this.database = new Database(tableName);
    }

    public Database getDatabase() {
        return database;
    }
}
