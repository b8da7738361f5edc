/*
 * Binds the dialog_stamp_edit layout: inflate builds the root, bind finds 21 child views by id,
 * and the private constructor stores them in final fields. Seventeen of those views are required,
 * and bind throws, naming the first one it cannot find. The four iv image views are looked up
 * without a check and may be null. Callers therefore get either a binding whose NonNull fields are
 * all set or an exception.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.belremex.mysitewitness.R;

/**
 * All fields are assigned once in the constructor. Only the Nullable ones can hold null.
 */
public final class DialogStampEditBinding implements ViewBinding {
  /**
   * The outermost view, returned by getRoot. bind casts its argument to RelativeLayout, so the
   * layout root must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields marked NonNull are null-checked in bind before construction. Fields marked Nullable are
   * stored as found.
   */
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final EditText edtCompanyVal;

  @NonNull
  public final EditText edtNoteVal;

  @NonNull
  public final EditText edtPhotoRefVal;

  @NonNull
  public final EditText edtPlotVal;

  @NonNull
  public final EditText edtProjectVal;

  /**
   * Set to whatever the lookup returned, so code using this field or any other iv field must check
   * for null first.
   */
  @Nullable
  public final AppCompatImageView ivCompanyName;

  @Nullable
  public final AppCompatImageView ivPhotoRef;

  @Nullable
  public final AppCompatImageView ivPlot;

  @Nullable
  public final AppCompatImageView ivProjectName;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final LinearLayout llPhotoRef;

  @NonNull
  public final LinearLayout llPlot;

  @NonNull
  public final LinearLayout llProject;

  @NonNull
  public final TextView stampSettingsTitle;

  @NonNull
  public final TextView txtProNote;

  @NonNull
  public final TextView txtProPhotoRef;

  @NonNull
  public final TextView txtProPlot;

  @NonNull
  public final TextView txtProProject;

  /**
   * Private, so only bind creates instances, after it has verified the 17 required views.
   */
  private DialogStampEditBinding(@NonNull RelativeLayout rootView, @NonNull MaterialButton btnCancel,
      @NonNull MaterialButton btnSave, @NonNull EditText edtCompanyVal,
      @NonNull EditText edtNoteVal, @NonNull EditText edtPhotoRefVal, @NonNull EditText edtPlotVal,
      @NonNull EditText edtProjectVal, @Nullable AppCompatImageView ivCompanyName,
      @Nullable AppCompatImageView ivPhotoRef, @Nullable AppCompatImageView ivPlot,
      @Nullable AppCompatImageView ivProjectName, @NonNull LinearLayout llCompany,
      @NonNull LinearLayout llNote, @NonNull LinearLayout llPhotoRef,
      @NonNull LinearLayout llPlot, @NonNull LinearLayout llProject,
      @NonNull TextView stampSettingsTitle, @NonNull TextView txtProNote,
      @NonNull TextView txtProPhotoRef, @NonNull TextView txtProPlot,
      @NonNull TextView txtProProject) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.edtCompanyVal = edtCompanyVal;
    this.edtNoteVal = edtNoteVal;
    this.edtPhotoRefVal = edtPhotoRefVal;
    this.edtPlotVal = edtPlotVal;
    this.edtProjectVal = edtProjectVal;
    this.ivCompanyName = ivCompanyName;
    this.ivPhotoRef = ivPhotoRef;
    this.ivPlot = ivPlot;
    this.ivProjectName = ivProjectName;
    this.llCompany = llCompany;
    this.llNote = llNote;
    this.llPhotoRef = llPhotoRef;
    this.llPlot = llPlot;
    this.llProject = llProject;
    this.stampSettingsTitle = stampSettingsTitle;
    this.txtProNote = txtProNote;
    this.txtProPhotoRef = txtProPhotoRef;
    this.txtProPlot = txtProPlot;
    this.txtProProject = txtProProject;
  }

  /**
   * Returns the view bind received, which is the inflated root when the binding came from inflate.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, leaving the root detached.
   */
  @NonNull
  public static DialogStampEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStampEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself, while the parent, if given,
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.dialog_stamp_edit, parent, false);
    // Attachment is done by hand. A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the required views in a fixed order and breaks at the first one missing. For example,
   * if llPlot is absent, id holds R.id.llPlot at the break, and the exception carries that view's
   * name.
   */
  @NonNull
  public static DialogStampEditBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out of the block to the error below, with its id kept.
    int id;
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.edtCompanyVal;
      EditText edtCompanyVal = ViewBindings.findChildViewById(rootView, id);
      if (edtCompanyVal == null) {
        break missingId;
      }

      id = R.id.edtNoteVal;
      EditText edtNoteVal = ViewBindings.findChildViewById(rootView, id);
      if (edtNoteVal == null) {
        break missingId;
      }

      id = R.id.edtPhotoRefVal;
      EditText edtPhotoRefVal = ViewBindings.findChildViewById(rootView, id);
      if (edtPhotoRefVal == null) {
        break missingId;
      }

      id = R.id.edtPlotVal;
      EditText edtPlotVal = ViewBindings.findChildViewById(rootView, id);
      if (edtPlotVal == null) {
        break missingId;
      }

      id = R.id.edtProjectVal;
      EditText edtProjectVal = ViewBindings.findChildViewById(rootView, id);
      if (edtProjectVal == null) {
        break missingId;
      }

      // These icons are optional in the layout and may be null.
      AppCompatImageView ivCompanyName = ViewBindings.findChildViewById(rootView, R.id.ivCompanyName);

      AppCompatImageView ivPhotoRef = ViewBindings.findChildViewById(rootView, R.id.ivPhotoRef);

      AppCompatImageView ivPlot = ViewBindings.findChildViewById(rootView, R.id.ivPlot);

      AppCompatImageView ivProjectName = ViewBindings.findChildViewById(rootView, R.id.ivProjectName);

      // id is reassigned here because the optional lookups above pass their ids directly and leave
      // id at R.id.edtProjectVal. A later failure therefore still reports its own view.
      id = R.id.llCompany;
      LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.llNote;
      LinearLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.llPhotoRef;
      LinearLayout llPhotoRef = ViewBindings.findChildViewById(rootView, id);
      if (llPhotoRef == null) {
        break missingId;
      }

      id = R.id.llPlot;
      LinearLayout llPlot = ViewBindings.findChildViewById(rootView, id);
      if (llPlot == null) {
        break missingId;
      }

      id = R.id.llProject;
      LinearLayout llProject = ViewBindings.findChildViewById(rootView, id);
      if (llProject == null) {
        break missingId;
      }

      id = R.id.stampSettingsTitle;
      TextView stampSettingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (stampSettingsTitle == null) {
        break missingId;
      }

      id = R.id.txtProNote;
      TextView txtProNote = ViewBindings.findChildViewById(rootView, id);
      if (txtProNote == null) {
        break missingId;
      }

      id = R.id.txtProPhotoRef;
      TextView txtProPhotoRef = ViewBindings.findChildViewById(rootView, id);
      if (txtProPhotoRef == null) {
        break missingId;
      }

      id = R.id.txtProPlot;
      TextView txtProPlot = ViewBindings.findChildViewById(rootView, id);
      if (txtProPlot == null) {
        break missingId;
      }

      id = R.id.txtProProject;
      TextView txtProProject = ViewBindings.findChildViewById(rootView, id);
      if (txtProProject == null) {
        break missingId;
      }

      // Reached only after every required lookup succeeded. The iv values are passed through as
      // found, possibly null, and a root that is not a RelativeLayout throws ClassCastException.
      return new DialogStampEditBinding((RelativeLayout) rootView, btnCancel, btnSave,
          edtCompanyVal, edtNoteVal, edtPhotoRefVal, edtPlotVal, edtProjectVal, ivCompanyName,
          ivPhotoRef, ivPlot, ivProjectName, llCompany, llNote, llPhotoRef, llPlot, llProject,
          stampSettingsTitle, txtProNote, txtProPhotoRef, txtProPlot, txtProProject);
    }
    // getResourceName turns the saved id into a readable name for the message. It throws
    // Resources.NotFoundException for an id these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
