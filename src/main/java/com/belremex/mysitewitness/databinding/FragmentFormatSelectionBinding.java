package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belremex.mysitewitness.R;
import com.belremex.mysitewitness.widgets.EmptyRecyclerView;

public final class FragmentFormatSelectionBinding implements ViewBinding {
  /**
   * The root is kept private and returned by getRoot; every other field is public so callers use
   * the views directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final ConstraintLayout clText;

  @NonNull
  public final ConstraintLayout clTitle;

  /**
   * Declared as a plain EditText while edtText and edtTitle are AppCompatEditText; the declared
   * type is what the lookup in bind casts to.
   */
  @NonNull
  public final EditText edtSearchBox;

  @NonNull
  public final AppCompatEditText edtText;

  @NonNull
  public final AppCompatEditText edtTitle;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgClear;

  @NonNull
  public final AppCompatImageView imgSave;

  @NonNull
  public final AppCompatImageView imgSearch;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RelativeLayout rlSearchBox;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final EmptyRecyclerView rvFormatsList;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwitchCompat switchTitle;

  /**
   * A plain Toolbar view, filled by an ordinary typed lookup in bind rather than by binding an
   * included layout.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtEmptyView;

  @NonNull
  public final TextView txtRecentTitle;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleToolbar;

  private FragmentFormatSelectionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bannerContainer, @NonNull ConstraintLayout clText,
      @NonNull ConstraintLayout clTitle, @NonNull EditText edtSearchBox,
      @NonNull AppCompatEditText edtText, @NonNull AppCompatEditText edtTitle,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgClear,
      @NonNull AppCompatImageView imgSave, @NonNull AppCompatImageView imgSearch,
      @NonNull LinearLayout llTitle, @NonNull RelativeLayout rlSearchBox,
      @NonNull RelativeLayout rlTop, @NonNull EmptyRecyclerView rvFormatsList,
      @NonNull SearchView searchView, @NonNull SwitchCompat switchTitle, @NonNull Toolbar toolbar,
      @NonNull TextView txtEmptyView, @NonNull TextView txtRecentTitle, @NonNull TextView txtText,
      @NonNull TextView txtTitle, @NonNull TextView txtTitleToolbar) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.clText = clText;
    this.clTitle = clTitle;
    this.edtSearchBox = edtSearchBox;
    this.edtText = edtText;
    this.edtTitle = edtTitle;
    this.imgBack = imgBack;
    this.imgClear = imgClear;
    this.imgSave = imgSave;
    this.imgSearch = imgSearch;
    this.llTitle = llTitle;
    this.rlSearchBox = rlSearchBox;
    this.rlTop = rlTop;
    this.rvFormatsList = rvFormatsList;
    this.searchView = searchView;
    this.switchTitle = switchTitle;
    this.toolbar = toolbar;
    this.txtEmptyView = txtEmptyView;
    this.txtRecentTitle = txtRecentTitle;
    this.txtText = txtText;
    this.txtTitle = txtTitle;
    this.txtTitleToolbar = txtTitleToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormatSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent: no layout parameters come from a container and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormatSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters; attaching happens
    // below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_format_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twenty-two lookups run in declaration order and each can end the block early; when several
   * views are absent, only the first in this order is reported.
   */
  @NonNull
  public static FragmentFormatSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.bannerContainer;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.clText;
      ConstraintLayout clText = ViewBindings.findChildViewById(rootView, id);
      if (clText == null) {
        break missingId;
      }

      id = R.id.clTitle;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.edtSearchBox;
      EditText edtSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (edtSearchBox == null) {
        break missingId;
      }

      id = R.id.edtText;
      AppCompatEditText edtText = ViewBindings.findChildViewById(rootView, id);
      if (edtText == null) {
        break missingId;
      }

      id = R.id.edtTitle;
      AppCompatEditText edtTitle = ViewBindings.findChildViewById(rootView, id);
      if (edtTitle == null) {
        break missingId;
      }

      // The layout id img_back is bound to the field imgBack; the error message shows the id name,
      // not the field name.
      id = R.id.img_back;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgClear;
      AppCompatImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.imgSave;
      AppCompatImageView imgSave = ViewBindings.findChildViewById(rootView, id);
      if (imgSave == null) {
        break missingId;
      }

      id = R.id.imgSearch;
      AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
      if (imgSearch == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rlSearchBox;
      RelativeLayout rlSearchBox = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchBox == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.rvFormatsList;
      // The assignment to the declared widget type throws ClassCastException if the view under
      // this id is of a different class.
      EmptyRecyclerView rvFormatsList = ViewBindings.findChildViewById(rootView, id);
      if (rvFormatsList == null) {
        break missingId;
      }

      id = R.id.searchView;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.switchTitle;
      SwitchCompat switchTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found and stored as it is, with no nested binding call like the toolbar lookups in the
      // other bindings.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtEmptyView;
      TextView txtEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyView == null) {
        break missingId;
      }

      id = R.id.txtRecentTitle;
      TextView txtRecentTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtRecentTitle == null) {
        break missingId;
      }

      id = R.id.txtText;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txtTitleToolbar;
      TextView txtTitleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleToolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view; the cast to RelativeLayout fails if
      // the root is some other type.
      return new FragmentFormatSelectionBinding((RelativeLayout) rootView, bannerContainer, clText,
          clTitle, edtSearchBox, edtText, edtTitle, imgBack, imgClear, imgSave, imgSearch, llTitle,
          rlSearchBox, rlTop, rvFormatsList, searchView, switchTitle, toolbar, txtEmptyView,
          txtRecentTitle, txtText, txtTitle, txtTitleToolbar);
    }
    // Example: if only searchView is missing, the fourteen lookups before it succeed, the break
    // leaves id equal to R.id.searchView, and the message ends with a name ending in
    // id/searchView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
