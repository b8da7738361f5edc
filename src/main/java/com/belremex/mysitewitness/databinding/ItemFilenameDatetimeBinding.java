/*
 * Wraps the item_filename_datetime layout so callers get typed references to its root LinearLayout
 * and fifteen child views without looking them up again. Both inflate overloads build the view
 * tree and hand it to bind, and bind can also be called directly on a view tree that is already
 * inflated. bind resolves each child by ID once and stores the results in final fields of a new
 * holder. A missing child makes bind throw instead of returning a partly filled object, so every
 * public field is non-null once construction succeeds.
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
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

public final class ItemFilenameDatetimeBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which the ViewBinding interface requires; it is
   * typed LinearLayout because bind casts the root it is given to that class.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatCheckBox chk24Hour;

  @NonNull
  public final AppCompatCheckBox chkDateTime;

  @NonNull
  public final AppCompatCheckBox chkDay;

  @NonNull
  public final AppCompatCheckBox chkHMS;

  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final AppCompatImageView imgDropDownItem;

  @NonNull
  public final LinearLayout llSubItem;

  @NonNull
  public final RelativeLayout rlDateTime;

  @NonNull
  public final RelativeLayout rlDay;

  @NonNull
  public final TextView titleItem;

  @NonNull
  public final TextView txt24Hour;

  @NonNull
  public final TextView txt4;

  @NonNull
  public final TextView txtDay;

  @NonNull
  public final TextView txtHMS;

  @NonNull
  public final TextView txtPro;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private ItemFilenameDatetimeBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatCheckBox chk24Hour, @NonNull AppCompatCheckBox chkDateTime,
      @NonNull AppCompatCheckBox chkDay, @NonNull AppCompatCheckBox chkHMS,
      @NonNull ConstraintLayout clItem, @NonNull AppCompatImageView imgDropDownItem,
      @NonNull LinearLayout llSubItem, @NonNull RelativeLayout rlDateTime,
      @NonNull RelativeLayout rlDay, @NonNull TextView titleItem, @NonNull TextView txt24Hour,
      @NonNull TextView txt4, @NonNull TextView txtDay, @NonNull TextView txtHMS,
      @NonNull TextView txtPro) {
    this.rootView = rootView;
    this.chk24Hour = chk24Hour;
    this.chkDateTime = chkDateTime;
    this.chkDay = chkDay;
    this.chkHMS = chkHMS;
    this.clItem = clItem;
    this.imgDropDownItem = imgDropDownItem;
    this.llSubItem = llSubItem;
    this.rlDateTime = rlDateTime;
    this.rlDay = rlDay;
    this.titleItem = titleItem;
    this.txt24Hour = txt24Hour;
    this.txt4 = txt4;
    this.txtDay = txtDay;
    this.txtHMS = txtHMS;
    this.txtPro = txtPro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFilenameDatetimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the item comes back detached and its root layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFilenameDatetimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the item's own root rather than
    // the parent; parent is still used to create matching layout params, and attaching is done by
    // hand just below.
    View root = inflater.inflate(R.layout.item_filename_datetime, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be a real container; the view is added only after
      // inflation so the value passed to bind is the item root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFilenameDatetimeBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block to the error below.
    int id;
    // id is set before each lookup so that after a break it still holds the ID that failed; for
    // example, if chkDay is absent, the first three checks pass, id equals R.id.chkDay, and the
    // error message names that resource.
    missingId: {
      id = R.id.chk24Hour;
      // Searches the descendants of rootView, not rootView itself, and the generic result is cast
      // to the declared type, so a view with this ID but another class fails with
      // ClassCastException rather than returning null.
      AppCompatCheckBox chk24Hour = ViewBindings.findChildViewById(rootView, id);
      if (chk24Hour == null) {
        break missingId;
      }

      id = R.id.chkDateTime;
      AppCompatCheckBox chkDateTime = ViewBindings.findChildViewById(rootView, id);
      if (chkDateTime == null) {
        break missingId;
      }

      id = R.id.chkDay;
      AppCompatCheckBox chkDay = ViewBindings.findChildViewById(rootView, id);
      if (chkDay == null) {
        break missingId;
      }

      id = R.id.chkHMS;
      AppCompatCheckBox chkHMS = ViewBindings.findChildViewById(rootView, id);
      if (chkHMS == null) {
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
      LinearLayout llSubItem = ViewBindings.findChildViewById(rootView, id);
      if (llSubItem == null) {
        break missingId;
      }

      id = R.id.rlDateTime;
      RelativeLayout rlDateTime = ViewBindings.findChildViewById(rootView, id);
      if (rlDateTime == null) {
        break missingId;
      }

      id = R.id.rlDay;
      RelativeLayout rlDay = ViewBindings.findChildViewById(rootView, id);
      if (rlDay == null) {
        break missingId;
      }

      id = R.id.titleItem;
      TextView titleItem = ViewBindings.findChildViewById(rootView, id);
      if (titleItem == null) {
        break missingId;
      }

      id = R.id.txt24Hour;
      TextView txt24Hour = ViewBindings.findChildViewById(rootView, id);
      if (txt24Hour == null) {
        break missingId;
      }

      id = R.id.txt4;
      TextView txt4 = ViewBindings.findChildViewById(rootView, id);
      if (txt4 == null) {
        break missingId;
      }

      id = R.id.txtDay;
      TextView txtDay = ViewBindings.findChildViewById(rootView, id);
      if (txtDay == null) {
        break missingId;
      }

      id = R.id.txtHMS;
      TextView txtHMS = ViewBindings.findChildViewById(rootView, id);
      if (txtHMS == null) {
        break missingId;
      }

      id = R.id.txtPro;
      TextView txtPro = ViewBindings.findChildViewById(rootView, id);
      if (txtPro == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the cast requires the layout's root element
      // to be a LinearLayout.
      return new ItemFilenameDatetimeBinding((LinearLayout) rootView, chk24Hour, chkDateTime,
          chkDay, chkHMS, clItem, imgDropDownItem, llSubItem, rlDateTime, rlDay, titleItem,
          txt24Hour, txt4, txtDay, txtHMS, txtPro);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name for the message,
    // and it throws Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
