package sqlutil;

import android.text.TextUtils;

import java.util.List;

/**
 * Small helpers to build SQL clauses from parts.
 */
public final class SqlWhereBuilder {

    private SqlWhereBuilder() {
    }

    /**
     * @return the clause with the condition joined by AND; the condition alone if the clause is
     * empty
     */
    public static String addCondition(String clause, String condition) {
        if (clause == null || clause.isEmpty()) {
            return condition;
        }
        return clause + " AND " + condition;
    }

    /**
     * @return the column names separated by commas
     */
    public static String joinColumns(List<String> columns) {
        return TextUtils.join(", ", columns);
    }
}
