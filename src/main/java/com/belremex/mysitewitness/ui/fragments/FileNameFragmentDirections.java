/*
 * Supplies the single navigation action from the file name screen to the stamp UI configuration
 * screen, carrying only the action id.
 */
package com.belremex.mysitewitness.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.belremex.mysitewitness.R;

public class FileNameFragmentDirections {
  private FileNameFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionFilenameToUiConfig() {
    return new ActionOnlyNavDirections(R.id.action_filename_to_ui_config);
  }
}
