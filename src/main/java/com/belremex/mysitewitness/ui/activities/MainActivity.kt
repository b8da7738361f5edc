/*
 * Hosts the main screen, keeps a shared app clock ticking, and turns a pending push-notification
 * payload into a dialog. On resume it seeds BaseFragment.cal, from network time when online or the
 * device clock when offline, then two main-thread handlers broadcast ACTION_TIME_UPDATE every
 * second and ACTION_MAP_UPDATE every five seconds until onPause removes them. onCreate watches
 * connectivity to fetch remote config, then reads NotificationParser.notificationModel once and
 * shows a share, rate, message, link or offer dialog. The rate path goes from the notification
 * dialog to a star picker that leads either to the Play Store or to a feedback message.
 */
package com.belremex.mysitewitness.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.KeyEvent
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.belremex.mysitewitness.MySiteWitnessApp
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ActivityMainBinding
import com.belremex.mysitewitness.databinding.RatingDialogRateUsBinding
import com.belremex.mysitewitness.helpers.BaseFragment
import com.belremex.mysitewitness.helpers.NetworkTimeSync
import com.belremex.mysitewitness.os_notifications.NotificationModel
import com.belremex.mysitewitness.os_notifications.NotificationParser
import com.belremex.mysitewitness.remote_config_fetch.RemoteConfigUtils
import com.belremex.mysitewitness.utils.CheckInternetConnection
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.isTablet
import com.belremex.mysitewitness.utils.setLocale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class MainActivity : AppCompatActivity() {
    /**
     * Inflated lazily on first access, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var checkNetwork: CheckInternetConnection
    /**
     * Re-inflated on each openRatingDialog call, so setStars must only run after that dialog has
     * been built.
     */
    lateinit var rateUsBinding: RatingDialogRateUsBinding

    var handlerDate = Handler(Looper.getMainLooper())
    /**
     * Advances the shared calendar by one second per tick instead of reading the system clock, so
     * the time keeps whatever base onResume seeded. It mirrors the result into DATE_TIME for
     * readers and announces each tick by broadcast.
     */
    var runnableDate: Runnable = object : Runnable {
        override fun run() {
            BaseFragment.cal.add(Calendar.SECOND, 1)
            BaseFragment.DATE_TIME = Date(BaseFragment.cal.timeInMillis)
            val intent = Intent(ACTION_TIME_UPDATE)
            sendBroadcast(intent)
            // Reposts itself, so the loop runs until onPause removes it.
            handlerDate.postDelayed(this, 1000)
        }
    }
    var handlerMap = Handler(Looper.getMainLooper())
    /**
     * Same self-reposting pattern as the clock, but it only broadcasts a map refresh every 5
     * seconds (5000 ms).
     */
    val mapRunnable: Runnable = object : Runnable {
        override fun run() {
            val intent = Intent(ACTION_MAP_UPDATE)
            sendBroadcast(intent)
            handlerMap.postDelayed(this, TimeUnit.SECONDS.toMillis(5))
        }
    }

    /**
     * true sets FLAG_SECURE on the window, which blocks screenshots and screen recording of this
     * window; false clears the flag again.
     */
    fun disableScreenShot(isSecure: Boolean) {
        if (isSecure) {
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        } else {
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so the locale call happens before the layout is inflated.
        setLocale(this, Locale.ENGLISH.toLanguageTag())
        setContentView(binding.root)


        // Built with the application instance rather than this activity.
        checkNetwork = CheckInternetConnection(MySiteWitnessApp.getInstance())
        // Observed with this activity as lifecycle owner. A fetch happens only while connected and
        // while the photo reference list is still empty, so once the list is filled, later
        // reconnects do nothing.
        checkNetwork.observe(this) { isConnected ->
            if (isConnected && RemoteConfigUtils.getPhotoRefList().isEmpty()) {
                RemoteConfigUtils.fetchDataFromRemoteConfig(this)
            }
        }
        // Runs once per onCreate, so a recreated activity checks again for a payload that is still
        // pending.
        checkNotificationData()
    }

    /**
     * Types match case-insensitively, so "Share" and "share" both open the share dialog. Each
     * matched branch clears the shared model so the dialog is not shown again. An unknown type
     * leaves the model set, so it stays pending for the next onCreate.
     */
    private fun checkNotificationData() {
        NotificationParser.notificationModel?.let {
            Log.e("TAG", "checkNotificationData: "+it.type )
            if (it.type.equals("share", true)) {
                showShareDialogNotification(it)
                NotificationParser.notificationModel = null
            } else if (it.type.equals("rate", true)) {
                showRateDialogNotification(it)
                NotificationParser.notificationModel = null
            } else if (it.type.equals("message", true)) {
                showMessageDialogNotification(it)
                NotificationParser.notificationModel = null
            } else if (it.type.equals("link", true)) {
                showLinkDialogNotification(it)
                NotificationParser.notificationModel = null
            } else if (it.type.equals("offer", true)) {
                // The offer only appears when the stored hasSubscription flag is false; a missing
                // key counts as false. The model is cleared either way.
                if (
                    !SharedPrefsManager.newInstance(this)
                        .getBoolean("hasSubscription", false)
                ) {
                    showOfferDialogNotification(it)
                }
                NotificationParser.notificationModel = null
            }
        }
    }

    /**
     * Returning true for both volume keys consumes them, so the system volume does not change
     * while this activity has focus; every other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent.KEYCODE_VOLUME_UP -> {
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun showShareDialogNotification(notificationModel: NotificationModel) {
        // Tablets get their own dialog style. The dialog is not cancelable, so back and outside
        // taps do nothing and the user must pick a button.
        val alertDialogBuilder = if (isTablet()) {
            AlertDialog.Builder(this, R.style.RoundedCornersDialogTab).setCancelable(false)
        } else {
            AlertDialog.Builder(this, R.style.RoundedCornersDialog).setCancelable(false)
        }
        alertDialogBuilder.setTitle(notificationModel.title)
            .setMessage(notificationModel.message)
            .setPositiveButton(resources.getString(R.string.share_btn)) { dialog, _ ->
                openShareIntent()
                dialog.dismiss()
            }.setNegativeButton(
                resources.getString(R.string.no_thanks_btn)
            ) { dialog, _ ->
                dialog.dismiss()
            }.show().apply {
                // Button colours can only be set after show(), because the buttons are created
                // when the dialog is shown.
                this.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(resources.getColor(R.color.colorPrimary))
                this.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(resources.getColor(R.color.colorPrimary))
                this.getButton(DialogInterface.BUTTON_NEUTRAL)
                    .setTextColor(resources.getColor(R.color.colorPrimary))
            }
    }

    /**
     * Same dialog shape as the share dialog; the positive button opens the star picker.
     */
    private fun showRateDialogNotification(notificationModel: NotificationModel) {
        val alertDialogBuilder = if (isTablet()) {
            AlertDialog.Builder(this, R.style.RoundedCornersDialogTab).setCancelable(false)
        } else {
            AlertDialog.Builder(this, R.style.RoundedCornersDialog).setCancelable(false)
        }
        alertDialogBuilder.setTitle(notificationModel.title)
            .setMessage(notificationModel.message)
            .setPositiveButton(resources.getString(R.string.rate_us)) { dialog, _ ->
                openRatingDialog()
                dialog.dismiss()
            }.setNegativeButton(
                resources.getString(R.string.no_thanks_btn)
            ) { dialog, _ ->
                dialog.dismiss()
            }.show().apply {
                this.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
                this.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
                this.getButton(DialogInterface.BUTTON_NEUTRAL)
                    .setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
            }
    }

    private fun showMessageDialogNotification(notificationModel: NotificationModel) {
        val alertDialogBuilder = if (isTablet()) {
            AlertDialog.Builder(this, R.style.RoundedCornersDialogTab).setCancelable(false)
        } else {
            AlertDialog.Builder(this, R.style.RoundedCornersDialog).setCancelable(false)
        }
        alertDialogBuilder.setTitle(notificationModel.title)
            .setMessage(notificationModel.message)
            .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
            }.show().apply {
                this.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
            }
    }

    /**
     * Only a positive button is offered, so opening the link is the only way to close it. With a
     * null url, the dialog still dismisses but openLink launches nothing.
     */
    private fun showLinkDialogNotification(notificationModel: NotificationModel) {
        val alertDialogBuilder = if (isTablet()) {
            AlertDialog.Builder(this, R.style.RoundedCornersDialogTab).setCancelable(false)
        } else {
            AlertDialog.Builder(this, R.style.RoundedCornersDialog).setCancelable(false)
        }
        alertDialogBuilder.setTitle(notificationModel.title)
            .setMessage(notificationModel.message)
            .setPositiveButton(resources.getString(R.string.open)) { dialog, _ ->
                dialog.dismiss()
                openLink(notificationModel.url)
            }.show().apply {
                this.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
            }
    }

    private fun showOfferDialogNotification(notificationModel: NotificationModel) {
        val alertDialogBuilder = if (isTablet()) {
            AlertDialog.Builder(this, R.style.RoundedCornersDialogTab).setCancelable(false)
        } else {
            AlertDialog.Builder(this, R.style.RoundedCornersDialog).setCancelable(false)
        }
        alertDialogBuilder.setTitle(notificationModel.title)
            .setMessage(notificationModel.message)
            .setPositiveButton(resources.getString(R.string.pro)) { dialog, _ ->
                dialog.dismiss()
                // Connectivity is checked before starting ProActivity; when offline, only a toast
                // is shown.
                if (!NetworkState.isOnline()) {
                    Toast.makeText(
                        this@MainActivity,
                        getString(R.string.text_enable_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    startActivity(Intent(this@MainActivity, ProActivity::class.java))
                }
            }.show().apply {
                this.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(ContextCompat.getColor(this@MainActivity, R.color.colorPrimary))
            }
    }

    /**
     * Opens the url in a Custom Tab with a white toolbar; a null url leaves the built intent
     * unused.
     */
    private fun openLink(url: String?) {
        val color = CustomTabColorSchemeParams.Builder()
            .setToolbarColor(ContextCompat.getColor(this, R.color.white))
            .build()

        val intent = CustomTabsIntent.Builder()
            .setDefaultColorSchemeParams(color)
            .build()
        if (url != null) {
            intent.launchUrl(this, Uri.parse(url))
        }
    }

    /**
     * Sends plain text through the system chooser, with the app name as subject.
     */
    private fun openShareIntent() {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name))
        val shareBody = getString(R.string.share_app_text)
        intent.putExtra(Intent.EXTRA_TEXT, shareBody)
        startActivity(Intent.createChooser(intent, getString(R.string.share_using)))
    }

    /**
     * 0 means no star chosen and 1 to 5 is the selection. Every exit path from the picker resets
     * it to 0, so the next picker starts unrated.
     */
    var finalRating = 0
    private fun openRatingDialog() {
        // A fresh binding each time means all stars start empty without an explicit reset.
        rateUsBinding = RatingDialogRateUsBinding.inflate(layoutInflater)
        val rateDialog = AlertDialog.Builder(this, if (isTablet()) R.style.mydialogTab else R.style.mydialog)
            .setView(rateUsBinding.root).setCancelable(false).create()
        rateDialog.show()

        Glide.with(this)
            .load(R.drawable.hand_up)
            .into(rateUsBinding.gifHandUp)
        // setStars takes a 0-based index while finalRating is 1-based; tapping the third star
        // calls setStars(2) and stores 3.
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

        // With 0, a toast asks for a star and the picker stays open. A rating from 1 to 4 closes
        // it and shows a feedback message. A rating of 5 closes it and opens the Play Store.
        rateUsBinding.rlRateUs.setOnClickListener {
            when {
                finalRating == 0 -> {
                    Toast.makeText(this, resources.getString(R.string.rate_us_star),
                        Toast.LENGTH_SHORT).show()
                }
                finalRating <= 4 -> {
                    rateDialog.dismiss()
                    finalRating = 0
                    val builder =
                        AlertDialog.Builder(this, R.style.RoundedCornersDialog)
                    builder.setMessage(resources.getString(R.string.feedback_text))
                    builder.setPositiveButton(resources.getString(R.string.ok)) { _, _ ->
                    }
                    builder.show().apply {
                        this.getButton(DialogInterface.BUTTON_POSITIVE)
                            .setTextColor(resources.getColor(R.color.colorPrimary))
                    }
                }
                else -> {
                    rateDialog.dismiss()
                    finalRating = 0
                    openPlayStore()
                }
            }
        }
        rateUsBinding.imgClose.setOnClickListener {
            rateDialog.dismiss()
            finalRating = 0
        }
    }

    /**
     * The package name is substituted into the playstore_url format string, and the result is
     * opened with ACTION_VIEW.
     */
    private fun openPlayStore() {
        val appPackageName: String = this.packageName
        val myUri =
            Uri.parse(java.lang.String.format(getString(R.string.playstore_url), appPackageName))
        val playStoreIntent = Intent(Intent.ACTION_VIEW, myUri)
        startActivity(playStoreIntent)
    }

    /**
     * Clears all five stars, then each loop pass i fills stars 1 through i+1, so the last pass
     * leaves stars 1 to position+1 filled. For example, position 2 fills star 1, then 1–2, then
     * 1–3. A negative position leaves all stars empty; position 5 or more fills all five.
     */
    private fun setStars(position: Int) {
        rateUsBinding.star1.setImageResource(R.drawable.star_empty)
        rateUsBinding.star2.setImageResource(R.drawable.star_empty)
        rateUsBinding.star3.setImageResource(R.drawable.star_empty)
        rateUsBinding.star4.setImageResource(R.drawable.star_empty)
        rateUsBinding.star5.setImageResource(R.drawable.star_empty)
        for (i in 0..position) {
            if (i <= 0) {
                rateUsBinding.star1.setImageResource(R.drawable.star_filled)
            } else if (i <= 1) {
                rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                rateUsBinding.star2.setImageResource(R.drawable.star_filled)
            } else if (i <= 2) {
                rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                rateUsBinding.star3.setImageResource(R.drawable.star_filled)
            } else if (i <= 3) {
                rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                rateUsBinding.star4.setImageResource(R.drawable.star_filled)
            } else if (i <= 4) {
                rateUsBinding.star1.setImageResource(R.drawable.star_filled)
                rateUsBinding.star2.setImageResource(R.drawable.star_filled)
                rateUsBinding.star3.setImageResource(R.drawable.star_filled)
                rateUsBinding.star4.setImageResource(R.drawable.star_filled)
                rateUsBinding.star5.setImageResource(R.drawable.star_filled)
            }
        }
    }

    /**
     * Seeds the shared calendar before starting the one-second clock loop, so the first tick
     * counts on from the new base.
     */
    override fun onResume() {
        super.onResume()
        if (NetworkState.isOnline()) {
            // The callback runs at once with the current BaseFragment.DATE_TIME. The
            // NetworkTimeSync block launched in getNetworkTime runs separately on the IO
            // dispatcher and is not awaited.
            getNetworkTime { date ->
                BaseFragment.cal = Calendar.getInstance()
                BaseFragment.cal.timeInMillis = date.time
                // post rather than postDelayed, so the first tick and broadcast happen straight
                // away.
                handlerDate.post(runnableDate)
            }
        } else {
            // When offline, the clock starts from the device's current time.
            BaseFragment.cal = Calendar.getInstance()
            handlerDate.post(runnableDate)
        }
        // The map loop starts whether or not the device is online.
        handlerMap.post(mapRunnable)
    }

    /**
     * Removing both runnables stops broadcasts while paused. Without this, each onResume would
     * post another copy and double the tick rate.
     */
    override fun onPause() {
        handlerDate.removeCallbacks(runnableDate)
        handlerMap.removeCallbacks(mapRunnable)
        super.onPause()
    }

    private fun getNetworkTime(action: (Date) -> Unit) {
        // NetworkTimeSync() is passed as the coroutine body and runs in lifecycleScope, so it is
        // cancelled when the activity is destroyed.
        lifecycleScope.launch(Dispatchers.IO, block = NetworkTimeSync())
        action(BaseFragment.DATE_TIME)
    }

    /**
     * The intent is created before finishAffinity closes this activity and the activities below it
     * in the task with the same affinity; a new MainActivity then starts.
     */
    fun restartApp() {
        val mIntent = Intent(this, MainActivity::class.java)
        finishAffinity()
        startActivity(mIntent)
    }

    companion object {
        /**
         * Receivers must register for these exact action strings to get the clock ticks and map
         * refresh signals.
         */
        const val ACTION_TIME_UPDATE = "com.belremex.mysitewitness.ACTION_TIME_UPDATE"
        const val ACTION_MAP_UPDATE = "com.belremex.mysitewitness.ACTION_MAP_UPDATE"
    }
}
