/*
 * Matches another DateKey only when both dates are non-null and denote the same millisecond; a key
 * with a null date never matches, not even itself.
 */
package app.keys;

import java.util.Date;

public class DateKey implements Key2 {
    public final Date date;

    public DateKey(Date date) {
        this.date = date;
    }

    @Override
    public boolean matches(Key2 o) {
        return o instanceof DateKey
                && this.date != null
                && ((DateKey) o).date !=null
                && this.date.getTime() == ((DateKey) o).date.getTime();
    }

    public Date getDate() {
        return date;
    }
}
