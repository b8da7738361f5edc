/*
 * Holds typed references to the views of the camera fragment layout, so callers reach them as
 * fields instead of repeated id lookups. Either inflate overload inflates R.layout.fragment_camera
 * and passes the root to bind. bind looks up each required id under that root in a fixed order,
 * wraps the navigationLayout and stampLayout subtrees in their own binding classes, and hands the
 * results to the private constructor. The first required id that is not found stops binding with a
 * NullPointerException naming that resource. The root must be a DrawerLayout, and it is kept
 * twice, as rootView and as drawerLayout.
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
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.belremex.mysitewitness.R;
import com.belremex.mysitewitness.widgets.RotateLayout;
import com.belremex.mysitewitness.widgets.RoundedSquareImageViewGallery;
import com.belremex.mysitewitness.widgets.VerticalBox;

/**
 * Every field is final and set once by the private constructor, so one instance always describes
 * the single view tree it was bound to. A new tree needs a new bind call.
 */
public final class FragmentCameraBinding implements ViewBinding {
  /**
   * This is the same DrawerLayout object that is stored in drawerLayout, because bind casts the
   * root itself rather than looking up a child. getRoot returns this reference.
   */
  @NonNull
  private final androidx.drawerlayout.widget.DrawerLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final RelativeLayout btnCapture;

  @NonNull
  public final AppCompatImageView btnFlash;

  @NonNull
  public final AppCompatImageView btnMenu;

  @NonNull
  public final ImageView btnRotateCam;

  @NonNull
  public final AppCompatImageView btnSettings;

  @NonNull
  public final AppCompatImageView btnStampSettings;

  @NonNull
  public final AppCompatImageView btnStampUI;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clExposure;

  @NonNull
  public final ConstraintLayout clTop;

  /**
   * Bound from the resource id dot_view, not dotView, so a missing-view error for this field shows
   * the name dot_view.
   */
  @NonNull
  public final View dotView;

  /**
   * This is never looked up by id. bind fills it by casting the root view, so it is identical to
   * rootView.
   */
  @NonNull
  public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

  @NonNull
  public final View dummyView;

  @NonNull
  public final VerticalBox exposureBar;

  @NonNull
  public final LinearLayout flSettingsPopup;

  @NonNull
  public final ConstraintLayout grid3x3;

  /**
   * bind assigns this without checking for null. It is the one lookup whose absence does not stop
   * binding.
   */
  @NonNull
  public final ImageView imgBlur;

  @NonNull
  public final ImageView imgCapture;

  @NonNull
  public final AppCompatImageView imgFocus;

  @NonNull
  public final RoundedSquareImageViewGallery imgGallery;

  @NonNull
  public final AppCompatImageView imgGrid;

  @NonNull
  public final AppCompatImageView imgMirror;

  @NonNull
  public final AppCompatImageView imgSound;

  @NonNull
  public final AppCompatImageView imgTimer;

  @NonNull
  public final LinearLayout llCamera;

  @NonNull
  public final LinearLayout llElTime;

  @NonNull
  public final LinearLayout llFocus;

  @NonNull
  public final LinearLayout llGrid;

  @NonNull
  public final LinearLayout llMirror;

  @NonNull
  public final LinearLayout llSound;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final MotionLayout motionLayout;

  /**
   * This is a nested binding, not a view. bind finds the view with id navigationLayout and passes
   * it to CustomDrawerBinding.bind, so the drawer's own children are reached through this object's
   * fields.
   */
  @NonNull
  public final CustomDrawerBinding navigationLayout;

  @NonNull
  public final RelativeLayout rlCapture;

  @NonNull
  public final RelativeLayout rlCaptureBlink;

  @NonNull
  public final RelativeLayout rlGallery;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final FrameLayout rlStampParent;

  /**
   * This is a nested binding built the same way as navigationLayout, from the view with id
   * stampLayout, through StampLayoutBinding.bind.
   */
  @NonNull
  public final StampLayoutBinding stampLayout;

  @NonNull
  public final RotateLayout stampRotateLayout;

  @NonNull
  public final TextView txtBlueBG;

  /**
   * Bound from the resource id txt_el_time, so error messages for this field use that name.
   */
  @NonNull
  public final TextView txtElTime;

  @NonNull
  public final TextView txtExposure;

  @NonNull
  public final TextView txtFocus;

  @NonNull
  public final TextView txtGrid;

  @NonNull
  public final TextView txtMirror;

  @NonNull
  public final TextView txtPhoto;

  @NonNull
  public final TextView txtSound;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimer;

  @NonNull
  public final TextView txtVideo;

  /**
   * Only bind calls this constructor, and it passes the references exactly as found. Many
   * parameters share a type, so the argument order at the call site must match this parameter
   * order. Swapping two TextViews would still compile but would wire the wrong views.
   */
  private FragmentCameraBinding(@NonNull androidx.drawerlayout.widget.DrawerLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull RelativeLayout btnCapture,
      @NonNull AppCompatImageView btnFlash, @NonNull AppCompatImageView btnMenu,
      @NonNull ImageView btnRotateCam, @NonNull AppCompatImageView btnSettings,
      @NonNull AppCompatImageView btnStampSettings, @NonNull AppCompatImageView btnStampUI,
      @NonNull CameraView cameraView, @NonNull ConstraintLayout clBottom,
      @NonNull ConstraintLayout clExposure, @NonNull ConstraintLayout clTop, @NonNull View dotView,
      @NonNull androidx.drawerlayout.widget.DrawerLayout drawerLayout, @NonNull View dummyView,
      @NonNull VerticalBox exposureBar, @NonNull LinearLayout flSettingsPopup,
      @NonNull ConstraintLayout grid3x3, @NonNull ImageView imgBlur, @NonNull ImageView imgCapture,
      @NonNull AppCompatImageView imgFocus, @NonNull RoundedSquareImageViewGallery imgGallery,
      @NonNull AppCompatImageView imgGrid, @NonNull AppCompatImageView imgMirror,
      @NonNull AppCompatImageView imgSound, @NonNull AppCompatImageView imgTimer,
      @NonNull LinearLayout llCamera, @NonNull LinearLayout llElTime,
      @NonNull LinearLayout llFocus, @NonNull LinearLayout llGrid, @NonNull LinearLayout llMirror,
      @NonNull LinearLayout llSound, @NonNull LinearLayout llTimer,
      @NonNull MotionLayout motionLayout, @NonNull CustomDrawerBinding navigationLayout,
      @NonNull RelativeLayout rlCapture, @NonNull RelativeLayout rlCaptureBlink,
      @NonNull RelativeLayout rlGallery, @NonNull RelativeLayout rlRoot,
      @NonNull FrameLayout rlStampParent, @NonNull StampLayoutBinding stampLayout,
      @NonNull RotateLayout stampRotateLayout, @NonNull TextView txtBlueBG,
      @NonNull TextView txtElTime, @NonNull TextView txtExposure, @NonNull TextView txtFocus,
      @NonNull TextView txtGrid, @NonNull TextView txtMirror, @NonNull TextView txtPhoto,
      @NonNull TextView txtSound, @NonNull TextView txtTime, @NonNull TextView txtTimer,
      @NonNull TextView txtVideo) {
    // bind passes the same DrawerLayout object for both rootView and drawerLayout.
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.btnCapture = btnCapture;
    this.btnFlash = btnFlash;
    this.btnMenu = btnMenu;
    this.btnRotateCam = btnRotateCam;
    this.btnSettings = btnSettings;
    this.btnStampSettings = btnStampSettings;
    this.btnStampUI = btnStampUI;
    this.cameraView = cameraView;
    this.clBottom = clBottom;
    this.clExposure = clExposure;
    this.clTop = clTop;
    this.dotView = dotView;
    this.drawerLayout = drawerLayout;
    this.dummyView = dummyView;
    this.exposureBar = exposureBar;
    this.flSettingsPopup = flSettingsPopup;
    this.grid3x3 = grid3x3;
    this.imgBlur = imgBlur;
    this.imgCapture = imgCapture;
    this.imgFocus = imgFocus;
    this.imgGallery = imgGallery;
    this.imgGrid = imgGrid;
    this.imgMirror = imgMirror;
    this.imgSound = imgSound;
    this.imgTimer = imgTimer;
    this.llCamera = llCamera;
    this.llElTime = llElTime;
    this.llFocus = llFocus;
    this.llGrid = llGrid;
    this.llMirror = llMirror;
    this.llSound = llSound;
    this.llTimer = llTimer;
    this.motionLayout = motionLayout;
    this.navigationLayout = navigationLayout;
    this.rlCapture = rlCapture;
    this.rlCaptureBlink = rlCaptureBlink;
    this.rlGallery = rlGallery;
    this.rlRoot = rlRoot;
    this.rlStampParent = rlStampParent;
    this.stampLayout = stampLayout;
    this.stampRotateLayout = stampRotateLayout;
    this.txtBlueBG = txtBlueBG;
    this.txtElTime = txtElTime;
    this.txtExposure = txtExposure;
    this.txtFocus = txtFocus;
    this.txtGrid = txtGrid;
    this.txtMirror = txtMirror;
    this.txtPhoto = txtPhoto;
    this.txtSound = txtSound;
    this.txtTime = txtTime;
    this.txtTimer = txtTimer;
    this.txtVideo = txtVideo;
  }

  /**
   * Returns the DrawerLayout that was passed to bind. It is the same object as the drawerLayout
   * field.
   */
  @Override
  @NonNull
  public androidx.drawerlayout.widget.DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false. With no parent, the inflater cannot
   * resolve the root's XML layout parameters against a container, and nothing is attached.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the root is then
   * added with parent.addView. The result always wraps the layout's own root. The parent is never
   * returned, even when attaching.
   */
  @NonNull
  public static FragmentCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even when not attaching, so the inflater can build layout parameters
    // for the root from it. The flag stays false so that inflate returns the layout root rather
    // than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing id, a root that was already added to parent in the attaching
    // case stays added.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a DrawerLayout whose subtree holds every required id. Lookups
   * run in a fixed order and stop at the first missing one. For example, if btnFlash is absent,
   * the lookups for bannerContainer and btnCapture succeed, the check after the btnFlash lookup
   * breaks out with id equal to R.id.btnFlash, and the exception message ends with that resource's
   * full name in the form package:id/btnFlash.
   */
  @NonNull
  public static FragmentCameraBinding bind(@NonNull View rootView) {
    // Each lookup first sets this to the id it is about to search for. After a break, it still
    // holds the id that failed, which lets the code after the block name it.
    int id;
    // Every failed lookup breaks out of this labeled block and reaches the throw at the end. Only
    // a run in which every required lookup succeeds reaches the return inside the block, which
    // skips the throw.
    missingId: {
      id = R.id.bannerContainer;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself, and returns null when nothing has the id. The result is cast to the declared type,
      // so a view of another type under this id fails with a ClassCastException rather than a
      // null.
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.btnCapture;
      RelativeLayout btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btnFlash;
      AppCompatImageView btnFlash = ViewBindings.findChildViewById(rootView, id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      AppCompatImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnRotateCam;
      ImageView btnRotateCam = ViewBindings.findChildViewById(rootView, id);
      if (btnRotateCam == null) {
        break missingId;
      }

      id = R.id.btnSettings;
      AppCompatImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.btnStampSettings;
      AppCompatImageView btnStampSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnStampSettings == null) {
        break missingId;
      }

      id = R.id.btnStampUI;
      AppCompatImageView btnStampUI = ViewBindings.findChildViewById(rootView, id);
      if (btnStampUI == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.clBottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.clExposure;
      ConstraintLayout clExposure = ViewBindings.findChildViewById(rootView, id);
      if (clExposure == null) {
        break missingId;
      }

      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      // The resource name here is dot_view, although the field is named dotView.
      id = R.id.dot_view;
      View dotView = ViewBindings.findChildViewById(rootView, id);
      if (dotView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a DrawerLayout throws a
      // ClassCastException here. That happens only after every earlier lookup has succeeded.
      androidx.drawerlayout.widget.DrawerLayout drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) rootView;

      id = R.id.dummyView;
      View dummyView = ViewBindings.findChildViewById(rootView, id);
      if (dummyView == null) {
        break missingId;
      }

      id = R.id.exposureBar;
      VerticalBox exposureBar = ViewBindings.findChildViewById(rootView, id);
      if (exposureBar == null) {
        break missingId;
      }

      id = R.id.flSettingsPopup;
      LinearLayout flSettingsPopup = ViewBindings.findChildViewById(rootView, id);
      if (flSettingsPopup == null) {
        break missingId;
      }

      id = R.id.grid3x3;
      ConstraintLayout grid3x3 = ViewBindings.findChildViewById(rootView, id);
      if (grid3x3 == null) {
        break missingId;
      }

      // No id is recorded and no null check follows, so an absent imgBlur never leads to the
      // missing-view exception.
      ImageView imgBlur = ViewBindings.findChildViewById(rootView, R.id.imgBlur);

      id = R.id.imgCapture;
      ImageView imgCapture = ViewBindings.findChildViewById(rootView, id);
      if (imgCapture == null) {
        break missingId;
      }

      id = R.id.imgFocus;
      AppCompatImageView imgFocus = ViewBindings.findChildViewById(rootView, id);
      if (imgFocus == null) {
        break missingId;
      }

      id = R.id.imgGallery;
      RoundedSquareImageViewGallery imgGallery = ViewBindings.findChildViewById(rootView, id);
      if (imgGallery == null) {
        break missingId;
      }

      id = R.id.imgGrid;
      AppCompatImageView imgGrid = ViewBindings.findChildViewById(rootView, id);
      if (imgGrid == null) {
        break missingId;
      }

      id = R.id.imgMirror;
      AppCompatImageView imgMirror = ViewBindings.findChildViewById(rootView, id);
      if (imgMirror == null) {
        break missingId;
      }

      id = R.id.imgSound;
      AppCompatImageView imgSound = ViewBindings.findChildViewById(rootView, id);
      if (imgSound == null) {
        break missingId;
      }

      id = R.id.imgTimer;
      AppCompatImageView imgTimer = ViewBindings.findChildViewById(rootView, id);
      if (imgTimer == null) {
        break missingId;
      }

      id = R.id.llCamera;
      LinearLayout llCamera = ViewBindings.findChildViewById(rootView, id);
      if (llCamera == null) {
        break missingId;
      }

      id = R.id.llElTime;
      LinearLayout llElTime = ViewBindings.findChildViewById(rootView, id);
      if (llElTime == null) {
        break missingId;
      }

      id = R.id.llFocus;
      LinearLayout llFocus = ViewBindings.findChildViewById(rootView, id);
      if (llFocus == null) {
        break missingId;
      }

      id = R.id.llGrid;
      LinearLayout llGrid = ViewBindings.findChildViewById(rootView, id);
      if (llGrid == null) {
        break missingId;
      }

      id = R.id.llMirror;
      LinearLayout llMirror = ViewBindings.findChildViewById(rootView, id);
      if (llMirror == null) {
        break missingId;
      }

      id = R.id.llSound;
      LinearLayout llSound = ViewBindings.findChildViewById(rootView, id);
      if (llSound == null) {
        break missingId;
      }

      id = R.id.llTimer;
      LinearLayout llTimer = ViewBindings.findChildViewById(rootView, id);
      if (llTimer == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.navigationLayout;
      // This is found as a plain View because its typed access comes from the nested binding built
      // from it below.
      View navigationLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }
      // Delegating to CustomDrawerBinding.bind means this method does not look up the drawer's
      // inner views itself.
      CustomDrawerBinding binding_navigationLayout = CustomDrawerBinding.bind(navigationLayout);

      id = R.id.rlCapture;
      RelativeLayout rlCapture = ViewBindings.findChildViewById(rootView, id);
      if (rlCapture == null) {
        break missingId;
      }

      id = R.id.rlCaptureBlink;
      RelativeLayout rlCaptureBlink = ViewBindings.findChildViewById(rootView, id);
      if (rlCaptureBlink == null) {
        break missingId;
      }

      id = R.id.rlGallery;
      RelativeLayout rlGallery = ViewBindings.findChildViewById(rootView, id);
      if (rlGallery == null) {
        break missingId;
      }

      id = R.id.rlRoot;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.rlStampParent;
      FrameLayout rlStampParent = ViewBindings.findChildViewById(rootView, id);
      if (rlStampParent == null) {
        break missingId;
      }

      id = R.id.stampLayout;
      // As with navigationLayout, only the subtree root is found here. Its contents are bound by
      // StampLayoutBinding.bind on the next step.
      View stampLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampLayout == null) {
        break missingId;
      }
      StampLayoutBinding binding_stampLayout = StampLayoutBinding.bind(stampLayout);

      id = R.id.stampRotateLayout;
      RotateLayout stampRotateLayout = ViewBindings.findChildViewById(rootView, id);
      if (stampRotateLayout == null) {
        break missingId;
      }

      id = R.id.txtBlueBG;
      TextView txtBlueBG = ViewBindings.findChildViewById(rootView, id);
      if (txtBlueBG == null) {
        break missingId;
      }

      // The lookup uses txt_el_time, so the resource name in an error differs from the field name
      // txtElTime.
      id = R.id.txt_el_time;
      TextView txtElTime = ViewBindings.findChildViewById(rootView, id);
      if (txtElTime == null) {
        break missingId;
      }

      id = R.id.txtExposure;
      TextView txtExposure = ViewBindings.findChildViewById(rootView, id);
      if (txtExposure == null) {
        break missingId;
      }

      id = R.id.txtFocus;
      TextView txtFocus = ViewBindings.findChildViewById(rootView, id);
      if (txtFocus == null) {
        break missingId;
      }

      id = R.id.txtGrid;
      TextView txtGrid = ViewBindings.findChildViewById(rootView, id);
      if (txtGrid == null) {
        break missingId;
      }

      id = R.id.txtMirror;
      TextView txtMirror = ViewBindings.findChildViewById(rootView, id);
      if (txtMirror == null) {
        break missingId;
      }

      id = R.id.txtPhoto;
      TextView txtPhoto = ViewBindings.findChildViewById(rootView, id);
      if (txtPhoto == null) {
        break missingId;
      }

      id = R.id.txtSound;
      TextView txtSound = ViewBindings.findChildViewById(rootView, id);
      if (txtSound == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTimer;
      TextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      id = R.id.txtVideo;
      TextView txtVideo = ViewBindings.findChildViewById(rootView, id);
      if (txtVideo == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and the earlier drawerLayout cast fills
      // the drawerLayout parameter, so both fields get the same object. The argument list follows
      // the constructor's parameter order one for one.
      return new FragmentCameraBinding((androidx.drawerlayout.widget.DrawerLayout) rootView,
          bannerContainer, btnCapture, btnFlash, btnMenu, btnRotateCam, btnSettings,
          btnStampSettings, btnStampUI, cameraView, clBottom, clExposure, clTop, dotView,
          drawerLayout, dummyView, exposureBar, flSettingsPopup, grid3x3, imgBlur, imgCapture,
          imgFocus, imgGallery, imgGrid, imgMirror, imgSound, imgTimer, llCamera, llElTime, llFocus,
          llGrid, llMirror, llSound, llTimer, motionLayout, binding_navigationLayout, rlCapture,
          rlCaptureBlink, rlGallery, rlRoot, rlStampParent, binding_stampLayout, stampRotateLayout,
          txtBlueBG, txtElTime, txtExposure, txtFocus, txtGrid, txtMirror, txtPhoto, txtSound,
          txtTime, txtTimer, txtVideo);
    }
    // This line is reached only through a break, when id holds the failing lookup's id.
    // getResourceName turns that number into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException whose message carries the
    // resource name. No binding object is returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
