/*
 * Binds an already-inflated header view under a LinearLayout: an avatar, a divider, a badge text
 * view, a status icon and name, subtitle, detail and time texts. There is no inflate method, so
 * callers inflate the layout themselves and pass its root to bind. bind checks the eight children
 * in a fixed order and builds the binding only if all are present. Otherwise it throws, naming the
 * first id that was not found.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orange.care.core.ui.MaterialBadgeTextView;

import app.core.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProfileHeaderBinding implements ViewBinding {
  
  public final ImageView avatarImage;
  public final View divider;
  public final MaterialBadgeTextView badgeText;
  public final ImageView statusIcon;
  public final TextView nameText;
  public final TextView subtitleText;
  public final TextView detailText;
  public final TextView timeText;
  public final LinearLayout rootLayout;
  
  public ProfileHeaderBinding(LinearLayout rootLayout, ImageView avatarImage,
      View divider, MaterialBadgeTextView badgeText, ImageView statusIcon, TextView nameText,
      TextView subtitleText, TextView detailText, TextView timeText) {
    this.rootLayout = rootLayout;
    this.avatarImage = avatarImage;
    this.divider = divider;
    this.badgeText = badgeText;
    this.statusIcon = statusIcon;
    this.nameText = nameText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.timeText = timeText;
  }
  
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }
  
  public static ProfileHeaderBinding bind(View view) {
    // Reassigned before each lookup so the thrown message names the child that caused the early
    // exit.
    int id;
    missingId: {
    id = ViewIds.avatarImage;
    ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(view, id);
    if (avatarImage == null) {
      break missingId;
    }

    id = ViewIds.headerDivider;
    // No cast is applied, so any view type carrying this id satisfies the check.
    View divider = ViewBindings.findChildViewById(view, id);
    if (divider == null) {
      break missingId;
    }

    id = ViewIds.badgeText;
    // Cast to the badge text view type; a different view under this id throws ClassCastException.
    MaterialBadgeTextView badgeText = (MaterialBadgeTextView) ViewBindings.findChildViewById(view, id);
    if (badgeText == null) {
      break missingId;
    }

    id = ViewIds.statusIcon;
    ImageView statusIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (statusIcon == null) {
      break missingId;
    }

    id = ViewIds.nameText;
    TextView nameText = (TextView) ViewBindings.findChildViewById(view, id);
    if (nameText == null) {
      break missingId;
    }

    id = ViewIds.subtitleText;
    TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (subtitleText == null) {
      break missingId;
    }

    id = ViewIds.detailText;
    TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
    if (detailText == null) {
      break missingId;
    }

    id = ViewIds.timeText;
    // The time text is checked last, so its absence is reported only when the seven earlier
    // children all exist.
    TextView timeText = (TextView) ViewBindings.findChildViewById(view, id);
    if (timeText == null) {
      break missingId;
    }

    // The root cast throws ClassCastException if the view passed in is not a LinearLayout.
    return new ProfileHeaderBinding((LinearLayout) view, avatarImage, divider, badgeText,
        statusIcon, nameText, subtitleText, detailText, timeText);
  }
    String missingId = "Missing required view with ID: ";

    // For a missing status icon the message is the prefix plus that id's resource name in
    // package:type/entry form.
    missingId = missingId.concat(view.getResources().getResourceName(id));

    throw new NullPointerException(missingId);
  }

}
