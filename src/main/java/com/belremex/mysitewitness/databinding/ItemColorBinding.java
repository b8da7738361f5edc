/*
 * Binds the item_color layout, whose RelativeLayout root holds a nested RelativeLayout found as
 * imgColor and an ImageView found as imgTick. Either inflate overload builds the tree and passes
 * it to bind, which checks that both children exist before building the immutable binding.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class ItemColorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout imgColor;

  @NonNull
  public final ImageView imgTick;

  private ItemColorBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout imgColor,
      @NonNull ImageView imgTick) {
    this.rootView = rootView;
    this.imgColor = imgColor;
    this.imgTick = imgTick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation rather than by the inflater, so bind receives the item
    // view itself; parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemColorBinding bind(@NonNull View rootView) {
    int id;
    // imgColor is looked up before imgTick, so if both are missing the exception names imgColor;
    // the cast at the return requires the root to be a RelativeLayout.
    missingId: {
      id = R.id.imgColor;
      RelativeLayout imgColor = ViewBindings.findChildViewById(rootView, id);
      if (imgColor == null) {
        break missingId;
      }

      id = R.id.imgTick;
      ImageView imgTick = ViewBindings.findChildViewById(rootView, id);
      if (imgTick == null) {
        break missingId;
      }

      return new ItemColorBinding((RelativeLayout) rootView, imgColor, imgTick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
