/*
 * Adapts a cursor-backed source to Android's Filter. performFiltering runs the query off the UI
 * thread and wraps the cursor, and publishResults then hands it to the source on the UI thread.
 */
package cursor.adapter;

import android.database.Cursor;
import android.widget.Filter;

public class CursorFilter extends Filter {
    
    public interface CursorFilterSource {

	public void changeCursor(Cursor cursor);
	public CharSequence convertToString(Cursor cursor);
	public Cursor getCursor();
	public Cursor runQuery(CharSequence constraint);
    }

    public CursorFilterSource source;

    public CursorFilter(CursorFilterSource source) {
	this.source = source;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
	return source.convertToString((Cursor) resultValue);
    }

    @Override
    public FilterResults performFiltering(CharSequence constraint) {
	Cursor cursor = source.runQuery(constraint);

	FilterResults results = new FilterResults();
	// A null cursor becomes an empty result with count 0.
	if (cursor != null) {
	    results.count = cursor.getCount();
	    results.values = cursor;
	} else {
	    results.count = 0;
	    results.values = null;
	}
	return results;
    }

    @Override
    public void publishResults(CharSequence constraint, FilterResults results) {
	Cursor oldCursor = source.getCursor();

	// A null result keeps the current cursor, and a query that returns the same cursor skips the
	// swap.
	if (results.values != null && results.values != oldCursor) {
	    source.changeCursor((Cursor) results.values);
	}
    }
}
