/*
 * Binds the views of the activity_pro layout into one object of typed fields, so callers reach
 * them without repeated lookups. The two inflate methods build the view tree from the layout and
 * hand its root to bind. bind resolves every child id under that root and fails as soon as one is
 * absent. bind can also be called on a tree inflated elsewhere, as long as its root is a
 * ConstraintLayout. All fields are final and set once in the private constructor, so a binding
 * always reflects the tree it was built from.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;

/**
 * Instances come only from bind, which passes either a fully resolved set of views or nothing, so
 * there is no partly filled binding.
 */
public final class ActivityProBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgStar;

  @NonNull
  public final LinearLayout llBuyNow;

  @NonNull
  public final LinearLayout llBuyNowParent;

  @NonNull
  public final LinearLayout llProFeaturesList;

  /**
   * A Guideline is looked up and checked like any other view, so removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline refView60;

  @NonNull
  public final RelativeLayout rlSubPlan1;

  @NonNull
  public final RelativeLayout rlSubPlan2;

  @NonNull
  public final LinearLayout rlSubPlans;

  @NonNull
  public final TextView txtBuyNowSub;

  @NonNull
  public final TextView txtForSubTime1;

  @NonNull
  public final TextView txtForSubTime2;

  @NonNull
  public final TextView txtSaveTime1;

  @NonNull
  public final TextView txtSaveTime2;

  @NonNull
  public final TextView txtSubPrice1;

  @NonNull
  public final TextView txtSubPrice2;

  @NonNull
  public final TextView txtSubPricePerMonth1;

  @NonNull
  public final TextView txtSubPricePerMonth2;

  @NonNull
  public final TextView txtSubTime1;

  @NonNull
  public final TextView txtSubTime2;

  @NonNull
  public final TextView txtSubTitle;

  @NonNull
  public final TextView txtTitle;

  /**
   * Takes views in the same order bind finds them; only bind calls it, so the non-null annotations
   * hold because of the checks there.
   */
  private ActivityProBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgStar,
      @NonNull LinearLayout llBuyNow, @NonNull LinearLayout llBuyNowParent,
      @NonNull LinearLayout llProFeaturesList, @NonNull Guideline refView60,
      @NonNull RelativeLayout rlSubPlan1, @NonNull RelativeLayout rlSubPlan2,
      @NonNull LinearLayout rlSubPlans, @NonNull TextView txtBuyNowSub,
      @NonNull TextView txtForSubTime1, @NonNull TextView txtForSubTime2,
      @NonNull TextView txtSaveTime1, @NonNull TextView txtSaveTime2,
      @NonNull TextView txtSubPrice1, @NonNull TextView txtSubPrice2,
      @NonNull TextView txtSubPricePerMonth1, @NonNull TextView txtSubPricePerMonth2,
      @NonNull TextView txtSubTime1, @NonNull TextView txtSubTime2, @NonNull TextView txtSubTitle,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.imgClose = imgClose;
    this.imgStar = imgStar;
    this.llBuyNow = llBuyNow;
    this.llBuyNowParent = llBuyNowParent;
    this.llProFeaturesList = llProFeaturesList;
    this.refView60 = refView60;
    this.rlSubPlan1 = rlSubPlan1;
    this.rlSubPlan2 = rlSubPlan2;
    this.rlSubPlans = rlSubPlans;
    this.txtBuyNowSub = txtBuyNowSub;
    this.txtForSubTime1 = txtForSubTime1;
    this.txtForSubTime2 = txtForSubTime2;
    this.txtSaveTime1 = txtSaveTime1;
    this.txtSaveTime2 = txtSaveTime2;
    this.txtSubPrice1 = txtSubPrice1;
    this.txtSubPrice2 = txtSubPrice2;
    this.txtSubPricePerMonth1 = txtSubPricePerMonth1;
    this.txtSubPricePerMonth2 = txtSubPricePerMonth2;
    this.txtSubTime1 = txtSubTime1;
    this.txtSubTime2 = txtSubTime2;
    this.txtSubTitle = txtSubTitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view that inflate created or the view handed to bind, and it is what gets shown
    // as the layout's content.
    return rootView;
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater only uses parent to build layout parameters for the root;
    // attaching is done below, which keeps root as the top of the returned tree instead of the
    // parent.
    View root = inflater.inflate(R.layout.activity_pro, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView would otherwise throw a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same checks as a tree supplied by the caller.
    return bind(root);
  }

  @NonNull
  public static ActivityProBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Throws ClassCastException before any lookup if the given root is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.imgClose;
      // findChildViewById searches the views below rootView and returns null when no view carries
      // the id, which is what each null check below relies on.
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgStar;
      AppCompatImageView imgStar = ViewBindings.findChildViewById(rootView, id);
      if (imgStar == null) {
        break missingId;
      }

      id = R.id.llBuyNow;
      LinearLayout llBuyNow = ViewBindings.findChildViewById(rootView, id);
      if (llBuyNow == null) {
        break missingId;
      }

      id = R.id.llBuyNowParent;
      LinearLayout llBuyNowParent = ViewBindings.findChildViewById(rootView, id);
      if (llBuyNowParent == null) {
        break missingId;
      }

      id = R.id.llProFeaturesList;
      LinearLayout llProFeaturesList = ViewBindings.findChildViewById(rootView, id);
      if (llProFeaturesList == null) {
        break missingId;
      }

      id = R.id.refView60;
      Guideline refView60 = ViewBindings.findChildViewById(rootView, id);
      if (refView60 == null) {
        break missingId;
      }

      id = R.id.rlSubPlan1;
      RelativeLayout rlSubPlan1 = ViewBindings.findChildViewById(rootView, id);
      if (rlSubPlan1 == null) {
        break missingId;
      }

      id = R.id.rlSubPlan2;
      RelativeLayout rlSubPlan2 = ViewBindings.findChildViewById(rootView, id);
      if (rlSubPlan2 == null) {
        break missingId;
      }

      id = R.id.rlSubPlans;
      LinearLayout rlSubPlans = ViewBindings.findChildViewById(rootView, id);
      if (rlSubPlans == null) {
        break missingId;
      }

      id = R.id.txtBuyNowSub;
      TextView txtBuyNowSub = ViewBindings.findChildViewById(rootView, id);
      if (txtBuyNowSub == null) {
        break missingId;
      }

      id = R.id.txtForSubTime1;
      TextView txtForSubTime1 = ViewBindings.findChildViewById(rootView, id);
      if (txtForSubTime1 == null) {
        break missingId;
      }

      id = R.id.txtForSubTime2;
      TextView txtForSubTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtForSubTime2 == null) {
        break missingId;
      }

      id = R.id.txtSaveTime1;
      TextView txtSaveTime1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSaveTime1 == null) {
        break missingId;
      }

      id = R.id.txtSaveTime2;
      TextView txtSaveTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSaveTime2 == null) {
        break missingId;
      }

      id = R.id.txtSubPrice1;
      TextView txtSubPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubPrice1 == null) {
        break missingId;
      }

      id = R.id.txtSubPrice2;
      TextView txtSubPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubPrice2 == null) {
        break missingId;
      }

      id = R.id.txtSubPricePerMonth1;
      TextView txtSubPricePerMonth1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubPricePerMonth1 == null) {
        break missingId;
      }

      id = R.id.txtSubPricePerMonth2;
      TextView txtSubPricePerMonth2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubPricePerMonth2 == null) {
        break missingId;
      }

      id = R.id.txtSubTime1;
      TextView txtSubTime1 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTime1 == null) {
        break missingId;
      }

      id = R.id.txtSubTime2;
      TextView txtSubTime2 = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTime2 == null) {
        break missingId;
      }

      id = R.id.txtSubTitle;
      TextView txtSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTitle == null) {
        break missingId;
      }

      // The lookups run in a fixed order, so if txtTitle and imgClose were both absent, id would
      // still hold R.id.imgClose when the block ends, and that name would be reported.
      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast again because the
      // constructor needs the typed root.
      return new ActivityProBinding((ConstraintLayout) rootView, clRoot, imgClose, imgStar,
          llBuyNow, llBuyNowParent, llProFeaturesList, refView60, rlSubPlan1, rlSubPlan2, rlSubPlans,
          txtBuyNowSub, txtForSubTime1, txtForSubTime2, txtSaveTime1, txtSaveTime2, txtSubPrice1,
          txtSubPrice2, txtSubPricePerMonth1, txtSubPricePerMonth2, txtSubTime1, txtSubTime2,
          txtSubTitle, txtTitle);
    }
    // getResourceName turns the numeric id into its full resource name (package, type and entry),
    // so the message names the missing view rather than a number; for example, a missing llBuyNow
    // gives a name ending in id/llBuyNow.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an unchecked exception, so a layout that lacks a required view shows up on the
    // first bind rather than later as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
