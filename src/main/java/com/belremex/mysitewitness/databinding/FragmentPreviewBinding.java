/*
 * Gives typed access to the views of the fragment_preview layout, including two included
 * sub-layouts that are exposed as binding objects of their own. inflate builds the tree and
 * delegates to bind. bind checks thirty-three named descendants one by one, wraps the stampLayout
 * and toolbar includes by calling their bindings' bind methods, and only then calls the private
 * constructor. The root is stored twice: as rootView behind getRoot, and as the public rootLayout.
 * Lookup stops at the first absent ID and bind throws, so a returned binding always has every
 * field set.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

import com.google.android.material.slider.Slider;
import com.otaliastudios.cameraview.CameraView;
import com.belremex.mysitewitness.R;

public final class FragmentPreviewBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot, which is typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  /**
   * Typed as the CameraView widget from com.otaliastudios.cameraview. If the view found under this
   * ID has another class, the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout fontSizePresets;

  @NonNull
  public final ImageView imgPreview;

  @NonNull
  public final AppCompatImageView imgSelectLeft;

  @NonNull
  public final AppCompatImageView imgSelectRight;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llLogoPosition;

  @NonNull
  public final ConstraintLayout logoSizePresets;

  /**
   * Held as a plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View refView;

  @NonNull
  public final RelativeLayout rlLeft;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final FrameLayout rlStampParent;

  /**
   * Same object as rootView; bind fills it from the root itself rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final Slider sliderFontSize;

  @NonNull
  public final Slider sliderLogoSize;

  /**
   * Holds the binding built from the included view with ID stampLayout, not that view itself.
   */
  @NonNull
  public final StampLayoutPreviewBinding stampLayout;

  /**
   * Also a nested binding rather than a view. FragmentStampSettingsBinding uses the same ID name,
   * toolbar, and each lookup is confined to its own root.
   */
  @NonNull
  public final LayoutToolbarBinding toolbar;

  @NonNull
  public final TextView txt1;

  @NonNull
  public final TextView txt2;

  @NonNull
  public final TextView txtLeft;

  @NonNull
  public final TextView txtRight;

  /**
   * The v-prefixed fields are all plain Views, and bind requires each of them to be present.
   */
  @NonNull
  public final View v10;

  @NonNull
  public final View v12;

  @NonNull
  public final View v14;

  @NonNull
  public final View v16;

  @NonNull
  public final View v18;

  @NonNull
  public final View v20;

  @NonNull
  public final View v6;

  @NonNull
  public final View v8;

  @NonNull
  public final View vLarge;

  @NonNull
  public final View vMedium;

  @NonNull
  public final View vSmall;

  /**
   * Private, so the only way to obtain an instance is through bind, which supplies every argument
   * non-null.
   */
  private FragmentPreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull CameraView cameraView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout fontSizePresets,
      @NonNull ImageView imgPreview, @NonNull AppCompatImageView imgSelectLeft,
      @NonNull AppCompatImageView imgSelectRight, @NonNull LinearLayout llCamera,
      @NonNull LinearLayout llLogoPosition, @NonNull ConstraintLayout logoSizePresets,
      @NonNull View refView, @NonNull RelativeLayout rlLeft, @NonNull RelativeLayout rlRight,
      @NonNull FrameLayout rlStampParent, @NonNull RelativeLayout rootLayout,
      @NonNull Slider sliderFontSize, @NonNull Slider sliderLogoSize,
      @NonNull StampLayoutPreviewBinding stampLayout, @NonNull LayoutToolbarBinding toolbar,
      @NonNull TextView txt1, @NonNull TextView txt2, @NonNull TextView txtLeft,
      @NonNull TextView txtRight, @NonNull View v10, @NonNull View v12, @NonNull View v14,
      @NonNull View v16, @NonNull View v18, @NonNull View v20, @NonNull View v6, @NonNull View v8,
      @NonNull View vLarge, @NonNull View vMedium, @NonNull View vSmall) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.cameraView = cameraView;
    this.clBottom = clBottom;
    this.fontSizePresets = fontSizePresets;
    this.imgPreview = imgPreview;
    this.imgSelectLeft = imgSelectLeft;
    this.imgSelectRight = imgSelectRight;
    this.llCamera = llCamera;
    this.llLogoPosition = llLogoPosition;
    this.logoSizePresets = logoSizePresets;
    this.refView = refView;
    this.rlLeft = rlLeft;
    this.rlRight = rlRight;
    this.rlStampParent = rlStampParent;
    this.rootLayout = rootLayout;
    this.sliderFontSize = sliderFontSize;
    this.sliderLogoSize = sliderLogoSize;
    this.stampLayout = stampLayout;
    this.toolbar = toolbar;
    this.txt1 = txt1;
    this.txt2 = txt2;
    this.txtLeft = txtLeft;
    this.txtRight = txtRight;
    this.v10 = v10;
    this.v12 = v12;
    this.v14 = v14;
    this.v16 = v16;
    this.v18 = v18;
    this.v20 = v20;
    this.v6 = v6;
    this.v8 = v8;
    this.vLarge = vLarge;
    this.vMedium = vMedium;
    this.vSmall = vSmall;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is detached and has no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the flag says, so inflate hands back the layout root and not
    // the parent. The manual addView below then needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPreviewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so at any break it names exactly the view that
      // was not found.
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.cameraView;
      // findChildViewById searches the descendants of rootView, not rootView itself, so a view
      // only counts if it sits below the root.
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.fontSizePresets;
      ConstraintLayout fontSizePresets = ViewBindings.findChildViewById(rootView, id);
      if (fontSizePresets == null) {
        break missingId;
      }

      id = R.id.imgPreview;
      ImageView imgPreview = ViewBindings.findChildViewById(rootView, id);
      if (imgPreview == null) {
        break missingId;
      }

      id = R.id.imgSelectLeft;
      AppCompatImageView imgSelectLeft = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectLeft == null) {
        break missingId;
      }

      id = R.id.imgSelectRight;
      AppCompatImageView imgSelectRight = ViewBindings.findChildViewById(rootView, id);
      if (imgSelectRight == null) {
        break missingId;
      }

      id = R.id.llCamera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.llLogoPosition;
      LinearLayout llLogoPosition = ViewBindings.findChildViewById(rootView, id);
      if (llLogoPosition == null) {
        break missingId;
      }

      id = R.id.logoSizePresets;
      ConstraintLayout logoSizePresets = ViewBindings.findChildViewById(rootView, id);
      if (logoSizePresets == null) {
        break missingId;
      }

      id = R.id.refView;
      View refView = ViewBindings.findChildViewById(rootView, id);
      if (refView == null) {
        break missingId;
      }

      id = R.id.rlLeft;
      RelativeLayout rlLeft = ViewBindings.findChildViewById(rootView, id);
      if (rlLeft == null) {
        break missingId;
      }

      id = R.id.rlRight;
      RelativeLayout rlRight = ViewBindings.findChildViewById(rootView, id);
      if (rlRight == null) {
        break missingId;
      }

      id = R.id.rlStampParent;
      FrameLayout rlStampParent = ViewBindings.findChildViewById(rootView, id);
      if (rlStampParent == null) {
        break missingId;
      }

      // No lookup is needed because rootLayout is the root itself. Because this cast sits in the
      // middle of the checks, a root that is not a RelativeLayout fails with ClassCastException
      // before sliderFontSize and the later IDs are checked.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.sliderFontSize;
      Slider sliderFontSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderFontSize == null) {
        break missingId;
      }

      id = R.id.sliderLogoSize;
      Slider sliderLogoSize = ViewBindings.findChildViewById(rootView, id);
      if (sliderLogoSize == null) {
        break missingId;
      }

      id = R.id.stampLayout;
      // Found as a plain View because the included layout is represented by its root view; the
      // nested binding is built from it next.
      View stampLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null.
      StampLayoutPreviewBinding binding_stampLayout = StampLayoutPreviewBinding.bind(stampLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Same pattern as stampLayout: the nested toolbar binding is created only after its root
      // view has been found.
      LayoutToolbarBinding binding_toolbar = LayoutToolbarBinding.bind(toolbar);

      id = R.id.txt1;
      TextView txt1 = ViewBindings.findChildViewById(rootView, id);
      if (txt1 == null) {
        break missingId;
      }

      id = R.id.txt2;
      TextView txt2 = ViewBindings.findChildViewById(rootView, id);
      if (txt2 == null) {
        break missingId;
      }

      id = R.id.txtLeft;
      TextView txtLeft = ViewBindings.findChildViewById(rootView, id);
      if (txtLeft == null) {
        break missingId;
      }

      id = R.id.txtRight;
      TextView txtRight = ViewBindings.findChildViewById(rootView, id);
      if (txtRight == null) {
        break missingId;
      }

      // Lookups run in the order written, which puts v10 through v20 before v6 and v8. If v6 and
      // v10 were both missing, the error would name v10, because v10 is checked first.
      id = R.id.v10;
      View v10 = ViewBindings.findChildViewById(rootView, id);
      if (v10 == null) {
        break missingId;
      }

      id = R.id.v12;
      View v12 = ViewBindings.findChildViewById(rootView, id);
      if (v12 == null) {
        break missingId;
      }

      id = R.id.v14;
      View v14 = ViewBindings.findChildViewById(rootView, id);
      if (v14 == null) {
        break missingId;
      }

      id = R.id.v16;
      View v16 = ViewBindings.findChildViewById(rootView, id);
      if (v16 == null) {
        break missingId;
      }

      id = R.id.v18;
      View v18 = ViewBindings.findChildViewById(rootView, id);
      if (v18 == null) {
        break missingId;
      }

      id = R.id.v20;
      View v20 = ViewBindings.findChildViewById(rootView, id);
      if (v20 == null) {
        break missingId;
      }

      id = R.id.v6;
      View v6 = ViewBindings.findChildViewById(rootView, id);
      if (v6 == null) {
        break missingId;
      }

      id = R.id.v8;
      View v8 = ViewBindings.findChildViewById(rootView, id);
      if (v8 == null) {
        break missingId;
      }

      id = R.id.vLarge;
      View vLarge = ViewBindings.findChildViewById(rootView, id);
      if (vLarge == null) {
        break missingId;
      }

      id = R.id.vMedium;
      View vMedium = ViewBindings.findChildViewById(rootView, id);
      if (vMedium == null) {
        break missingId;
      }

      id = R.id.vSmall;
      View vSmall = ViewBindings.findChildViewById(rootView, id);
      if (vSmall == null) {
        break missingId;
      }

      // The root is cast a second time here for rootView, so rootView and rootLayout end up as the
      // same object.
      return new FragmentPreviewBinding((RelativeLayout) rootView, bannerContainer, cameraView,
          clBottom, fontSizePresets, imgPreview, imgSelectLeft, imgSelectRight, llCamera,
          llLogoPosition, logoSizePresets, refView, rlLeft, rlRight, rlStampParent, rootLayout,
          sliderFontSize, sliderLogoSize, binding_stampLayout, binding_toolbar, txt1, txt2, txtLeft,
          txtRight, v10, v12, v14, v16, v18, v20, v6, v8, vLarge, vMedium, vSmall);
    }
    // Only reached by a break; getResourceName converts the last attempted ID into its readable
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
