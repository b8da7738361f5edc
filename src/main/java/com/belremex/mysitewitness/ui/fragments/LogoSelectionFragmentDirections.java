/*
 * Supplies the single navigation action from the logo selection screen to stamp settings, as
 * NavDirections carrying only the action id.
 */
package com.belremex.mysitewitness.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.belremex.mysitewitness.R;

public class LogoSelectionFragmentDirections {
  private LogoSelectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionLogoSelectionToStampSettings() {
    return new ActionOnlyNavDirections(R.id.action_logo_selection_to_stamp_settings);
  }
}
