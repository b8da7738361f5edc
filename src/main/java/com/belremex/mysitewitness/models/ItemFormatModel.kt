/*
 * Title, subtitle and resource id of a format row. The title defaults to "-" and resourceId to 0
 * unless the three-argument constructor supplies them.
 */
package com.belremex.mysitewitness.models

class ItemFormatModel (
    var title: String="-",
    var subTitle :String
    ){
    var resourceId: Int? = 0
    constructor( subTitle: String) : this("-", subTitle)
    constructor( title: String, subTitle :String, resourceId: Int) : this(title, "-") {
        this.subTitle = subTitle
        this.resourceId = resourceId
    }
}
