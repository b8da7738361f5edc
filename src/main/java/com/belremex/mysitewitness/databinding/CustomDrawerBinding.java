/*
 * Binds the custom_drawer layout by finding 27 child views by id and storing them in final fields.
 * Both inflate methods inflate the layout without attaching it, add the root to the parent
 * themselves when asked, and then call bind. As a result, every path goes through the same lookup.
 * bind either returns a binding with every field filled or throws, so callers never see a partly
 * filled instance. Apart from these view references, the object keeps no state.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belremex.mysitewitness.R;

/**
 * Implements ViewBinding so callers reach the root through getRoot. Every field is set once in the
 * constructor and never reassigned.
 */
public final class CustomDrawerBinding implements ViewBinding {
  /**
   * The outermost view of the layout, exposed only through getRoot. bind casts whatever view it is
   * given to RelativeLayout, so the layout root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below is filled in bind by looking up its id under the root, and none is
   * null once construction succeeds. A view of a different type at an id fails the cast when bind
   * assigns it.
   */
  @NonNull
  public final TextView btnPro;

  @NonNull
  public final ConstraintLayout clDrawer;

  @NonNull
  public final ConstraintLayout clPro;

  /**
   * Typed as LinearLayout, unlike clDrawer and clPro, so the layout must hold a LinearLayout at
   * this id.
   */
  @NonNull
  public final LinearLayout clProMain;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final AppCompatImageView imgHome;

  @NonNull
  public final AppCompatImageView imgMoreApps;

  @NonNull
  public final AppCompatImageView imgPrivacyPolicy;

  /**
   * Unlike the other img fields, this is a LottieAnimationView, so the view at this id must be of
   * that type.
   */
  @NonNull
  public final LottieAnimationView imgPro;

  @NonNull
  public final AppCompatImageView imgRateApp;

  @NonNull
  public final AppCompatImageView imgShareApp;

  @NonNull
  public final AppCompatImageView imgVersion;

  @NonNull
  public final RelativeLayout rlHome;

  @NonNull
  public final RelativeLayout rlMoreApps;

  @NonNull
  public final RelativeLayout rlPrivacyPolicy;

  @NonNull
  public final RelativeLayout rlRateApp;

  @NonNull
  public final RelativeLayout rlShareApp;

  @NonNull
  public final RelativeLayout rlVersion;

  @NonNull
  public final TextView titleVersion;

  @NonNull
  public final TextView txtHeaderTitle;

  @NonNull
  public final TextView txtHome;

  @NonNull
  public final TextView txtMoreApps;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtPro;

  @NonNull
  public final TextView txtRateApp;

  @NonNull
  public final TextView txtShareApp;

  @NonNull
  public final TextView txtVersion;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor only stores the references.
   */
  private CustomDrawerBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnPro,
      @NonNull ConstraintLayout clDrawer, @NonNull ConstraintLayout clPro,
      @NonNull LinearLayout clProMain, @NonNull ImageView imageHeader,
      @NonNull AppCompatImageView imgHome, @NonNull AppCompatImageView imgMoreApps,
      @NonNull AppCompatImageView imgPrivacyPolicy, @NonNull LottieAnimationView imgPro,
      @NonNull AppCompatImageView imgRateApp, @NonNull AppCompatImageView imgShareApp,
      @NonNull AppCompatImageView imgVersion, @NonNull RelativeLayout rlHome,
      @NonNull RelativeLayout rlMoreApps, @NonNull RelativeLayout rlPrivacyPolicy,
      @NonNull RelativeLayout rlRateApp, @NonNull RelativeLayout rlShareApp,
      @NonNull RelativeLayout rlVersion, @NonNull TextView titleVersion,
      @NonNull TextView txtHeaderTitle, @NonNull TextView txtHome, @NonNull TextView txtMoreApps,
      @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtPro, @NonNull TextView txtRateApp,
      @NonNull TextView txtShareApp, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnPro = btnPro;
    this.clDrawer = clDrawer;
    this.clPro = clPro;
    this.clProMain = clProMain;
    this.imageHeader = imageHeader;
    this.imgHome = imgHome;
    this.imgMoreApps = imgMoreApps;
    this.imgPrivacyPolicy = imgPrivacyPolicy;
    this.imgPro = imgPro;
    this.imgRateApp = imgRateApp;
    this.imgShareApp = imgShareApp;
    this.imgVersion = imgVersion;
    this.rlHome = rlHome;
    this.rlMoreApps = rlMoreApps;
    this.rlPrivacyPolicy = rlPrivacyPolicy;
    this.rlRateApp = rlRateApp;
    this.rlShareApp = rlShareApp;
    this.rlVersion = rlVersion;
    this.titleVersion = titleVersion;
    this.txtHeaderTitle = txtHeaderTitle;
    this.txtHome = txtHome;
    this.txtMoreApps = txtMoreApps;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtPro = txtPro;
    this.txtRateApp = txtRateApp;
    this.txtShareApp = txtShareApp;
    this.txtVersion = txtVersion;
  }

  /**
   * Returns the view that was passed to bind, which is the freshly inflated root when the binding
   * came from inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent, which leaves the root detached.
   */
  @NonNull
  public static CustomDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // the view bind needs. Passing the parent still lets the root's layout params be built for it.
    View root = inflater.inflate(R.layout.custom_drawer, parent, false);
    // Attaching is done by hand after inflation. With attachToParent true, the parent must not be
    // null, or addView fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind searches only under the inflated root, so the parent's other children never affect the
    // lookup.
    return bind(root);
  }

  /**
   * Looks up the views in a fixed order and stops at the first one not found. For example, if
   * cl_drawer is absent, id still holds R.id.cl_drawer when the block is left, so the message
   * names cl_drawer and not btnPro.
   */
  @NonNull
  public static CustomDrawerBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below, with its id kept.
    int id;
    missingId: {
      // id is assigned before each lookup so that, after a break, it identifies exactly the view
      // that failed.
      id = R.id.btnPro;
      TextView btnPro = ViewBindings.findChildViewById(rootView, id);
      if (btnPro == null) {
        break missingId;
      }

      id = R.id.cl_drawer;
      ConstraintLayout clDrawer = ViewBindings.findChildViewById(rootView, id);
      if (clDrawer == null) {
        break missingId;
      }

      id = R.id.clPro;
      ConstraintLayout clPro = ViewBindings.findChildViewById(rootView, id);
      if (clPro == null) {
        break missingId;
      }

      id = R.id.clProMain;
      LinearLayout clProMain = ViewBindings.findChildViewById(rootView, id);
      if (clProMain == null) {
        break missingId;
      }

      id = R.id.imageHeader;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = R.id.imgHome;
      AppCompatImageView imgHome = ViewBindings.findChildViewById(rootView, id);
      if (imgHome == null) {
        break missingId;
      }

      id = R.id.imgMoreApps;
      AppCompatImageView imgMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (imgMoreApps == null) {
        break missingId;
      }

      id = R.id.imgPrivacyPolicy;
      AppCompatImageView imgPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (imgPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.imgPro;
      LottieAnimationView imgPro = ViewBindings.findChildViewById(rootView, id);
      if (imgPro == null) {
        break missingId;
      }

      id = R.id.imgRateApp;
      AppCompatImageView imgRateApp = ViewBindings.findChildViewById(rootView, id);
      if (imgRateApp == null) {
        break missingId;
      }

      id = R.id.imgShareApp;
      AppCompatImageView imgShareApp = ViewBindings.findChildViewById(rootView, id);
      if (imgShareApp == null) {
        break missingId;
      }

      id = R.id.imgVersion;
      AppCompatImageView imgVersion = ViewBindings.findChildViewById(rootView, id);
      if (imgVersion == null) {
        break missingId;
      }

      id = R.id.rlHome;
      RelativeLayout rlHome = ViewBindings.findChildViewById(rootView, id);
      if (rlHome == null) {
        break missingId;
      }

      id = R.id.rlMoreApps;
      RelativeLayout rlMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (rlMoreApps == null) {
        break missingId;
      }

      id = R.id.rlPrivacyPolicy;
      RelativeLayout rlPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (rlPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.rlRateApp;
      RelativeLayout rlRateApp = ViewBindings.findChildViewById(rootView, id);
      if (rlRateApp == null) {
        break missingId;
      }

      id = R.id.rlShareApp;
      RelativeLayout rlShareApp = ViewBindings.findChildViewById(rootView, id);
      if (rlShareApp == null) {
        break missingId;
      }

      id = R.id.rlVersion;
      RelativeLayout rlVersion = ViewBindings.findChildViewById(rootView, id);
      if (rlVersion == null) {
        break missingId;
      }

      id = R.id.titleVersion;
      TextView titleVersion = ViewBindings.findChildViewById(rootView, id);
      if (titleVersion == null) {
        break missingId;
      }

      id = R.id.txt_header_title;
      TextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      id = R.id.txtHome;
      TextView txtHome = ViewBindings.findChildViewById(rootView, id);
      if (txtHome == null) {
        break missingId;
      }

      id = R.id.txtMoreApps;
      TextView txtMoreApps = ViewBindings.findChildViewById(rootView, id);
      if (txtMoreApps == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txtPro;
      TextView txtPro = ViewBindings.findChildViewById(rootView, id);
      if (txtPro == null) {
        break missingId;
      }

      id = R.id.txtRateApp;
      TextView txtRateApp = ViewBindings.findChildViewById(rootView, id);
      if (txtRateApp == null) {
        break missingId;
      }

      id = R.id.txtShareApp;
      TextView txtShareApp = ViewBindings.findChildViewById(rootView, id);
      if (txtShareApp == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Reached only when all 27 lookups succeeded. A root that is not a RelativeLayout throws
      // ClassCastException here.
      return new CustomDrawerBinding((RelativeLayout) rootView, btnPro, clDrawer, clPro, clProMain,
          imageHeader, imgHome, imgMoreApps, imgPrivacyPolicy, imgPro, imgRateApp, imgShareApp,
          imgVersion, rlHome, rlMoreApps, rlPrivacyPolicy, rlRateApp, rlShareApp, rlVersion,
          titleVersion, txtHeaderTitle, txtHome, txtMoreApps, txtPrivacyPolicy, txtPro, txtRateApp,
          txtShareApp, txtVersion);
    }
    // getResourceName converts the saved numeric id into its full resource name for the message.
    // It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a layout that lacks a required view fails at bind time, not later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
