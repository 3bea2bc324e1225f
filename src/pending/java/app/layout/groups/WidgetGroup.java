package app.layout.groups;

import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.d_2;

import app.layout.ChainHelper;
import app.layout.LinearSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class WidgetGroup extends ConstraintWidget implements WidgetCollector {
  public int widgetsCount;
  public ConstraintWidget[] widgets = new ConstraintWidget[4];

  public WidgetGroup() {
    widgetsCount = 0;
  }

  public void add(ConstraintWidget widget) {
    // Null and the group itself are ignored, so a group never lists itself as a member.
    if ((widget == this) || (widget == null)) {
      return;
    }
    // Capacity doubles when full, so from 4 it grows to 8, 16 and so on. Appends stay amortised
    // constant time.
    if (widgetsCount + 1 > widgets.length) {
      widgets = Arrays.copyOf(widgets, widgets.length * 2);
    }
    widgets[widgetsCount] = widget;
    widgetsCount = widgetsCount + 1;
  }

  /**
   * Rebuilds the member list from source, mapping each member through map. A member with no entry
   * maps to null, and add skips it.
   */
  public void n(ConstraintWidget source, HashMap<ConstraintWidget, ConstraintWidget> map) {
    super.n(source, map);
    WidgetGroup g = (WidgetGroup) source;
    widgetsCount = 0;
    int count = g.widgetsCount;
    for (int i = 0; i < count; i++) {
      add(map.get(g.widgets[i]));
    }
  }

  @Override
  public void clear() {
    widgetsCount = 0;
    // Slots are nulled so removed widgets are not kept reachable; the array keeps its grown
    // capacity.
    Arrays.fill(widgets, null);
  }

  @Override
  public void prepare(d_2 dimensionBehaviour) {

  }

  public void addToSystem(ArrayList<LinearSystem> container, int orientation, LinearSystem system) {
    for (int i = 0; i < widgetsCount; i++) {
      system.add(widgets[i]);
    }
    // Every member is in system before dependents are collected for any of them.
    for (int i = 0; i < widgetsCount; i++) {
      ChainHelper.collectDependents(widgets[i], orientation, container, system);
    }
  }

  // First value other than -1 among the widgets for the given orientation, else -1
  public int getAnchorPosition(int orientation) {
    for (int i = 0; i < widgetsCount; i++) {
      ConstraintWidget widget = widgets[i];
      // An orientation other than 0 or 1 matches nothing and yields -1.
      if ((orientation == 0) && (widget.S0 != -1)) {
        return widget.S0;
      }
      if ((orientation == 1) && (widget.T0 != -1)) {
        return widget.T0;
      }
    }
    return -1;
  }
}
