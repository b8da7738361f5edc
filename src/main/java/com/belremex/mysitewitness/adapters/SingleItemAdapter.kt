/*
 * Shows a list of ItemModel titles as a single-choice list, marking the chosen row with a check
 * icon and a selected text color. The chosen index for each list kind is kept in
 * SharedPrefsManager under a key picked by flag (project, company or plot position). It is read
 * back on every bind. A tap writes the new index, copies the title into the matching
 * CameraFragment text field and dismisses CameraFragment's popup, so the next time the list is
 * bound it reflects the last saved choice.
 */
package com.belremex.mysitewitness.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.models.ItemModel
import com.belremex.mysitewitness.ui.fragments.CameraFragment
import com.belremex.mysitewitness.utils.SharedPrefsManager

class SingleItemAdapter(
    context: Context,
    private val arrayList: List<ItemModel>,
    private val flag: Int
) :
    RecyclerView.Adapter<SingleItemAdapter.ViewHolder>() {
    /**
     * Holds the index last read by getSelectedItem and is overwritten on every bind, so prefs
     * remain the actual record of the selection.
     */
    private var selectedValue: Int = 0
    var context: Context = context
    var prefs: SharedPrefsManager = SharedPrefsManager.newInstance(context)

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvTitle: TextView = itemView.findViewById(R.id.tvTitle)
        var ivSelect: ImageView = itemView.findViewById(R.id.ivSelect)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_single, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Reading prefs per bind lets each row compare against the saved choice without the
        // adapter keeping its own copy.
        selectedValue = getSelectedItem()
        val model = arrayList[position]
        holder.tvTitle.text = model.title

        // Example: with flag 1 and company_value_position stored as 2, only row 2 gets ic_check
        // and txt_selected. When nothing is stored, getInt falls back to 0, so the first row shows
        // as selected.
        if (position == selectedValue) {
            holder.ivSelect.setImageResource(R.drawable.ic_check)
            holder.tvTitle.setTextColor(
                ContextCompat.getColor(context, R.color.txt_selected)
            )
        } else {
            // Holders are recycled, so this branch must reset icon and color, or a reused view
            // would keep the check mark from an earlier row.
            holder.ivSelect.setImageResource(R.drawable.ic_unchecked)
            holder.tvTitle.setTextColor(
                ContextCompat.getColor(context, R.color.txt_unselected)
            )
        }

        // The listener captures the position at bind time. No notify call is made here, so the
        // check marks only change when rows are bound again. Any flag other than 0, 1 or 2 makes a
        // tap do nothing.
        holder.itemView.setOnClickListener {
            when (flag) {
                0 -> {
                    prefs.putInt("project_value_position", position)
                    CameraFragment.etProjectName.setText(arrayList[position].title)
                    CameraFragment.popupWindow.dismiss()
                }
                1 -> {
                    prefs.putInt("company_value_position", position)
                    CameraFragment.etCompanyName.setText(arrayList[position].title)
                    CameraFragment.popupWindow.dismiss()
                }
                2 -> {
                    prefs.putInt("plot_value_position", position)
                    CameraFragment.etPlotName.setText(arrayList[position].title)
                    CameraFragment.popupWindow.dismiss()
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    /**
     * Maps flag to its prefs key. If flag is outside 0..2, no branch runs and the previous
     * selectedValue is returned unchanged.
     */
    private fun getSelectedItem(): Int {
        if (flag == 0) {
            selectedValue = prefs.getInt("project_value_position", 0)
        }
        if (flag == 1) {
            selectedValue = prefs.getInt("company_value_position", 0)
        }
        if (flag == 2) {
            selectedValue = prefs.getInt("plot_value_position", 0)
        }
        return selectedValue
    }
}
