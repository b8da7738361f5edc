/*
 * Supplies the single navigation action from the colour selection screen to stamp settings, as
 * argument-free NavDirections for NavController.navigate.
 */
package com.belremex.mysitewitness.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.belremex.mysitewitness.R;

public class ColorSelectionFragmentDirections {
  private ColorSelectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionStampColorToStampSettings() {
    return new ActionOnlyNavDirections(R.id.action_stamp_color_to_stamp_settings);
  }
}
