/*
 * Binds LayoutIds.subtitle_bar, a RelativeLayout root with one required Ob1SubtitleBarBigTextView
 * child. inflate creates the tree and hands it to bind. bind does a single lookup and throws at
 * once if it fails, so no labelled block is needed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.orange.ob1.ui.Ob1SubtitleBarBigTextView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;

public final class SubtitleBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Ob1SubtitleBarBigTextView subtitleText;

  public SubtitleBarBinding(@NonNull RelativeLayout rootView,
      @NonNull Ob1SubtitleBarBigTextView subtitleText) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubtitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still takes layout params from the parent. The view is
    // attached only by the later addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutIds.subtitle_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubtitleBarBinding bind(@NonNull View rootView) {

    int id = ViewIds.subtitle_text;
    Ob1SubtitleBarBigTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    // If the subtitle view is absent, its id is converted to a resource name and reported in the
    // NullPointerException message.
    if (subtitleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException if the root is not a RelativeLayout.
    return new SubtitleBarBinding((RelativeLayout) rootView, subtitleText);
  }
}
