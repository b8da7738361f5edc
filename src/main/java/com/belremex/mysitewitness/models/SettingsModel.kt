/*
 * One settings-list row with identifier, title, value, position and checked, enabled and pro
 * flags. The short constructor leaves showPro false.
 */
package com.belremex.mysitewitness.models

class SettingsModel (
    var identifier: String,
    var title: String,
    var value: String,
    var position: Int,
    var checked: Boolean,
    var enabled: Boolean,
    var showPro: Boolean
    ) {

    constructor(
        identifier: String,
        title: String,
        value: String,
        position: Int,
        checked: Boolean,
        enabled: Boolean
    ) : this(identifier, title, value, position, checked, enabled, false)


    override fun toString(): String {
        return "$position - $identifier"
    }


    /**
     * Delegates to Any, so two instances are equal only when they are the same object.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }

    /**
     * Combines the fields with a multiplier of 31. Enabled is left out, so toggling it does not
     * change the hash.
     */
    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + position
        result = 31 * result + checked.hashCode()
        result = 31 * result + showPro.hashCode()
        return result
    }
}
