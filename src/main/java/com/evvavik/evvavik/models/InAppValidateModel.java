/*
 * Holds a purchase-validation result. result and its payload are created eagerly, so
 * model.result.payload is non-null on a fresh instance, while isSuccessful starts as null.
 */
package com.evvavik.evvavik.models;

public class InAppValidateModel {
    public Result result = new Result();

    public class Payload {
        public String countryCode;
        public String priceCurrencyCode;
        /**
         * A Long that may be null, counted in millionths of the currency unit: 1990000 means 1.99
         * in priceCurrencyCode.
         */
        public Long priceAmountMicros;
        public String expiryTimeMillis;
        public boolean autoRenewing;
        public String kind;
        public int purchaseType;
        public int acknowledgementState;
        public String startTimeMillis;
        public String orderId;
        public String developerPayload;
        public int paymentState;
        public String product_id;
        public String purchaseToken;

        public Payload() {
        }
    }

    public class Result {
        public String errorMessage;
        public Boolean isSuccessful;
        public Payload payload = new Payload();

        public Result() {
        }
    }
}
