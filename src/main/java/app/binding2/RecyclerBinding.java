/*
 * Wraps a layout whose root is itself a RecyclerView. There are no children to look up, so both
 * fields hold the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.resources.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
  
  public final RecyclerView rootList;
  public final RecyclerView recyclerView;
  
  public RecyclerBinding(RecyclerView rootList, RecyclerView recyclerView) {
    this.rootList = rootList;
    this.recyclerView = recyclerView;
  }
  
  @Override
  public RecyclerView getRoot() {
    return rootList;
  }
  
  public static RecyclerBinding bind(View view) {
    // Casting null would succeed, so without this check a binding with null fields would be
    // returned.
    if (view == null) {
      throw new NullPointerException("rootView");
    }
    
    RecyclerView rootList = (RecyclerView) view;
    
    // The same object is passed twice, so rootList and recyclerView are interchangeable.
    return new RecyclerBinding(rootList, rootList);
  }
  
  public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The parent only supplies layout params; the view is attached afterwards, and only if
    // attachToRoot is true.
    View view = inflater.inflate(LayoutIds.recycler, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
}
