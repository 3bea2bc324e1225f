/*
 * Binds an included layout whose root is itself a bottom navigation view, so no child lookup is
 * needed; bind null-checks the root and casts it.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class NavigationBarBinding implements ViewBinding {
  @NonNull
  public final BottomNavigationView rootView;

  @NonNull
  public final BottomNavigationView navigationView;

  public NavigationBarBinding(@NonNull BottomNavigationView rootView,
      @NonNull BottomNavigationView navigationView) {
    this.rootView = rootView;
    this.navigationView = navigationView;
  }

  @Override
  @NonNull
  public BottomNavigationView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationBarBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // navigationView is the same object as rootView; a root of any other type throws
    // ClassCastException here.
    BottomNavigationView navigationView = (BottomNavigationView) rootView;

    return new NavigationBarBinding((BottomNavigationView) rootView, navigationView);
  }
}
