/*
 * Binds the rating_dialog_rate_us layout under a RelativeLayout root: a close icon, an image held
 * as gifHandUp, a Lottie animation view, a middle container, a reference view, an inner
 * RelativeLayout rlRateUs, and five star positions. Each star position has a RelativeLayout field
 * and an ImageView field, numbered 1 to 5. inflate, or a caller holding an inflated root, leads to
 * bind. bind fetches all sixteen children by id and throws NullPointerException naming the first
 * absent one. Otherwise every field refers to a child of that root.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belremex.mysitewitness.R;

public final class RatingDialogRateUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView gifHandUp;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final LinearLayout llMid;

  /**
   * The Lottie library's LottieAnimationView must be on the classpath. The view at rating_svg must
   * be of that type for the lookup result to be assignable.
   */
  @NonNull
  public final LottieAnimationView ratingSvg;

  @NonNull
  public final View refView;

  /**
   * rlRateUs is a child found by id and is a different field from rootView, which getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlRateUs;

  @NonNull
  public final RelativeLayout rlStar1;

  @NonNull
  public final RelativeLayout rlStar2;

  @NonNull
  public final RelativeLayout rlStar3;

  @NonNull
  public final RelativeLayout rlStar4;

  @NonNull
  public final RelativeLayout rlStar5;

  @NonNull
  public final ImageView star1;

  @NonNull
  public final ImageView star2;

  @NonNull
  public final ImageView star3;

  @NonNull
  public final ImageView star4;

  @NonNull
  public final ImageView star5;

  private RatingDialogRateUsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView gifHandUp, @NonNull ImageView imgClose, @NonNull LinearLayout llMid,
      @NonNull LottieAnimationView ratingSvg, @NonNull View refView,
      @NonNull RelativeLayout rlRateUs, @NonNull RelativeLayout rlStar1,
      @NonNull RelativeLayout rlStar2, @NonNull RelativeLayout rlStar3,
      @NonNull RelativeLayout rlStar4, @NonNull RelativeLayout rlStar5, @NonNull ImageView star1,
      @NonNull ImageView star2, @NonNull ImageView star3, @NonNull ImageView star4,
      @NonNull ImageView star5) {
    this.rootView = rootView;
    this.gifHandUp = gifHandUp;
    this.imgClose = imgClose;
    this.llMid = llMid;
    this.ratingSvg = ratingSvg;
    this.refView = refView;
    this.rlRateUs = rlRateUs;
    this.rlStar1 = rlStar1;
    this.rlStar2 = rlStar2;
    this.rlStar3 = rlStar3;
    this.rlStar4 = rlStar4;
    this.rlStar5 = rlStar5;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.star5 = star5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingDialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingDialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the dialog root itself. It is added to parent only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.rating_dialog_rate_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingDialogRateUsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with id holding its resource id.
    int id;
    // Lookups run in a fixed order: the fixed parts first, then the five star containers, then the
    // five star images. Worked case: if rl_star3 is missing, rl_star1 and rl_star2 are found, id
    // is set to R.id.rl_star3 and the break skips every later lookup. The message then names
    // rl_star3 even if star images are also absent.
    missingId: {
      id = R.id.gif_hand_up;
      ImageView gifHandUp = ViewBindings.findChildViewById(rootView, id);
      if (gifHandUp == null) {
        break missingId;
      }

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.ll_mid;
      LinearLayout llMid = ViewBindings.findChildViewById(rootView, id);
      if (llMid == null) {
        break missingId;
      }

      id = R.id.rating_svg;
      // If the view at rating_svg has another type, the generic lookup still returns it. The
      // assignment then throws ClassCastException instead of reaching the NullPointerException
      // below.
      LottieAnimationView ratingSvg = ViewBindings.findChildViewById(rootView, id);
      if (ratingSvg == null) {
        break missingId;
      }

      id = R.id.refView;
      View refView = ViewBindings.findChildViewById(rootView, id);
      if (refView == null) {
        break missingId;
      }

      id = R.id.rl_rate_us;
      RelativeLayout rlRateUs = ViewBindings.findChildViewById(rootView, id);
      if (rlRateUs == null) {
        break missingId;
      }

      // The five container lookups and the five image lookups below are independent. Each needs
      // its own id in the layout, and none is derived from another.
      id = R.id.rl_star1;
      RelativeLayout rlStar1 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar1 == null) {
        break missingId;
      }

      id = R.id.rl_star2;
      RelativeLayout rlStar2 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar2 == null) {
        break missingId;
      }

      id = R.id.rl_star3;
      RelativeLayout rlStar3 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar3 == null) {
        break missingId;
      }

      id = R.id.rl_star4;
      RelativeLayout rlStar4 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar4 == null) {
        break missingId;
      }

      id = R.id.rl_star5;
      RelativeLayout rlStar5 = ViewBindings.findChildViewById(rootView, id);
      if (rlStar5 == null) {
        break missingId;
      }

      id = R.id.star1;
      ImageView star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.star2;
      ImageView star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.star3;
      ImageView star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.star4;
      ImageView star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.star5;
      ImageView star5 = ViewBindings.findChildViewById(rootView, id);
      if (star5 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException after all sixteen
      // lookups have succeeded.
      return new RatingDialogRateUsBinding((RelativeLayout) rootView, gifHandUp, imgClose, llMid,
          ratingSvg, refView, rlRateUs, rlStar1, rlStar2, rlStar3, rlStar4, rlStar5, star1, star2,
          star3, star4, star5);
    }
    // id still holds the first missing child; getResourceName expands it to the package:id/name
    // form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
