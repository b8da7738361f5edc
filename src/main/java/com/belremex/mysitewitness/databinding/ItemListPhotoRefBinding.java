/*
 * Wraps the item_list_photo_ref layout, whose root element is itself the only TextView, so the
 * binding holds that single view twice: once as the root and once as txtPhotoRef. No child lookup
 * takes place, and bind only checks for null and casts.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belremex.mysitewitness.R;

public final class ItemListPhotoRefBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtPhotoRef;

  private ItemListPhotoRefBinding(@NonNull TextView rootView, @NonNull TextView txtPhotoRef) {
    this.rootView = rootView;
    this.txtPhotoRef = txtPhotoRef;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListPhotoRefBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListPhotoRefBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand when asked, so bind always receives the TextView
    // root.
    View root = inflater.inflate(R.layout.item_list_photo_ref, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListPhotoRefBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, because the root is the view itself and there are no
    // child IDs to report.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with ClassCastException if the layout's root is ever not a TextView.
    TextView txtPhotoRef = (TextView) rootView;

    // rootView and txtPhotoRef refer to the same object, so changes through either field affect
    // the same widget.
    return new ItemListPhotoRefBinding((TextView) rootView, txtPhotoRef);
  }
}
