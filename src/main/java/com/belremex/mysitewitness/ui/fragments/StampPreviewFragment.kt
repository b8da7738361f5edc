/*
 * Previews the photo stamp and lets the user tune one setting, chosen by the sliderType argument:
 * font size, logo size, logo position or stamp position. onViewCreated reads the saved values from
 * SharedPrefsManager and then builds the stamp: its rows, logo and map image, fonts, layout and
 * minimum height. initControls then wires only the controls for the chosen setting. Each change
 * redraws the stamp, and saveData writes the four values back under the keys read at the start.
 * Going back leads to the stamp settings screen, sometimes after an interstitial ad.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentPreviewBinding
import com.belremex.mysitewitness.enums.LogoPosition
import com.belremex.mysitewitness.enums.StampPosition
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.models.SettingsModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.dpToPx
import com.belremex.mysitewitness.utils.getAddressText
import com.belremex.mysitewitness.utils.getAllFontStyles
import com.belremex.mysitewitness.utils.getAltitudeText
import com.belremex.mysitewitness.utils.getBitmap
import com.belremex.mysitewitness.utils.getDateTime
import com.belremex.mysitewitness.utils.getLatLongFormatted
import com.belremex.mysitewitness.utils.getPhotoRefValue
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.makeGradientDual
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StampPreviewFragment : BaseFragment<FragmentPreviewBinding>() {

    override val binding: FragmentPreviewBinding by lazy {
        FragmentPreviewBinding.inflate(layoutInflater)
    }

    override val prefs: SharedPrefsManager by lazy {
        SharedPrefsManager.newInstance(ctx)
    }

    // No-op: this screen ignores location and time broadcasts.
    override val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {}
    }

    override val timeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {}
    }

    // font / logo / logo_position / stamp_position, set by StampUIConfigFragment
    private val sliderType by lazy {
        // Any value other than the four known ones leaves all control groups hidden and sets no
        // listeners.
        arguments?.getString("sliderType") ?: "font"
    }

    /**
     * Indexed by the saved map_position, where the default of 3 gives map_satellite. The order
     * matches mapTypes in StampSettingsFragment, so the map style picked there is the one shown
     * here.
     */
    private val mapImages = intArrayOf(R.drawable.map_terrain, R.drawable.map_hybrid, R.drawable.map_normal, R.drawable.map_satellite)

    /**
     * The saved font size, plus 4 on tablets. The slider itself starts from the stored value,
     * without that offset.
     */
    var fontSize = 12f
    var savedColor = Color.WHITE
    private var savedColorBg = Color.BLACK
    private var logoSize = 1f
    private var logoPosition = LogoPosition.TOP
    private var stampPosition = StampPosition.BOTTOM

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        fontSize = prefs.getFloat("fontSize", 12f)
        // For example, a stored 12 becomes 16 on a tablet. saveData writes the slider value, not
        // this field, so the offset is never stored back.
        if (ctx.isTablet()) fontSize += 4
        logoSize = prefs.getFloat("logoSize", 1f)
        // Both positions are stored as ints, with defaults of 0 for the logo and 1 for the stamp.
        // fromValue converts them here, and saveData writes them back through value().
        logoPosition = LogoPosition.fromValue(prefs.getInt("logoPosition", 0))
        stampPosition = StampPosition.fromValue(prefs.getInt("stampPosition", 1))
        savedColor = prefs.getInt("saved_color_font", Color.WHITE)
        savedColorBg = prefs.getInt("saved_color_bg", Color.BLACK)

        // Ties cameraView to the view lifecycle rather than the fragment's own lifecycle.
        binding.cameraView.setLifecycleOwner(viewLifecycleOwner)
        // The layout steps below use the sizes and positions read above, so these calls must
        // follow those reads.
        setItems()
        loadBitmap()
        setFonts()
        setLogoSize()
        setStampHeight()
        initControls()
    }

    private fun initControls() = with(binding) {
        toolbar.imgSave.visibility = View.GONE
        toolbar.imgBack.setOnClickListener { onBackPressed() }

        // Stored values outside the slider range are clamped, because a Material Slider refuses a
        // value outside valueFrom..valueTo.
        sliderFontSize.value = prefs.getFloat("fontSize", 12f).coerceIn(sliderFontSize.valueFrom, sliderFontSize.valueTo)
        sliderLogoSize.value = logoSize.coerceIn(sliderLogoSize.valueFrom, sliderLogoSize.valueTo)

        sliderFontSize.isVisible = sliderType == "font"
        fontSizePresets.isVisible = sliderType == "font"
        sliderLogoSize.isVisible = sliderType == "logo"
        logoSizePresets.isVisible = sliderType == "logo"
        llLogoPosition.isVisible = sliderType == "logo_position" || sliderType == "stamp_position"
        txtLeft.text = ctx.getString(R.string.top)
        txtRight.text = ctx.getString(R.string.bottom)

        when (sliderType) {
            "font" -> {
                toolbar.txtTitle.text = ctx.getString(R.string.font_size)
                // The text views are collected once, when the controls are set up. Every later
                // slider change applies the new size to that same list on the main thread.
                val textViews = getAllChildren(stampLayout.root).filterNotNull()
                sliderFontSize.addOnChangeListener { _, value, _ ->
                    lifecycleScope.launch(
                        Dispatchers.Main,
                        block = ApplyPreviewFontSize(textViews, this@StampPreviewFragment, value)
                    )
                }
                // Each preset maps by index to 6 + 2 × index: v6 gives 6, v12 (index 3) gives 12
                // and v20 (index 7) gives 20. Setting the slider value fires its change listener,
                // so a preset redraws the stamp just as a drag would.
                listOf(v6, v8, v10, v12, v14, v16, v18, v20).forEachIndexed { index, preset ->
                    preset.setOnClickListener { sliderFontSize.value = 6f + 2 * index }
                }
            }

            "logo" -> {
                toolbar.txtTitle.text = ctx.getString(R.string.logo_size)
                // Each change redraws the logo, recomputes the minimum stamp height and saves
                // right away.
                sliderLogoSize.addOnChangeListener { _, value, _ ->
                    logoSize = value
                    setLogoSize()
                    setStampHeight()
                    saveData()
                }
                // The values 1, 2 and 3 select the first three entries of R.array.logo_sizes in
                // setLogoSize.
                vSmall.setOnClickListener { sliderLogoSize.value = 1f }
                vMedium.setOnClickListener { sliderLogoSize.value = 2f }
                vLarge.setOnClickListener { sliderLogoSize.value = 3f }
            }

            "logo_position" -> {
                toolbar.txtTitle.text = ctx.getString(R.string.logo_position)
                rlLeft.setOnClickListener { logoPosition = LogoPosition.TOP; onPositionChanged() }
                rlRight.setOnClickListener { logoPosition = LogoPosition.BOTTOM; onPositionChanged() }
            }

            "stamp_position" -> {
                toolbar.txtTitle.text = ctx.getString(R.string.stamp_position)
                rlLeft.setOnClickListener { stampPosition = StampPosition.TOP; onPositionChanged() }
                rlRight.setOnClickListener { stampPosition = StampPosition.BOTTOM; onPositionChanged() }
            }
        }
        // Runs for every type so the check marks start from the saved position; in font or logo
        // mode the option row is hidden anyway.
        showSelectedPosition()
    }

    private fun onPositionChanged() {
        // setLogoSize also places the stamp, so this one call covers both position modes. The
        // minimum height does not depend on position, so setStampHeight is not needed here.
        setLogoSize()
        showSelectedPosition()
        saveData()
    }

    // The left option is "Top", the right one "Bottom"
    private fun showSelectedPosition() {
        // Every mode other than logo_position reads the stamp position, and stamp_position is the
        // only other mode that shows these options.
        val top = if (sliderType == "logo_position") logoPosition == LogoPosition.TOP else stampPosition == StampPosition.TOP
        binding.imgSelectLeft.setImageResource(if (top) R.drawable.ic_check else R.drawable.ic_unchecked)
        binding.imgSelectRight.setImageResource(if (top) R.drawable.ic_unchecked else R.drawable.ic_check)
    }

    // The stamp rows as the camera stamp shows them, in their saved order
    private fun setItems() {
        // Builds one row per stamp item, with default positions 0 to 8, and
        // SettingsPositionComparator then sets their order before the text views are filled.
        val settingsList = ArrayList<SettingsModel>()
        val companyList = dbHelper.getCompanyList()
        val projectList = dbHelper.getProjectList()
        val plotList = dbHelper.getPlotList()
        val noteList = dbHelper.getNoteList()

        settingsList.add(SettingsModel("address", "", getAddressText(), prefs.getInt("address_position", 0),
            prefs.getBoolean("address_checked", true), true))
        settingsList.add(SettingsModel("latlong", "", getLatLongFormatted(prefs.getInt("latlong_value_position", 0)),
            prefs.getInt("latlong_position", 1), prefs.getBoolean("latlong_checked", prefs.defaultValue), true))
        settingsList.add(SettingsModel("altitude", "", "${ctx.getString(R.string.altitude_)} ${getAltitudeText(ctx)}",
            prefs.getInt("altitude_position", 2), prefs.getBoolean("altitude_checked", prefs.defaultValue), true))
        settingsList.add(SettingsModel("date", "", "${ctx.getString(R.string.date_and_time_)} ${getDateTime(ctx)}",
            prefs.getInt("date_position", 3), prefs.getBoolean("date_checked", true), true))
        // A stored value index past the end of the list, or an empty list, gives "-", and that
        // hides the row further down.
        settingsList.add(SettingsModel("company", "${prefs.getString("company_name", ctx.getString(R.string.def_company_name))} : ",
            companyList.getOrNull(prefs.getInt("company_value_position", 0))?.title ?: "-",
            prefs.getInt("company_position", 4), prefs.getBoolean("company_checked", true), true))
        settingsList.add(SettingsModel("project", "${prefs.getString("project_name", ctx.getString(R.string.def_project_name))} : ",
            projectList.getOrNull(prefs.getInt("project_value_position", 0))?.title ?: "-",
            prefs.getInt("project_position", 5), prefs.getBoolean("project_checked", prefs.defaultValue), true))
        settingsList.add(SettingsModel("plot", "${prefs.getString("plot_name", ctx.getString(R.string.def_plot_name))} : ",
            plotList.getOrNull(prefs.getInt("plot_value_position", 0))?.title ?: "-",
            prefs.getInt("plot_position", 6), prefs.getBoolean("plot_checked", prefs.defaultValue), true))
        settingsList.add(SettingsModel("note", "${ctx.getString(R.string.def_note_name)} : ",
            noteList.getOrNull(prefs.getInt("note_value_position", 0))?.title ?: "-",
            prefs.getInt("note_position", 7), prefs.getBoolean("note_checked", prefs.defaultValue), true))
        settingsList.add(SettingsModel("photo_ref", "", getPhotoRefValue(ctx),
            prefs.getInt("photo_ref_position", 8), prefs.getBoolean("photo_ref_checked", prefs.defaultValue), true))

        settingsList.sortWith(SettingsPositionComparator())

        val stampBinding = binding.stampLayout
        val textViews = listOf(stampBinding.txt1, stampBinding.txt2, stampBinding.txt3, stampBinding.txt4,
            stampBinding.txt5, stampBinding.txt6, stampBinding.txt7, stampBinding.txt8, stampBinding.txt9)
        // The list always holds nine rows, one for each text view, so index i stays within
        // settingsList.
        for (i in textViews.indices) {
            val item = settingsList[i]
            // company / project / plot show their title unless its switch is off
            val title = if (prefs.getBoolean("${item.identifier}_title_switch", true)) item.title else ""
            // Rows built with an empty title, such as address or date, show only their value.
            textViews[i].text = "$title${item.value}"
            // as on the camera stamp, a missing value hides its line
            textViews[i].isVisible = item.checked && item.value != "-"
        }
    }

    private fun loadBitmap() {
        // Uses the first logo that is selected and has a real path, where "-1" marks a logo with
        // no file. When there is no such logo, or its file yields no bitmap, the app icon is shown
        // instead.
        val logo = prefs.getLogoModels(ctx).find { it.selected && it.logoUri != "-1" }
        val bitmap = logo?.let { ctx.getBitmap(Uri.fromFile(File(it.logoUri))) }
        if (bitmap != null) binding.stampLayout.imgLogo.setImageBitmap(bitmap)
        else binding.stampLayout.imgLogo.setImageResource(R.drawable.app_icon)
        binding.stampLayout.imgMap.setImageResource(mapImages[prefs.getInt("map_position", 3)])
    }

    private fun setFonts() {
        val fontsList = getAllFontStyles(ctx)
        // Collects every child of the stamp layout, drops null entries and styles them on the main
        // thread with all available fonts.
        val textViews = getAllChildren(binding.stampLayout.root).filterNotNull()
        lifecycleScope.launch(Dispatchers.Main, block = ApplyPreviewStampFonts(textViews, this, fontsList))
    }

    // Logo size and position, map and stamp position, as the camera stamp lays them out
    private fun setLogoSize() = with(binding.stampLayout) {
        val showLogo = prefs.getBoolean("logo_checked", true)
        val showMap = prefs.getBoolean("map_checked", true)
        // logoSize is truncated and made zero-based: 1 picks the first entry of logo_sizes and 2.6
        // picks the second. The entry is in dp and is converted to pixels.
        val size = dpToPx(resources.getIntArray(R.array.logo_sizes)[logoSize.toInt() - 1])
        val logoParams = RelativeLayout.LayoutParams(size, size)
        val mapParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        mapParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        if (logoPosition == LogoPosition.TOP) {
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            // The map is placed below or above the logo only when the logo is shown; otherwise the
            // map fills the frame on its own.
            if (showLogo) mapParams.addRule(RelativeLayout.BELOW, R.id.imgLogo)
        } else {
            logoParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            if (showLogo) mapParams.addRule(RelativeLayout.ABOVE, R.id.imgLogo)
        }
        imgLogo.layoutParams = logoParams
        mapCardView.layoutParams = mapParams
        imgLogo.isVisible = showLogo
        mapCardView.isVisible = showMap
        mapFrameLayout.isVisible = showLogo || showMap

        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // The stamp spans the full width and sticks to the top or bottom edge. The two watermark
        // rows swap with it: llWatermark shows with a bottom stamp and llWatermarkBottom with a
        // top one.
        params.gravity = Gravity.CENTER_HORIZONTAL or
                if (stampPosition == StampPosition.TOP) Gravity.TOP else Gravity.BOTTOM
        stampRoot.layoutParams = params
        llWatermark.isVisible = stampPosition == StampPosition.BOTTOM
        llWatermarkBottom.isVisible = stampPosition == StampPosition.TOP
        setStampBackground()
    }

    /**
     * Sets the minimum height of the stamp area. With both map and logo shown it is map height +
     * logo height + 16 dp; with only the map it is map height; with only the logo it is logo
     * height; with neither it is 0. Both llStamp and rlStamp get the same minimum.
     */
    internal fun setStampHeight() {
        val logoHeight = dpToPx(resources.getIntArray(R.array.logo_sizes)[logoSize.toInt() - 1])
        val mapHeight = ctx.resources.getDimensionPixelSize(R.dimen.min_map_height)
        val minHeight = if (prefs.getBoolean("map_checked", true)) {
            if (prefs.getBoolean("logo_checked", true)) mapHeight + logoHeight + dpToPx(16) else mapHeight
        } else {
            if (prefs.getBoolean("logo_checked", true)) logoHeight else 0
        }
        binding.stampLayout.llStamp.minimumHeight = minHeight
        binding.stampLayout.rlStamp.minimumHeight = minHeight
    }

    internal fun setStampBackground() {
        // The corner radius is in pixels and is smaller on tablets; only llStamp gets rounded
        // corners.
        val cornerRadius = if (ctx.isTablet()) 8f else 16f
        // default_stamp_alpha holds a percentage, which integer division turns into 0..255. For
        // example, 50 gives 50 × 255 / 100 = 127, and 100 gives 255.
        val alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
        binding.stampLayout.llStamp.background =
            makeGradientDual(savedColorBg, savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP).apply {
                this.alpha = alpha
                this.cornerRadius = cornerRadius
            }
        binding.stampLayout.llWatermark.background =
            makeGradientDual(savedColorBg, savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP).apply { this.alpha = alpha }
        binding.stampLayout.llWatermarkBottom.background =
            makeGradientDual(savedColorBg, savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP).apply { this.alpha = alpha }
    }

    // Font size, logo size, logo position and stamp position, read by the camera stamp
    internal fun saveData() {
        // Outside font mode the slider keeps the clamped stored value, so saving leaves the font
        // size unchanged unless that value was out of range.
        prefs.putFloat("fontSize", binding.sliderFontSize.value)
        prefs.putFloat("logoSize", logoSize)
        prefs.putInt("logoPosition", logoPosition.value())
        prefs.putInt("stampPosition", stampPosition.value())
    }

    override fun onBackPressed() {
        // The counter is kept on AdsUtils rather than on this fragment, so it outlives this
        // screen. An interstitial is tried only when the counter equals exactly 3, the device is
        // online, there is no subscription and remote config allows ads. Only in that case is the
        // counter reset to 0; otherwise the screen navigates straight back.
        AdsUtils.clickCountSettings += 1
        if (NetworkState.isOnline() && AdsUtils.clickCountSettings == 3 &&
            !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds()
        ) {
            AdsUtils.clickCountSettings = 0
            loadInterstitial(resources.getString(R.string.interstitial_3rd_click))
        } else {
            continueExecution()
        }
    }

    override fun continueExecution() {
        // Navigates only while the fragment still has a view.
        view?.let {
            Navigation.findNavController(it).navigate(R.id.action_stamp_preview_to_stamp_settings)
        }
    }

    override fun onResume() {
        super.onResume()
        // The banner is requested on every resume, under the same conditions as the interstitial,
        // and released in onDestroy.
        if (NetworkState.isOnline() && !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds())
            AdsUtils.loadBanner(
                requireActivity() as AppCompatActivity, binding.bannerContainer,
                resources.getString(R.string.banner_id_details)
            )
    }

    override fun onDestroy() {
        AdsUtils.destroyBanner()
        super.onDestroy()
    }

    /**
     * This screen takes no pictures and runs no timers, so these BaseFragment hooks do nothing.
     */
    override fun onPermissionGranted() {}
    override fun takePicture() {}
    override fun onTimerStarted() {}
    override fun onTimerStopped() {}
}
