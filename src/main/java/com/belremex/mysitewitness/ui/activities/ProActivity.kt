/*
 * Shows the subscription paywall: tapping either plan row sets a selection flag and highlights
 * that row, and when online a billing client is created and connected. Purchase updates arrive in
 * the callback given to BillingClientSetup; a purchased item sets the "hasSubscription"
 * preference, sends a OneSignal user_type tag and is acknowledged if needed, then a dialog
 * restarts the app from SplashActivity. selected6M and productDetailsList are public so
 * PurchaseClickListener can read them. Leaving the screen opens MainActivity only while the
 * "firstTime" preference is still true.
 */
package com.belremex.mysitewitness.ui.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.android.material.snackbar.Snackbar
import com.onesignal.OneSignal
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.databinding.ActivityProBinding
import com.belremex.mysitewitness.in_app_purchase.BillingClientSetup
import com.belremex.mysitewitness.utils.NetworkState
import com.belremex.mysitewitness.utils.SharedPrefsManager
import com.belremex.mysitewitness.utils.setLocale
import java.util.Locale

class ProActivity : AppCompatActivity() {
    val binding by lazy { ActivityProBinding.inflate(layoutInflater) }
    /**
     * Which plan is picked; the default false means the second plan, so with no tap
     * PurchaseClickListener buys the product at index 1.
     */
    var selected6M = false
    var itemPrice6M: String? = null
    var itemPrice1Y: String? = null
    var subDetails1 : MutableList<ProductDetails.SubscriptionOfferDetails>? =
        mutableListOf()
    var subDetails2 : MutableList<ProductDetails.SubscriptionOfferDetails>? =
        mutableListOf()
    var productId6M: String? = null
    var productId1Y: String? = null
    /**
     * Only read to decide whether the second plan's savings label shows; null counts as 0.0, so
     * the label stays hidden unless a positive value is stored.
     */
    var priceSaved: Double? = 0.0
    lateinit var productDetailsList: MutableList<ProductDetails>
    var billingClient: BillingClient? = null
    val prefs by lazy { SharedPrefsManager.newInstance(this) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The locale is applied before setContentView inflates the layout.
        setLocale(this, Locale.ENGLISH.toLanguageTag())
        setContentView(binding.root)

        binding.imgClose.setOnClickListener { onBackPressed() }

        // The two row listeners mirror each other: each sets the flag, greens its own price, shows
        // its own savings text, and puts the rounded background on its own row while clearing the
        // other's.
        binding.rlSubPlan1.setOnClickListener {
            selected6M = true
            binding.txtSubPrice1.setTextColor(ContextCompat.getColor(this, R.color.green))
            binding.txtSubPrice2.setTextColor(ContextCompat.getColor(this,
                R.color.colorPrimaryLight))
            binding.txtSaveTime1.setVisibility(View.VISIBLE)
            binding.txtSaveTime2.setVisibility(View.INVISIBLE)
            binding.rlSubPlan1.setBackground(ContextCompat.getDrawable(this,
                R.drawable.bg_rounded_20))
            binding.rlSubPlan2.setBackground(null)

        }

        binding.rlSubPlan2.setOnClickListener {
            selected6M = false
            binding.txtSubPrice1.setTextColor(ContextCompat.getColor(this,
                R.color.colorPrimaryLight))
            binding.txtSubPrice2.setTextColor(ContextCompat.getColor(this, R.color.green))
            binding.txtSaveTime1.setVisibility(View.INVISIBLE)
            // For example, priceSaved of null or 0.0 hides txtSaveTime2, while 12.5 shows it.
            if ((priceSaved ?: 0.0) > 0.0) {
                binding.txtSaveTime2.setVisibility(View.VISIBLE)
            } else {
                binding.txtSaveTime2.setVisibility(View.INVISIBLE)
            }
            binding.rlSubPlan2.setBackground(ContextCompat.getDrawable(this,
                R.drawable.bg_rounded_20))
            binding.rlSubPlan1.setBackground(null)

        }

        // Offline, no billing client is created.
        if (NetworkState.isOnline()) {
            setUpBillingClient()
        }
    }

    private fun setUpBillingClient() {
        // Placeholder text for the six-month price until real prices load.
        itemPrice6M = resources.getString(R.string.loading_price)
        billingClient = BillingClientSetup.getInstance(this) { billingResult, purchases ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null && purchases.size > 0) {
                handleItemAlreadyPurchase(purchases[0])

                showPurchaseSuccessDialog()
            } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                Snackbar.make(binding.root, resources.getString(R.string.purchase_failed), Snackbar.LENGTH_SHORT).show()
                prefs.putBoolean("hasSubscription", false)
                OneSignal.sendTag("user_type", "Free")
            } else {
                prefs.putBoolean("hasSubscription", false)
                OneSignal.sendTag("user_type", "Paid")

            }
        }
        // The connection starts after the client is stored, so the setup listener gets the same
        // instance held in billingClient.
        billingClient?.startConnection(
            ProBillingSetupListener(
                billingClient!!,
                this
            )
        )
    }




    /**
     * Not cancelable, so the user can leave only through OK, which restarts the app.
     */
    private fun showPurchaseSuccessDialog() {
        AlertDialog.Builder(this, R.style.RoundedCornersDialog)
            .setTitle(resources.getString(R.string.congratulations))
            .setMessage(resources.getString(R.string.purchase_successful))
            .setCancelable(false)
            .setPositiveButton(resources.getString(R.string.ok)) { dialog, _ ->
                dialog.dismiss()
                restartActivity()
            }
            .create().apply {
                show()
                // Styling comes after show(), since the dialog's buttons are only available once
                // it is shown.
                val textColor = ContextCompat.getColor(this@ProActivity, R.color.colorPrimary)
                getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(textColor)
            }
    }





    /**
     * Runs when acknowledgePurchase completes: a response code of 7 tags the user Paid; any other
     * code, or a null result, tags Free.
     */
    var acknowledgePurchaseResponseListener =
        AcknowledgePurchaseResponseListener { billingResult ->
            when (billingResult?.responseCode) {
                7 -> {
                    OneSignal.sendTag("user_type", "Paid")
                }

                else -> {
                    OneSignal.sendTag("user_type", "Free")
                }
            }
        }

    /**
     * Only a purchase in the PURCHASED state changes anything. Either known product id sets the
     * same flag; any other id leaves the flag untouched but still sends the Paid tag.
     */
    private fun handleItemAlreadyPurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            if (purchase.products[0] == getString(R.string.productId6M)) {
                prefs.putBoolean("hasSubscription", true)
            } else if (purchase.products[0] == getString(R.string.productId1Y)) {
                prefs.putBoolean("hasSubscription", true)
            }
            OneSignal.sendTag("user_type", "Paid")

            // Purchases already acknowledged skip the call, so each is acknowledged once.
            if (!purchase.isAcknowledged) {
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
                billingClient?.acknowledgePurchase(
                    params,
                    acknowledgePurchaseResponseListener
                )
            }
        }
    }


    /**
     * CLEAR_TASK together with NEW_TASK drops the whole back stack, so the splash screen starts in
     * a fresh task.
     */
    private fun restartActivity() {
        val intent = Intent(this, SplashActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }


    override fun onBackPressed() {
        // "firstTime" defaults to true, so the first exit opens MainActivity and clears the flag;
        // later exits only finish, returning to the screen below.
        if (prefs.getBoolean("firstTime", true)) {
            prefs.putBoolean("firstTime", false)
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }
}
