package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;
import com.belremex.mysitewitness.widgets.RoundedSquareImageViewGallery;

public final class FragmentLogoSelectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout dataView;

  @NonNull
  public final ImageView fabChangeWatermark;

  @NonNull
  public final RoundedSquareImageViewGallery imageViewUploadImage;

  @NonNull
  public final RecyclerView rvLogo;

  @NonNull
  public final TextView textviewRecentTitle;

  /**
   * Holds the nested binding for the included toolbar, made from the view found under
   * R.id.toolbar.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  private FragmentLogoSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout dataView,
      @NonNull ImageView fabChangeWatermark,
      @NonNull RoundedSquareImageViewGallery imageViewUploadImage, @NonNull RecyclerView rvLogo,
      @NonNull TextView textviewRecentTitle, @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.dataView = dataView;
    this.fabChangeWatermark = fabChangeWatermark;
    this.imageViewUploadImage = imageViewUploadImage;
    this.rvLogo = rvLogo;
    this.textviewRecentTitle = textviewRecentTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLogoSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLogoSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false in the inflater call and handled by addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_logo_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The toolbar is the last lookup here, so a missing toolbar is reported only after the six other
   * views were found.
   */
  @NonNull
  public static FragmentLogoSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.dataView;
      RelativeLayout dataView = ViewBindings.findChildViewById(rootView, id);
      if (dataView == null) {
        break missingId;
      }

      id = R.id.fabChangeWatermark;
      ImageView fabChangeWatermark = ViewBindings.findChildViewById(rootView, id);
      if (fabChangeWatermark == null) {
        break missingId;
      }

      id = R.id.imageViewUploadImage;
      RoundedSquareImageViewGallery imageViewUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewUploadImage == null) {
        break missingId;
      }

      id = R.id.rvLogo;
      RecyclerView rvLogo = ViewBindings.findChildViewById(rootView, id);
      if (rvLogo == null) {
        break missingId;
      }

      id = R.id.textviewRecentTitle;
      TextView textviewRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (textviewRecentTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binding the toolbar is the final step before construction; nothing is checked after it.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root is cast to RelativeLayout; a root of another type throws ClassCastException
      // instead of returning.
      return new FragmentLogoSelectionBinding((RelativeLayout) rootView, bannerContainer, dataView,
          fabChangeWatermark, imageViewUploadImage, rvLogo, textviewRecentTitle, binding_toolbar);
    }
    // Example: if dataView is absent, the lookup after bannerContainer breaks with id set to
    // R.id.dataView, and the exception message ends with its resource name ending in id/dataView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
