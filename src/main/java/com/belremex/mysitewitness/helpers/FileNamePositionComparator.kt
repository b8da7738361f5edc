/*
 * Sorts FileNameModel items by ascending position, so lower positions come first.
 */
package com.belremex.mysitewitness.helpers

import com.belremex.mysitewitness.models.FileNameModel

class FileNamePositionComparator : Comparator<FileNameModel> {
    override fun compare(o1: FileNameModel, o2: FileNameModel): Int {
        return o1.position.compareTo(o2.position)
    }
}
