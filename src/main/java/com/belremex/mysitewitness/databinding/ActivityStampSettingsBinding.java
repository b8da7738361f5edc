/*
 * Binds the activity_stamp_settings layout, whose only required child is a FragmentContainerView,
 * exposing it as fragmentNavHost next to the root. inflate builds the tree and calls bind, which
 * looks the container up under the root and throws with its resource name when it is absent.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class ActivityStampSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentNavHost;

  private ActivityStampSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentNavHost) {
    this.rootView = rootView;
    this.fragmentNavHost = fragmentNavHost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStampSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStampSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the layout's own root; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stamp_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStampSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fragmentNavHost;
      FragmentContainerView fragmentNavHost = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNavHost == null) {
        break missingId;
      }

      // Here the root is cast only after the lookup, so a root that is not a ConstraintLayout
      // fails with ClassCastException rather than with a missing-view error.
      return new ActivityStampSettingsBinding((ConstraintLayout) rootView, fragmentNavHost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
