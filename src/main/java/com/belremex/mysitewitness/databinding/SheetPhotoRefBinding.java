/*
 * Wraps the sheet_photo_ref layout, whose LinearLayout root holds a FrameLayout exposed as
 * framePhotoRef. Both inflate overloads pass the root to bind. bind returns the binding, or throws
 * NullPointerException with the frame's resource name when the frame is absent.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class SheetPhotoRefBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout framePhotoRef;

  private SheetPhotoRefBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout framePhotoRef) {
    this.rootView = rootView;
    this.framePhotoRef = framePhotoRef;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetPhotoRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetPhotoRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the sheet root itself is returned. It is added to parent only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.sheet_photo_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetPhotoRefBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding its resource id.
    int id;
    missingId: {
      id = R.id.framePhotoRef;
      // Only views below rootView are searched, so the frame must sit inside the root rather than
      // be the root.
      FrameLayout framePhotoRef = ViewBindings.findChildViewById(rootView, id);
      if (framePhotoRef == null) {
        break missingId;
      }

      // Throws ClassCastException when the passed root is not a LinearLayout.
      return new SheetPhotoRefBinding((LinearLayout) rootView, framePhotoRef);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
