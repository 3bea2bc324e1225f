/*
 * Base class that keeps an Android Context for subclasses to use.
 */
package app.connector;

import android.content.Context;

public abstract class ContextHolder {

    protected Context mContext;

    public ContextHolder(Context context) {
        mContext = context;
    }
}
