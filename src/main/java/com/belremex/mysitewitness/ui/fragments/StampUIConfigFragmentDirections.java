/*
 * Offers the navigation actions out of the stamp UI configuration screen, to colour selection,
 * stamp preview, font style selection and file name. Each call returns a new
 * ActionOnlyNavDirections holding only the action id, so callers pass no arguments and the
 * destinations receive none from these directions.
 */
package com.belremex.mysitewitness.ui.fragments;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.belremex.mysitewitness.R;

public class StampUIConfigFragmentDirections {
  private StampUIConfigFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionStampUiConfigToStampColor() {
    return new ActionOnlyNavDirections(R.id.action_stamp_ui_config_to_stamp_color);
  }

  @NonNull
  public static NavDirections actionStampUiConfigToStampPreview() {
    return new ActionOnlyNavDirections(R.id.action_stamp_ui_config_to_stamp_preview);
  }

  @NonNull
  public static NavDirections actionStampUiConfigToFontStyleSelection() {
    return new ActionOnlyNavDirections(R.id.action_stamp_ui_config_to_font_style_selection);
  }

  @NonNull
  public static NavDirections actionStampUiConfigToFilename() {
    return new ActionOnlyNavDirections(R.id.action_stamp_ui_config_to_filename);
  }
}
