/*
 * Wraps a layout whose root is a Toolbar. bind rejects null and stores that same Toolbar in both
 * fields. There is no inflate method, so callers supply an inflated view.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  
  public final Toolbar contentToolbar;
  public final Toolbar toolbar;
  
  public ToolbarBinding(Toolbar toolbar, Toolbar contentToolbar) {
    this.toolbar = toolbar;
    this.contentToolbar = contentToolbar;
  }
  
  @Override
  public Toolbar getRoot() {
    return toolbar;
  }
  
  public static ToolbarBinding bind(View view) {
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root that is not a Toolbar throws ClassCastException here.
    Toolbar contentToolbar = (Toolbar) view;

    return new ToolbarBinding(contentToolbar, contentToolbar);
  }

}
