/*
 * Static factories for the navigation actions leaving the camera screen, toward stamp UI
 * configuration, stamp settings and photo reference; each returns an argument-free
 * ActionOnlyNavDirections for NavController.navigate.
 */
package com.belremex.mysitewitness.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.belremex.mysitewitness.R;

public class CameraFragmentDirections {
  /**
   * Private so the class is reached only through its static methods.
   */
  private CameraFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionCameraToStampUiConfig() {
    return new ActionOnlyNavDirections(R.id.action_camera_to_stamp_ui_config);
  }

  @NonNull
  public static NavDirections actionCameraToStampSettings() {
    return new ActionOnlyNavDirections(R.id.action_camera_to_stamp_settings);
  }

  @NonNull
  public static NavDirections actionCameraToPhotoRef() {
    return new ActionOnlyNavDirections(R.id.action_camera_to_photo_ref);
  }
}
