package com.belremex.mysitewitness.ui.fragments

import com.belremex.mysitewitness.models.FileNameModel

class FileNameFragmentInitItemsOldInlinedSortByClosure : Comparator<FileNameModel> {

    override fun compare(firstItem: FileNameModel, secondItem: FileNameModel): Int {
        return compareValues(firstItem.position, secondItem.position)
    }
}
