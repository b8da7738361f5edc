/*
 * Shows a reorderable list of file-name settings rows in four layouts and saves the user's choices
 * to shared preferences. getItemViewType maps each FileNameModel's viewType to one of four
 * layouts, onCreateViewHolder inflates the matching binding, and onBindViewHolder fills it and
 * wires its toggles and expand arrow. Toggles write straight into the models and into the
 * SharedPrefsManager, which every holder assigns when it is built. Drag callbacks from
 * ItemMoveCallback reorder itemsList, tint the dragged row, and when the drag ends pass a
 * renumbered list to the refresh listener.
 */
package com.belremex.mysitewitness.adapters

import android.content.Context
import android.graphics.Color
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ItemFilenameBasicBinding
import com.belremex.mysitewitness.databinding.ItemFilenameBasicNewBinding
import com.belremex.mysitewitness.databinding.ItemFilenameDatetimeBinding
import com.belremex.mysitewitness.databinding.ItemFilenameDualBinding
import com.belremex.mysitewitness.helpers.drag_drop.ItemMoveCallback
import com.belremex.mysitewitness.interfaces.SettingsItemSelectListener
import com.belremex.mysitewitness.interfaces.SettingsRefreshListener
import com.belremex.mysitewitness.interfaces.SettingsSwitchListener
import com.belremex.mysitewitness.models.FileNameModel
import com.belremex.mysitewitness.utils.rotateViewAndHold
import com.belremex.mysitewitness.utils.SharedPrefsManager

import java.util.Collections

class FileNameAdapter(var ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    ItemMoveCallback.ItemTouchHelperContract {

    /**
     * Backing list for every position-based callback. Rows bind the model objects held here, so
     * toggles and the expanded flag change these objects directly, and drags change their order.
     */
    var itemsList: MutableList<FileNameModel> = ArrayList()

    /**
     * Assigned in every view holder's init block, so it is set before any bind. All holders share
     * this one field, and each new holder replaces it with a new instance.
     */
    lateinit var prefs: SharedPrefsManager
    var dragging: Boolean? = false

    /**
     * Optional callbacks from the hosting screen. switchListener is told about toggle changes,
     * settingsRefreshListener receives the reordered list after a drag, and textChangeListener
     * watches the custom text field.
     */
    var settingsItemSelectListener: SettingsItemSelectListener? = null
    var switchListener: SettingsSwitchListener? = null
    var settingsRefreshListener: SettingsRefreshListener? = null
    var textChangeListener: TextWatcher? = null

    /**
     * Each value matches a FileNameModel.viewType value. getItemViewType maps any other value to
     * VIEW_TYPE_BASIC.
     */
    companion object {
        const val VIEW_TYPE_BASIC = 0
        const val VIEW_TYPE_DUAL = 1
        const val VIEW_TYPE_QUAD = 2
        const val VIEW_TYPE_CUSTOM = 3
    }

    /**
     * Holds one of the generated bindings as the base ViewBinding type. onBindViewHolder and the
     * drag callbacks cast it back to the concrete binding that onCreateViewHolder inflated for
     * this view type.
     */
    inner class VHBasic(var bindingBasic: ViewBinding) : RecyclerView.ViewHolder(bindingBasic.root) {
        init {
            prefs = SharedPrefsManager.newInstance(ctx)
        }

    }

    inner class VHDual(var bindingDual: ViewBinding) : RecyclerView.ViewHolder(bindingDual.root) {
        init {
            prefs = SharedPrefsManager.newInstance(ctx)
        }
    }

    inner class VHQuad(var bindingQuad: ViewBinding) : RecyclerView.ViewHolder(bindingQuad.root) {
        init {
            prefs = SharedPrefsManager.newInstance(ctx)
        }
    }

    inner class VHBasicNew(var bindingBasic: ViewBinding) : RecyclerView.ViewHolder(bindingBasic.root) {
        init {
            prefs = SharedPrefsManager.newInstance(ctx)
        }
    }

    /**
     * Inflates the layout for the view type with attachToParent false, as RecyclerView requires.
     * Any unknown type falls through to the basic layout, which matches how getItemViewType folds
     * unknown values into VIEW_TYPE_BASIC.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_DUAL -> {
                val binding = ItemFilenameDualBinding.inflate(LayoutInflater.from(ctx), parent, false)
                return VHDual(binding)
            }
            VIEW_TYPE_QUAD -> {
                val binding = ItemFilenameDatetimeBinding.inflate(LayoutInflater.from(ctx), parent, false)
                return VHQuad(binding)
            }
            VIEW_TYPE_CUSTOM -> {
                val binding =
                    ItemFilenameBasicNewBinding.inflate(LayoutInflater.from(ctx), parent, false)
                return VHBasicNew(binding)
            }
            else -> {
                val binding =
                    ItemFilenameBasicBinding.inflate(LayoutInflater.from(ctx), parent, false)
                return VHBasic(binding)
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The bound model is captured by the click and check lambdas below, so those lambdas
        // change this object even if the list is reordered later.
        val item = itemsList[position]
        when (holder.itemViewType) {
            VIEW_TYPE_BASIC -> {
                val binding = (holder as VHBasic).bindingBasic as ItemFilenameBasicBinding
                binding.txtPro.visibility = if (item.showPro) View.VISIBLE else View.GONE
                binding.titleItem.text = item.title
            }
            VIEW_TYPE_CUSTOM -> {
                val binding = (holder as VHBasicNew).bindingBasic as ItemFilenameBasicNewBinding
                binding.txtPro.visibility = if (item.showPro) View.VISIBLE else View.GONE
                binding.titleItem.text = item.title
                // Shows the saved custom text, or the app name if nothing has been saved under
                // "custom_text".
                binding.edtCustomText.setText(
                    prefs.getString(
                        "custom_text",
                        ctx.getString(R.string.app_name)
                    )
                )
                // Only the row whose identifier is "fcustom" shows the expand arrow, so other rows
                // of this layout cannot open their sub-section.
                binding.imgDropDownItem.visibility = if (item.identifier == "fcustom") View.VISIBLE else View.GONE
                // Rows are rebound many times, so the watcher is removed before it is added again.
                // This keeps the same watcher from being attached to this EditText more than once.
                textChangeListener?.let {
                    binding.edtCustomText.removeTextChangedListener(it)
                    binding.edtCustomText.addTextChangedListener(it)
                }

                // Sets the sub-section's visibility from the model's flag, so a rebound row stays
                // open or closed to match its model.
                if (!item.expanded) {
                    binding.llSubItem.visibility =
                        View.GONE
                } else {
                    binding.llSubItem.visibility =
                        View.VISIBLE
                }

                // Flips the arrow 0°→180° when opening and back when closing, shows or hides the
                // sub-section and custom text, then toggles the model's flag. notifyItemChanged
                // with the item as payload makes the row rebind with the new state.
                binding.imgDropDownItem.setOnClickListener {

                    if (!item.expanded) {
                        (binding.imgDropDownItem).rotateViewAndHold(
                            0f,
                            180f,
                        )
                        binding.llSubItem.visibility = View.VISIBLE
                        binding.txtCustomText.visibility = View.VISIBLE
                    } else {

                        (binding.imgDropDownItem).rotateViewAndHold(
                            180f,
                            0f,
                        )
                        binding.llSubItem.visibility = View.GONE
                        binding.txtCustomText.visibility = View.GONE
                    }

                    // Change its expanded state
                    item.expanded = !item.expanded
                    // Notify the adapter to make these changes in the same
                    // position
                    notifyItemChanged(
                        holder.adapterPosition,
                        item,
                    )
                }
            }
            VIEW_TYPE_DUAL -> {
                val binding = (holder as VHDual).bindingDual as ItemFilenameDualBinding
                binding.txtPro.visibility = if (item.showPro) View.VISIBLE else View.GONE
                binding.titleItem.text = item.title
                // These lines expect subTitleArr to hold at least two entries. If it is null, the
                // labels are set to null and both boxes are unchecked.
                binding.chkItem1.text = item.subTitleArr?.get(0)?.title
                binding.chkItem2.text = item.subTitleArr?.get(1)?.title

                binding.chkItem1.isChecked = item.subTitleArr?.get(0)?.checked ?: false
                binding.chkItem2.isChecked = item.subTitleArr?.get(1)?.checked ?: false

                // llSubItem acts as a group whose listener receives the id of the selected child.
                // Picking one option always clears the other in the model.
                binding.llSubItem.setOnCheckedChangeListener { _, checkedId ->

                    when (checkedId) {
                        R.id.chkItem1 -> {
                            item.subTitleArr!![0].checked = true
                            item.subTitleArr!![1].checked = false
                            // The same row layout serves two settings, and the option's label
                            // decides which preference pair to write. For example, if chkItem1
                            // reads "decimal", the code saves decimal_checked=true and
                            // dms_checked=false. Any other label saves meter_checked=true and
                            // feet_checked=false.
                            if (binding.chkItem1.text.toString().equals("Decimal", ignoreCase = true)) {
                                prefs.putBoolean("decimal_checked", true)
                                prefs.putBoolean("dms_checked", false)
                            }
                            else {
                                prefs.putBoolean("meter_checked", true)
                                prefs.putBoolean("feet_checked", false)
                            }
                        }
                        R.id.chkItem2 -> {
                            item.subTitleArr!![0].checked = false
                            item.subTitleArr!![1].checked = true
                            // Mirrors the first option: the label "DMS" (any case) selects the
                            // coordinate-format keys, and any other label selects the feet/meter
                            // keys.
                            if (binding.chkItem2.text.toString().equals("DMS", ignoreCase = true)) {
                                prefs.putBoolean("decimal_checked", false)
                                prefs.putBoolean("dms_checked", true)
                            }
                            else {
                                prefs.putBoolean("meter_checked", false)
                                prefs.putBoolean("feet_checked", true)
                            }
                        }
                    }
                    // Passes the parent item's own checked flag, not the sub-option's state, with
                    // the holder's current adapter position.
                    switchListener?.onSwitchStatusChanged(holder.adapterPosition, item.checked)
                }

                // Uses the same arrow rotation, visibility toggle and notifyItemChanged payload as
                // the custom row, without the extra custom-text view.
                binding.imgDropDownItem.setOnClickListener {

                    if (!item.expanded) {
                        (binding.imgDropDownItem).rotateViewAndHold(
                            0f,
                            180f,
                        )
                        binding.llSubItem.visibility = View.VISIBLE
                    } else {

                        (binding.imgDropDownItem).rotateViewAndHold(
                            180f,
                            0f,
                        )
                        binding.llSubItem.visibility = View.GONE
                    }

                    // Change its expanded state
                    item.expanded = !item.expanded
                    // Notify the adapter to make these changes in the same
                    // position
                    notifyItemChanged(
                        holder.adapterPosition,
                        item,
                    )
                }


            }
            VIEW_TYPE_QUAD -> {
                val binding = (holder as VHQuad).bindingQuad as ItemFilenameDatetimeBinding
                binding.txtPro.visibility = if (item.showPro) View.VISIBLE else View.GONE
                binding.titleItem.text = item.title
                // Needs subTitleArr to have at least four entries; indices 0–3 feed the four
                // labels.
                binding.txt4.text = item.subTitleArr!![0].title
                binding.txtDay.text = item.subTitleArr!![1].title
                binding.txtHMS.text = item.subTitleArr!![2].title
                binding.txt24Hour.text = item.subTitleArr!![3].title
                // The date-time and H:M:S boxes are always shown checked. Only the day and 24-hour
                // options come from the model and can be saved.
                binding.chkDateTime.isChecked = true
                binding.chkDay.isChecked = item.subTitleArr!![1].checked
                binding.chkHMS.isChecked = true
                binding.chk24Hour.isChecked = item.subTitleArr!![3].checked

                // Each toggle writes its own preference key and updates the matching sub-entry,
                // index 1 for day and 3 for 24-hour, so the model stays in step with what was
                // saved.
                binding.chkDay.setOnCheckedChangeListener { _, isChecked ->
                    prefs.putBoolean("day_checked", isChecked)
                    item.subTitleArr!![1].checked = isChecked
                    switchListener?.onSwitchStatusChanged(holder.adapterPosition, item.checked)

                }

                binding.chk24Hour.setOnCheckedChangeListener { _, isChecked ->
                    prefs.putBoolean("24h_checked", isChecked)
                    item.subTitleArr!![3].checked = isChecked
                    switchListener?.onSwitchStatusChanged(holder.adapterPosition, item.checked)
                }

                // Uses the same expand/collapse handling as the other expandable rows.
                binding.imgDropDownItem.setOnClickListener {

                    if (!item.expanded) {
                        (binding.imgDropDownItem).rotateViewAndHold(
                            0f,
                            180f,
                        )
                        binding.llSubItem.visibility = View.VISIBLE
                    } else {

                        (binding.imgDropDownItem).rotateViewAndHold(
                            180f,
                            0f,
                        )
                        binding.llSubItem.visibility = View.GONE
                    }

                    // Change its expanded state
                    item.expanded = !item.expanded
                    // Notify the adapter to make these changes in the same
                    // position
                    notifyItemChanged(
                        holder.adapterPosition,
                        item,
                    )
                }


            }
        }

    }

    override fun getItemCount(): Int {
        return itemsList.size
    }

    /**
     * Unknown viewType values become VIEW_TYPE_BASIC, so every position resolves to a layout that
     * onCreateViewHolder can inflate.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemsList[position].viewType) {
            VIEW_TYPE_DUAL -> VIEW_TYPE_DUAL
            VIEW_TYPE_QUAD -> VIEW_TYPE_QUAD
            VIEW_TYPE_CUSTOM -> VIEW_TYPE_CUSTOM
            else -> VIEW_TYPE_BASIC
        }

    }

    /**
     * Moves one element by swapping it with each neighbour in turn, so the items in between each
     * shift by one place. For example, moving from 1 to 3 swaps (1,2) and then (2,3). Moving from
     * 3 to 1 swaps (3,2) and then (2,1). notifyItemMoved then animates only that single move.
     */
    override fun onRowMoved(fromPosition: Int, toPosition: Int) {

        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(itemsList, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(itemsList, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Tints the dragged row gray while it is held. The holder's view type picks which binding cast
     * to apply.
     */
    override fun onRowSelected(myViewHolder: RecyclerView.ViewHolder?) {
        when (myViewHolder?.itemViewType) {
            VIEW_TYPE_DUAL -> {
                (myViewHolder as VHDual).bindingDual.root.setBackgroundColor(
                    Color.GRAY
                )
            }
            // Cast to VHBasic, which matches what onCreateViewHolder creates for VIEW_TYPE_BASIC.
            VIEW_TYPE_BASIC -> {
                (myViewHolder as VHBasic).bindingBasic.root.setBackgroundColor(
                    Color.GRAY
                )
            }
            VIEW_TYPE_QUAD -> {
                (myViewHolder as VHQuad).bindingQuad.root.setBackgroundColor(
                    Color.GRAY
                )
            }
        }

    }

    /**
     * Resets the tint when the drag ends, then sends the renumbered list to the refresh listener
     * so the new order can be stored.
     */
    override fun onRowClear(myViewHolder: RecyclerView.ViewHolder?) {
        when (myViewHolder?.itemViewType) {
            // Clears the gray background set in onRowSelected for the same view type.
            VIEW_TYPE_DUAL -> {
                (myViewHolder as VHDual).bindingDual.root.setBackgroundColor(
                    Color.TRANSPARENT
                )
            }
            VIEW_TYPE_BASIC -> {
                (myViewHolder as VHBasic).bindingBasic.root.setBackgroundColor(
                    Color.TRANSPARENT
                )
            }
            VIEW_TYPE_QUAD -> {
                (myViewHolder as VHQuad).bindingQuad.root.setBackgroundColor(
                    Color.TRANSPARENT
                )
            }
        }
        // refreshItems runs even when no listener is set, so the models' positions are updated
        // whenever a drag ends.
        settingsRefreshListener?.onFilesRefreshed(refreshItems())
    }

    /**
     * Writes each item's index into its position field and copies the items, in their current
     * order, into a new list. The new list holds the same model objects, so changes made through
     * it are seen by the adapter.
     */
    private fun refreshItems(): ArrayList<FileNameModel> {
        var newItemList = ArrayList<FileNameModel>()
        for (index in itemsList.indices) {
            val item = itemsList[index]
            item.position = index
            // Inserting at index into a list that grows by one each pass is the same as appending,
            // so order is kept. For example, three items get positions 0, 1 and 2.
            newItemList.add(index, item)
        }

        return newItemList
    }
}
