/*
 * Shows a list of ItemFormatModel entries in a RecyclerView as one of three row styles: format
 * rows, map rows with an image, or "photo_ref" rows that can be searched. The type field picks the
 * layout for every row. When itemName is "photo_ref", the rows come from filteredList, which holds
 * titles, instead of from itemList. Single selection is tracked in checkedPosition: a click first
 * rebinds the old checked row and then moves the mark to the clicked row. Clicks are reported
 * through formatItemSelectListener. The Filter narrows filteredList by a case-insensitive
 * substring match and stores the query in queryText, which binding uses to draw the matched part
 * of each title in bold.
 */
package com.belremex.mysitewitness.adapters

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ItemFormatSelectionBinding
import com.belremex.mysitewitness.databinding.ItemMapsBinding
import com.belremex.mysitewitness.interfaces.FormatItemSelectListener
import com.belremex.mysitewitness.models.ItemFormatModel
import com.belremex.mysitewitness.utils.bounce

import java.util.Locale

class FormatsAdapter(var ctx: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    var formatItemSelectListener: FormatItemSelectListener? = null

    /**
     * Full model list; in non-photo modes a row's adapter position is also its index here.
     */
    var itemList: MutableList<ItemFormatModel> = mutableListOf()
    /**
     * Adapter position of the checked row; starting at 0 means the first row shows the check mark
     * until another is clicked.
     */
    var checkedPosition = 0
    /**
     * One view type for all rows: 0 inflates the format layout, anything else inflates the map
     * layout, and binding treats 1 as map.
     */
    var type = 0
    /**
     * Title chosen in "photo_ref" mode, compared by text so the choice survives filtering when row
     * positions shift.
     */
    var selectedText = ""
    var filteredList: MutableList<String> = mutableListOf()
    var queryText = ""
    var itemName = ""

    /**
     * Replaces the row source without notifying, so the caller must refresh the adapter
     * afterwards.
     */
    fun setFilterList(filteredList: MutableList<String>) {
        this.filteredList = filteredList
    }


    inner class VH(var itemFormatSelectionBinding: ItemFormatSelectionBinding) :
        RecyclerView.ViewHolder(itemFormatSelectionBinding.root)


    inner class MapVH(var itemMapsBinding: ItemMapsBinding) :
        RecyclerView.ViewHolder(itemMapsBinding.root)


    /**
     * Reads type directly instead of viewType; both hold the same value because getItemViewType
     * returns type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (type == 0) {
            val view = ItemFormatSelectionBinding.inflate(LayoutInflater.from(ctx), parent, false)
            VH(view)
        } else {
            val view = ItemMapsBinding.inflate(LayoutInflater.from(ctx), parent, false)
            MapVH(view)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {

        when (viewHolder.itemViewType) {

            1 -> {
                viewHolder as MapVH
                val mModelAttributes: ItemFormatModel = itemList[viewHolder.adapterPosition]
                viewHolder.itemMapsBinding.txtMapType.text = mModelAttributes.title
                mModelAttributes.resourceId?.let {
                    viewHolder.itemMapsBinding.imgMap.setImageResource(it)
                }


                // INVISIBLE rather than GONE keeps the row's layout the same whether or not it is
                // checked.
                viewHolder.itemMapsBinding.imgSelect.visibility =
                    if (checkedPosition == viewHolder.adapterPosition) View.VISIBLE else View.INVISIBLE

                viewHolder.itemMapsBinding.root.setOnClickListener {
                    // The old row is notified before checkedPosition moves; its rebind runs later
                    // and reads the new position, which hides its check mark, while the clicked
                    // row's mark is shown directly below.
                    notifyItemChanged(checkedPosition, Any())

                    checkedPosition = viewHolder.adapterPosition

                    viewHolder.itemMapsBinding.imgSelect.visibility = View.VISIBLE

                    if (formatItemSelectListener != null) {
                        formatItemSelectListener!!.onFormatClicked(
                            viewHolder.adapterPosition
                        )
                    }

                    it.bounce(ctx, 5.0)
                }
            }

            else -> {

                viewHolder as VH

                val attributeModel = itemList[viewHolder.adapterPosition]

                // Rows here are titles from filteredList, so positions refer to the filtered list
                // and not to itemList.
                if (itemName.isNotEmpty() && itemName == "photo_ref") {
                    val current = filteredList[viewHolder.adapterPosition]
                    // Every title in filteredList must exist in itemList, otherwise first throws
                    // NoSuchElementException.
                    val currentModel = itemList.first { it.title == current }
                    if (queryText.isNotEmpty()) {

                        // Both strings are lowercased, so the match ignores case: for "Site Photo"
                        // and query "photo", startIndex is 5 and stopIndex is 10, which bolds
                        // "Photo".
                        val startIndex: Int =
                            current.lowercase(Locale.ROOT)
                                .indexOf(queryText.lowercase(Locale.ROOT), 0, false)
                        val stopIndex: Int = startIndex + queryText.length

                        // -1 means the query is not in this title, for example when the list was
                        // set through setFilterList and not through the filter.
                        if (startIndex != -1) {
                            val spannableString = SpannableString(current)
                            val colors = ColorStateList(
                                arrayOf(IntArray(0)), intArrayOf(
                                    ContextCompat.getColor(ctx, R.color.colorPrimary)
                                )
                            )
                            // A size of -1 leaves the text size unchanged; only the font family,
                            // bold style and primary color are applied.
                            val highlightTextAppearanceSpan = TextAppearanceSpan(
                                "bariol_bold", Typeface.BOLD, -1, colors, null
                            )

                            spannableString.setSpan(
                                highlightTextAppearanceSpan,
                                startIndex,
                                stopIndex,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )

                            viewHolder.itemFormatSelectionBinding.titleAttr.text =
                                spannableString

                        } else {

                            viewHolder.itemFormatSelectionBinding.titleAttr.text = current

                        }

                    } else {
                        viewHolder.itemFormatSelectionBinding.titleAttr.text = current

                    }

                    // Binding also moves checkedPosition to wherever the selected title now
                    // appears, so a later click clears the right row after filtering.
                    viewHolder.itemFormatSelectionBinding.imgSelect.visibility = if (selectedText == current) {

                        checkedPosition = viewHolder.adapterPosition
                        View.VISIBLE
                    } else {
                        View.GONE
                    }

                    // A subtitle of "-" hides the value text.
                    viewHolder.itemFormatSelectionBinding.valueAttr.visibility =
                        if (currentModel.subTitle == "-") View.GONE else View.VISIBLE
                    viewHolder.itemFormatSelectionBinding.valueAttr.text =
                        currentModel.subTitle

                    viewHolder.itemFormatSelectionBinding.root.setOnClickListener {

                        // Set before notifying so the old row, when rebound, no longer matches
                        // selectedText and loses its check mark.
                        selectedText = current
                        notifyItemChanged(checkedPosition, Any())

                        checkedPosition = viewHolder.adapterPosition
                        viewHolder.itemFormatSelectionBinding.imgSelect.visibility =
                            View.VISIBLE

                        // position of the first item with this title in the full list
                        var newPos = 0
                        for (index in itemList.indices) {
                            if (itemList[index].title == current) {
                                newPos = index
                                break
                            }
                        }
                        // The listener gets the itemList index, not the filtered row position; for
                        // example, filtered row 0 may be itemList index 7.
                        if (formatItemSelectListener != null) {
                            formatItemSelectListener!!.onFormatClickedPhoto(
                                newPos,
                                current
                            )
                        }

                        it.bounce(ctx, 5.0)
                    }

                } else {


                    // Default mode binds straight from itemList by adapter position.
                    viewHolder.itemFormatSelectionBinding.titleAttr.text = attributeModel.title

                    viewHolder.itemFormatSelectionBinding.imgSelect.visibility =
                        if (checkedPosition == viewHolder.adapterPosition) View.VISIBLE else View.INVISIBLE

                    viewHolder.itemFormatSelectionBinding.valueAttr.visibility =
                        if (attributeModel.subTitle == "-") View.GONE else View.VISIBLE
                    viewHolder.itemFormatSelectionBinding.valueAttr.text =
                        attributeModel.subTitle


                    // Font rows preview themselves: "Roboto.ttf" is shown as "Roboto" and drawn
                    // with assets/fonts/Roboto.ttf, so that file must exist or createFromAsset
                    // fails.
                    if (attributeModel.title.endsWith(".otf", ignoreCase = true)) {
                        //remove suffix and set header
                        viewHolder.itemFormatSelectionBinding.titleAttr.text = attributeModel.title
                            .replace(".otf", "", ignoreCase = true)

                        //apply typeface that ends with .otf
                        viewHolder.itemFormatSelectionBinding.titleAttr.typeface =
                            Typeface.createFromAsset(ctx.assets, "fonts/" + attributeModel.title)

                    } else if (attributeModel.title.endsWith(
                            ".ttf",
                            ignoreCase = true
                        )
                    ) {
                        //remove suffix and set header
                        viewHolder.itemFormatSelectionBinding.titleAttr.text = attributeModel.title
                            .replace(".ttf", "", ignoreCase = true)

                        //apply typeface that ends with .ttf
                        viewHolder.itemFormatSelectionBinding.titleAttr.typeface =
                            Typeface.createFromAsset(ctx.assets, "fonts/" + attributeModel.title)
                    }


                    // Here checkedPosition equals the itemList index, so it is reported as is.
                    viewHolder.itemFormatSelectionBinding.root.setOnClickListener {
                        notifyItemChanged(checkedPosition, Any())

                        checkedPosition = viewHolder.adapterPosition

                        viewHolder.itemFormatSelectionBinding.imgSelect.visibility =
                            View.VISIBLE

                        if (formatItemSelectListener != null) {
                            formatItemSelectListener!!.onFormatClicked(
                                checkedPosition
                            )
                        }

                        it.bounce(ctx, 5.0)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return type
    }


    /**
     * Only "photo_ref" mode counts filteredList; every other itemName, including empty, counts
     * itemList.
     */
    override fun getItemCount(): Int {
        return if (itemName.isNotEmpty()) {
            if (itemName == "photo_ref") {
                filteredList.size
            } else {
                itemList.size
            }
        } else {
            itemList.size
        }
    }

    override fun getFilter(): Filter {
        return filterSearch
    }

    /**
     * Under the Filter contract, performFiltering runs on a worker thread and publishResults on
     * the main thread; queryText is written in the first and read by binding after the second.
     */
    var filterSearch: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults? {
            val mList: MutableList<String> = mutableListOf()
            // An empty query returns null results, which publishResults treats as a request to
            // show all titles.
            if (charSequence != "") {
                queryText = charSequence.toString()
                for (i in 0 until itemList.size) {
                    Log.e("TAG", "performFiltering:- ${queryText} : ${itemList[i].title.lowercase(Locale.ROOT).contains(charSequence.toString().lowercase(
                        Locale.getDefault()), true)} || Org: ${itemList[i].title}",)
                    // Case-insensitive substring test on each title, so "site" matches "Site
                    // Photo".
                    if (itemList[i].title.lowercase(Locale.ROOT).contains(
                            charSequence.toString().lowercase(
                                Locale.getDefault()
                            ), true
                        )
                    ) mList.add(itemList[i].title)
                }
                val filterResults = FilterResults()
                filterResults.count = mList.size
                filterResults.values = mList
                return filterResults
            } else {
                queryText = ""
                return null
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults?) {
            // A query that is not an exact title first empties the list, so a search with no
            // matches ends with zero rows.
            if (!itemList.map { it.title }.contains(queryText)){
                filteredList = mutableListOf()
                notifyDataSetChanged()
            }
            // Matches replace the row titles; an exact title always matches itself and lands here.
            if (filterResults != null && filterResults.count > 0) {
                filteredList = filterResults.values as MutableList<String>
                notifyDataSetChanged()

            } else {
                // Only an empty query restores every title; a non-empty query with no matches
                // keeps the list empty.
                if (queryText == ""){
                    filteredList = itemList.map { it.title }.toMutableList()
                    notifyDataSetChanged()
                }
            }
        }
    }
}
