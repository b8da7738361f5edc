/*
 * Holds typed references to the views of the fragment_stamp_ui_config layout so callers reach them
 * without repeated lookups. Either inflate overload builds the view tree and hands it to bind,
 * which looks up every required child by id in a fixed order and throws on the first one absent.
 * Every field is final and set once in the private constructor, so one binding always refers to
 * one view tree and a new tree needs a new binding. The toolbar entry is itself a binding, built
 * from the toolbar view found in this tree.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

/**
 * Implements ViewBinding so code that works with any binding can ask it for its root through
 * getRoot, here typed as RelativeLayout.
 */
public final class FragmentStampUiConfigBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the given root to RelativeLayout, so
   * a layout whose top element is another type throws ClassCastException there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout bgBGColor;

  @NonNull
  public final RelativeLayout bgFontColor;

  @NonNull
  public final AppCompatImageView img1;

  @NonNull
  public final AppCompatImageView img2;

  @NonNull
  public final AppCompatImageView img3;

  /**
   * Holds the view whose id is R.id.img3_, not an id named img31, so renaming the field, the
   * lookup in bind or the layout id must be done together.
   */
  @NonNull
  public final AppCompatImageView img31;

  @NonNull
  public final AppCompatImageView img4;

  @NonNull
  public final AppCompatImageView img5;

  @NonNull
  public final AppCompatImageView img6;

  @NonNull
  public final AppCompatImageView img7;

  @NonNull
  public final RelativeLayout imgBgColor;

  @NonNull
  public final RelativeLayout imgStampColor;

  @NonNull
  public final LinearLayout llSettings;

  @NonNull
  public final RelativeLayout rlBgColor;

  @NonNull
  public final RelativeLayout rlFileName;

  @NonNull
  public final RelativeLayout rlFontColor;

  @NonNull
  public final RelativeLayout rlFontSize;

  @NonNull
  public final RelativeLayout rlFontStyle;

  @NonNull
  public final RelativeLayout rlLogoPosition;

  @NonNull
  public final RelativeLayout rlLogoSize;

  @NonNull
  public final RelativeLayout rlStampPosition;

  /**
   * A nested binding rather than a View: bind wraps the view found under R.id.toolbar with
   * LayoutToolbarBinding.bind, so the toolbar's own children are reached through this object.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtFileName;

  @NonNull
  public final TextView txtFontSize;

  @NonNull
  public final TextView txtFontStyle;

  @NonNull
  public final TextView txtLogoPosition;

  @NonNull
  public final TextView txtLogoSize;

  @NonNull
  public final TextView txtStampPosition;

  /**
   * Private so instances come only from bind, after every argument has been checked for null; the
   * parameter order must match the argument list at the end of bind, because two neighbouring
   * views of the same type passed in the wrong order would compile yet swap fields.
   */
  private FragmentStampUiConfigBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout bgBGColor,
      @NonNull RelativeLayout bgFontColor, @NonNull AppCompatImageView img1,
      @NonNull AppCompatImageView img2, @NonNull AppCompatImageView img3,
      @NonNull AppCompatImageView img31, @NonNull AppCompatImageView img4,
      @NonNull AppCompatImageView img5, @NonNull AppCompatImageView img6,
      @NonNull AppCompatImageView img7, @NonNull RelativeLayout imgBgColor,
      @NonNull RelativeLayout imgStampColor, @NonNull LinearLayout llSettings,
      @NonNull RelativeLayout rlBgColor, @NonNull RelativeLayout rlFileName,
      @NonNull RelativeLayout rlFontColor, @NonNull RelativeLayout rlFontSize,
      @NonNull RelativeLayout rlFontStyle, @NonNull RelativeLayout rlLogoPosition,
      @NonNull RelativeLayout rlLogoSize, @NonNull RelativeLayout rlStampPosition,
      @NonNull LayoutToolbarBinding toolbar, @NonNull TextView txtFileName,
      @NonNull TextView txtFontSize, @NonNull TextView txtFontStyle,
      @NonNull TextView txtLogoPosition, @NonNull TextView txtLogoSize,
      @NonNull TextView txtStampPosition) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.bgBGColor = bgBGColor;
    this.bgFontColor = bgFontColor;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.img31 = img31;
    this.img4 = img4;
    this.img5 = img5;
    this.img6 = img6;
    this.img7 = img7;
    this.imgBgColor = imgBgColor;
    this.imgStampColor = imgStampColor;
    this.llSettings = llSettings;
    this.rlBgColor = rlBgColor;
    this.rlFileName = rlFileName;
    this.rlFontColor = rlFontColor;
    this.rlFontSize = rlFontSize;
    this.rlFontStyle = rlFontStyle;
    this.rlLogoPosition = rlLogoPosition;
    this.rlLogoSize = rlLogoSize;
    this.rlStampPosition = rlStampPosition;
    this.toolbar = toolbar;
    this.txtFileName = txtFileName;
    this.txtFontSize = txtFontSize;
    this.txtFontStyle = txtFontStyle;
    this.txtLogoPosition = txtLogoPosition;
    this.txtLogoSize = txtLogoSize;
    this.txtStampPosition = txtStampPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view that was passed to bind, so a root that inflate attached to a parent
    // is still reachable here.
    return rootView;
  }

  @NonNull
  public static FragmentStampUiConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a tree with no parent: no parent layout params are applied and nothing
    // is attached, so the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStampUiConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and attaches by hand below, so the root handed to bind is
    // the inflated layout itself rather than the parent; parent is still passed so its layout
    // params are applied.
    View root = inflater.inflate(R.layout.fragment_stamp_ui_config, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStampUiConfigBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // Each lookup sets id first, then searches the descendants of rootView; the first null result
    // breaks out, so only the first missing view in this order is reported, for example if both
    // rlFontSize and txtFontSize are absent the error names rlFontSize.
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bgBGColor;
      RelativeLayout bgBGColor = ViewBindings.findChildViewById(rootView, id);
      if (bgBGColor == null) {
        break missingId;
      }

      id = R.id.bgFontColor;
      RelativeLayout bgFontColor = ViewBindings.findChildViewById(rootView, id);
      if (bgFontColor == null) {
        break missingId;
      }

      id = R.id.img1;
      AppCompatImageView img1 = ViewBindings.findChildViewById(rootView, id);
      if (img1 == null) {
        break missingId;
      }

      id = R.id.img2;
      AppCompatImageView img2 = ViewBindings.findChildViewById(rootView, id);
      if (img2 == null) {
        break missingId;
      }

      id = R.id.img3;
      AppCompatImageView img3 = ViewBindings.findChildViewById(rootView, id);
      if (img3 == null) {
        break missingId;
      }

      id = R.id.img3_;
      AppCompatImageView img31 = ViewBindings.findChildViewById(rootView, id);
      if (img31 == null) {
        break missingId;
      }

      id = R.id.img4;
      AppCompatImageView img4 = ViewBindings.findChildViewById(rootView, id);
      if (img4 == null) {
        break missingId;
      }

      id = R.id.img5;
      AppCompatImageView img5 = ViewBindings.findChildViewById(rootView, id);
      if (img5 == null) {
        break missingId;
      }

      id = R.id.img6;
      AppCompatImageView img6 = ViewBindings.findChildViewById(rootView, id);
      if (img6 == null) {
        break missingId;
      }

      id = R.id.img7;
      AppCompatImageView img7 = ViewBindings.findChildViewById(rootView, id);
      if (img7 == null) {
        break missingId;
      }

      id = R.id.imgBgColor;
      RelativeLayout imgBgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgBgColor == null) {
        break missingId;
      }

      id = R.id.imgStampColor;
      RelativeLayout imgStampColor = ViewBindings.findChildViewById(rootView, id);
      if (imgStampColor == null) {
        break missingId;
      }

      id = R.id.llSettings;
      LinearLayout llSettings = ViewBindings.findChildViewById(rootView, id);
      if (llSettings == null) {
        break missingId;
      }

      id = R.id.rlBgColor;
      RelativeLayout rlBgColor = ViewBindings.findChildViewById(rootView, id);
      if (rlBgColor == null) {
        break missingId;
      }

      id = R.id.rlFileName;
      RelativeLayout rlFileName = ViewBindings.findChildViewById(rootView, id);
      if (rlFileName == null) {
        break missingId;
      }

      id = R.id.rlFontColor;
      RelativeLayout rlFontColor = ViewBindings.findChildViewById(rootView, id);
      if (rlFontColor == null) {
        break missingId;
      }

      id = R.id.rlFontSize;
      RelativeLayout rlFontSize = ViewBindings.findChildViewById(rootView, id);
      if (rlFontSize == null) {
        break missingId;
      }

      id = R.id.rlFontStyle;
      RelativeLayout rlFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (rlFontStyle == null) {
        break missingId;
      }

      id = R.id.rlLogoPosition;
      RelativeLayout rlLogoPosition = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoPosition == null) {
        break missingId;
      }

      id = R.id.rlLogoSize;
      RelativeLayout rlLogoSize = ViewBindings.findChildViewById(rootView, id);
      if (rlLogoSize == null) {
        break missingId;
      }

      id = R.id.rlStampPosition;
      RelativeLayout rlStampPosition = ViewBindings.findChildViewById(rootView, id);
      if (rlStampPosition == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because it is handed to LayoutToolbarBinding.bind, which builds the
      // nested binding from it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      id = R.id.txtFontSize;
      TextView txtFontSize = ViewBindings.findChildViewById(rootView, id);
      if (txtFontSize == null) {
        break missingId;
      }

      id = R.id.txtFontStyle;
      TextView txtFontStyle = ViewBindings.findChildViewById(rootView, id);
      if (txtFontStyle == null) {
        break missingId;
      }

      id = R.id.txtLogoPosition;
      TextView txtLogoPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtLogoPosition == null) {
        break missingId;
      }

      id = R.id.txtLogoSize;
      TextView txtLogoSize = ViewBindings.findChildViewById(rootView, id);
      if (txtLogoSize == null) {
        break missingId;
      }

      id = R.id.txtStampPosition;
      TextView txtStampPosition = ViewBindings.findChildViewById(rootView, id);
      if (txtStampPosition == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's top element to be
      // a RelativeLayout.
      return new FragmentStampUiConfigBinding((RelativeLayout) rootView, bannerContainer, bgBGColor,
          bgFontColor, img1, img2, img3, img31, img4, img5, img6, img7, imgBgColor, imgStampColor,
          llSettings, rlBgColor, rlFileName, rlFontColor, rlFontSize, rlFontStyle, rlLogoPosition,
          rlLogoSize, rlStampPosition, binding_toolbar, txtFileName, txtFontSize, txtFontStyle,
          txtLogoPosition, txtLogoSize, txtStampPosition);
    }
    // Turns the failing numeric id into its full resource name so the message shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required view therefore fails as soon as the binding is created, not
    // later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
