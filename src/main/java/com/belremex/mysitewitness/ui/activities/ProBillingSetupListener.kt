/*
 * Loads subscription prices from the Play Billing client and shows them on a ProActivity screen.
 * After the billing connection is set up, the code first asks which subscriptions the user already
 * holds. It then asks for product details on those products, or on the two product ids from string
 * resources if there are none. From the first two results it sorts prices into a six-month slot
 * and a one-year slot by billing period. It stores ids, labels and a savings percentage on the
 * activity, and finally updates the views and the buy button on the UI thread.
 */
package com.belremex.mysitewitness.ui.activities

import android.util.Log
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.material.snackbar.Snackbar
import com.belremex.mysitewitness.R
import java.text.DecimalFormat
import kotlin.math.roundToInt

/**
 * Is used as the listener passed when the billing client starts its connection; it keeps no state
 * of its own and writes every result onto the given activity.
 */
class ProBillingSetupListener(
    private val billingClient: BillingClient,
    private val activity: ProActivity
) : BillingClientStateListener {

    /**
     * Runs three steps in order, each started from the callback of the one before: purchase query,
     * product-details query, then the UI update. A failed setup result leaves the screen
     * untouched.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            val queryPurchases =
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS)
                    .build()

            // Only subscription purchases are asked for, so any other purchase type never affects
            // which products are priced.
            billingClient.queryPurchasesAsync(queryPurchases) { billingResult11, purchaseList ->
                if (billingResult11.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Is checked again inside the callback because the connection may have dropped
                    // between setup and this response; if it is not ready, no details are queried.
                    if (billingClient.isReady) {
                        var subscriptionList = mutableListOf<QueryProductDetailsParams.Product>()
                        val productIds = mutableListOf<String>()

                        Log.e("TAG", "onBillingSetup: " + purchaseList.size)
                        if (purchaseList.isNotEmpty()) {
                            for (i in purchaseList.indices) {
                                // Only the first product id of each purchase is taken, so a
                                // purchase covering several products adds just one entry.
                                purchaseList[i]?.products!![0].let { productIds.add(it) }
                            }
                            for (i in productIds.indices) {
                                val queryProduct =
                                    QueryProductDetailsParams.Product.newBuilder()
                                        .setProductId(productIds[i])
                                        .setProductType(BillingClient.ProductType.SUBS)
                                        .build()

                                subscriptionList.add(queryProduct)

                                Log.e("TAG", "onQueryPurchasesResponse: " + productIds[i])
                            }
                        }
                        // When the user holds no subscription, the two products offered for sale
                        // are priced instead, the six-month id first and the one-year id second;
                        // the order matters because later code reads results by index.
                        if (subscriptionList.isEmpty()) {
                            val queryProduct6 =
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(activity.getString(R.string.productId6M))
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()

                            val queryProduct12 =
                                QueryProductDetailsParams.Product.newBuilder()
                                    .setProductId(activity.getString(R.string.productId1Y))
                                    .setProductType(BillingClient.ProductType.SUBS)
                                    .build()

                            subscriptionList.add(queryProduct6)
                            subscriptionList.add(queryProduct12)
                        }

                        //Query product details for the collected products
                        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                            .setProductList(subscriptionList).build()

                        // The result list may come back in any order or with fewer items than were
                        // asked for, which is why the period check below decides the slot instead
                        // of the position alone.
                        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { billingResult1, productDetailList ->
                            if (billingResult1.responseCode == BillingClient.BillingResponseCode.OK) {
                                // Stored on the activity so that the purchase click listener set
                                // below can read the same details.
                                activity.productDetailsList = productDetailList!!

                                //Now Loading price for displaying on screen
                                if (activity.productDetailsList.isNotEmpty()) {
                                    activity.subDetails1 =
                                        activity.productDetailsList[0]!!.subscriptionOfferDetails

                                    // getOrNull leaves subDetails2 null when only one product came
                                    // back, so the second block is skipped and that slot keeps its
                                    // zero price and empty label.
                                    activity.subDetails2 =
                                        activity.productDetailsList.getOrNull(1)?.subscriptionOfferDetails

                                    //priceSaved is percentage
                                    var pricePhase1 = 0L
                                    // These defaults reach the screen unchanged for any slot no
                                    // product filled, showing as "?" and a per-month price of
                                    // 0.00.
                                    var pricePhase2 = 0L
                                    var currencyCode = ""
                                    var priceLabel1 = ""
                                    var priceLabel2 = ""

                                    if (activity.subDetails1 != null) {
                                        // Only the first offer of the product is read; its phase
                                        // count decides which phase holds the regular price.
                                        val flag = activity.subDetails1!![0]!!.pricingPhases.pricingPhaseList.size
                                        //With two pricing phases the second one is used, otherwise the first
                                        val i = if (flag == 2) 1 else 0

                                        val billingPeriod =
                                            activity.subDetails1!![0]!!.pricingPhases.pricingPhaseList[i].billingPeriod

                                        when {
                                            // Billing periods are ISO 8601 durations, so "P6M" is
                                            // six months; any other period from the first product
                                            // is treated as the yearly plan.
                                            billingPeriod.equals("P6M", ignoreCase = true) -> {
                                                activity.productId6M =
                                                    activity.productDetailsList[0]!!.productId

                                                pricePhase1 =
                                                    activity.subDetails1!![0]!!.pricingPhases.pricingPhaseList[i].priceAmountMicros

                                                priceLabel1 =
                                                    activity.subDetails1!![0]!!.pricingPhases.pricingPhaseList[i].formattedPrice

                                            }

                                            else -> {
                                                activity.productId1Y =
                                                    activity.productDetailsList[0]!!.productId

                                                pricePhase2 =
                                                    activity.subDetails1!![0]!!.pricingPhases.pricingPhaseList[i].priceAmountMicros

                                                priceLabel2 =
                                                    activity.subDetails1!![0]!!.pricingPhases.pricingPhaseList[i].formattedPrice
                                            }
                                        }

                                        // Taken from the first product here and overwritten by the
                                        // second product below when it exists, so one currency
                                        // code is shown for both prices.
                                        currencyCode =
                                            activity.subDetails1!![0]!!.pricingPhases.pricingPhaseList[i].priceCurrencyCode
                                    }

                                    if (activity.subDetails2 != null) {
                                        val flag = activity.subDetails2!![0]!!.pricingPhases.pricingPhaseList.size
                                        //With two pricing phases the second one is used, otherwise the first
                                        val i = if (flag == 2) 1 else 0

                                        val billingPeriod =
                                            activity.subDetails2!![0]!!.pricingPhases.pricingPhaseList[i].billingPeriod

                                        when {
                                            // This is the mirror of the first block: the second
                                            // product goes to the yearly slot on "P1Y" and to the
                                            // six-month slot otherwise, so two products with the
                                            // same period end up in the same slot.
                                            billingPeriod.equals("P1Y", ignoreCase = true) -> {
                                                activity.productId1Y =
                                                    activity.productDetailsList[1]!!.productId

                                                pricePhase2 =
                                                    activity.subDetails2!![0]!!.pricingPhases.pricingPhaseList[i].priceAmountMicros
                                                priceLabel2 =
                                                    activity.subDetails2!![0]!!.pricingPhases.pricingPhaseList[i].formattedPrice
                                            }

                                            else -> {
                                                activity.productId6M =
                                                    activity.productDetailsList[1]!!.productId

                                                pricePhase1 =
                                                    activity.subDetails2!![0]!!.pricingPhases.pricingPhaseList[i].priceAmountMicros
                                                priceLabel1 =
                                                    activity.subDetails2!![0]!!.pricingPhases.pricingPhaseList[i].formattedPrice
                                            }
                                        }

                                        currencyCode =
                                            activity.subDetails2!![0]!!.pricingPhases.pricingPhaseList[i].priceCurrencyCode
                                    }

                                    activity.itemPrice6M = priceLabel1
                                    activity.itemPrice1Y = priceLabel2

                                    // Amounts arrive in micros, millionths of the currency unit,
                                    // so 5990000 becomes 5.99.
                                    var price6 = pricePhase1.toDouble() / 1000000
                                    var price12 = pricePhase2.toDouble() / 1000000
                                    // Compares two six-month terms with one year. For example,
                                    // 5.99 and 9.99 give 11.98 - 9.99 = 1.99, and 1.99 * 100 /
                                    // 11.98 is about 16.6, shown as "Save 17%".
                                    val priceSave = 2 * price6 - price12
                                    // A year that costs more than two half-years gives a negative
                                    // difference, which is shown as no saving. When both prices
                                    // are 0 the difference is 0, not negative, so the division
                                    // below produces NaN.
                                    activity.priceSaved = if (priceSave < 0) {
                                        0.0
                                    } else {
                                        priceSave * 100 / (2 * price6)
                                    }

                                    // View changes are kept inside this block so they run on the
                                    // main thread whichever thread delivers the details callback.
                                    activity.runOnUiThread {
                                        // The buy button is wired only once prices are loaded, so
                                        // it does nothing before that or when any query fails.
                                        activity.binding.llBuyNow.setOnClickListener(
                                            PurchaseClickListener(activity, billingClient)
                                        )

                                        val txtPrice6M = activity.binding.txtSubPrice1
                                        val txtPrice1Y = activity.binding.txtSubPrice2
                                        val txtPriceSave = activity.binding.txtSaveTime2
                                        val txtPrice6Mnsf = activity.binding.txtSubPricePerMonth1
                                        val txtPrice12Mnsf = activity.binding.txtSubPricePerMonth2

                                        if (activity.itemPrice6M == "" || activity.itemPrice6M == null) {
                                            activity.itemPrice6M = "?"
                                        }
                                        if (activity.itemPrice1Y == "" || activity.itemPrice1Y == null) {
                                            activity.itemPrice1Y = "?"
                                        }
                                        // Catches the NaN from a zero six-month price; it compares
                                        // strings because NaN never equals itself under ==.
                                        if (activity.priceSaved.toString()
                                                .equals(Double.NaN.toString())
                                        ) {
                                            activity.priceSaved = 0.0
                                        }

                                        txtPriceSave.text =
                                            "Save ${(activity.priceSaved ?: 0.0).roundToInt()}%"
                                        // INVISIBLE, unlike GONE, keeps the label's space in the
                                        // layout, so the surrounding views do not shift when there
                                        // is no saving.
                                        if ((activity.priceSaved ?: 0.0).roundToInt() <= 0) {
                                            txtPriceSave.visibility = View.INVISIBLE
                                        } else {
                                            txtPriceSave.visibility = View.VISIBLE
                                        }
                                        txtPrice6M.text = activity.itemPrice6M
                                        txtPrice1Y.text = activity.itemPrice1Y

                                        // Per-month figures divide the period price by its months
                                        // and show two decimals. For example, 5990000 micros / 1e6
                                        // / 6 is about 0.998, shown as "1.00".
                                        val decimalFormat = DecimalFormat("0.00")
                                        val price6Month =
                                            decimalFormat.format(pricePhase1 / 1000000f / 6)
                                                .toString()
                                        val price12Month =
                                            decimalFormat.format(pricePhase2 / 1000000f / 12)
                                                .toString()


                                        // Each line reads as currency code, amount, then the
                                        // localized per-month text, for example "USD 1.00"
                                        // followed by that text.
                                        val perMonth = activity.getString(R.string.per_month)
                                        val price1 = "$currencyCode $price6Month $perMonth"
                                        val price2 = "$currencyCode $price12Month $perMonth"
                                        txtPrice6Mnsf.text = price1
                                        txtPrice12Mnsf.text = price2
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // This is shown only when the purchase query fails. A failed details query or
                    // a failed setup shows no message.
                    Snackbar.make(
                        activity.binding.root, activity.resources.getString(
                            R.string.purchase_failed
                        ), Snackbar.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
    }

    /**
     * A dropped connection is ignored: no reconnect starts here, and values already stored on the
     * activity stay as they are.
     */
    override fun onBillingServiceDisconnected() {
    }
}
