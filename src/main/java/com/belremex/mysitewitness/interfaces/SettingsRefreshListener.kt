package com.belremex.mysitewitness.interfaces

import com.belremex.mysitewitness.models.FileNameModel
import com.belremex.mysitewitness.models.SettingsModel

/**
 * This interface is used to refresh the [SettingsModel] and [FileNameModel] lists.
 * */
interface SettingsRefreshListener {
    /**
     * Lists are passed as mutable ArrayList, so changing one affects every holder of that
     * reference.
     */
    fun onSettingsRefreshed(newList: ArrayList<SettingsModel>)
    fun onFilesRefreshed(newList: ArrayList<FileNameModel>)
}
