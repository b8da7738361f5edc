/*
 * Fills a popup list with photo-reference labels and reports the tapped label and its position to
 * menuSelectionListener. The list is a fixed-size array sized from
 * RemoteConfigUtils.getPhotoRefList() when the adapter is created, and the caller fills it.
 */
package com.belremex.mysitewitness.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belremex.mysitewitness.databinding.ItemListPhotoRefBinding
import com.belremex.mysitewitness.interfaces.MenuSelectionListener
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils

class PopupAdapter(
    var ctx: Context,
) : RecyclerView.Adapter<PopupAdapter.VH>() {
    private var binding: ItemListPhotoRefBinding? = null
    /**
     * Starts with every entry null; any entry left unfilled is shown as the text "null" because of
     * the toString() in onBindViewHolder.
     */
    var itemList = arrayOfNulls<String>(RemoteConfigUtils.getPhotoRefList().size)
    var menuSelectionListener: MenuSelectionListener? = null

    class VH(itemPopupBinding: ItemListPhotoRefBinding) :
        RecyclerView.ViewHolder(itemPopupBinding.root) {
        var popupBinding: ItemListPhotoRefBinding = itemPopupBinding
        fun onBind(
            text: String,
            menuSelectionListener: MenuSelectionListener?
        ) {
            popupBinding.txtPhotoRef.text = text
            // adapterPosition is read when the row is clicked, not when it is bound, so the
            // callback gets the row's current position.
            popupBinding.root.setOnClickListener {
                menuSelectionListener?.onMenuItemSelected(
                    text,
                    adapterPosition
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Holds only the most recently inflated row; each holder keeps its own binding.
        binding = ItemListPhotoRefBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return VH(binding!!)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.onBind(itemList[position].toString(), menuSelectionListener)
    }

    override fun getItemCount(): Int {
        return itemList.size
    }

}
