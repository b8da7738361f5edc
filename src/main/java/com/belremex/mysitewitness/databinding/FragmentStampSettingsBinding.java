/*
 * Typed view holder for the fragment_stamp_settings layout. Three of its five children,
 * logoLayout, mapLayout and toolbar, are included layouts exposed as nested bindings. bind finds
 * each child, wraps the includes and builds the instance; inflate creates the tree first and then
 * calls bind. The first absent child aborts with an exception that names its ID.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class FragmentStampSettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Nested binding for the included logoLayout, so its inner views are reached through this object
   * rather than as direct fields here.
   */
  @NonNull
  public final LogoLayoutBinding logoLayout;

  @NonNull
  public final MapLayoutBinding mapLayout;

  @NonNull
  public final RecyclerView rvSettings;

  @NonNull
  public final LayoutToolbarBinding toolbar;

  /**
   * Private; bind is the only caller and passes only references that passed their null checks.
   */
  private FragmentStampSettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull LogoLayoutBinding logoLayout,
      @NonNull MapLayoutBinding mapLayout, @NonNull RecyclerView rvSettings,
      @NonNull LayoutToolbarBinding toolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.logoLayout = logoLayout;
    this.mapLayout = mapLayout;
    this.rvSettings = rvSettings;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStampSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStampSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of the flag, so inflate returns the layout root itself.
    // Attaching happens afterwards through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_stamp_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStampSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.logoLayout;
      // An include is found as a plain View; LogoLayoutBinding.bind below is reached only once
      // this view is non-null.
      View logoLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoLayout == null) {
        break missingId;
      }
      LogoLayoutBinding binding_logoLayout = LogoLayoutBinding.bind(logoLayout);

      id = R.id.mapLayout;
      View mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }
      MapLayoutBinding binding_mapLayout = MapLayoutBinding.bind(mapLayout);

      id = R.id.rvSettings;
      RecyclerView rvSettings = ViewBindings.findChildViewById(rootView, id);
      if (rvSettings == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      // The root is cast only after all five children are resolved, so a missing child is reported
      // before a wrong root type would be.
      return new FragmentStampSettingsBinding((RelativeLayout) rootView, bannerContainer,
          binding_logoLayout, binding_mapLayout, rvSettings, binding_toolbar);
    }
    // id still holds the ID of the failed lookup, which getResourceName turns into a readable name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
