/*
 * Wraps the item_more_apps layout, exposing a LinearLayout root, two image views and two text
 * views. inflate builds the tree and bind finds each child by ID in a fixed order. The first
 * missing child ends the lookup with an exception naming its ID, so a returned binding holds all
 * four views. The field appFaturedGraphics comes from the ID app_FaturedGraphics, whose underscore
 * is dropped in the field name.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class ItemMoreAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appFaturedGraphics;

  @NonNull
  public final ImageView appImg;

  @NonNull
  public final TextView appInstall;

  @NonNull
  public final TextView appTitle;

  private ItemMoreAppsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView appFaturedGraphics, @NonNull ImageView appImg,
      @NonNull TextView appInstall, @NonNull TextView appTitle) {
    this.rootView = rootView;
    this.appFaturedGraphics = appFaturedGraphics;
    this.appImg = appImg;
    this.appInstall = appInstall;
    this.appTitle = appTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMoreAppsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached item and supplies no parent, so no container layout params are produced.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMoreAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout item root is returned; the parent only shapes the
    // layout params.
    View root = inflater.inflate(R.layout.item_more_apps, parent, false);
    if (attachToParent) {
      // A non-null parent is required on this path; the view is added before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMoreAppsBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // The resource ID keeps its underscore and spelling as written; renaming it in the layout
      // changes this constant and the field name together.
      id = R.id.app_FaturedGraphics;
      ImageView appFaturedGraphics = ViewBindings.findChildViewById(rootView, id);
      if (appFaturedGraphics == null) {
        break missingId;
      }

      id = R.id.appImg;
      ImageView appImg = ViewBindings.findChildViewById(rootView, id);
      if (appImg == null) {
        break missingId;
      }

      id = R.id.appInstall;
      // appInstall must be a TextView; a view of another class with this ID fails the cast.
      TextView appInstall = ViewBindings.findChildViewById(rootView, id);
      if (appInstall == null) {
        break missingId;
      }

      id = R.id.appTitle;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast assumes the layout's root element is a LinearLayout.
      return new ItemMoreAppsBinding((LinearLayout) rootView, appFaturedGraphics, appImg,
          appInstall, appTitle);
    }
    // id holds the ID of the lookup that broke out, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
