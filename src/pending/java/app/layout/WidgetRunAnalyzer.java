/*
 * Subclass of a_2 whose only code passes the given WidgetRun to the a_2 constructor.
 */
package app.layout;

import androidx.constraintlayout.core.widgets.analyzer.WidgetRun;
import androidx.constraintlayout.core.widgets.analyzer.a_2;

public class WidgetRunAnalyzer extends a_2 {
    public WidgetRunAnalyzer(final WidgetRun run) {
        super(run);
    }
}
