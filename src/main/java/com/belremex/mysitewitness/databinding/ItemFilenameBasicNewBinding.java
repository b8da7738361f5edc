/*
 * Binds the item_filename_basic_new layout: a ConstraintLayout root with an edit field, a
 * drop-down image, a LinearLayout named llSubItem and three text views. Either inflate overload
 * creates the tree and bind checks each required view in a fixed order, throwing on the first one
 * absent. clItem is the root itself rather than a separate child. All fields are final, so one
 * binding always refers to one view tree.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class ItemFilenameBasicNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot, taken from rootView in bind rather than found by id.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final EditText edtCustomText;

  @NonNull
  public final AppCompatImageView imgDropDownItem;

  @NonNull
  public final LinearLayout llSubItem;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final TextView txtCustomText;

  @NonNull
  public final TextView txtPro;

  private ItemFilenameBasicNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clItem, @NonNull EditText edtCustomText,
      @NonNull AppCompatImageView imgDropDownItem, @NonNull LinearLayout llSubItem,
      @NonNull TextView titleItem, @NonNull TextView txtCustomText, @NonNull TextView txtPro) {
    this.rootView = rootView;
    this.clItem = clItem;
    this.edtCustomText = edtCustomText;
    this.imgDropDownItem = imgDropDownItem;
    this.llSubItem = llSubItem;
    this.titleItem = titleItem;
    this.txtCustomText = txtCustomText;
    this.txtPro = txtPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilenameBasicNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilenameBasicNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the item root, then attaches by hand; parent
    // must not be null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_filename_basic_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilenameBasicNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of the wrong type fails with ClassCastException rather
      // than with the missing-view message.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      // Lookups run from edtCustomText through txtPro in the order below; the first one missing
      // ends the block and its id is the one named in the error.
      id = R.id.edtCustomText;
      EditText edtCustomText = ViewBindings.findChildViewById(rootView, id);
      if (edtCustomText == null) {
        break missingId;
      }

      id = R.id.imgDropDownItem;
      AppCompatImageView imgDropDownItem = ViewBindings.findChildViewById(rootView, id);
      if (imgDropDownItem == null) {
        break missingId;
      }

      id = R.id.llSubItem;
      LinearLayout llSubItem = ViewBindings.findChildViewById(rootView, id);
      if (llSubItem == null) {
        break missingId;
      }

      id = R.id.titleItem;
      TextView titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.txtCustomText;
      TextView txtCustomText = ViewBindings.findChildViewById(rootView, id);
      if (txtCustomText == null) {
        break missingId;
      }

      id = R.id.txtPro;
      TextView txtPro = ViewBindings.findChildViewById(rootView, id);
      if (txtPro == null) {
        break missingId;
      }

      // The arguments must line up with the constructor's parameter order; titleItem,
      // txtCustomText and txtPro are all TextViews, so swapping any two would compile but bind the
      // wrong views.
      return new ItemFilenameBasicNewBinding((ConstraintLayout) rootView, clItem, edtCustomText,
          imgDropDownItem, llSubItem, titleItem, txtCustomText, txtPro);
    }
    // Resolves the failing id to its resource name so the exception message shows which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
