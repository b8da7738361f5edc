/*
 * Shows a horizontal set of logo bitmaps as circle-cropped thumbnails and tracks which one is
 * selected. The row count comes from bmpList, and logoUris is read at the same index to report the
 * chosen logo's Uri. A tap moves the highlight and reports the new logo through logoPickListener.
 * A long press on any row except the first asks for confirmation and then removes that row from
 * both lists, shifting the selection so it still points at a valid logo.
 */
package com.belremex.mysitewitness.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ItemLogoBinding
import com.belremex.mysitewitness.interfaces.LogoPickListener
import com.belremex.mysitewitness.models.LogoUri
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.widgets.OnSingleClickListener

class LogoAdapter(
    var ctx: Context,
) : RecyclerView.Adapter<LogoAdapter.VH>() {
    /**
     * Index of the highlighted row; it starts at 0, so the first logo is selected until the user
     * or updateSelection changes it.
     */
    var checkedPosition = 0
    /**
     * Parallel to bmpList: entry i holds the Uri string of bitmap i, so both lists must have the
     * same length for the selection and delete callbacks to find the right Uri.
     */
    var logoUris = ArrayList<LogoUri>()
    var bmpList: MutableList<Bitmap?>? = mutableListOf()

    /**
     * Overwritten on every onCreateViewHolder call, so it refers only to the most recently
     * inflated row; rows use their own holder's logoBinding.
     */
    lateinit var binding: ItemLogoBinding
    var logoPickListener: LogoPickListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateSelection(selectedPosition: Int) {
        checkedPosition = selectedPosition
        notifyItemChanged(selectedPosition, Any())
    }

    //created inflater and return it to the layout
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        binding = ItemLogoBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return VH(binding)
    }

    //connect the view & data
    @SuppressLint("NotifyDataSetChanged", "UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: VH, position: Int) {
        try {
            // A null bitmap or an index outside bmpList lands in the catch below and leaves the
            // row without an image.
            val bitmap = bmpList?.get(holder.adapterPosition)
            Glide.with(ctx)
                .load(bitmap)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(RequestOptions.circleCropTransform())
                .into(holder.logoBinding.imgLogo)
        } catch (e: Exception) {
            Log.e("TAG", "onBindExc: " + e.message)
        }

        // The highlight is recomputed on every bind, so recycled views never keep a stale selected
        // background.
        if (checkedPosition == holder.adapterPosition) {
            holder.logoBinding.rlLogo.background =
                ContextCompat.getDrawable(ctx, R.drawable.ripple_bg_logo)
        } else {
            holder.logoBinding.rlLogo.background =
                ContextCompat.getDrawable(ctx, R.drawable.ripple_bg_round)
        }

        holder.logoBinding.root.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(view: View) {
                // Tapping the row that is already selected does nothing and sends no callback.
                if (checkedPosition != holder.adapterPosition) {
                    // The old row is re-bound before checkedPosition changes, so its bind sees it
                    // as unselected and gives it the round background.
                    notifyItemChanged(checkedPosition, Any())
                    checkedPosition = holder.adapterPosition
                    // This row is painted directly instead of being re-bound, so it shows the
                    // selected background straight away.
                    holder.logoBinding.rlLogo.background =
                        ContextCompat.getDrawable(ctx, R.drawable.ripple_bg_logo)
                    setSelection(holder.adapterPosition)
                }
            }
        })

        holder.logoBinding.root.setOnLongClickListener {
            //remove
            showDeleteDialog(holder)
            true
        }

    }

    private fun showDeleteDialog(holder: VH) {
        // Row 0 cannot be deleted, so at least one logo always remains and the "previous logo" in
        // deleteLogo is never below 0.
        if (holder.adapterPosition != 0) {
            val builder: AlertDialog.Builder = if (ctx.isTablet()) {
                AlertDialog.Builder(ctx, R.style.RoundedCornersDialogTab).setCancelable(false)
            } else {
                AlertDialog.Builder(ctx, R.style.RoundedCornersDialog).setCancelable(false)
            }

            builder.setTitle(ctx.getString(R.string.delete_title))
                .setMessage(ctx.getString(R.string.delete_subtitle))
                .setPositiveButton(ctx.getString(R.string.yes)) { dialog, _ ->
                    // when yes is clicked
                    deleteLogo(holder)
                    dialog.dismiss()
                }
                .setNegativeButton(ctx.getString(R.string.no)) { dialog, _ ->
                    // do nothing when no is clicked
                    dialog.dismiss()
                }

            // Using the below line we are creating and displaying our alert dialog.
            val dialog = builder.create()
            // The buttons are looked up after show(), once the dialog's views have been built.
            dialog.show()

            dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun deleteLogo(holder: VH) {

        // If the selected row is deleted, the selection moves up one and the listener gets that
        // logo. For example, with rows 0 to 3 and row 2 selected, deleting row 2 selects row 1 and
        // reports logoUris[1].
        if (checkedPosition == holder.adapterPosition){
            Log.e("TAG", "deleteLogo: $checkedPosition")
            // selection moves to the previous logo
            updateSelection(checkedPosition - 1)
            logoPickListener?.onLogoChanged(checkedPosition, Uri.parse(logoUris[checkedPosition].logoUri))
        }
        // Deleting a row above the selection shifts the later rows up by one. For example,
        // deleting row 1 while row 3 is selected sets checkedPosition to 2, so it still points at
        // the same logo.
        if (holder.adapterPosition < checkedPosition) checkedPosition--
        logoUris.removeAt(holder.adapterPosition)
        bmpList?.removeAt(holder.adapterPosition)
        notifyItemRemoved(holder.adapterPosition)
        // Reports the index that was removed so the listener can drop its own copy of that entry.
        logoPickListener?.onLogoRemoved(holder.adapterPosition)

    }


    private fun setSelection(position: Int) {
        logoPickListener?.onLogoChanged(position, Uri.parse(logoUris[position].logoUri))
    }

    inner class VH(var logoBinding: ItemLogoBinding) : RecyclerView.ViewHolder(logoBinding.root)

    override fun getItemCount(): Int {
        return bmpList?.size ?: 0
    }
}
