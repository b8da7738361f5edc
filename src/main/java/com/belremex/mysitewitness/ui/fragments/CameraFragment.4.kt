package com.belremex.mysitewitness.ui.fragments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.GravityCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.otaliastudios.cameraview.CameraView
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.FragmentCameraBinding
import com.belremex.mysitewitness.databinding.RatingDialogRateUsBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.in_app_purchase.utils.ProCheckListener
import com.belremex.mysitewitness.utils.circularClose
import com.belremex.mysitewitness.utils.getVersionName
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.rotateView
import com.belremex.mysitewitness.widgets.OnSingleClickListener

class CameraFragment : BaseFragment<FragmentCameraBinding>(), ProCheckListener,
    CameraView.RestartAppListener {

    private lateinit var rateUsBinding: RatingDialogRateUsBinding
    private var finalRating = 0

    private fun initDrawer() {
        val toggle = object : ActionBarDrawerToggle(
            requireActivity(),
            binding.drawerLayout,
            R.string.app_name,
            R.string.app_name
        ) {}
        binding.drawerLayout.addDrawerListener(toggle)
        binding.navigationLayout.txtVersion.text = getVersionName(ctx)

        binding.navigationLayout.rlHome.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                selectDrawerItem(0)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.rlMoreApps.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                selectDrawerItem(1)
                setDrawerItem(1)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.rlRateApp.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                selectDrawerItem(2)
                setDrawerItem(2)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.rlShareApp.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                selectDrawerItem(3)
                setDrawerItem(3)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.rlPrivacyPolicy.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                setDrawerItem(4)
                selectDrawerItem(4)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.navigationLayout.clProMain.setOnClickListener(object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                setDrawerItem(5)
                binding.drawerLayout.closeDrawer(GravityCompat.START)
            }
        })
        binding.btnMenu.setOnClickListener {
            // Close the settings popup before opening the drawer
            if (binding.btnSettings.isVisible){
                circularClose(
                    binding.flSettingsPopup,
                    binding.btnSettings
                ) {
                    binding.flSettingsPopup.visibility = View.GONE
                }
                rotateView(binding.btnSettings,180f,0f)
            }
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    internal fun openShareIntent() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_TEXT, ctx.getString(R.string.share_app_text))
        startActivity(Intent.createChooser(intent, ctx.getString(R.string.share_using)))
    }

    internal fun openRatingDialog() {
        rateUsBinding = RatingDialogRateUsBinding.inflate(layoutInflater)
        val builder = if (ctx.isTablet()) AlertDialog.Builder(ctx, R.style.mydialogTab)
            .setView(rateUsBinding.root).setCancelable(false)
        else AlertDialog.Builder(ctx, R.style.mydialog)
            .setView(rateUsBinding.root).setCancelable(false)
        val dialog = builder.create()
        dialog.window?.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        dialog.show()

        Glide.with(ctx).load(R.drawable.hand_up)
            .into(rateUsBinding.gifHandUp)

        rateUsBinding.rlStar1.setOnClickListener {
            setStars(0)
            finalRating = 1
        }
        rateUsBinding.rlStar2.setOnClickListener {
            setStars(1)
            finalRating = 2
        }
        rateUsBinding.rlStar3.setOnClickListener {
            setStars(2)
            finalRating = 3
        }
        rateUsBinding.rlStar4.setOnClickListener {
            setStars(3)
            finalRating = 4
        }
        rateUsBinding.rlStar5.setOnClickListener {
            setStars(4)
            finalRating = 5
        }

        rateUsBinding.rlRateUs.setOnClickListener {
            when (finalRating) {
                0 -> {
                    Toast.makeText(
                        ctx,
                        ctx.getString(R.string.rate_us_star),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                1, 2, 3, 4 -> {
                    dialog.dismiss()
                    finalRating = 0

                    val feedbackAlertDialog =
                        AlertDialog.Builder(ctx, R.style.RoundedCornersDialog).apply {
                            setMessage(ctx.getString(R.string.feedback_text))
                            setPositiveButton(ctx.getString(R.string.ok)) { _, _ ->

                            }
                        }.create()
                    feedbackAlertDialog.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    )

                    feedbackAlertDialog.show()

                    ResourcesCompat.getColor(
                        resources,
                        R.color.colorPrimary,
                        null
                    ).apply {
                        feedbackAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(this)
                    }
                }

                5 -> {
                    dialog.dismiss()
                    finalRating = 0
                    openPlayStore()
                }
            }
        }
        rateUsBinding.imgClose.setOnClickListener {
            dialog.dismiss()
            finalRating = 0
        }

        dialog.setOnDismissListener {
            selectDrawerItem(0)

        }
    }

    private fun setStars(position: Int) {
        rateUsBinding.star1.setImageResource(R.drawable.star_empty)
        rateUsBinding.star2.setImageResource(R.drawable.star_empty)
        rateUsBinding.star3.setImageResource(R.drawable.star_empty)
        rateUsBinding.star4.setImageResource(R.drawable.star_empty)
        rateUsBinding.star5.setImageResource(R.drawable.star_empty)
        for (i in 0..position) {
            when (i) {
                0 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                }
                1 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                }
                2 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                }
                3 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star4.setImageResource(R.drawable.star_filled)
                }
                4 -> {
                    rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star4.setImageResource(R.drawable.star_filled)
                    rateUsBinding.star5.setImageResource(R.drawable.star_filled)
                }
            }
        }
    }

    private fun openPlayStore() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(ctx.getString(R.string.playstore_url, ctx.packageName))
            )
        )
    }

}
