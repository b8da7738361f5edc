/*
 * Wraps the item_format_selection layout, whose root is a ConstraintLayout, and exposes an image,
 * two text views and one view with no narrower type. inflate builds the tree and bind resolves the
 * four children by ID in order. bind throws as soon as one child cannot be found, so a returned
 * binding always holds four non-null views.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class ItemFormatSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgSelect;

  @NonNull
  public final View refView;

  @NonNull
  public final TextView titleAttr;

  @NonNull
  public final TextView valueAttr;

  private ItemFormatSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgSelect, @NonNull View refView, @NonNull TextView titleAttr,
      @NonNull TextView valueAttr) {
    this.rootView = rootView;
    this.imgSelect = imgSelect;
    this.refView = refView;
    this.titleAttr = titleAttr;
    this.valueAttr = valueAttr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFormatSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFormatSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the item root, not the parent, is returned; attaching is done
    // separately when attachToParent is true.
    View root = inflater.inflate(R.layout.item_format_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFormatSelectionBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.imgSelect;
      AppCompatImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      // refView is declared as a plain View, so any widget class with this ID satisfies the
      // lookup; only its presence is checked.
      id = R.id.refView;
      View refView = ViewBindings.findChildViewById(rootView, id);
      if (refView == null) {
        break missingId;
      }

      id = R.id.titleAttr;
      TextView titleAttr = ViewBindings.findChildViewById(rootView, id);
      if (titleAttr == null) {
        break missingId;
      }

      id = R.id.valueAttr;
      TextView valueAttr = ViewBindings.findChildViewById(rootView, id);
      if (valueAttr == null) {
        break missingId;
      }

      // Reached only when imgSelect, refView, titleAttr and valueAttr have all been found; the
      // root must be a ConstraintLayout for the cast to succeed.
      return new ItemFormatSelectionBinding((ConstraintLayout) rootView, imgSelect, refView,
          titleAttr, valueAttr);
    }
    // id still holds the last ID tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
