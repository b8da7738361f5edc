/*
 * Wraps the item_maps layout, exposing a ConstraintLayout root, two image views and a text view.
 * inflate builds the view tree and passes it to bind, which finds each of the three children by ID
 * in declaration order. If one is absent, bind stops there and throws with that view's resource
 * name, so it never returns a binding with null fields.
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

public final class ItemMapsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgMap;

  @NonNull
  public final AppCompatImageView imgSelect;

  @NonNull
  public final TextView txtMapType;

  private ItemMapsBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imgMap,
      @NonNull AppCompatImageView imgSelect, @NonNull TextView txtMapType) {
    this.rootView = rootView;
    this.imgMap = imgMap;
    this.imgSelect = imgSelect;
    this.txtMapType = txtMapType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMapsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root receives no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the item root rather than the parent because attachToRoot is false; attaching, if
    // asked for, happens on the next line.
    View root = inflater.inflate(R.layout.item_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMapsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.imgMap;
      // Only descendants of rootView are searched; the root itself is not matched even if it
      // carries this ID.
      AppCompatImageView imgMap = ViewBindings.findChildViewById(rootView, id);
      if (imgMap == null) {
        break missingId;
      }

      id = R.id.imgSelect;
      // Lookups are independent, so the order only affects which missing ID is reported when more
      // than one is absent.
      AppCompatImageView imgSelect = ViewBindings.findChildViewById(rootView, id);
      if (imgSelect == null) {
        break missingId;
      }

      id = R.id.txtMapType;
      TextView txtMapType = ViewBindings.findChildViewById(rootView, id);
      if (txtMapType == null) {
        break missingId;
      }

      // Reached after all three lookups succeed; the root must be a ConstraintLayout for the cast.
      return new ItemMapsBinding((ConstraintLayout) rootView, imgMap, imgSelect, txtMapType);
    }
    // getResourceName throws Resources.NotFoundException if id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
