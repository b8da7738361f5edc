/*
 * Starts a Play Billing purchase for one product from an activity, and shows a short Snackbar when
 * the launch result is one of the listed failure codes. Only the launch result is checked here.
 * The outcome of the purchase itself arrives through the PurchasesUpdatedListener that was set
 * when the client was built.
 */
package com.belremex.mysitewitness.in_app_purchase

import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.google.android.material.snackbar.Snackbar
import com.belremex.mysitewitness.R

class BillingFlowLauncher {


    companion object {
        fun launchBillingFlow(
            activity: AppCompatActivity,
            productDetailsParams: BillingFlowParams.ProductDetailsParams,
            billingClient: BillingClient
        ) {
            // The builder takes a list of products, so the single product is wrapped in a
            // one-element list.
            val productDetailsParamsList = mutableListOf(productDetailsParams)
            // Constructing the billing flow parameters
            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()
            // Launching the billing flow
            val responseCode = billingClient.launchBillingFlow(activity, billingFlowParams)
                .responseCode
            
            // Showing a Snackbar if launching the purchase fails.
            when (responseCode) {
                // OK and any code not listed here show nothing. USER_CANCELED is listed, so a
                // user's cancel also shows the failure message, anchored on the view with id
                // clRoot.
                BillingClient.BillingResponseCode.SERVICE_TIMEOUT,
                BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED,
                BillingClient.BillingResponseCode.SERVICE_DISCONNECTED,
                BillingClient.BillingResponseCode.USER_CANCELED,
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED,
                BillingClient.BillingResponseCode.BILLING_UNAVAILABLE,
                BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                BillingClient.BillingResponseCode.DEVELOPER_ERROR -> {Snackbar.make(
                    activity.findViewById(R.id.clRoot),
                    activity.resources.getString(R.string.purchase_failed),
                    Snackbar.LENGTH_SHORT
                ).show()}
            }
        }
    }
}
