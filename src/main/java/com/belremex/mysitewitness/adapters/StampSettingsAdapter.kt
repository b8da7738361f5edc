/*
 * Backs the stamp settings list, where each SettingsModel row shows a title, a value, an optional
 * switch and a pro badge, and rows can be reordered by dragging a handle. On ordinary rows, taps
 * and switch clicks are reported through settingsItemSelectListener and switchListener. On rows
 * with showPro set, the same gestures instead open ProActivity when NetworkState reports online,
 * or show a toast otherwise. The handle asks mStartDragListener to start a drag. The
 * ItemMoveCallback contract methods then recolor the dragged row, reorder settingsList in place,
 * and on release renumber every model's position and hand the list to settingsRefreshListener.
 */
package com.belremex.mysitewitness.adapters

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ItemStampSettingsBinding
import com.belremex.mysitewitness.helpers.drag_drop.ItemMoveCallback
import com.belremex.mysitewitness.interfaces.ItemMoveListener
import com.belremex.mysitewitness.interfaces.SettingsItemSelectListener
import com.belremex.mysitewitness.interfaces.SettingsRefreshListener
import com.belremex.mysitewitness.interfaces.SettingsSwitchListener
import com.belremex.mysitewitness.interfaces.StartDragListener
import com.belremex.mysitewitness.models.SettingsModel
import com.belremex.mysitewitness.ui.activities.ProActivity
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.widgets.OnSingleClickListener
import java.util.ArrayList
import java.util.Collections

class StampSettingsAdapter(var ctx: Context) :
    RecyclerView.Adapter<StampSettingsAdapter.VH>(), ItemMoveCallback.ItemTouchHelperContract {

    var itemMoveListener: ItemMoveListener? = null
    /**
     * Refers only to the most recently inflated row, so per-row work goes through
     * VH.settingsBinding instead.
     */
    lateinit var binding: ItemStampSettingsBinding
    var mStartDragListener: StartDragListener? = null
    var settingsItemSelectListener: SettingsItemSelectListener? = null
    var settingsRefreshListener: SettingsRefreshListener? = null
    /**
     * Collections.swap in onRowMoved writes into this list, so it must be a mutable list when a
     * drag happens.
     */
    var settingsList: List<SettingsModel> = ArrayList()
    var switchListener: SettingsSwitchListener? = null
    /**
     * While true, further ACTION_DOWN events on a drag handle do not request another drag.
     */
    var dragging: Boolean? = false
    var identifier: String? = null
    inner class VH(var settingsBinding: ItemStampSettingsBinding) :
        RecyclerView.ViewHolder(settingsBinding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        binding = ItemStampSettingsBinding.inflate(LayoutInflater.from(ctx), parent, false)
        return VH(binding)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val model = settingsList[holder.adapterPosition]
        holder.settingsBinding.titleAttr.text = model.title
        holder.settingsBinding.valueAttr.text = model.value
        holder.settingsBinding.switchAttr.isChecked = model.checked
        // Rows whose model is not enabled hide the switch entirely, removing it from the layout
        // instead of only disabling it.
        holder.settingsBinding.switchAttr.visibility =
            if (model.enabled) View.VISIBLE else View.GONE
        holder.settingsBinding.txtPro.visibility = if (!model.showPro) View.GONE else View.VISIBLE

        holder.settingsBinding.run {
            root.setOnClickListener(object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // Non-pro rows report only the model's identifier; the listener decides which
                    // setting screen or dialog follows.
                    if (!model.showPro) {
                        settingsItemSelectListener?.onItemClicked(model.identifier)
                    } else {
                        if (!NetworkState.isOnline())
                            Toast.makeText(
                                ctx, ctx.getString(R.string.text_enable_internet), Toast.LENGTH_SHORT
                            ).show()
                        else {
                            ctx.startActivity(Intent(ctx, ProActivity::class.java))
                        }
                    }
                }

            })

            // Changes are reported through the click listener below, so clearing any
            // checked-change listener keeps a recycled holder from carrying one over.
            switchAttr.setOnCheckedChangeListener(null)

            // Pro-only settings keep the switch from toggling on its own
            switchAttr.setOnTouchListener { v, _ ->
                switchAttr.isClickable = model.showPro != true
                // Returning false leaves the touch unconsumed, so the switch still handles it
                // after isClickable has been updated for this row.
                false
            }

            switchAttr.setOnClickListener {
                if (!model.showPro) {
                    // The model is flipped first and the row rebound, so the switch shows
                    // model.checked. The listener then gets the adapter position and the new
                    // state, for example (4, true) after turning on row 4.
                    model.checked = !model.checked
                    notifyItemChanged(holder.adapterPosition)
                    switchListener?.onSwitchStatusChanged(holder.adapterPosition, model.checked)
                } else {
                    if (!NetworkState.isOnline()) {
                        Toast.makeText(ctx, ctx.getString(R.string.text_enable_internet), Toast.LENGTH_SHORT).show()
                    } else
                        ctx.startActivity(Intent(ctx, ProActivity::class.java))
                }
            }

            dragHandle.setOnTouchListener { v: View?, event: MotionEvent? ->
                if (event != null) {
                    // Only a press starts a drag, and only when no drag is flagged. The handler
                    // returns false so the event is not consumed.
                    if (event.action == MotionEvent.ACTION_DOWN && dragging != true) {
                        mStartDragListener?.requestDrag(holder)
                            dragging = true
                    }
                }
                false
            }
        }
    }

    override fun getItemCount(): Int {
        return settingsList.size
    }

    /**
     * Swaps walk the item one slot at a time. Moving from 1 to 3 swaps (1,2) then (2,3), so the
     * item lands at 3 and the old rows 2 and 3 shift up to 1 and 2. Moving from 3 to 1 swaps (3,2)
     * then (2,1).
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        itemMoveListener?.onItemMoved()
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(settingsList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(settingsList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * The cast assumes every holder here is a VH. The grey background marks the dragged row until
     * onRowClear resets it to transparent.
     */
    override fun onRowSelected(myViewHolder: RecyclerView.ViewHolder?) {
        itemMoveListener?.onItemMoved()
        (myViewHolder as VH).settingsBinding.root.setBackgroundColor(Color.GRAY)
    }

    override fun onRowClear(myViewHolder: RecyclerView.ViewHolder?) {
        (myViewHolder as VH).settingsBinding.root.setBackgroundColor(Color.TRANSPARENT)
        itemMoveListener?.onItemStopped()
        // Runs after the drop, so the listener receives the final order once, with positions
        // already renumbered.
        settingsRefreshListener?.onSettingsRefreshed(getNewSettings())
    }

    // Stores each item's current index as its position after reordering
    private fun getNewSettings(): ArrayList<SettingsModel> {
        // The same model objects are placed in the new list, so settingsList entries get their
        // position updated too. Adding at index equal to the current size simply appends in order.
        val list = ArrayList<SettingsModel>()
        settingsList.forEachIndexed { index, settingsModel ->
            settingsModel.position = index
            list.add(index, settingsModel)
        }
        return list
    }
}
