/*
 * Starts the purchase of the plan chosen in ProActivity. On a single click it takes
 * productDetailsList[0] when selected6M is set and index 1 otherwise. It uses that product's first
 * subscription offer token and passes the parameters with the client to BillingFlowLauncher. An
 * empty list shows a purchase-failed snackbar instead.
 */
package com.belremex.mysitewitness.ui.activities

import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.google.android.material.snackbar.Snackbar
import com.belremex.mysitewitness.R
import com.belremex.mysitewitness.in_app_purchase.BillingFlowLauncher
import com.belremex.mysitewitness.widgets.OnSingleClickListener

class PurchaseClickListener(private val activity: ProActivity,
                            private val client: BillingClient
) : OnSingleClickListener() {
    override fun onSingleClick(v: View) {
        // productDetailsList is lateinit in ProActivity, so it must be assigned before the first
        // click, or reading it throws.
        if (activity.productDetailsList.isNotEmpty()) {
            val offerToken: String
            val productDetailsParams: BillingFlowParams.ProductDetailsParams
            if (activity.selected6M) {
                offerToken = activity.productDetailsList[0].subscriptionOfferDetails?.get(0)?. offerToken.toString()

                productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(activity.productDetailsList[0])
                    .setOfferToken(offerToken)
                    .build()
            } else {
                // This path needs at least two products in the list, since it reads index 1.
                offerToken = activity.productDetailsList[1].subscriptionOfferDetails?.get(0)?. offerToken.toString()
                productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(activity.productDetailsList[1])
                    .setOfferToken(offerToken)
                    .build()
            }
            BillingFlowLauncher.launchBillingFlow(activity, productDetailsParams, client)
        } else {
            Snackbar.make(activity.binding.root, activity.resources.getString(R.string.purchase_failed), Snackbar.LENGTH_SHORT).show()
        }
    }
}
