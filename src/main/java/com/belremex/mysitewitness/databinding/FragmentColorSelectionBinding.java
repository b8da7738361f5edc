/*
 * Wraps one inflated fragment_color_selection view tree and keeps typed references to its color
 * picker, color panel, color list, code text, add button, banner container and an included
 * toolbar. Callers use inflate, which inflates the layout and passes its root to bind, or call
 * bind on a tree they already have. bind looks up every child by id once and builds the binding
 * only when all of them are found. The fields are final and are never refreshed, so they keep
 * pointing at the views found at bind time.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.jaredrummler.android.colorpicker.ColorPickerView;
import com.belremex.mysitewitness.R;

public final class FragmentColorSelectionBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; typed as RelativeLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final LinearLayout btnAdd;

  @NonNull
  public final ColorPanelView cpvColorPanelNew;

  @NonNull
  public final ColorPickerView cpvColorPickerView;

  @NonNull
  public final RecyclerView rvColorsList;

  /**
   * Holds a nested binding over the included toolbar view rather than the view itself, so the
   * toolbar's own children are reached through it.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txtCode;

  private FragmentColorSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull LinearLayout btnAdd,
      @NonNull ColorPanelView cpvColorPanelNew, @NonNull ColorPickerView cpvColorPickerView,
      @NonNull RecyclerView rvColorsList, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView txtCode) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnAdd = btnAdd;
    this.cpvColorPanelNew = cpvColorPanelNew;
    this.cpvColorPickerView = cpvColorPickerView;
    this.rvColorsList = rvColorsList;
    this.toolbar = toolbar;
    this.txtCode = txtCode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentColorSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false even when asked to attach, so the parent only supplies
   * layout parameters; the root is then added by hand, so attaching requires a non-null parent.
   */
  @NonNull
  public static FragmentColorSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_color_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several views are absent the one reported is the
   * earliest in this sequence.
   */
  @NonNull
  public static FragmentColorSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btnAdd;
      LinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.cpvColorPanelNew;
      ColorPanelView cpvColorPanelNew = ViewBindings.findChildViewById(rootView, id);
      if (cpvColorPanelNew == null) {
        break missingId;
      }

      id = R.id.cpvColorPickerView;
      ColorPickerView cpvColorPickerView = ViewBindings.findChildViewById(rootView, id);
      if (cpvColorPickerView == null) {
        break missingId;
      }

      id = R.id.rvColorsList;
      RecyclerView rvColorsList = ViewBindings.findChildViewById(rootView, id);
      if (rvColorsList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is found as a plain View and wrapped at once, before the remaining lookup
      // runs.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txt_code;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned a view; the cast throws ClassCastException if
      // the given root is not a RelativeLayout.
      return new FragmentColorSelectionBinding((RelativeLayout) rootView, bannerContainer, btnAdd,
          cpvColorPanelNew, cpvColorPickerView, rvColorsList, binding_toolbar, txtCode);
    }
    // Example: if btnAdd is absent, id still holds R.id.btnAdd at the break, getResourceName turns
    // it into a name ending in id/btnAdd, and the message carries that name; the bannerContainer
    // already found is dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
