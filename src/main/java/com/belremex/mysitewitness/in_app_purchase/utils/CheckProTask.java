/*
 * Checks in the background whether the user holds a Google Play Billing subscription and records
 * the answer in the shared preference flag hasSubscription. checkPremium runs doBackgroundTask on
 * a worker thread. That method gets a BillingClient from BillingClientSetup and starts an
 * asynchronous connection. Once connected, it queries the owned subscriptions, fetches their
 * product details into productDetails and passes the first purchase, if any, to
 * handleItemAlreadyPurchase. The ProCheckListener is called on the main thread, so
 * setProCheckListener must be called before checkPremium.
 */
package com.belremex.mysitewitness.in_app_purchase.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.belremex.mysitewitness.R;
import com.belremex.mysitewitness.in_app_purchase.BillingClientSetup;
import com.belremex.mysitewitness.utils.SharedPrefsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CheckProTask {
    Context context;
    /**
     * Assigned in doBackgroundTask and shared by the connection, query and acknowledgement
     * callbacks; it is null until checkPremium has run.
     */
    BillingClient billingClient;
    /**
     * Filled only when the product details query returns OK; otherwise it keeps its previous
     * value.
     */
    List<ProductDetails> productDetails;
    ProCheckListener proCheckListener;
    SharedPrefsManager prefs;
    public CheckProTask(Context context){
        this.context = context;
        Log.e("CHECK BILLING","checkPremium:Start ");
        prefs = SharedPrefsManager.Companion.newInstance(context);
    }
    public void setProCheckListener(ProCheckListener proCheckListener){
        this.proCheckListener = proCheckListener;
    }
    /**
     * Returns at once; each call creates a new fixed pool sized to the processor count to run the
     * check.
     */
    public void checkPremium(){
        Log.e("CHECK BILLING","checkPremium:01 ");
        ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors());
        Handler handler = new Handler(Looper.getMainLooper());
        executorService.execute(()->{
            Log.e("CHECK BILLING","checkPremium:02 ");
            doBackgroundTask();
            // UI update
            handler.post(()->{
                proCheckListener.onProChecked();
            });
        });

    }
    private void doBackgroundTask(){
        try {
            // This callback receives purchase updates. An OK result with at least one purchase
            // sends the first one to handleItemAlreadyPurchase; anything else, including a null or
            // empty list, sets hasSubscription to false.
            billingClient = BillingClientSetup.Companion.getInstance(context, (billingResult, list) -> {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null && !list.isEmpty()){
                    handleItemAlreadyPurchase(list.get(0));
                } else {
                    prefs.putBoolean("hasSubscription",false);
                }
            });
        }catch (Exception e){
            Log.e("CHECK BILLING","Exception : " + e.getMessage());
        }

        // Every query below runs inside this callback and only after setup reports OK; a failed
        // setup leads to no query and no preference change.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult result) {
                if (result.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build();
                    billingClient.queryPurchasesAsync(queryPurchasesParams, (purchasesResult, list) -> {
                        if (result.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                            if (billingClient.isReady()) {
                                ArrayList<String> skuList = new ArrayList<>();
                                // Each owned purchase contributes only its first product id, so a
                                // purchase holding several products is looked up by one of them.
                                for(int i=0;i<list.size();i++){
                                    skuList.add(list.get(i).getProducts().get(0));
                                }
                                List<QueryProductDetailsParams.Product> skuList1 = new ArrayList<>();
                                for(int i=0;i<skuList.size();i++){
                                    skuList1.add(QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(skuList.get(i))
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build());
                                }
                                // With no owned subscriptions, details are fetched for the two
                                // plans named by the productId6M and productId1Y string resources,
                                // so the query list is never empty.
                                if(skuList1.isEmpty()){
                                    skuList1 = new ArrayList<>();
                                    QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(context.getResources().getString(R.string.productId6M))
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build();
                                    QueryProductDetailsParams.Product product1 = QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(context.getResources().getString(R.string.productId1Y))
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build();
                                    skuList1.add(product);
                                    skuList1.add(product1);
                                }
                                QueryProductDetailsParams queryProductDetailsParams =
                                        QueryProductDetailsParams.newBuilder()
                                        .setProductList(skuList1).build();
                                billingClient.queryProductDetailsAsync(queryProductDetailsParams, (result1, list1) -> {
                                    if (result1.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                                        productDetails = list1;
                                    }
                                });
                            }

                            // Only the first owned purchase decides the flag, and an empty list
                            // marks the user as not subscribed; this step runs whether or not the
                            // client was ready for the details query above.
                            if (!list.isEmpty()) {
                                handleItemAlreadyPurchase(list.get(0));
                            } else {
                                prefs.putBoolean("hasSubscription",false);
                            }
                        }
                    });

                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                Log.e("CHECK BILLING","onBillingServiceDisconnected: ");
            }
        });

    }

    /**
     * Takes one purchase, updates hasSubscription, acknowledges the purchase by its token if Play
     * reports it as unacknowledged, then notifies the listener on the main thread.
     */
    private void handleItemAlreadyPurchase(Purchase purchases) {
        Log.e("CHECK BILLING","handleItemAlreadyPurchase:01 " + purchases.getProducts().get(0).equals(context.getString(R.string.productId6M)));
        Log.e("CHECK BILLING","handleItemAlreadyPurchase:02 " + purchases.getProducts().get(0).equals(context.getString(R.string.productId1Y)));

        if (purchases.getProducts().get(0).equals(context.getString(R.string.productId6M)))
        {
            prefs.putBoolean("hasSubscription",true);
        }
        else if (purchases.getProducts().get(0).equals(context.getString(R.string.productId1Y)))
        {
            prefs.putBoolean("hasSubscription",true);
        }
        // The acknowledgement callback is empty, so its result is not checked.
        if (!purchases.isAcknowledged()) {
            AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchases.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
            });
        }
        prefs.putBoolean("hasSubscription",true);
        new Handler(Looper.getMainLooper()).post(()->{
            proCheckListener.onProChecked();
        });
    }
}
