/*
 * Supplies the single navigation action from the stamp preview screen to stamp settings, as
 * NavDirections carrying only the action id.
 */
package com.belremex.mysitewitness.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.belremex.mysitewitness.R;

public class StampPreviewFragmentDirections {
  private StampPreviewFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionStampPreviewToStampSettings() {
    return new ActionOnlyNavDirections(R.id.action_stamp_preview_to_stamp_settings);
  }
}
