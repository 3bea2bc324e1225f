package app.layout.groups;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;

/**
 * Collects widgets one at a time; clear drops all collected widgets.
 */
public interface WidgetCollector {
  void add(ConstraintWidget widget);
  void clear();
  void prepare(d_2 dimensionBehaviour);
}
