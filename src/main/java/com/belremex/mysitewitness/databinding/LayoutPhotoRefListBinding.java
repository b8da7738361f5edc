/*
 * Wraps the layout_photo_ref_list layout, whose LinearLayout root holds a RecyclerView exposed as
 * rvPhotoRef. Both inflate paths end in bind, which returns the binding or throws
 * NullPointerException naming the list's resource when it is absent.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class LayoutPhotoRefListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPhotoRef;

  private LayoutPhotoRefListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPhotoRef) {
    this.rootView = rootView;
    this.rvPhotoRef = rvPhotoRef;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPhotoRefListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPhotoRefListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than the parent. Attaching
    // is done explicitly afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_photo_ref_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPhotoRefListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding its resource id.
    int id;
    missingId: {
      id = R.id.rvPhotoRef;
      // The lookup searches the views below rootView, so the list must be a descendant of the root
      // rather than the root itself.
      RecyclerView rvPhotoRef = ViewBindings.findChildViewById(rootView, id);
      if (rvPhotoRef == null) {
        break missingId;
      }

      // Throws ClassCastException if the passed root is not a LinearLayout.
      return new LayoutPhotoRefListBinding((LinearLayout) rootView, rvPhotoRef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
