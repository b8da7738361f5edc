package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class FragmentFilenameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final FrameLayout flFileName;

  @NonNull
  public final RecyclerView rvFileName;

  /**
   * Holds the binding of the included toolbar, created in bind from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtCounter;

  @NonNull
  public final TextView txtFileName;

  private FragmentFilenameBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull FrameLayout flFileName,
      @NonNull RecyclerView rvFileName, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView txtCounter, @NonNull TextView txtFileName) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.flFileName = flFileName;
    this.rvFileName = rvFileName;
    this.toolbar = toolbar;
    this.txtCounter = txtCounter;
    this.txtFileName = txtFileName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilenameBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has no container to derive layout parameters from, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here; attaching is done below by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_filename, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilenameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      // Each assignment to a typed local throws ClassCastException if the view under that id is of
      // another type.
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.flFileName;
      FrameLayout flFileName = ViewBindings.findChildViewById(rootView, id);
      if (flFileName == null) {
        break missingId;
      }

      id = R.id.rvFileName;
      RecyclerView rvFileName = ViewBindings.findChildViewById(rootView, id);
      if (rvFileName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txtCounter;
      TextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }

      id = R.id.txtFileName;
      TextView txtFileName = ViewBindings.findChildViewById(rootView, id);
      if (txtFileName == null) {
        break missingId;
      }

      // Reaching this line means all six lookups succeeded; the root must be a RelativeLayout or
      // the cast fails.
      return new FragmentFilenameBinding((RelativeLayout) rootView, bannerContainer, flFileName,
          rvFileName, binding_toolbar, txtCounter, txtFileName);
    }
    // id still holds the resource id of the lookup that failed, for example R.id.txtCounter when
    // only that view is absent, and getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
