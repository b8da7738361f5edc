/*
 * Shows up to twelve color swatches, each tinted from its model's color through getHexCode, with a
 * tick on the one checked position. setListColors replaces the list and the checked index and
 * redraws every row. Tapping an unchecked row clears the old tick with a partial rebind, moves the
 * index, shows the new tick at once, reports the position and color to the listener and bounces
 * the row.
 */
package com.belremex.mysitewitness.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.belremex.mysitewitness.databinding.ItemColorBinding
import com.belremex.mysitewitness.interfaces.ColorSelectionListener
import com.belremex.mysitewitness.models.ColorModel
import com.belremex.mysitewitness.utils.bounce
import com.belremex.mysitewitness.utils.getHexCode

class ColorsListAdapter(ctx: Context) : RecyclerView.Adapter<ColorsListAdapter.VH>() {
    private var colorsList: List<ColorModel> = ArrayList()
    var colorSelectionListener: ColorSelectionListener? = null
    var ctx = ctx

    /**
     * Row that shows the tick; starts at 0, so the first swatch is ticked until setListColors sets
     * another index.
     */
    private var checkedPosition = 0

    /**
     * Holds only the most recently inflated binding; each holder keeps its own in colorBinding.
     */
    lateinit var binding: ItemColorBinding

    fun setListColors(colorsList: List<ColorModel>, checkedPosition: Int) {
        this.colorsList = colorsList
        this.checkedPosition = checkedPosition
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        binding = ItemColorBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // Color.parseColor throws IllegalArgumentException when the hex string cannot be parsed.
        holder.colorBinding.imgColor.backgroundTintList =
            ColorStateList.valueOf(
                Color.parseColor(
                    getHexCode(colorsList[holder.adapterPosition].color)
                )
            )
        holder.colorBinding.imgTick.visibility =
            if (checkedPosition == holder.adapterPosition) View.VISIBLE else View.GONE

        holder.colorBinding.root.setOnClickListener {
            if (checkedPosition != holder.adapterPosition) {
                // Rebinds the previously ticked row so its tick is hidden again.
                notifyItemChanged(checkedPosition, Any())
                checkedPosition = holder.adapterPosition
                holder.colorBinding.imgTick.visibility = View.VISIBLE
                colorSelectionListener?.onColorSelected(
                    holder.adapterPosition,
                    colorsList[holder.adapterPosition].color
                )
                holder.colorBinding.root.bounce(ctx, 10.0)
            }
        }
    }

    override fun getItemCount(): Int {
        // With 15 colors only indices 0 to 11 appear, and a checkedPosition above 11 shows no
        // tick.
        return if (colorsList.size <= 12)
            colorsList.size
        else
            12
    }

    inner class VH(colorBinding: ItemColorBinding) :
        RecyclerView.ViewHolder(colorBinding.root) {

        var colorBinding = colorBinding

    }
}
