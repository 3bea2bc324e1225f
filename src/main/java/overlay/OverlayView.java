package overlay;

import android.view.View;

import app.soldenix.ui.GraphicHost;
public class OverlayView extends BaseOverlay {
    public OverlayView(GraphicHost graphicHost, View parentView) {
        super(graphicHost, parentView);
    }

    @Override
    public void onIndexChanged(int selectedIndex) {
        // Intentionally does nothing.
    }
}
