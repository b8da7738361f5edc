/*
 * Wraps one private SharedPreferences file, storing scalars directly and lists as Gson JSON
 * strings. Each newInstance call builds a fresh wrapper, but all of them open the same named file
 * and so see the same values. Writes use apply, which updates the in-memory copy at once and
 * writes to disk in the background. When a list key is absent, the getters parse an empty JSON
 * array, so first use gives an empty list or array.
 */
package com.belremex.mysitewitness.utils

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.belremex.mysitewitness.models.ColorModel
import com.belremex.mysitewitness.models.LogoUri
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import java.lang.reflect.Type
import java.util.ArrayList

class SharedPrefsManager private constructor(context: Context) {
    private val preferences: SharedPreferences

    init {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
    }

    companion object {
        private const val PREFERENCES = "PROOFCAM_PREFS"

        /**
         * Synchronization covers only construction: no instance is cached, so every call returns a
         * new object.
         */
        @Synchronized
        fun newInstance(context: Context): SharedPrefsManager {
            return SharedPrefsManager(context)
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return preferences.getBoolean(key, defValue)
    }

    /**
     * Ignores stored preferences and asks remote config on every read.
     */
    val defaultValue: Boolean get() {
        return RemoteConfigUtils.isProFull()
    }

    fun putInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String, defValue: Int): Int {
        return preferences.getInt(key, defValue)
    }

    fun putFloat(key: String, value: Float) {
        preferences.edit().putFloat(key, value).apply()
    }

    fun getFloat(key: String, defValue: Float): Float {
        return preferences.getFloat(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        preferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long): Long {
        return preferences.getLong(key, defValue)
    }

    fun putString(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    fun getString(key: String, defValue: String): String? {
        return preferences.getString(key, defValue)
    }

    /**
     * The array is stored as one JSON string, e.g. ["A","B"], under "photoRefList".
     */
    fun setPhotoRefList(photoRefs: Array<String>) {
        val editor = preferences.edit()
        editor.putString("photoRefList", Gson().toJson(photoRefs)).apply()
    }

    /**
     * With nothing stored, the fallback "[]" parses to an empty array.
     */
    fun getPhotoRefList(): Array<String> {

        val gson = Gson()
        val listType: Type = object : TypeToken<Array<String?>?>() {}.type
        return gson.fromJson(getPhotoRefModel(), listType)

    }

    private fun getPhotoRefModel(): String {
        val photoModel = Gson().toJson(ArrayList<String>())
        return preferences.getString("photoRefList", photoModel).toString()
    }

    /**
     * Reads "colorsList" back with the same element type that setColorsArray wrote.
     */
    fun getColorsArray(): ArrayList<ColorModel> {
        val gson = Gson()
        val listType: Type = object : TypeToken<ArrayList<ColorModel?>?>() {}.type
        return gson.fromJson(getColorModels(), listType)
    }

    fun setColorsArray(colors: ArrayList<ColorModel>?) {
        val editor = preferences.edit()
        editor.putString("colorsList", Gson().toJson(colors)).apply()
    }

    private fun getColorModels(): String {
        val colorModelList = Gson().toJson(ArrayList<ColorModel>())
        return preferences.getString("colorsList", colorModelList).toString()
    }

    /**
     * A separate key keeps the background color list apart from the "colorsList" entries.
     */
    fun setColorsArrayBG(colors: ArrayList<ColorModel>?) {
        val editor = preferences.edit()
        editor.putString("colorsListBG", Gson().toJson(colors)).apply()
    }

    fun getColorsArrayBG(): ArrayList<ColorModel> {
        val gson = Gson()
        val listType: Type = object : TypeToken<ArrayList<ColorModel?>?>() {}.type
        return gson.fromJson(getColorModelsBG(), listType)
    }

    fun getColorModelsBG(): String {
        val colorModelList = Gson().toJson(ArrayList<ColorModel>())
        return preferences.getString("colorsListBG", colorModelList).toString()
    }

    fun setLogoModels(context: Context,logoUri: ArrayList<LogoUri>) {
        val logoUrisList = Gson().toJson(logoUri)
        val editor = preferences.edit()
        editor.putString("logo_models", logoUrisList).apply()
    }

    /**
     * Logo entries round-trip through JSON under "logo_models". With nothing stored, the result is
     * an empty list.
     */
    fun getLogoModels(context: Context): ArrayList<LogoUri> {
        val gson = Gson()
        val listType: Type = object : TypeToken<ArrayList<LogoUri?>?>() {}.type
        return gson.fromJson(getLogoModelsStr(context), listType)
    }

    fun getLogoModelsStr(context: Context): String {
        val logoUrisList = Gson().toJson(ArrayList<LogoUri>())
        return preferences.getString("logo_models", logoUrisList)!!
    }

}
