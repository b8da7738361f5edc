/*
 * Shows the saved look of the photo stamp (font and background colour, font size, font style, logo
 * size and position, stamp position) as rows of a settings screen, and opens an editor screen when
 * a row is tapped. Values are read from SharedPrefsManager when the view is created, so edits made
 * on the editor screens show up only when this view is built again. A receiver is registered in
 * onViewCreated and unregistered in onDestroy; on each time-update broadcast it reloads the EGM96
 * grid for the current location. In onResume the system bars are shown again and a banner ad may
 * be loaded.
 */
package com.belremex.mysitewitness.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentStampUiConfigBinding
import com.belremex.mysitewitness.enums.LogoPosition
import com.belremex.mysitewitness.enums.StampPosition
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.models.ColorModel
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.ui.activities.MainActivity
import com.belremex.mysitewitness.utils.AdsUtils
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.altitude_new.EGM96
import com.belremex.mysitewitness.utils.getAllFontStyles
import com.belremex.mysitewitness.utils.getHexCode
import com.belremex.mysitewitness.utils.getHexColorCode
import com.belremex.mysitewitness.widgets.OnSingleClickListener

class StampUIConfigFragment : BaseFragment<FragmentStampUiConfigBinding>() {

    /**
     * Built lazily from layoutInflater, so one binding instance serves the fragment for as long as
     * it lives.
     */
    override val binding by lazy { FragmentStampUiConfigBinding.inflate(layoutInflater) }
    override val prefs by lazy { SharedPrefsManager.newInstance(ctx) }

    // No-op: this screen ignores location broadcasts.
    override val locationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {}
    }

    /**
     * Runs on every MainActivity.ACTION_TIME_UPDATE broadcast and does nothing while
     * locationHelperService is null.
     */
    override val timeReceiver = object : android.content.BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            locationHelperService?.let {
                EGM96.getInstance().loadGrid(it.mCurrentLocation, ctx)
            }
        }
    }

    /**
     * Finishes the whole activity instead of popping the navigation back stack, so leaving this
     * screen also closes everything below it in the activity.
     */
    override fun onBackPressed() {
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // From API 34 on, a receiver registered on a context must state whether it is exported;
        // RECEIVER_EXPORTED also lets broadcasts from other apps reach it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ctx.registerReceiver(
                timeReceiver,
                android.content.IntentFilter(MainActivity.ACTION_TIME_UPDATE),
                Context.RECEIVER_EXPORTED
            )
        } else {
            ctx.registerReceiver(
                timeReceiver,
                android.content.IntentFilter(MainActivity.ACTION_TIME_UPDATE)
            )
        }
        // initViews runs first because it writes a default colour into any empty colour list;
        // initClicks runs last, once the rows show their values.
        initViews()
        initValues()
        initClicks()
    }

    /**
     * Makes sure both colour lists hold at least one entry, white for the font and black for the
     * background, and saves it, so that index 0 exists for the tint lookups below.
     */
    private fun initViews() = with(binding) {

        val savedFontColorsArray = prefs.getColorsArray()
        val savedBGColorsArray = prefs.getColorsArrayBG()

        if (savedFontColorsArray.isEmpty()) {
            savedFontColorsArray.add(ColorModel(Color.WHITE, getHexColorCode(Color.WHITE)))
            prefs.setColorsArray(savedFontColorsArray)
        }

        if (savedBGColorsArray.isEmpty()) {
            savedBGColorsArray.add(ColorModel(Color.BLACK, getHexColorCode(Color.BLACK)))
            prefs.setColorsArrayBG(savedBGColorsArray)
        }

        // If the saved position is past the end of the list, for example position 3 when one
        // colour is saved, or the colour cannot be parsed, the exception is caught and the swatch
        // is tinted white.
        try {
            imgStampColor.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(getHexCode(savedFontColorsArray[prefs.getInt("font_color_position", 0)].color))
            )
        } catch (e: Exception) {
            imgStampColor.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(ctx, R.color.white)
            )
        }

        // The background swatch falls back to the same white as the font swatch, not to the black
        // default that was seeded above.
        try {
            imgBgColor.backgroundTintList = ColorStateList.valueOf(
                Color.parseColor(getHexCode(savedBGColorsArray[prefs.getInt("bg_color_position", 0)].color))
            )
        } catch (e: Exception) {
            imgBgColor.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(ctx, R.color.white)
            )
        }

        toolbar.imgSave.visibility = View.GONE
    }

    /**
     * Defaults used when a key is missing: font size 12, logo size 1 (Small), logo position value
     * 0 and stamp position value 1, each passed to the enum's fromValue.
     */
    private fun initValues() = with(binding) {

        val fontSize = prefs.getFloat("fontSize", 12f)
        val logoSize = prefs.getFloat("logoSize", 1f)
        val logoPosition = LogoPosition.fromValue(prefs.getInt("logoPosition", 0))
        val stampPosition = StampPosition.fromValue(prefs.getInt("stampPosition", 1))

        // toInt drops the fraction, so a saved 12.7 is shown as "12".
        txtFontSize.text = fontSize.toInt().toString()
        // Only exactly 1f and 2f get their own labels; any other value, such as 3f or 1.5f, is
        // shown as "Large".
        txtLogoSize.text = when (logoSize) {
            1f -> "Small"
            2f -> "Medium"
            else -> "Large"
        }
        val allFontStyles = getAllFontStyles(ctx)
        // The fallback index comes from a string resource parsed with toInt and is used directly
        // as an index into the list of font styles.
        var fontName = allFontStyles[prefs.getInt("fontStyle_position", ctx.getString(R.string.default_font_pos).toInt())].typeFaceName

// Strip the ".ttf" / ".otf" extension for display
        if (fontName.endsWith(".ttf", true)) {
            fontName = fontName.replace(".ttf", "", ignoreCase = true)
        }
        if (fontName.endsWith(".otf", true)) {
            fontName = fontName.replace(".otf", "", ignoreCase = true)
        }

        txtFontStyle.text = fontName
        txtLogoPosition.text = when (logoPosition) {
            LogoPosition.TOP -> "Top"
            LogoPosition.BOTTOM -> "Bottom"
        }
        txtStampPosition.text = when (stampPosition) {
            StampPosition.TOP -> "Top"
            StampPosition.BOTTOM -> "Bottom"
        }
    }

    /**
     * The rows use OnSingleClickListener, while the toolbar back icon uses a plain listener.
     */
    private fun initClicks() = with(binding) {

        toolbar.imgBack.setOnClickListener { onBackPressed() }

        rlFontColor.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    navigateToFontColor()
                }
            }
        )

        rlBgColor.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    navigateToBGColor()
                }
            }
        )

        rlFontSize.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    navigateToFontSize()
                }
            }
        )

        rlLogoSize.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // logo_checked defaults to true. When it is false, a dialog offers to turn the
                    // logo on, and the argument 0 tells the dialog to go on to the logo size
                    // editor.
                    if (prefs.getBoolean("logo_checked", true)) {
                        navigateToLogoSize()
                    } else {
                        showLogoDialog(0)
                    }
                }
            }

        )

        rlFontStyle.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    navigateToFontStyle()
                }
            }

        )
        rlLogoPosition.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    // Same check as the logo size row, but type 1 sends the dialog on to the logo
                    // position editor.
                    if (prefs.getBoolean("logo_checked", true))
                        navigateToLogoPosition()
                    else
                        showLogoDialog(1)
                }
            }


        )

        rlStampPosition.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    navigateToStampPosition()
                }
            }

        )

        rlFileName.setOnClickListener(
            object : OnSingleClickListener() {
                override fun onSingleClick(v: View) {
                    navigateToFileName()
                }
            }

        )
    }

    /**
     * The dialog cannot be cancelled, so only Yes or No closes it. Navigation is done in the
     * dismiss listener, which runs after either button, so it reads logo_checked again and
     * navigates only if Yes set it to true. A type other than 0 or 1 navigates nowhere.
     */
    private fun showLogoDialog(
        type: Int
    ) {
        AlertDialog.Builder(ctx).setTitle(getString(R.string.logo_stamp)).setCancelable(false)
            .setMessage(getString(R.string.logo_toggle_text))
            .setPositiveButton(getString(R.string.yes)) { dialog, _ ->
                prefs.putBoolean("logo_checked", true)
                // dismiss triggers the OnDismissListener below, after the preference has already
                // been written.
                dialog.dismiss()
            }.setNegativeButton(getString(R.string.no)) { dialog, _ ->
                dialog.dismiss()
            }.setOnDismissListener {
                if (prefs.getBoolean("logo_checked", true)) {
                    when (type) {
                        0 -> navigateToLogoSize()
                        1 -> navigateToLogoPosition()
                    }
                }
            }.create().show()
    }

    private fun navigateToFontColor() {
        // view is null once the view has been destroyed; in that case the click is dropped without
        // navigating.
        view?.let { view ->
            val bundle = Bundle().apply {
                putString("colorType", "fontColor")
            }
            // Font colour and background colour open the same destination, which is told which one
            // to edit by the "colorType" value.
            Navigation.findNavController(view).navigate(R.id.action_stamp_ui_config_to_stamp_color,bundle)
        }
    }

    private fun navigateToFontSize() {
        view?.let { view ->
            val bundle = Bundle().apply {
                putString("sliderType", "font")
            }
            // Font size, logo size, logo position and stamp position all open stamp_preview, and
            // the "sliderType" value decides which setting is edited there.
            Navigation.findNavController(view).navigate(R.id.action_stamp_ui_config_to_stamp_preview, bundle)
        }
    }

    private fun navigateToLogoSize() {
        view?.let { view ->
            val bundle = Bundle().apply {
                putString("sliderType", "logo")
            }
            Navigation.findNavController(view).navigate(R.id.action_stamp_ui_config_to_stamp_preview, bundle)
        }
    }

    private fun navigateToLogoPosition() {
        view?.let { view ->
            val bundle = Bundle().apply {
                putString("sliderType", "logo_position")
            }
            Navigation.findNavController(view).navigate(R.id.action_stamp_ui_config_to_stamp_preview, bundle)
        }
    }

    private fun navigateToFontStyle() {
        view?.let { view ->
            val bundle = Bundle().apply {
                // The font style picker gets its item through the "item_name" key, not through
                // "sliderType" or "colorType".
                putString("item_name", "fontStyle")
            }
            Navigation.findNavController(view).navigate(
                R.id.action_stamp_ui_config_to_font_style_selection,
                bundle
            )
        }
    }

    private fun navigateToBGColor() {
        view?.let { view ->
            val bundle = Bundle().apply {
                putString("colorType", "bgColor")
            }
            Navigation.findNavController(view).navigate(R.id.action_stamp_ui_config_to_stamp_color,bundle)
        }
    }

    private fun navigateToStampPosition() {
        view?.let { view ->
            val bundle = Bundle().apply {
                putString("sliderType", "stamp_position")
            }
            Navigation.findNavController(view).navigate(R.id.action_stamp_ui_config_to_stamp_preview, bundle)
        }
    }

    private fun navigateToFileName() {
        view?.let { view ->
            Navigation.findNavController(view).navigate(R.id.action_stamp_ui_config_to_filename)
        }
    }

    override fun onResume() {
        super.onResume()
        // The 300 ms delay lets showSystemBars run after the resume has finished, posted on the
        // main looper.
        Handler(Looper.getMainLooper()).postDelayed({ showSystemBars() }, 300)

        // A banner is loaded only when the device is online, the hasSubscription flag is false and
        // RemoteConfigUtils allows ads. This check runs again on every resume.
        if (NetworkState.isOnline() && !prefs.getBoolean("hasSubscription", false) && RemoteConfigUtils.canShowAds())
            AdsUtils.loadBanner(requireActivity() as AppCompatActivity, binding.bannerContainer,resources.getString(
                R.string.banner_id_details))
    }

    override fun onDestroy() {
        try {
            // Any exception from unregistering, for example when the receiver is not registered,
            // is caught and ignored, so the teardown below still runs.
            ctx.unregisterReceiver(timeReceiver)
        } catch (e: Exception) { }
        // The banner is destroyed before super.onDestroy.
        AdsUtils.destroyBanner()
        super.onDestroy()
    }

    /**
     * BaseFragment requires these callbacks; this screen takes no pictures and runs no timer, so
     * they are left empty.
     */
    override fun onPermissionGranted() {}
    override fun takePicture() {}
    override fun continueExecution() {}
    override fun onTimerStarted() {}
    override fun onTimerStopped() {}
}
