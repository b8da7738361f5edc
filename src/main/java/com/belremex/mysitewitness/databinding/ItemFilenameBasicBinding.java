/*
 * Binds the item_filename_basic layout, whose ConstraintLayout root carries two required text
 * views, titleItem and txtPro. Either inflate overload creates the tree and bind checks both text
 * views before building the binding.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class ItemFilenameBasicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as the root, because bind takes it from rootView instead of looking
   * it up; changes made through clItem and through getRoot act on one view.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final TextView txtPro;

  private ItemFilenameBasicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull TextView titleItem, @NonNull TextView txtPro) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.titleItem = titleItem;
    this.txtPro = txtPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilenameBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilenameBasicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filename_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilenameBasicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Not looked up and never null-checked: the root is cast directly, so a root of another type
      // throws ClassCastException before any id is checked.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.titleItem;
      TextView titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.txtPro;
      TextView txtPro = ViewBindings.findChildViewById(rootView, id);
      if (txtPro == null) {
        break missingId;
      }

      return new ItemFilenameBasicBinding((ConstraintLayout) rootView, clItem, titleItem, txtPro);
    }
    // id is set only by the two text view lookups, so the message names either titleItem or
    // txtPro.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
