/*
 * Concrete BaseOverlay built from a GraphicHost and a parent view, both handed to the superclass
 * unchanged; it adds no behaviour of its own.
 */
package overlay;

import android.view.View;

import app.soldenix.ui.GraphicHost;
public class OverlayView extends BaseOverlay {
    public OverlayView(GraphicHost adapter, View parentView) {
        super(adapter, parentView);
    }

    @Override
    public void onIndexChanged(int selectedIndex) {
        // Intentionally does nothing.
    }
}
