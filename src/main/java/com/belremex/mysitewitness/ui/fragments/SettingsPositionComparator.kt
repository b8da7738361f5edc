/*
 * Orders SettingsModel items by ascending position using compareValues; items with equal positions
 * compare as 0.
 */
package com.belremex.mysitewitness.ui.fragments

import com.belremex.mysitewitness.models.SettingsModel

class SettingsPositionComparator : Comparator<SettingsModel> {

    override fun compare(firstItem: SettingsModel, secondItem: SettingsModel): Int {
        return compareValues(firstItem.position, secondItem.position)
    }
}
