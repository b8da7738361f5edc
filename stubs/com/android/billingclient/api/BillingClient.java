// Stand-in for Google Play Billing (com.android.billingclient.api.BillingClient): connects and answers unpaid; only a test's own call puts purchases or products in its store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The store is two process-wide lists, empty unless a test fills them: the user's purchases
 * (setPurchases) and the products on sale (setProducts). So by default there is nothing to
 * buy and nothing bought. A purchase flow ends with USER_CANCELED and no purchase, unless the
 * store holds a purchase of the product being bought: then the flow delivers it with OK.
 * All listeners are called later on the main thread, as the real library does.
 * The lists outlive a test's application: tests reset them with empty lists.
 */
public final class BillingClient {
    private static final List<Purchase> storePurchases = new ArrayList<>();
    private static final List<ProductDetails> storeProducts = new ArrayList<>();

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /**
     * Only SUBS is defined here; the library also defines INAPP.
     */
    public static final class ProductType {
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    /** Test hook: the purchases the store holds for this user (replaces the previous ones). */
    public static void setPurchases(List<Purchase> purchases) {
        synchronized (storePurchases) {
            storePurchases.clear();
            storePurchases.addAll(purchases);
        }
    }

    /** Test hook: the subscriptions the store sells (replaces the previous ones). */
    public static void setProducts(List<ProductDetails> products) {
        synchronized (storeProducts) {
            storeProducts.clear();
            storeProducts.addAll(products);
        }
    }

    /**
     * The context is ignored here; the library uses it to bind to the Play Store billing service.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Support for pending purchases must be enabled.");
            }
            return new BillingClient(listener);
        }
    }

    /**
     * Always connects with OK on the next main-loop turn. onBillingServiceDisconnected is never
     * called, unlike the library, whose connection can drop.
     */
    public void startConnection(BillingClientStateListener listener) {
        main.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, "Connected to the billing stand-in"));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        BillingResult result = connectedResult();
        List<Purchase> purchases = new ArrayList<>();
        if (ready && ProductType.SUBS.equals(params.productType)) {
            synchronized (storePurchases) {
                purchases.addAll(storePurchases);
            }
        }
        main.post(() -> listener.onQueryPurchasesResponse(result, purchases));
    }

    /** Answers the store's products among those asked for, in the order asked. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        BillingResult result = connectedResult();
        List<ProductDetails> found = new ArrayList<>();
        if (ready) {
            synchronized (storeProducts) {
                for (QueryProductDetailsParams.Product wanted : params.products) {
                    for (ProductDetails details : storeProducts) {
                        if (ProductType.SUBS.equals(wanted.productType) && details.getProductId().equals(wanted.productId)) {
                            found.add(details);
                        }
                    }
                }
            }
        }
        main.post(() -> listener.onProductDetailsResponse(result, found));
    }

    /**
     * No Play purchase screen is shown, unlike the library. The outcome comes only from the test's
     * store, through the builder's listener, after this OK return.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return connectedResult();
        }
        if (params.productDetailsParams.isEmpty() || params.productDetailsParams.get(0).productDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product details given");
        }
        String productId = params.productDetailsParams.get(0).productDetails.getProductId();
        Purchase bought = null;
        synchronized (storePurchases) {
            for (Purchase purchase : storePurchases) {
                if (purchase.getProducts().contains(productId)) {
                    bought = purchase;
                }
            }
        }
        Purchase outcome = bought;
        main.post(() -> {
            if (outcome != null) {
                purchasesUpdatedListener.onPurchasesUpdated(
                        result(BillingResponseCode.OK, "Purchased"), Collections.singletonList(outcome));
            } else {
                purchasesUpdatedListener.onPurchasesUpdated(
                        result(BillingResponseCode.USER_CANCELED, "No purchase was made"), null);
            }
        });
        return result(BillingResponseCode.OK, "Purchase flow started");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        BillingResult result;
        if (!ready) {
            result = connectedResult();
        } else {
            Purchase owned = null;
            synchronized (storePurchases) {
                for (Purchase purchase : storePurchases) {
                    if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                        owned = purchase;
                    }
                }
            }
            if (owned != null) {
                owned.acknowledge();
                result = result(BillingResponseCode.OK, "Acknowledged");
            } else {
                result = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token");
            }
        }
        main.post(() -> listener.onAcknowledgePurchaseResponse(result));
    }

    private BillingResult connectedResult() {
        return ready ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.SERVICE_DISCONNECTED, "startConnection has not finished");
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }
}
