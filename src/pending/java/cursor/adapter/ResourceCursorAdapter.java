package cursor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class ResourceCursorAdapter extends CursorAdapter {
    public int layout;
    public int dropDownLayout;
    public LayoutInflater inflater;

    /**
     * Creates an adapter that inflates the given layout for both normal and
     * drop down views.
     */
    @Deprecated
    public ResourceCursorAdapter(Context context, int layout, Cursor c, boolean autoRequery) {
	super(context, c, autoRequery);
	// The single layout is used both for item views and for drop down views.
	this.layout = this.dropDownLayout = layout;
	this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Inflates the item layout for a new view.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
	// attachToRoot is false because the AdapterView attaches the returned view itself. Parent is
	// passed only so the layout params are resolved.
	return inflater.inflate(layout, parent, false);
    }

    /**
     * Inflates the drop down layout for a new drop down view.
     */
    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
	return inflater.inflate(dropDownLayout, parent, false);
    }

}
