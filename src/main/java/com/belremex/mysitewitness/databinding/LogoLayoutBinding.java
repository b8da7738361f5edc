/*
 * Binds the logo_layout row under a ConstraintLayout root: a drag handle, a logo image, a
 * reference view, a switch and a title text. The layout is either inflated here or handed in. bind
 * then finds each of the five children by id in a fixed order and passes them to the private
 * constructor, or throws NullPointerException naming the first missing one. All fields are final
 * and refer to views under the root that bind received.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class LogoLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView dragHandle;

  @NonNull
  public final AppCompatImageView imgLogo;

  @NonNull
  public final View refView;

  @NonNull
  public final SwitchCompat switchAttr;

  @NonNull
  public final TextView titleAttr;

  private LogoLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView dragHandle, @NonNull AppCompatImageView imgLogo,
      @NonNull View refView, @NonNull SwitchCompat switchAttr, @NonNull TextView titleAttr) {
    this.rootView = rootView;
    this.dragHandle = dragHandle;
    this.imgLogo = imgLogo;
    this.refView = refView;
    this.switchAttr = switchAttr;
    this.titleAttr = titleAttr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the row root itself. It is attached to parent only when
    // attachToParent is true, so a non-null parent is required then.
    View root = inflater.inflate(R.layout.logo_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LogoLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding its resource id.
    int id;
    // Worked case: if imgLogo is absent, dragHandle is found first. id is then set to
    // R.id.imgLogo, and the break skips refView, switchAttr and titleAttr, so the message names
    // imgLogo.
    missingId: {
      id = R.id.dragHandle;
      AppCompatImageView dragHandle = ViewBindings.findChildViewById(rootView, id);
      if (dragHandle == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      AppCompatImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.refView;
      // refView is fetched as a plain View, so a view of any widget type with this id satisfies
      // the binding.
      View refView = ViewBindings.findChildViewById(rootView, id);
      if (refView == null) {
        break missingId;
      }

      id = R.id.switchAttr;
      SwitchCompat switchAttr = ViewBindings.findChildViewById(rootView, id);
      if (switchAttr == null) {
        break missingId;
      }

      id = R.id.titleAttr;
      TextView titleAttr = ViewBindings.findChildViewById(rootView, id);
      if (titleAttr == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new LogoLayoutBinding((ConstraintLayout) rootView, dragHandle, imgLogo, refView,
          switchAttr, titleAttr);
    }
    // getResourceName turns the first missing id into its package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
