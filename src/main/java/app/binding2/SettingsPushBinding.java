/*
 * Binds a push-notification settings layout inside a ScrollView: a subtitle bar, seven list items,
 * a message view and a push option control. inflate builds the layout and passes it to bind. bind
 * checks the ten children in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws with the resource name of the first absent id. Every reference is final and
 * set once by the constructor.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.orange.ob1.ui.Ob1ListItem;
import com.orange.ob1.ui.Ob1MessageView;
import com.orange.ob1.ui.Ob1PushOption;
import com.orange.ob1.ui.Ob1SubtitleBarBigTextView;

import app.core.resources.LayoutIds;
import app.core.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPushBinding implements ViewBinding {
  
  public final Ob1SubtitleBarBigTextView subtitleBar;
  public final Ob1ListItem firstItem;
  public final Ob1ListItem secondItem;
  public final Ob1ListItem thirdItem;
  public final Ob1ListItem fourthItem;
  public final Ob1ListItem fifthItem;
  public final Ob1ListItem sixthItem;
  public final Ob1MessageView messageView;
  public final Ob1PushOption pushOption;
  public final Ob1ListItem seventhItem;
  /**
   * The view passed to bind, cast to ScrollView; getRoot returns it.
   */
  public final ScrollView rootScroll;
  
  public SettingsPushBinding(ScrollView rootScroll,
      Ob1SubtitleBarBigTextView subtitleBar, Ob1ListItem firstItem, Ob1ListItem secondItem,
      Ob1ListItem thirdItem, Ob1ListItem fourthItem, Ob1ListItem fifthItem,
      Ob1ListItem sixthItem, Ob1MessageView messageView, Ob1PushOption pushOption,
      Ob1ListItem seventhItem) {
    this.rootScroll = rootScroll;
    this.subtitleBar = subtitleBar;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
    this.fourthItem = fourthItem;
    this.fifthItem = fifthItem;
    this.sixthItem = sixthItem;
    this.messageView = messageView;
    this.pushOption = pushOption;
    this.seventhItem = seventhItem;
  }
  
  @Override
  public ScrollView getRoot() {
    return rootScroll;
  }
  
  public static SettingsPushBinding bind(View view) {
    // Updated before every lookup so that, after a break, it holds the id that returned null.
    int id;
    missingId: {
    id = ViewIds.pushSubtitleBar;
    // Cast to the subtitle bar type; a different view under this id throws ClassCastException.
    Ob1SubtitleBarBigTextView subtitleBar = (Ob1SubtitleBarBigTextView) ViewBindings.findChildViewById(view, id);
    if (subtitleBar == null) {
      break missingId;
    }

    id = ViewIds.pushFirstItem;
    Ob1ListItem firstItem = (Ob1ListItem) ViewBindings.findChildViewById(view, id);
    if (firstItem == null) {
      break missingId;
    }

    id = ViewIds.pushSecondItem;
    Ob1ListItem secondItem = (Ob1ListItem) ViewBindings.findChildViewById(view, id);
    if (secondItem == null) {
      break missingId;
    }

    id = ViewIds.pushThirdItem;
    Ob1ListItem thirdItem = (Ob1ListItem) ViewBindings.findChildViewById(view, id);
    if (thirdItem == null) {
      break missingId;
    }

    id = ViewIds.pushFourthItem;
    Ob1ListItem fourthItem = (Ob1ListItem) ViewBindings.findChildViewById(view, id);
    if (fourthItem == null) {
      break missingId;
    }

    id = ViewIds.pushFifthItem;
    Ob1ListItem fifthItem = (Ob1ListItem) ViewBindings.findChildViewById(view, id);
    if (fifthItem == null) {
      break missingId;
    }

    id = ViewIds.pushSixthItem;
    Ob1ListItem sixthItem = (Ob1ListItem) ViewBindings.findChildViewById(view, id);
    if (sixthItem == null) {
      break missingId;
    }

    id = ViewIds.pushMessageView;
    Ob1MessageView messageView = (Ob1MessageView) ViewBindings.findChildViewById(view, id);
    if (messageView == null) {
      break missingId;
    }

    // The push option is cast to its own control type, unlike the list items around it.
    id = ViewIds.pushOption;
    Ob1PushOption pushOption = (Ob1PushOption) ViewBindings.findChildViewById(view, id);
    if (pushOption == null) {
      break missingId;
    }

    // Checked last, after the message view and push option. Its absence is reported only when all
    // nine earlier children exist.
    id = ViewIds.pushSeventhItem;
    Ob1ListItem seventhItem = (Ob1ListItem) ViewBindings.findChildViewById(view, id);
    if (seventhItem == null) {
      break missingId;
    }

    // The root cast throws ClassCastException if the layout root is not a ScrollView.
    return new SettingsPushBinding((ScrollView) view, subtitleBar, firstItem, secondItem,
        thirdItem, fourthItem, fifthItem, sixthItem, messageView, pushOption, seventhItem);
  }
    String missingId = "Missing required view with ID: ";

    // If only the third item is absent, the subtitle bar and first two items pass and the message
    // ends with the third item id's resource name.
    missingId = missingId.concat(view.getResources().getResourceName(id));

    throw new NullPointerException(missingId);
  }
  
  public static SettingsPushBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // The parent supplies layout params only, so bind sees the ScrollView. Attaching is done next,
    // and only when attachToRoot is true.
    View view = inflater.inflate(LayoutIds.settingsPush, root, false);
    if (attachToRoot) {
      root.addView(view);
    }
    return bind(view);
  }
}
