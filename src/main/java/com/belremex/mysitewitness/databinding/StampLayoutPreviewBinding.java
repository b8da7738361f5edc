/*
 * Binds the preview variant of the stamp layout, with the same field names, types and lookup order
 * as StampLayoutBinding, though the two classes share no type beyond ViewBinding. Callers either
 * inflate the preview resource or pass an existing tree to bind. Bind resolves every required
 * child before the private constructor runs, so a returned instance never holds a null view. It
 * throws on the first id the tree lacks. Both layouts must keep these ids and view classes for the
 * two bindings to keep working.
 */
package com.belremex.mysitewitness.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;
import com.belremex.mysitewitness.R;
import com.belremex.mysitewitness.widgets.roundedimageview.RoundedImageView;

public final class StampLayoutPreviewBinding implements ViewBinding {
    /**
     * The view getRoot returns; bind stores the same root object here and in stampRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView imgLogo;

    @NonNull
    public final RoundedImageView imgMap;

    @NonNull
    public final LinearLayout llStamp;

    @NonNull
    public final LinearLayout llStampTexts;

    @NonNull
    public final LinearLayout llWatermark;

    @NonNull
    public final LinearLayout llWatermarkBottom;

    /**
     * Card that contains the map section; it is bound even if a caller never touches it, so
     * removing it from the layout breaks every bind.
     */
    @NonNull
    public final MaterialCardView mapCardView;

    @NonNull
    public final MapView mapFragment;

    @NonNull
    public final FrameLayout mapFrameLayout;

    @NonNull
    public final RelativeLayout rlMap;

    @NonNull
    public final RelativeLayout rlStamp;

    /**
     * Filled from the root itself, never by lookup, so there is no missing-id case for it.
     */
    @NonNull
    public final RelativeLayout stampRoot;

    @NonNull
    public final TextView txt1;

    @NonNull
    public final TextView txt2;

    @NonNull
    public final TextView txt3;

    @NonNull
    public final TextView txt4;

    @NonNull
    public final TextView txt5;

    @NonNull
    public final TextView txt6;

    @NonNull
    public final TextView txt7;

    @NonNull
    public final TextView txt8;

    @NonNull
    public final TextView txt9;

    @NonNull
    public final TextView txtWatermark;

    @NonNull
    public final TextView txtWatermarkBottom;

    /**
     * Reachable only from bind, which is what makes the non-null guarantee on every field hold.
     * The argument order must match the call at the end of bind field for field, because many
     * adjacent parameters are TextViews.
     */
    private StampLayoutPreviewBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatImageView imgLogo,
            @NonNull RoundedImageView imgMap, @NonNull LinearLayout llStamp, @NonNull LinearLayout llStampTexts,
            @NonNull LinearLayout llWatermark, @NonNull LinearLayout llWatermarkBottom,
            @NonNull MaterialCardView mapCardView, @NonNull MapView mapFragment,
            @NonNull FrameLayout mapFrameLayout, @NonNull RelativeLayout rlMap, @NonNull RelativeLayout rlStamp,
            @NonNull RelativeLayout stampRoot, @NonNull TextView txt1, @NonNull TextView txt2,
            @NonNull TextView txt3, @NonNull TextView txt4, @NonNull TextView txt5, @NonNull TextView txt6,
            @NonNull TextView txt7, @NonNull TextView txt8, @NonNull TextView txt9,
            @NonNull TextView txtWatermark, @NonNull TextView txtWatermarkBottom) {
        this.rootView = rootView;
        this.imgLogo = imgLogo;
        this.imgMap = imgMap;
        this.llStamp = llStamp;
        this.llStampTexts = llStampTexts;
        this.llWatermark = llWatermark;
        this.llWatermarkBottom = llWatermarkBottom;
        this.mapCardView = mapCardView;
        this.mapFragment = mapFragment;
        this.mapFrameLayout = mapFrameLayout;
        this.rlMap = rlMap;
        this.rlStamp = rlStamp;
        this.stampRoot = stampRoot;
        this.txt1 = txt1;
        this.txt2 = txt2;
        this.txt3 = txt3;
        this.txt4 = txt4;
        this.txt5 = txt5;
        this.txt6 = txt6;
        this.txt7 = txt7;
        this.txt8 = txt8;
        this.txt9 = txt9;
        this.txtWatermark = txtWatermark;
        this.txtWatermarkBottom = txtWatermarkBottom;
    }

    /**
     * Gives the ViewBinding contract its view, the RelativeLayout at the top of the preview tree.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form with parent null and attachToParent false. The caller receives a loose root
     * whose layout_* attributes were not turned into parent-specific params.
     */
    @NonNull
    public static StampLayoutPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StampLayoutPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates the preview resource, never attaching during inflation, so the view returned is
        // always the preview root and never the parent.
        View view = inflater.inflate(R.layout.stamp_layout_preview, parent, false);
        // A true flag with a null parent fails here with a NullPointerException before any binding
        // happens.
        if (attachToParent) {
            parent.addView(view);
        }
        // Runs after any attach, so if a required view is missing, the exception is thrown while
        // the tree is already a child of parent.
        return bind(view);
    }

    /**
     * The view must be the root of a preview-style tree: a RelativeLayout whose descendants carry
     * each required id with the expected class. Passing a child view instead makes the first
     * lookup or the root cast fail.
     */
    @NonNull
    public static StampLayoutPreviewBinding bind(@NonNull View view) {
        // Outlives the labeled block, so the code after it can name whichever lookup broke out.
        int id;
        // The first null lookup jumps past the return to the throw, and only a full run reaches
        // the constructor. For example, if txt5 is absent, id ends as R.id.txt5 and the views from
        // txt6 onward are never searched.
        missingId: {
            id = R.id.imgLogo;
            // Searches below the root only; a match of the wrong class fails the implicit cast
            // with ClassCastException rather than taking the missing-id path.
            AppCompatImageView imgLogo = ViewBindings.findChildViewById(view, id);
            if (imgLogo == null) {
                break missingId;
            }

            id = R.id.imgMap;
            RoundedImageView imgMap = ViewBindings.findChildViewById(view, id);
            if (imgMap == null) {
                break missingId;
            }

            id = R.id.llStamp;
            LinearLayout llStamp = ViewBindings.findChildViewById(view, id);
            if (llStamp == null) {
                break missingId;
            }

            id = R.id.llStampTexts;
            LinearLayout llStampTexts = ViewBindings.findChildViewById(view, id);
            if (llStampTexts == null) {
                break missingId;
            }

            id = R.id.llWatermark;
            LinearLayout llWatermark = ViewBindings.findChildViewById(view, id);
            if (llWatermark == null) {
                break missingId;
            }

            id = R.id.llWatermarkBottom;
            LinearLayout llWatermarkBottom = ViewBindings.findChildViewById(view, id);
            if (llWatermarkBottom == null) {
                break missingId;
            }

            id = R.id.mapCardView;
            MaterialCardView mapCardView = ViewBindings.findChildViewById(view, id);
            if (mapCardView == null) {
                break missingId;
            }

            id = R.id.mapFragment;
            MapView mapFragment = ViewBindings.findChildViewById(view, id);
            if (mapFragment == null) {
                break missingId;
            }

            id = R.id.mapFrameLayout;
            FrameLayout mapFrameLayout = ViewBindings.findChildViewById(view, id);
            if (mapFrameLayout == null) {
                break missingId;
            }

            id = R.id.rlMap;
            RelativeLayout rlMap = ViewBindings.findChildViewById(view, id);
            if (rlMap == null) {
                break missingId;
            }

            id = R.id.rlStamp;
            RelativeLayout rlStamp = ViewBindings.findChildViewById(view, id);
            if (rlStamp == null) {
                break missingId;
            }

            // The cast runs after eleven successful lookups, so a tree whose root is not a
            // RelativeLayout fails here with ClassCastException rather than with a missing-id
            // message.
            RelativeLayout stampRoot = (RelativeLayout) view;

            id = R.id.txt1;
            TextView txt1 = ViewBindings.findChildViewById(view, id);
            if (txt1 == null) {
                break missingId;
            }

            id = R.id.txt2;
            TextView txt2 = ViewBindings.findChildViewById(view, id);
            if (txt2 == null) {
                break missingId;
            }

            id = R.id.txt3;
            TextView txt3 = ViewBindings.findChildViewById(view, id);
            if (txt3 == null) {
                break missingId;
            }

            id = R.id.txt4;
            TextView txt4 = ViewBindings.findChildViewById(view, id);
            if (txt4 == null) {
                break missingId;
            }

            id = R.id.txt5;
            TextView txt5 = ViewBindings.findChildViewById(view, id);
            if (txt5 == null) {
                break missingId;
            }

            id = R.id.txt6;
            TextView txt6 = ViewBindings.findChildViewById(view, id);
            if (txt6 == null) {
                break missingId;
            }

            id = R.id.txt7;
            TextView txt7 = ViewBindings.findChildViewById(view, id);
            if (txt7 == null) {
                break missingId;
            }

            id = R.id.txt8;
            TextView txt8 = ViewBindings.findChildViewById(view, id);
            if (txt8 == null) {
                break missingId;
            }

            id = R.id.txt9;
            TextView txt9 = ViewBindings.findChildViewById(view, id);
            if (txt9 == null) {
                break missingId;
            }

            id = R.id.txtWatermark;
            TextView txtWatermark = ViewBindings.findChildViewById(view, id);
            if (txtWatermark == null) {
                break missingId;
            }

            id = R.id.txtWatermarkBottom;
            TextView txtWatermarkBottom = ViewBindings.findChildViewById(view, id);
            if (txtWatermarkBottom == null) {
                break missingId;
            }

            return new StampLayoutPreviewBinding((RelativeLayout) view, imgLogo, imgMap, llStamp,
                    llStampTexts, llWatermark, llWatermarkBottom, mapCardView, mapFragment, mapFrameLayout,
                    rlMap, rlStamp, stampRoot, txt1, txt2, txt3, txt4, txt5, txt6, txt7, txt8, txt9,
                    txtWatermark, txtWatermarkBottom);
        }
        // Resolves the numeric id to its full resource name for the message; an id unknown to
        // these resources would throw Resources.NotFoundException instead.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
