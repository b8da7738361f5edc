/*
 * Relays search-box input to the fragment's formats adapter: each text change stores the query and
 * refilters rows, while submitting drops focus and clears the stored query without touching the
 * current filter.
 */
package com.belremex.mysitewitness.ui.fragments

import androidx.appcompat.widget.SearchView

import com.belremex.mysitewitness.databinding.FragmentFormatSelectionBinding

class FormatSearchQueryListener internal constructor(private val binding:FragmentFormatSelectionBinding,private val fragment: ItemFormatSelectionFragment) : SearchView.OnQueryTextListener {
    override fun onQueryTextSubmit(query: String?): Boolean {
        binding.searchView.clearFocus()
        fragment.formatsAdapter.queryText = ""
        return false
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.formatsAdapter.queryText = newText.toString()
        fragment.formatsAdapter.filter.filter(newText.toString())
        return false
    }
}
