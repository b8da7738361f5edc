/*
 * Builds a new Play Billing client that accepts pending purchases and sends purchase updates to
 * the caller's listener. getInstance passes straight through to the private builder, so every call
 * returns a fresh client.
 */
package com.belremex.mysitewitness.in_app_purchase

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

class BillingClientSetup {


    companion object {

        fun getInstance(
            context: Context,
            listener: PurchasesUpdatedListener
        ): BillingClient {
            return setupBillingClient(context, listener)
        }

        private fun setupBillingClient(
            context: Context,
            listener: PurchasesUpdatedListener
        ): BillingClient {
            return BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(listener)
                .build()
        }
    }

}
