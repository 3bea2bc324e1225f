package ui.view;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Tab factory
 *
 */
public class ViewTabFactory implements TabHost.TabContentFactory {

    /**
     * Context where is located the tab
     */
    public Context mContext;

    /**
     * Public constructor
     * @param context Context where is located the tab
     */
    public ViewTabFactory(final Context context) {
        mContext = context;
    }

    @Override
    public View createTabContent(final String tag) {
        // Every tag gets a fresh empty View; the tab content is not tied to the tag.
        return new View(mContext);
    }
}
