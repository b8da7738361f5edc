/*
 * Compares dates with the arguments swapped, so sorting puts the newest Media first.
 */
package com.belremex.mysitewitness.helpers

import com.belremex.mysitewitness.models.Media

class MediaNewestFirstComparator : Comparator<Media> {
    override fun compare(o1: Media, o2: Media): Int {
        return o2.date.compareTo(o1.date)
    }
}
