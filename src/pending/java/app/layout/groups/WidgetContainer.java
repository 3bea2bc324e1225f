package app.layout.groups;

import androidx.constraintlayout.core.widgets.ConstraintWidget;

import solver.pool.SolverPools;

import java.util.ArrayList;

public class WidgetContainer extends ConstraintWidget {
  public ArrayList<ConstraintWidget> children = new ArrayList<>();

  public WidgetContainer() {
  }

  public ArrayList<ConstraintWidget> getChildren() {
    return children;
  }

  public void removeAllChildren() {
    children.clear();
  }

  /**
   * The previous parent must be a WidgetContainer, or the cast throws. If that parent is this
   * container, remove drops the earlier entry, so the child stays listed once.
   */
  public void addChild(ConstraintWidget widget) {
    children.add(widget);
    if (widget.M() != null) {
      ((WidgetContainer) widget.M()).removeChild(widget);
    }
    widget.g1(this);
  }

  public void removeChild(ConstraintWidget widget) {
    children.remove(widget);
    widget.v0();
  }

  public void updateChildren() {
    ArrayList<ConstraintWidget> children = this.children;
    if (children == null) {
      return;
    }
    // Only nested containers are visited; other children need nothing here.
    int count = children.size();
    for (int i = 0; i < count; i++) {
      ConstraintWidget child = children.get(i);
      if (child instanceof WidgetContainer) {
        ((WidgetContainer) child).updateChildren();
      }
    }
  }

  @Override
  public void v0() {
    children.clear();
    super.v0();
  }

  @Override
  public void z0(SolverPools pools) {
    // The same pools are passed down to every child after this widget.
    super.z0(pools);
    int count = children.size();
    for (int i = 0; i < count; i++) {
      children.get(i).z0(pools);
    }
  }
}
