/*
 * Lets the user pick either the stamp font color or the stamp background color, chosen by the
 * "colorType" argument, from a color wheel or a list of saved swatches. The mode picks the
 * preference keys throughout: the position, the color and the swatch list each have a font variant
 * and a background variant. Dragging the wheel only updates the pending color. Tapping a swatch or
 * leaving the screen calls saveData, which stores the color and its list position and adds unseen
 * colors to the front of the list. Leaving also counts toward an interstitial ad on the third back
 * press before navigating to stamp settings.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.Navigation
import com.jaredrummler.android.colorpicker.ColorPickerView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.adapters.ColorsListAdapter
import com.belremex.mysitewitness.databinding.FragmentColorSelectionBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.interfaces.ColorSelectionListener
import com.belremex.mysitewitness.models.ColorModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.getHexColorCode
import com.belremex.mysitewitness.utils.altitude_new.EGM96

class ColorSelectionFragment : BaseFragment<FragmentColorSelectionBinding>(),
        ColorPickerView.OnColorChangedListener,
        ColorSelectionListener {

    /**
     * Holds the most recent pick from the wheel or a swatch; this is the value saveData persists.
     */
    private var color = Color.WHITE
    /**
     * Loaded from preferences when the view is created and used only to seed the picker and the
     * hex label.
     */
    private var savedColor = Color.WHITE
    private var colorsList = ArrayList<ColorModel>()
    /**
     * Index of the selected swatch in colorsList; it becomes 0 whenever a new color is put at the
     * front.
     */
    private var colorPosition = 0
    /**
     * Exactly "fontColor" selects the font keys; any other value, including null when there are no
     * arguments, selects the background keys.
     */
    private var colorType: String? = "fontColor"

    override val binding: FragmentColorSelectionBinding by lazy {
        FragmentColorSelectionBinding.inflate(layoutInflater)
    }
    override val prefs by lazy { SharedPrefsManager.newInstance(ctx) }

    /**
     * When the location service is available, reloads the EGM96 grid for its current location on
     * every broadcast.
     */
    override val timeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            locationHelperService?.let {
                EGM96.getInstance().loadGrid(it.mCurrentLocation, ctx)
            }
        }
    }

    /**
     * Location broadcasts need no handling on this screen.
     */
    override val locationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        colorType = arguments?.getString("colorType", "fontColor")
        // Defaults are position 0, white for font color and black for background.
        colorPosition = prefs.getInt(if (colorType == "fontColor") "font_color_position" else "bg_color_position", 0)
        savedColor = prefs.getInt(if (colorType == "fontColor") "saved_color_font" else "saved_color_bg",
            if (colorType == "fontColor") Color.WHITE else Color.BLACK)
        initViews()
        setColorsAdapter()
    }

    private fun initViews() {
        binding.apply {
            toolbar.txtTitle.text = if (colorType == "fontColor") ctx.getString(R.string.font_color)
            else ctx.getString(R.string.background_color)
            cpvColorPickerView.setOnColorChangedListener(this@ColorSelectionFragment)
            cpvColorPickerView.setColor(savedColor, true)
            // Masking with 0xFFFFFF drops the alpha byte so six hex digits print; opaque red
            // 0xFFFF0000 shows "#FF0000".
            txtCode.text = String.format("#%06X", (0xFFFFFF and savedColor))
            toolbar.imgBack.setOnClickListener { onBackPressed() }
        }
    }

    override fun onResume() {
        super.onResume()
        if (NetworkState.isOnline()) {
            if (!prefs.getBoolean("hasSubscription", false)) {
                if (RemoteConfigUtils.canShowAds()) {
                    AdsUtils.loadBanner(requireActivity() as AppCompatActivity,
                            binding.bannerContainer, resources.getString(R.string.banner_id_details))
                }
            }
        }
    }

    private fun saveData() {
        Log.e("TAG", "saveDataColor: ${color}")
        if (colorExists(color)) {
            // find returns the first model with this color, so a duplicated color resolves to its
            // first index.
            colorPosition = colorsList.indexOf(colorsList.find { it.color == color })
        } else {
            // Reversing, appending and reversing again puts the new color at index 0 and keeps the
            // rest in order: [A,B] becomes [B,A], then [B,A,C], then [C,A,B].
            colorsList.reverse()
            colorsList.add(ColorModel(color, getHexColorCode(color)))
            colorsList.reverse()
            colorPosition = 0
            Log.e("TAG", "saveDataBool: true")
        }
        Log.e("TAG", "saveDataPos: $colorPosition")
        Log.e("TAG", "saveData: ${colorsList.size}")
        prefs.putInt(if (colorType == "fontColor") "font_color_position" else "bg_color_position", colorPosition)
        prefs.putInt(if (colorType == "fontColor") "saved_color_font" else "saved_color_bg", color)
        // The whole list is written back so a prepended color is still there the next time the
        // list is loaded.
        if (colorType == "fontColor") prefs.setColorsArray(colorsList) else prefs.setColorsArrayBG(colorsList)
    }

    private fun setColorsAdapter() {
        // Replaces colorsList with the stored list for the current mode; saveData searches and
        // extends this list, so it must be loaded first, as onViewCreated does.
        colorsList = if (colorType == "fontColor") prefs.getColorsArray() else prefs.getColorsArrayBG()
        Log.e("TAG", "setColorsAdapter: ${colorsList.size}")
        binding.apply {
            val mAdapter = ColorsListAdapter(ctx)
            mAdapter.setListColors(colorsList, colorPosition)
            mAdapter.colorSelectionListener = this@ColorSelectionFragment
            rvColorsList.adapter = mAdapter
        }
    }

    /**
     * Linear scan comparing packed int colors, alpha included.
     */
    private fun colorExists(color: Int): Boolean {
        for (item in colorsList) {
            if (item.color == color) return true
        }
        return false
    }

    /**
     * Saves before any ad logic, so the choice is stored whether or not an interstitial loads.
     */
    override fun onBackPressed() {
        saveData()
        // The counter is a field on AdsUtils, so it outlives this fragment. Only the third press
        // with the device online, no subscription and ads allowed resets it and loads an ad; every
        // other path navigates straight away.
        AdsUtils.clickCountSettings += 1
        if (NetworkState.isOnline()) {
            if (AdsUtils.clickCountSettings == 3) {
                if (!prefs.getBoolean("hasSubscription", false)) {
                    if (RemoteConfigUtils.canShowAds()) {
                        AdsUtils.clickCountSettings = 0
                        loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
                    } else continueExecution()
                } else continueExecution()
            } else continueExecution()
        } else continueExecution()
    }


    /**
     * Only updates the preview and the pending color; nothing is stored until a swatch tap or a
     * back press.
     */
    override fun onColorChanged(newColor: Int) {
        binding.apply {
            txtCode.text = getHexColorCode(newColor)
            cpvColorPanelNew.setColor(newColor)
        }
        color = newColor
    }

    /**
     * Saves immediately; saveData then recomputes colorPosition from the color, so the adapter's
     * pos is overwritten.
     */
    override fun onColorSelected(pos: Int, color: Int) {
        this.colorPosition = pos
        this.color = color
        saveData()
        binding.apply {
            txtCode.text = getHexColorCode(color)
            cpvColorPanelNew.setColor(color)
            cpvColorPickerView.setColor(color)
        }
    }

    /**
     * Camera, permission and timer hooks required by BaseFragment have no work on this screen.
     */
    override fun takePicture() {

    }

    override fun onDestroy() {
        AdsUtils.destroyBanner()
        super.onDestroy()
    }

    override fun onPermissionGranted() {

    }

    /**
     * Navigation needs the fragment's view; once the view is gone, nothing happens.
     */
    override fun continueExecution() {
        view?.let {
            Navigation.findNavController(it)
                .navigate(R.id.action_stamp_color_to_stamp_settings)
        }
    }

    override fun onTimerStarted() {

    }

    override fun onTimerStopped() {

    }
}
