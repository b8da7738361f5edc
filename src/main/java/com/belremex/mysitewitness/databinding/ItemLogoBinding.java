/*
 * Wraps the item_logo layout, with a RelativeLayout root that holds two of the app's own square
 * widgets, an image view and a relative layout. inflate builds the tree and bind looks up both
 * children by ID and throws, naming the ID, if either is missing. The snake_case IDs img_logo and
 * rl_logo map to the camelCase fields imgLogo and rlLogo.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;
import com.belremex.mysitewitness.widgets.RoundedSquareImageViewGallery;
import com.belremex.mysitewitness.widgets.SquareRelativeLayout;

public final class ItemLogoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundedSquareImageViewGallery imgLogo;

  @NonNull
  public final SquareRelativeLayout rlLogo;

  private ItemLogoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedSquareImageViewGallery imgLogo, @NonNull SquareRelativeLayout rlLogo) {
    this.rootView = rootView;
    this.imgLogo = imgLogo;
    this.rlLogo = rlLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached item with no parent for layout params; callers that need the root's width
    // and height honoured should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the RelativeLayout item root is what comes back and is passed to
    // bind.
    View root = inflater.inflate(R.layout.item_logo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogoBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      id = R.id.img_logo;
      // The lookup result is cast to RoundedSquareImageViewGallery, so a view with this ID of any
      // other class fails with ClassCastException, not null.
      RoundedSquareImageViewGallery imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.rl_logo;
      SquareRelativeLayout rlLogo = ViewBindings.findChildViewById(rootView, id);
      if (rlLogo == null) {
        break missingId;
      }

      // Both children were found; the cast requires the root element to be a RelativeLayout.
      return new ItemLogoBinding((RelativeLayout) rootView, imgLogo, rlLogo);
    }
    // For example, if only rl_logo is missing, id was last set to R.id.rl_logo, and its full
    // resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
