/*
 * Shows a full-height bottom sheet listing photo-reference titles for the user to pick from, with
 * an optional search bar over the list. newInstance stores a preset index in the arguments.
 * onViewCreated then builds the views and fills the list from remote config, or from saved
 * preferences when remote config has none. After the first layout, the preset row is scrolled to
 * and reported through onFormatClickedPhoto, the same path a later selection takes to reach
 * photoRefListener. The back key and the back icon share one rule: close the search if it is
 * shown, otherwise dismiss the sheet.
 */
package com.belremex.mysitewitness.ui.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.FormatsAdapter
import com.belremex.mysitewitness.databinding.FragmentPhotoRefSheetBinding
import com.belremex.mysitewitness.interfaces.FormatItemSelectListener
import com.belremex.mysitewitness.interfaces.PhotoRefListener
import com.belremex.mysitewitness.models.ItemFormatModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.smoothSnapToPosition

/**
 * Acts as the adapter's item-selection listener, so row taps arrive in onFormatClickedPhoto.
 */
class PhotoRefFragment : BottomSheetDialogFragment(), FormatItemSelectListener {

    lateinit var binding: FragmentPhotoRefSheetBinding
    lateinit var ctx: Context
    var dialog: BottomSheetDialog? = null
    lateinit var itemList: MutableList<ItemFormatModel>
    /**
     * Index of the chosen row in itemList; it starts from the argument, is normalised in setItems
     * and then follows each selection.
     */
    var valuePosition = 0

    lateinit var formatsAdapter: FormatsAdapter
    var photoRefListener: PhotoRefListener? = null
    companion object {
        fun newInstance(valuePosition: Int): PhotoRefFragment {
            val fragment = PhotoRefFragment()
            val args = Bundle()
            args.putInt("photo_ref_position", valuePosition)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }



    val prefs by lazy {
        SharedPrefsManager.newInstance(ctx)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        dialog?.let { sheet ->
            sheet.setOnKeyListener { _, keyCode, event ->
                // Back key closes the open search first, then the sheet
                if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_UP) {
                    if (binding.actionSearch.isVisible) {
                        // Setting an empty query fires onQueryTextChange with an empty string,
                        // which clears the adapter filter before the bar is hidden.
                        binding.actionSearch.setQuery("", true)
                        binding.actionSearch.visibility = View.GONE
                        binding.llTitle.visibility = View.VISIBLE
                        binding.imgSearch.visibility = View.VISIBLE
                    } else {
                        dismiss()
                    }
                    // Consuming the back key-up stops the dialog's default back handling, so the
                    // sheet closes only through dismiss above.
                    return@setOnKeyListener true
                }
                false
            }
        }

        return dialog ?: super.onCreateDialog(savedInstanceState)
    }


    override fun onStart() {
        super.onStart()
        // Opens the sheet fully; skipCollapsed makes a downward drag hide it rather than stop at
        // the peek height.
        dialog?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog?.behavior?.skipCollapsed = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotoRefSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Read from a companion field on CameraFragment each time the view is created, so
        // selections go to whatever listener that field holds at that moment.
        photoRefListener = CameraFragment.photoRefListener
        initViews()
        setItems()
    }


    private fun initViews() {
        // Replaced by setItems, which runs right after this and sets the photo reference title.
        binding.txtTitleToolbar.text = ctx.getString(R.string.stamp)
        binding.actionSearch.setOnQueryTextListener(object :
            androidx.appcompat.widget.SearchView.OnQueryTextListener {
            // Submitting only hides the keyboard by clearing focus and resets queryText; the
            // filtered rows stay as typed.
            override fun onQueryTextSubmit(query: String?): Boolean {
                binding.actionSearch.clearFocus()
                formatsAdapter.queryText = ""
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                formatsAdapter.queryText = newText.toString()
                formatsAdapter.filter.filter(newText.toString())
                return false
            }

        })

        binding.imgBack.setOnClickListener {
            if (binding.actionSearch.isVisible) {
                binding.actionSearch.setQuery("", true)
                binding.actionSearch.visibility = View.GONE
                binding.llTitle.visibility = View.VISIBLE
                binding.imgSearch.visibility = View.VISIBLE
            } else {
                dismiss()
            }
        }

        binding.imgSearch.setOnClickListener {
            binding.actionSearch.visibility = View.VISIBLE
            binding.imgSearch.visibility = View.GONE
            binding.llTitle.visibility = View.GONE
            // Set anew on each tap, replacing the earlier focus listener; the keyboard opens once
            // the field gains focus from requestFocus below.
            binding.actionSearch.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    showInputMethod()
                }
            }
            binding.actionSearch.requestFocus()
        }
    }

    private fun showInputMethod() {
        (ctx.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.toggleSoftInput(
            InputMethodManager.SHOW_FORCED, 0
        )
    }


    private fun setItems() {

        formatsAdapter = FormatsAdapter(ctx)
        binding.rvFormatsList.layoutManager = LinearLayoutManager(ctx)
        binding.rvFormatsList.adapter = formatsAdapter

        binding.txtTitleToolbar.text = ctx.getString(R.string.photo_reference)

        preparePhotoRefList()
        valuePosition = arguments?.getInt("photo_ref_position", 0) ?: 0
        // An index outside the list, such as 5 when three entries exist, is reset to 0.
        if (valuePosition !in itemList.indices) valuePosition = 0
        // Moves the selection to the first row with the same title: with titles A, B, A and index
        // 2, valuePosition becomes 0.
        for (i in itemList.indices) {
            if (itemList[i].title == itemList[valuePosition].title) {
                valuePosition = i
                break
            }
        }
        Log.e("TAG", "setItems: $valuePosition")

        formatsAdapter.checkedPosition =
            valuePosition
        formatsAdapter.selectedText = itemList[valuePosition].title
        Log.e("TAG", "selectedText: " + formatsAdapter.selectedText)

        formatsAdapter.itemList = itemList
        formatsAdapter.itemName = "photo_ref"
        formatsAdapter.filteredList = itemList.map {
            it.title
        }.toMutableList()
        formatsAdapter.checkedPosition = valuePosition
        formatsAdapter.formatItemSelectListener = this
        binding.rvFormatsList.setEmptyView(binding.txtEmptyView)

        val viewTreeObserver = binding.rvFormatsList.viewTreeObserver
        // Deferred until the list has laid out, so the snap has rows to scroll to.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding.rvFormatsList.smoothSnapToPosition(valuePosition)
                // Goes through the adapter's listener, which is this fragment, so the preset value
                // reaches photoRefListener just as a user tap would.
                formatsAdapter.formatItemSelectListener?.onFormatClickedPhoto(
                    valuePosition,
                    itemList[valuePosition].title
                )
                // Removing itself makes this run only once; if the captured observer has died, the
                // list's current observer holds the listener instead.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    binding.rvFormatsList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })


    }

    private fun preparePhotoRefList() {
        itemList = mutableListOf()
        // Use the locally saved list only when remote config provides none
        if (RemoteConfigUtils.getPhotoRefList().isEmpty() && prefs.getPhotoRefList().isNotEmpty()
        ) {
            val photoRefList = prefs.getPhotoRefList()
            Log.e("TAG", "showStampSettingsPopup: " + photoRefList.size)

            for (photoRef in photoRefList) {
                itemList.add(
                    ItemFormatModel(
                        photoRef,
                        "-"
                    )
                )
            }
        } else {
            // Remote entries become titles through value.toString(), and each row, from either
            // source, gets "-" as its second field.
            for (photoRef in RemoteConfigUtils.getPhotoRefList()) {
                itemList.add(
                    ItemFormatModel(
                        photoRef.value.toString(),
                        "-"
                    )
                )
            }
        }
    }


    override fun onFormatClicked(position: Int) {

    }

    override fun onFormatClickedPhoto(position: Int, text: String) {
        // Records the pick and pushes the title to the adapter before telling photoRefListener.
        valuePosition = position
        formatsAdapter.selectedText = text
        photoRefListener?.onFormatSelected(position, text)

        // The search bar closes only when its query is blank, so a filtered list stays on screen
        // with its search text.
        if (binding.actionSearch.query.toString().trim() == "") {
            binding.actionSearch.visibility = View.GONE
            binding.llTitle.visibility = View.VISIBLE
            binding.imgSearch.visibility = View.VISIBLE
        }
    }


}
