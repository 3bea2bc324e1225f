/*
 * Wraps a layout consisting only of a RecyclerView root. bind rejects null and stores that single
 * view in both fields, and inflate creates the layout before calling bind.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class RecyclerListBinding implements ViewBinding {
  
  public final RecyclerView rootList;
  public final RecyclerView recyclerView;
  
  public RecyclerListBinding(RecyclerView rootList, RecyclerView recyclerView) {
    this.rootList = rootList;
    this.recyclerView = recyclerView;
  }
  
  @Override
  public RecyclerView getRoot() {
    return rootList;
  }
  
  public static RecyclerListBinding bind(View view) {
    // Needed because casting null does not throw; without it, null would reach both fields.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    
    // A root of any type other than RecyclerView throws ClassCastException here.
    RecyclerView rootList = (RecyclerView) view;
    
    // rootList and recyclerView are the same instance.
    return new RecyclerListBinding(rootList, rootList);
  }
  
  public static RecyclerListBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflated detached, so bind receives the RecyclerView itself rather than the parent.
    View view = inflater.inflate(LayoutIds.recyclerList, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
}
