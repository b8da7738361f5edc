/*
 * Offers the two navigation actions out of the format selection screen, one to stamp settings and
 * one to the stamp UI configuration. Both wrap only an action id in ActionOnlyNavDirections, so no
 * arguments travel with them.
 */
package com.belremex.mysitewitness.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.belremex.mysitewitness.R;

public class ItemFormatSelectionFragmentDirections {
  private ItemFormatSelectionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFormatSelectionToStampSettings() {
    return new ActionOnlyNavDirections(R.id.action_format_selection_to_stamp_settings);
  }

  @NonNull
  public static NavDirections actionFormatSelectionToUiConfig() {
    return new ActionOnlyNavDirections(R.id.action_format_selection_to_ui_config);
  }
}
