package com.belremex.mysitewitness.interfaces

/**
 * checked is the switch's new state, reported with the item's position.
 */
interface SettingsSwitchListener {
    /**
     * This function is called when a switch's status is toggled.
     *
     * @param position The position of the item in the RecyclerView.
     * @param checked The status of the switch.*/
    fun onSwitchStatusChanged(position: Int, checked: Boolean)
}
