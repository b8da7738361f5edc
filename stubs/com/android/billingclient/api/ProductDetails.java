// Stand-in for Google Play Billing (com.android.billingclient.api.ProductDetails): a subscription with one offer of one price; only a test makes one.
package com.android.billingclient.api;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final List<SubscriptionOfferDetails> offers;

    /**
     * Test hook: subscription {@code productId} billed every {@code billingPeriod} (ISO 8601,
     * e.g. "P6M", "P1Y") at {@code priceAmountMicros} millionths of {@code priceCurrencyCode}
     * (ISO 4217, e.g. "USD").
     */
    public ProductDetails(String productId, String billingPeriod, long priceAmountMicros, String priceCurrencyCode) {
        this.productId = productId;
        PricingPhase phase = new PricingPhase(billingPeriod, priceAmountMicros, priceCurrencyCode);
        // There is always exactly one offer with one pricing phase, and its token is made from the
        // id and period, where Play Billing takes offers and tokens from Play.
        this.offers = Collections.singletonList(
                new SubscriptionOfferDetails(productId + ":" + billingPeriod, new PricingPhases(phase)));
    }

    public String getProductId() {
        return productId;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> phases;

        PricingPhases(PricingPhase phase) {
            this.phases = Collections.singletonList(phase);
        }

        public List<PricingPhase> getPricingPhaseList() {
            return phases;
        }
    }

    public static final class PricingPhase {
        private final String billingPeriod;
        private final long priceAmountMicros;
        private final String priceCurrencyCode;

        PricingPhase(String billingPeriod, long priceAmountMicros, String priceCurrencyCode) {
            this.billingPeriod = billingPeriod;
            this.priceAmountMicros = priceAmountMicros;
            this.priceCurrencyCode = priceCurrencyCode;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }

        /** The price in the currency's local form, e.g. "$4.99". */
        public String getFormattedPrice() {
            NumberFormat format = NumberFormat.getCurrencyInstance();
            format.setCurrency(Currency.getInstance(priceCurrencyCode));
            // Formats locally in the default locale, so 4990000 micros of USD becomes 4.990000 and
            // then "$4.99" in a US locale; Play Billing returns the price text Play sent.
            return format.format(BigDecimal.valueOf(priceAmountMicros, 6));
        }
    }
}
