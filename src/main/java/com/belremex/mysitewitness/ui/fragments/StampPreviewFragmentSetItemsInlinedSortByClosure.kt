package com.belremex.mysitewitness.ui.fragments

import com.belremex.mysitewitness.models.SettingsModel

class StampPreviewFragmentSetItemsInlinedSortByClosure<T> : Comparator<T> {

    override fun compare(first: T, second: T): Int {
        return compareValues((first as SettingsModel).position, (second as SettingsModel).position)
    }

}
