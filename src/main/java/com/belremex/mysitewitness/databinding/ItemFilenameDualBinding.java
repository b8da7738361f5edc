/*
 * Wraps the item_filename_dual layout and gives callers typed access to its root LinearLayout and
 * seven child views, among them two radio buttons and a RadioGroup. inflate builds the tree and
 * passes it to bind, which looks up each child once by ID, in a fixed order. The first view it
 * cannot find ends the lookup with a NullPointerException that names the missing ID.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class ItemFilenameDualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton chkItem1;

  @NonNull
  public final AppCompatRadioButton chkItem2;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView imgDropDownItem;

  @NonNull
  public final RadioGroup llSubItem;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final TextView txtPro;

  private ItemFilenameDualBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatRadioButton chkItem1, @NonNull AppCompatRadioButton chkItem2,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatImageView imgDropDownItem,
      @NonNull RadioGroup llSubItem, @NonNull TextView titleItem, @NonNull TextView txtPro) {
    this.rootView = rootView;
    this.chkItem1 = chkItem1;
    this.chkItem2 = chkItem2;
    this.clItem = clItem;
    this.imgDropDownItem = imgDropDownItem;
    this.llSubItem = llSubItem;
    this.titleItem = titleItem;
    this.txtPro = txtPro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilenameDualBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached item with no parent available for layout params, which suits callers
    // that attach the view themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilenameDualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this item's root even when a parent
    // is given; the parent only shapes the layout params.
    View root = inflater.inflate(R.layout.item_filename_dual, parent, false);
    if (attachToParent) {
      // parent is required when attachToParent is true; the view is added before bind runs, so the
      // binding wraps a view that is already in the hierarchy.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilenameDualBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block to the error below.
    int id;
    missingId: {
      // Checks run in field order, so if both chkItem1 and chkItem2 are absent, only chkItem1 is
      // reported.
      id = R.id.chkItem1;
      AppCompatRadioButton chkItem1 = ViewBindings.findChildViewById(rootView, id);
      if (chkItem1 == null) {
        break missingId;
      }

      id = R.id.chkItem2;
      AppCompatRadioButton chkItem2 = ViewBindings.findChildViewById(rootView, id);
      if (chkItem2 == null) {
        break missingId;
      }

      id = R.id.clItem;
      ConstraintLayout clItem = ViewBindings.findChildViewById(rootView, id);
      if (clItem == null) {
        break missingId;
      }

      id = R.id.imgDropDownItem;
      AppCompatImageView imgDropDownItem = ViewBindings.findChildViewById(rootView, id);
      if (imgDropDownItem == null) {
        break missingId;
      }

      id = R.id.llSubItem;
      // The view with the llSubItem ID must be a RadioGroup here; any other class with that ID
      // fails the cast.
      RadioGroup llSubItem = ViewBindings.findChildViewById(rootView, id);
      if (llSubItem == null) {
        break missingId;
      }

      id = R.id.titleItem;
      TextView titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.txtPro;
      TextView txtPro = ViewBindings.findChildViewById(rootView, id);
      if (txtPro == null) {
        break missingId;
      }

      // Runs only after all seven lookups return non-null; the cast assumes the layout's root
      // element is a LinearLayout.
      return new ItemFilenameDualBinding((LinearLayout) rootView, chkItem1, chkItem2, clItem,
          imgDropDownItem, llSubItem, titleItem, txtPro);
    }
    // Builds the message from the resource name that id held when the block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
