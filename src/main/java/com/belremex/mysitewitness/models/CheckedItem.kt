/*
 * Mutable title with a checked flag, used as FileNameModel sub-items.
 */
package com.belremex.mysitewitness.models

class CheckedItem(var title: String, var checked: Boolean)
