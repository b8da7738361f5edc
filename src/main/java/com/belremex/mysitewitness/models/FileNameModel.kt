/*
 * Describes one row of the file-name settings list, holding either a single subtitle or an array
 * of checkable sub-items, plus position, expansion, view type and a locked flag. The secondary
 * constructors set locked to false when it is omitted, and set the subtitle to "-" when an array
 * is given.
 */
package com.belremex.mysitewitness.models

class FileNameModel(
    var identifier: String,
    var title: String,
    var subTitle: String,
    var position: Int,
    var checked: Boolean,
    var expanded: Boolean,
    var viewType: Int,
    isLocked: Boolean,
) {
    var showPro: Boolean = isLocked

    constructor(
        identifier: String,
        title: String,
        subTitle: String,
        position: Int,
        checked: Boolean,
        expanded: Boolean,
        viewType: Int
    ) : this(identifier, title, subTitle, position, checked, expanded, viewType, false)

    /**
     * Only the array constructors set this. Reading it after a plain-subtitle constructor throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subTitleArr: Array<CheckedItem>

    constructor(
        identifier: String,
        title: String,
        subTitleArr: Array<CheckedItem>,
        position: Int,
        checked: Boolean,
        expanded: Boolean,
        viewType: Int
    ) : this(identifier, title, "-", position, checked, expanded, viewType, false) {
        this.subTitleArr = subTitleArr
    }

    constructor(
        identifier: String,
        title: String,
        subTitleArr: Array<CheckedItem>,
        position: Int,
        checked: Boolean,
        expanded: Boolean,
        viewType: Int,
        isLocked: Boolean
    ) : this(identifier, title, "-", position, checked, expanded, viewType, isLocked) {
        this.subTitleArr = subTitleArr
    }
}
