/*
 * Binds the was_first_connection_fragment layout without data binding. Each required view is
 * looked up by id and held in a final field, and the three included headers are wrapped in their
 * own ConnectionHeaderBinding. inflate builds the view tree and hands its root to bind, which is
 * the single place where views are located and validated. bind stops at the first id it cannot
 * find and throws, so a binding exists only when every listed view is present and the root is a
 * NestedScrollView.
 */
package com.orange.authentication.manager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;

/**
 * The constructor is private, so instances can only be created through bind, either directly or
 * via inflate.
 */
public final class FirstConnectionFragmentBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the concrete NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView descriptionText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatButton footerButton;

  @NonNull
  public final AppCompatButton fixeButton;

  @NonNull
  public final AppCompatButton internetButton;

  @NonNull
  public final AppCompatButton internetButtonTwo;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayoutCompat fixeContent;

  /**
   * Holds a binding that wraps the included header, not the header view itself; bind builds it
   * from the view found by was_sdk_fixe_header. The internet and mobile headers follow the same
   * pattern.
   */
  @NonNull
  public final ConnectionHeaderBinding fixeHeader;

  @NonNull
  public final View fixeSeparator;

  @NonNull
  public final LinearLayoutCompat internetContent;

  @NonNull
  public final ConnectionHeaderBinding internetHeader;

  @NonNull
  public final View internetSeparator;

  @NonNull
  public final AppCompatButton mobileButton;

  @NonNull
  public final LinearLayoutCompat mobileContent;

  @NonNull
  public final ConnectionHeaderBinding mobileHeader;

  @NonNull
  public final View mobileSeparator;

  /**
   * Takes views that bind has already checked, in bind's lookup order, and stores them unchanged.
   */
  private FirstConnectionFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView descriptionText, @NonNull AppCompatTextView titleText,
      @NonNull Barrier barrier, @NonNull AppCompatButton footerButton,
      @NonNull AppCompatButton fixeButton, @NonNull AppCompatButton internetButton,
      @NonNull AppCompatButton internetButtonTwo, @NonNull ImageView logoImage,
      @NonNull LinearLayoutCompat fixeContent, @NonNull ConnectionHeaderBinding fixeHeader,
      @NonNull View fixeSeparator, @NonNull LinearLayoutCompat internetContent,
      @NonNull ConnectionHeaderBinding internetHeader, @NonNull View internetSeparator,
      @NonNull AppCompatButton mobileButton, @NonNull LinearLayoutCompat mobileContent,
      @NonNull ConnectionHeaderBinding mobileHeader, @NonNull View mobileSeparator) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
    this.barrier = barrier;
    this.footerButton = footerButton;
    this.fixeButton = fixeButton;
    this.internetButton = internetButton;
    this.internetButtonTwo = internetButtonTwo;
    this.logoImage = logoImage;
    this.fixeContent = fixeContent;
    this.fixeHeader = fixeHeader;
    this.fixeSeparator = fixeSeparator;
    this.internetContent = internetContent;
    this.internetHeader = internetHeader;
    this.internetSeparator = internetSeparator;
    this.mobileButton = mobileButton;
    this.mobileContent = mobileContent;
    this.mobileHeader = mobileHeader;
    this.mobileSeparator = mobileSeparator;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstConnectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot set to false so the returned view is the layout's own root, which
    // bind needs; attaching here would return the parent instead. Attaching is then done by hand,
    // and a null parent with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.was_first_connection_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the views are located inside the inflated root whether
    // or not it has joined the parent.
    return bind(root);
  }

  @NonNull
  public static FirstConnectionFragmentBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names exactly the view that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labelled block. That skips every later lookup and the
    // constructor, and control lands on the error code below.
    missingId: {
      id = R.id.was_firstconnection_desc;
      // findChildViewById returns null when no child has the id. The result is cast to the
      // declared type, so a view of another type under this id throws ClassCastException.
      AppCompatTextView descriptionText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.was_firstconnection_title;
      AppCompatTextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.was_sdk_barrier;
      Barrier barrier = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.was_sdk_first_button_footer;
      AppCompatButton footerButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_first_fixe_button;
      AppCompatButton fixeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fixeButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_first_internet_button;
      AppCompatButton internetButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internetButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_first_internet_button_two;
      AppCompatButton internetButtonTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internetButtonTwo == null) {
        break missingId;
      }

      id = R.id.was_sdk_first_logo;
      ImageView logoImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.was_sdk_fixe_content;
      LinearLayoutCompat fixeContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fixeContent == null) {
        break missingId;
      }

      id = R.id.was_sdk_fixe_header;
      View fixeHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fixeHeader == null) {
        break missingId;
      }
      // The header is wrapped as soon as it is found, before the remaining lookups run.
      ConnectionHeaderBinding binding_fixeHeader = ConnectionHeaderBinding.bind(fixeHeader);

      id = R.id.was_sdk_fixe_separator;
      View fixeSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fixeSeparator == null) {
        break missingId;
      }

      id = R.id.was_sdk_internet_content;
      LinearLayoutCompat internetContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internetContent == null) {
        break missingId;
      }

      id = R.id.was_sdk_internet_header;
      View internetHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internetHeader == null) {
        break missingId;
      }
      ConnectionHeaderBinding binding_internetHeader = ConnectionHeaderBinding.bind(internetHeader);

      id = R.id.was_sdk_internet_separator;
      View internetSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (internetSeparator == null) {
        break missingId;
      }

      id = R.id.was_sdk_mobile_button;
      AppCompatButton mobileButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mobileButton == null) {
        break missingId;
      }

      id = R.id.was_sdk_mobile_content;
      LinearLayoutCompat mobileContent = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mobileContent == null) {
        break missingId;
      }

      id = R.id.was_sdk_mobile_header;
      View mobileHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mobileHeader == null) {
        break missingId;
      }
      ConnectionHeaderBinding binding_mobileHeader = ConnectionHeaderBinding.bind(mobileHeader);

      id = R.id.was_sdk_mobile_separator;
      View mobileSeparator = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (mobileSeparator == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed. The cast throws ClassCastException if the
      // root passed in is not a NestedScrollView.
      return new FirstConnectionFragmentBinding((NestedScrollView) rootView, descriptionText,
          titleText, barrier, footerButton, fixeButton, internetButton, internetButtonTwo,
          logoImage, fixeContent, binding_fixeHeader, fixeSeparator, internetContent,
          binding_internetHeader, internetSeparator, mobileButton, mobileContent, binding_mobileHeader,
          mobileSeparator);
    }
    // Turns the failing id into its full resource name for the message. For example, if
    // was_sdk_fixe_header is absent, the lookups before it pass, id still holds
    // R.id.was_sdk_fixe_header, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
