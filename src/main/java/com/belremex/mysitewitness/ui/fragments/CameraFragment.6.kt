package com.belremex.mysitewitness.ui.fragments

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.otaliastudios.cameraview.CameraView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.enums.LogoPosition
import com.belremex.mysitewitness.enums.StampPosition
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.models.LogoModel
import com.belremex.mysitewitness.models.LogoUri
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.colorToHsl
import com.belremex.mysitewitness.utils.dpToPx
import com.belremex.mysitewitness.utils.getAllFontStyles
import com.belremex.mysitewitness.utils.getBitmap
import com.belremex.mysitewitness.utils.getHexColorCode
import com.belremex.mysitewitness.utils.hslToColor
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.makeGradientDual
import com.belremex.mysitewitness.utils.setStartMargin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener,
    CameraView.RestartAppListener {

    private var logoSize = 0f
    private var fontSize = 0f

    private lateinit var stampPosition: StampPosition
    private lateinit var logoPosition: LogoPosition

    private var savedColor: Int = -1
    private var savedColorBg: Int = -16777216

    var openEditDialog = false
    var bitmap: Bitmap? = null

    var logoModel: LogoModel? = null
    var logoList: ArrayList<LogoUri> = ArrayList()

    private fun checkForTransfer() {
        if (RemoteConfigUtils.isTransferAvailable()) {
            val alertDialog = if (isTablet(ctx)) {
                AlertDialog.Builder(ctx, R.style.RoundedCornersDialogTab)
                    .setCancelable(false)
            } else {
                AlertDialog.Builder(ctx, R.style.RoundedCornersDialog)
                    .setCancelable(false)
            }

            alertDialog.setTitle(RemoteConfigUtils.getTransferTitle())
                .setMessage(RemoteConfigUtils.getTransferText())
                .setPositiveButton(ctx.getString(R.string.open)) { dialog, _ ->
                    dialog.dismiss()
                    val intent = Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(RemoteConfigUtils.getTransferLink())
                    )
                    startActivity(intent)
                }

            val alert = alertDialog.create()
            alert.window?.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            )

            alert.show()

            val buttonPositive: Button = alert.getButton(AlertDialog.BUTTON_POSITIVE)
            buttonPositive.setTextColor(ContextCompat.getColor(ctx, R.color.colorPrimary))
        }
    }


    private fun refreshStampAttrs() {
        fontSize = prefs.getFloat("fontSize", 12f)
        if (isTablet(ctx)) {
            fontSize += 4f
        }

        logoSize = prefs.getFloat("logoSize", 1f)
        stampPosition = StampPosition.fromValue(prefs.getInt("stampPosition", 1))

        savedColor = prefs.getInt("saved_color_font", -1)
        savedColorBg = prefs.getInt("saved_color_bg", -16777216)
    }

    internal fun setFonts() {
        val fonts = getAllFontStyles(ctx)
        val allChildren = getAllChildren(binding.stampLayout.root)
        lifecycleScope.launch(Dispatchers.Main) {
            // Apply the saved stamp text size and colour to every text view of the stamp
            for (child in allChildren) {
                if (child is TextView) {
                    child.textSize = fontSize
                    child.setTextColor(savedColor)
                }
            }
        }
    }

    internal fun setStampBackground() {
        val hsl = getHexColorCode(savedColorBg).colorToHsl()
        hslToColor(91, hsl[0], hsl[1], hsl[2])

        val cornerRadius = if (isTablet(ctx)) 8f else 16f
        val drawable = savedColorBg.makeGradientDual(
            savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP
        ).apply {
            alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
            cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                0.0f,
                0.0f,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
        }

        val drawable1 = savedColorBg.makeGradientDual(
            savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP
        ).apply {
            alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
            cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                0.0f,
                0.0f,
                cornerRadius,
                cornerRadius
            )
        }

        val drawable2 = savedColorBg.makeGradientDual(
            savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP
        ).apply {
            alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
            cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                0.0f,
                0.0f,
                0.0f,
                0.0f
            )
        }

        val drawable3 = savedColorBg.makeGradientDual(
            savedColorBg, GradientDrawable.Orientation.BOTTOM_TOP
        ).apply {
            alpha = ctx.getString(R.string.default_stamp_alpha).toInt() * 255 / 100
            cornerRadii = floatArrayOf(
                0.0f,
                0.0f,
                0.0f,
                0.0f,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
        }

        if (stampPosition == StampPosition.BOTTOM) {
            binding.stampLayout.llStamp.background = drawable
        } else {
            binding.stampLayout.llStamp.background = drawable1
        }

        binding.stampLayout.llWatermark.background = drawable2
        binding.stampLayout.llWatermarkBottom.background = drawable3

        binding.stampLayout.llStamp.setPadding(0, 8.dpToPx(), 8.dpToPx(), 8.dpToPx())
    }

    internal fun setStampLogo() {
        logoList = prefs.getLogoModels(ctx)
        logoList = ArrayList(prefs.getLogoModels(ctx).distinctBy { it.logoUri })
        logoModel = LogoModel(logoList)
        if (logoList.size > 0) {
            try {
                for (logoUri in logoList) {
                    if (logoUri.selected) {
                        bitmap = getBitmap(ctx, Uri.fromFile(File(logoUri.logoUri)))
                    }
                }

                ByteArrayOutputStream().also { baos ->
                    bitmap?.let {
                        //compressing bitmap
                        it.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                        binding.stampLayout.imgLogo.setImageBitmap(it)
                    } ?: run {
                        binding.stampLayout.imgLogo.setImageDrawable(
                            ContextCompat.getDrawable(
                                ctx,
                                R.drawable.app_icon
                            )
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    internal fun setLogoSize() {
        val intArray = resources.getIntArray(R.array.logo_sizes)

        if (logoSize.toInt() <= 0) {
            logoSize = 1f
        }

        val width = if (!isTablet(ctx)) intArray[logoSize.toInt() - 1].dpToPx()
        else intArray[logoSize.toInt() - 1].dpToPx() + 16.dpToPx()

        val height = if (!isTablet(ctx)) intArray[logoSize.toInt() - 1].dpToPx()
        else intArray[logoSize.toInt() - 1].dpToPx() + 16.dpToPx()

        val layoutParams = RelativeLayout.LayoutParams(
            width,
            height
        )
        binding.stampLayout.imgLogo.layoutParams = layoutParams
        when (logoPosition) {
            LogoPosition.BOTTOM -> {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                if (prefs.getBoolean("map_checked", true)) {
                    binding.stampLayout.mapFrameLayout.isVisible = true

                    if (prefs.getBoolean("logo_checked", true)) {
                        binding.stampLayout.imgLogo.isVisible = true
                    } else {
                        binding.stampLayout.imgLogo.isVisible = false
                    }

                    binding.stampLayout.llStampTexts.setStartMargin(0)

                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)

                    if (prefs.getBoolean("logo_checked", true)) {
                        val mapLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        mapLayoutParams.addRule(RelativeLayout.ABOVE, R.id.imgLogo)
                        mapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        mapLayoutParams.bottomMargin = 8.dpToPx()
                        mapLayoutParams.leftMargin = 20.dpToPx()
                        binding.stampLayout.mapCardView.layoutParams = mapLayoutParams
                    } else {
                        val mapLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        mapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        mapLayoutParams.leftMargin = 20.dpToPx()
                        binding.stampLayout.mapCardView.layoutParams = mapLayoutParams
                    }
                } else {
                    if (prefs.getBoolean("logo_checked", true)) {
                        binding.stampLayout.imgLogo.isVisible = true
                        binding.stampLayout.mapFrameLayout.isVisible = true
                        binding.stampLayout.llStampTexts.setStartMargin(0)
                    } else {
                        binding.stampLayout.imgLogo.isVisible = false
                        binding.stampLayout.mapFrameLayout.isVisible = false
                        binding.stampLayout.llStampTexts.setStartMargin(8.dpToPx())
                    }

                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    binding.stampLayout.mapCardView.layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                }
                layoutParams.leftMargin = 20.dpToPx()
                binding.stampLayout.imgLogo.layoutParams = layoutParams
            }
            LogoPosition.TOP -> {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                if (prefs.getBoolean("map_checked", true)) {
                    binding.stampLayout.mapFrameLayout.isVisible = true

                    if (prefs.getBoolean("logo_checked", true)) {
                        binding.stampLayout.imgLogo.isVisible = true
                    } else {
                        binding.stampLayout.imgLogo.isVisible = false
                    }

                    binding.stampLayout.llStampTexts.setStartMargin(0)
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)

                    if (prefs.getBoolean("logo_checked", true)) {
                        val mapLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        mapLayoutParams.addRule(RelativeLayout.BELOW, R.id.imgLogo)
                        mapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        mapLayoutParams.topMargin = 8.dpToPx()
                        mapLayoutParams.leftMargin = 20.dpToPx()
                        binding.stampLayout.mapCardView.layoutParams = mapLayoutParams
                    } else {
                        val mapLayoutParams = RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        mapLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
                        mapLayoutParams.leftMargin = 20.dpToPx()
                        binding.stampLayout.mapCardView.layoutParams = mapLayoutParams
                    }
                } else {
                    if (prefs.getBoolean("logo_checked", true)) {
                        binding.stampLayout.imgLogo.isVisible = true
                        binding.stampLayout.mapFrameLayout.isVisible = true
                        binding.stampLayout.llStampTexts.setStartMargin(0)
                    } else {
                        binding.stampLayout.imgLogo.isVisible = false
                        binding.stampLayout.mapFrameLayout.isVisible = false
                        binding.stampLayout.llStampTexts.setStartMargin(8.dpToPx())
                    }

                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    binding.stampLayout.mapCardView.layoutParams =
                        RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                }
                layoutParams.leftMargin = 20.dpToPx()
                binding.stampLayout.imgLogo.layoutParams = layoutParams
            }
            else -> {

            }
        }

        when (stampPosition) {
            StampPosition.BOTTOM -> {
                setStampBottom()
            }
            StampPosition.TOP -> {
                setStampTop()
            }
            else -> {

            }
        }
    }

    private fun setStampTop() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL.or(Gravity.TOP)
        binding.stampLayout.stampRoot.layoutParams = params
        binding.stampLayout.stampRoot.requestLayout()
        binding.stampLayout.llWatermark.isVisible = false
        binding.stampLayout.llWatermarkBottom.isVisible = true
        setStampBackground()
    }

    private fun setStampBottom() {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        params.gravity = Gravity.CENTER_HORIZONTAL.or(Gravity.BOTTOM)
        binding.stampLayout.stampRoot.layoutParams = params
        binding.stampLayout.stampRoot.requestLayout()
        binding.stampLayout.llWatermark.isVisible = true
        binding.stampLayout.llWatermarkBottom.isVisible = false
        setStampBackground()
    }
}
