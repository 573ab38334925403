/*
 * Stand-in for com.android.billingclient.api.BillingClient of Play Billing, which needs the Play
 * Store app to sell anything. It lists the products that the app's database names (every plan with
 * a product_id under subscription_information, new_subscription, non_renewable_subscription and
 * subscription_ad, at the price the database gives) and answers every purchase unpaid: no store app takes the payment, so the
 * purchase flow ends with BILLING_UNAVAILABLE and no purchase. Only code in this package (the
 * tests') can set a payment step that pays; a purchase it pays must then be acknowledged.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BillingClient {
    /** The payment step of a purchase: true when the product was paid for. */
    interface Payment {
        boolean pay(Activity activity, ProductDetails product);
    }

    /** None here (null): the store app that takes payments is not on the device. */
    static Payment payment;
    static final Set<String> purchasedTokens = Collections.synchronizedSet(new HashSet<>());
    static final Set<String> acknowledgedTokens = Collections.synchronizedSet(new HashSet<>());

    private static final String[] CATALOGUE_NODES = {"subscription_information", "new_subscription", "non_renewable_subscription", "subscription_ad"};

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Setup always reports OK here, posted to the main thread, and
        // onBillingServiceDisconnected is never called. This is unlike Play Billing, which
        // connects to the Play Store service and can fail or lose the connection.
        main.post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    /**
     * Does nothing here; Play Billing closes its service connection.
     */
    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        FirebaseDatabase.getInstance().getReference().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Map<String, Map<String, Object>> plans = new LinkedHashMap<>();
                for (String node : CATALOGUE_NODES) collectPlans(snapshot.child(node).getValue(), plans);
                List<ProductDetails> found = new ArrayList<>();
                for (QueryProductDetailsParams.Product asked : params.products) {
                    Map<String, Object> plan = plans.get(asked.productId);
                    if (plan == null || !asked.productType.equals(typeOf(plan))) continue;
                    String price = String.valueOf(plan.get("price"));
                    // The formatted price is the database text as stored, and the currency comes
                    // from the device locale. The billing period is P plus duration_in_months plus
                    // M (3 gives P3M, no duration gives P1M). Play Billing instead takes all of
                    // these from the product set up in the Play Console.
                    found.add(new ProductDetails(asked.productId, asked.productType, String.valueOf(plan.get("title")),
                            price, micros(price), currencyCode(), "P" + plan.getOrDefault("duration_in_months", 1) + "M"));
                }
                responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), new QueryProductDetailsResult(found));
            }

            @Override
            public void onCancelled(DatabaseError error) {
                responseListener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_UNAVAILABLE, error.getMessage()),
                        new QueryProductDetailsResult(Collections.emptyList()));
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (params.productDetailsParamsList.isEmpty() || params.productDetailsParamsList.get(0).productDetails == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy");
        }
        ProductDetails product = params.productDetailsParamsList.get(0).productDetails;
        if (payment == null || !payment.pay(activity, product)) {
            BillingResult unpaid = result(BillingResponseCode.BILLING_UNAVAILABLE,
                    "Not paid: no store app on this device takes the payment");
            main.post(() -> listener.onPurchasesUpdated(unpaid, null));
            return unpaid;
        }
        try {
            String token = UUID.randomUUID().toString();
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA." + token.substring(0, 8))
                    .put("packageName", context.getPackageName())
                    .put("productId", product.getProductId())
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("autoRenewing", ProductType.SUBS.equals(product.getProductType()))
                    .put("acknowledged", false);
            Purchase purchase = new Purchase(json.toString(), "");
            purchasedTokens.add(token);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        } catch (JSONException e) {
            return result(BillingResponseCode.ERROR, e.getMessage());
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult answer;
        // Only tokens that this stub's paid flow issued are known, so any other token gives
        // ITEM_NOT_OWNED. Play Billing instead checks the token against the user's real purchases.
        if (purchasedTokens.contains(params.purchaseToken)) {
            acknowledgedTokens.add(params.purchaseToken);
            answer = result(BillingResponseCode.OK, "");
        } else {
            answer = result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase with this token");
        }
        main.post(() -> responseListener.onAcknowledgePurchaseResponse(answer));
    }

    /** Every map with a product_id under node; the first plan of an id with a price wins. */
    @SuppressWarnings("unchecked")
    private static void collectPlans(Object node, Map<String, Map<String, Object>> plans) {
        Iterable<Object> children;
        if (node instanceof Map) {
            Map<String, Object> map = (Map<String, Object>) node;
            Object id = map.get("product_id");
            Object price = map.get("price");
            if (id != null && price != null && !String.valueOf(price).isEmpty() && !plans.containsKey(String.valueOf(id))) {
                plans.put(String.valueOf(id), map);
            }
            children = map.values();
        } else if (node instanceof List) {
            children = (List<Object>) node;
        } else {
            return;
        }
        for (Object child : children) collectPlans(child, plans);
    }

    private static String typeOf(Map<String, Object> plan) {
        return ProductType.INAPP.equals(plan.get("type")) ? ProductType.INAPP : ProductType.SUBS;
    }

    private static long micros(String price) {
        String digits = price.replaceAll("[^0-9.]", "");
        try {
            return new BigDecimal(digits).movePointRight(6).longValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String currencyCode() {
        try {
            return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
        public static final String INAPP = "inapp";
    }
}
