/*
 * Offers the two navigation actions out of the stamp settings screen, to format selection and to
 * logo selection. Each is an ActionOnlyNavDirections with no arguments, ready for
 * NavController.navigate.
 */
package com.belremex.mysitewitness.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.belremex.mysitewitness.R;

public class StampSettingsFragmentDirections {
  private StampSettingsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionStampSettingsToFormatSelection() {
    return new ActionOnlyNavDirections(R.id.action_stamp_settings_to_format_selection);
  }

  @NonNull
  public static NavDirections actionStampSettingsToLogoSelection() {
    return new ActionOnlyNavDirections(R.id.action_stamp_settings_to_logo_selection);
  }
}
