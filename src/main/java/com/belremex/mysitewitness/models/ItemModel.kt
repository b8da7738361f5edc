/*
 * Pairs a mutable title with a Long id for a list item.
 */
package com.belremex.mysitewitness.models

class ItemModel(
    var title: String,
    var id: Long
)
