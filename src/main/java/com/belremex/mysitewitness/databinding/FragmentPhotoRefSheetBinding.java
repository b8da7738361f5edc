/*
 * Holds typed references to the views of the fragment_photo_ref_sheet layout, so callers need not
 * look each one up by ID. Either inflate method builds the view tree and hands it to bind, which
 * resolves every required child, casts the root to RelativeLayout and passes everything to the
 * private constructor. bind can also be called directly on a tree that is already inflated. All
 * references are fixed at construction, and a missing child makes bind throw instead of returning
 * a partial binding.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;
import com.belremex.mysitewitness.widgets.EmptyRecyclerView;

public final class FragmentPhotoRefSheetBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as RelativeLayout rather than
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SearchView actionSearch;

  /**
   * Bound to the view whose ID is img_back, so the ID name differs from this field's name.
   */
  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final EmptyRecyclerView rvFormatsList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtEmptyView;

  @NonNull
  public final TextView txtTitleToolbar;

  /**
   * Private, so instances come only from bind, after every argument has passed its null check.
   */
  private FragmentPhotoRefSheetBinding(@NonNull RelativeLayout rootView,
      @NonNull SearchView actionSearch, @NonNull AppCompatImageView imgBack,
      @NonNull AppCompatImageView imgSearch, @NonNull LinearLayout llTitle,
      @NonNull EmptyRecyclerView rvFormatsList, @NonNull Toolbar toolbar,
      @NonNull TextView txtEmptyView, @NonNull TextView txtTitleToolbar) {
    this.rootView = rootView;
    this.actionSearch = actionSearch;
    this.imgBack = imgBack;
    this.imgSearch = imgSearch;
    this.llTitle = llTitle;
    this.rvFormatsList = rvFormatsList;
    this.toolbar = toolbar;
    this.txtEmptyView = txtEmptyView;
    this.txtTitleToolbar = txtTitleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPhotoRefSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPhotoRefSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent. The parent only supplies layout parameters, and attaching is done by hand below. If
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.fragment_photo_ref_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPhotoRefSheetBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // IDs are tried in this fixed order, so if both actionSearch and toolbar are absent, the
      // exception names actionSearch.
      id = R.id.actionSearch;
      SearchView actionSearch = ViewBindings.findChildViewById(rootView, id);
      if (actionSearch == null) {
        break missingId;
      }

      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvFormatsList;
      EmptyRecyclerView rvFormatsList = ViewBindings.findChildViewById(rootView, id);
      if (rvFormatsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEmptyView;
      TextView txtEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyView == null) {
        break missingId;
      }

      id = R.id.txtTitleToolbar;
      TextView txtTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleToolbar == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups succeed; a root that is not a RelativeLayout
      // then raises ClassCastException rather than the missing-view error.
      return new FragmentPhotoRefSheetBinding((RelativeLayout) rootView, actionSearch, imgBack,
          imgSearch, llTitle, rvFormatsList, toolbar, txtEmptyView, txtTitleToolbar);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null.
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
