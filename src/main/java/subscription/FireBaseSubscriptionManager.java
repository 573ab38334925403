/*
 * Records a completed subscription purchase when the billing response is -1, starting all of the
 * work from the constructor. The purchase JSON is read twice: into a JSONObject kept for the
 * server call and into an InAppPurchase model. Each value set afterwards (grace period, end date,
 * status, price) is written to both, so they stay in step. For a logged-in user with a uid, the
 * subscription is written to the Firebase Realtime Database with retries; on success, preferences
 * are updated, the JSON is posted to the subscription API, and analytics and the callback fire. A
 * user who is not logged in only gets local preferences and a success callback.
 */
package subscription;

import Assemblers.Assembler;

import android.content.Context;
import android.util.Log;

import app.SkcApplication;

import callbacks.SubscriptionCallBack;

import com.android.billingclient.api.Purchase;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import maneger.FirebaseAnalyticsManager;

import org.json.JSONException;
import org.json.JSONObject;

import pref.UserPreference;

import gardevan.skc.com.backend.model.InAppPurchase;

import utils.CatchExceptionUtil;
import utils.DateUtil;
import utils.FireBaseLoginUtil;

public class FireBaseSubscriptionManager {
    private static final String PLATFORM_ANDROID = "android";
    /**
     * A failed database write is retried while tryCount is below this value. Since tryCount starts
     * at 0, at most six writes are attempted before giving up.
     */
    private static final int SUBSCRIPTION_RETRY_LIMIT = 5;
    private static final String HOME_SOURCE = "home";

    private final Context context;
    /**
     * Holds the price text, never null, and is sent as the price in purchase success analytics.
     */
    private final String prizeTitle;
    private final String source;
    private final String currency;
    /**
     * Plan length in months, used in every analytics event; the constructor's plan argument also
     * sets the end date of non-renewing purchases.
     */
    private final int planDurationInMonth;

    public FireBaseSubscriptionManager(Context context, int billingResponse,
                                       final Purchase purchase,
                                       final SubscriptionCallBack subscriptionCallBack,
                                       String priceValue, int plan) {
        // Short form that uses source "home" and an empty currency.
        this(context, billingResponse, purchase, subscriptionCallBack, priceValue, plan,
                HOME_SOURCE, "");
    }

    public FireBaseSubscriptionManager(Context context, int billingResponse,
                                       final Purchase purchase,
                                       final SubscriptionCallBack subscriptionCallBack,
                                       String priceValue, int plan, String source, String currency) {
        this.context = context;
        this.planDurationInMonth = plan;
        // A null price, source or currency becomes "", "home" or "" respectively, so analytics
        // never receive null for these fields.
        this.prizeTitle = priceValue != null ? priceValue : "";
        this.source = source != null ? source : HOME_SOURCE;
        this.currency = currency != null ? currency : "";
        int gracePeriod = 3;
        String productId = "";
        // Any other billing response leaves the object built with no side effects and no callback.
        if (billingResponse == -1) {
            try {
                // A null purchase or unparsable JSON throws here and goes to the catch below,
                // which reports failure.
                JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                final InAppPurchase subscriptionPurchase = new GsonBuilder().create()
                        .fromJson(jsonObject.toString(), InAppPurchase.class);
                productId = subscriptionPurchase.getProductId() != null
                        ? subscriptionPurchase.getProductId()
                        : "";
                String endDate;
                // Auto-renewing purchases get a three-day grace period and an end date that
                // DateUtil derives from the purchase time. Other purchases get no grace period, an
                // end date of today plus the plan months, and the canceled status.
                if (subscriptionPurchase.isAutoRenewing()) {
                    subscriptionPurchase.setGracePeriodInDays(gracePeriod);
                    jsonObject.put("gracePeriodInDays", gracePeriod);
                    endDate = DateUtil.getSevenDaysDifferenceDate(subscriptionPurchase.getPurchaseTime(), "dd/MM/yyyy");
                } else {
                    subscriptionPurchase.setGracePeriodInDays(0);
                    jsonObject.put("gracePeriodInDays", 0);
                    Calendar calendar = Calendar.getInstance();
                    // Calendar keeps the day of month where it can, so a plan of 3 taken on the
                    // 15th ends on the 15th three months later. One month from a 31st lands on the
                    // last day of a shorter month.
                    calendar.add(Calendar.MONTH, plan);
                    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                    endDate = formatter.format(calendar.getTime());
                    subscriptionPurchase.setSubscriptionStatus("SUBSCRIPTION_CANCELED");
                    jsonObject.put("subscriptionStatus", "SUBSCRIPTION_CANCELED");
                }

                subscriptionPurchase.setPriceValue(priceValue);
                subscriptionPurchase.setEndDate(endDate);
                // The price is stored before the login check, so it is kept whether or not a
                // database write follows.
                UserPreference.getInstance(SkcApplication.applicationContext)
                        .setPurchaseValue(priceValue);
                jsonObject.put("endDate", endDate);
                jsonObject.put("priceValue", priceValue);

                boolean isLoggedIn = UserPreference.getInstance(context).isLoggedIn();

                if (isLoggedIn) {
                    FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
                    // The signed-in Firebase user's uid is preferred, with the stored uid as
                    // fallback. An empty result ends in a failure callback without any write.
                    String userUid = currentUser != null
                            ? currentUser.getUid()
                            : UserPreference.getInstance(context).getUserUid();
                    if (userUid != null && !userUid.isEmpty()) {
                        writeSubscriptionDataToDB(context, userUid, 0, subscriptionCallBack,
                                subscriptionPurchase, jsonObject, productId
                        );
                    } else {
                        FirebaseAnalyticsManager.updateUidMissingFromAuthWhileSubscribing(
                                context, productId, productId, planDurationInMonth);
                        logSubscriptionPurchaseFailed(productId, "uid_missing_from_auth");
                        if (subscriptionCallBack != null) {
                            subscriptionCallBack.isSubscriptionSuccess(false);
                        }
                    }
                } else {
                    // Without login, nothing is written remotely and no API call is made. The
                    // grace period is kept locally, and success is logged with an empty uid, which
                    // the logging helper replaces with the stored uid.
                    UserPreference.getInstance(context).setGracePeriod(gracePeriod);
                    logSubscriptionPurchaseSuccess("", subscriptionPurchase);

                    if (subscriptionCallBack != null) {
                        subscriptionCallBack.isSubscriptionSuccess(true);
                    }
                }


            } catch (Exception e) {
                // Any exception thrown above is reported to analytics as a failure with its
                // message, the callback gets false, and the exception is forwarded to the
                // exception reporter.
                Log.d("subscription : ", "fail in Exception");
                logSubscriptionPurchaseFailed(productId,
                        e.getMessage() != null ? e.getMessage() : "subscription_processing_failed");

                if (subscriptionCallBack != null) {
                    subscriptionCallBack.isSubscriptionSuccess(false);
                }
                CatchExceptionUtil.ExceptionSend(e);
            }
        }
    }

    /**
     * A null or empty uid falls back to the stored uid, then to "", before the success event is
     * sent with the price, currency, source and plan length.
     */
    private void logSubscriptionPurchaseSuccess(String userUid, InAppPurchase subscriptionPurchase) {
        String productId = subscriptionPurchase.getProductId() != null
                ? subscriptionPurchase.getProductId()
                : "";
        String userId = userUid;
        if (userId == null || userId.isEmpty()) {
            userId = UserPreference.getInstance(context).getUserUid() != null
                    ? UserPreference.getInstance(context).getUserUid()
                    : "";
        }
        FirebaseAnalyticsManager.updateSubscriptionPurchaseSuccess(
                context, productId, prizeTitle, currency, userId, source, planDurationInMonth);
    }

    private void logSubscriptionPurchaseFailed(String planname, String message) {
        // The plan name fills two arguments of the failure event, with "subscription" as a fixed
        // value.
        FirebaseAnalyticsManager.updateSubscriptionPurchaseFailed(
                context, planname, planname, "subscription", message, planDurationInMonth);
    }


    /*
    Api to publish the subscription json to the server side.
     */
    public static void subscriptionStatusApi(JSONObject jsonObject) {
        // Each call builds a new Volley request queue and sends a single POST whose outcome is
        // only logged, so callers get no success or failure signal.
        String url = Assembler.appAssembler.getSubscriptionApiUrl();
        RequestQueue requestQueue = Volley.newRequestQueue(SkcApplication.applicationContext);
        final String requestBody = jsonObject.toString();

        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("VOLLEY", response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.d("VOLLEY", error.toString());
                    }
                }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // The body is the JSON text encoded as UTF-8, matching the charset declared in the
                // content type.
                return requestBody == null ? null : requestBody.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // The response body is discarded and replaced by the HTTP status code as text, for
                // example "200", which is all onResponse logs. Cache headers are still parsed from
                // the response.
                String responseString = "";
                if (response != null) {
                    responseString = String.valueOf(response.statusCode);
                    // can get more details such as response.headers
                }
                return Response.success(responseString, HttpHeaderParser.parseCacheHeaders(response));
            }
        };

        requestQueue.add(stringRequest);
    }

    /**
     * Writes the subscription map under users/<uid>/subscription, replacing whatever that node
     * held. On success, preferences are updated before the API post, analytics and callback, so
     * code reacting to the callback sees the logged-in state, uid, end date and subscribed flag.
     * Each failure calls this method again at once with tryCount plus one.
     */
    private void writeSubscriptionDataToDB(final Context context, final String uid, final int tryCount, final SubscriptionCallBack subscriptionCallBack
            , final InAppPurchase subscriptionPurchase,
                                           final JSONObject apiJson, final String productId) {
        FirebaseDatabase.getInstance().getReference()
                .child("users")
                .child(uid)
                .child("subscription")
                .setValue(FireBaseLoginUtil.getUpdateSubscriptionMap(subscriptionPurchase))
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                        String endDate = subscriptionPurchase.getEndDate();
                        UserPreference.getInstance(context).isLoggedIn(true);
                        UserPreference.getInstance(context).setUserUid(uid);
                        UserPreference.getInstance(context)
                                .getUserProfile().setSUBSCRIPTION_END_DATE(endDate);
                        UserPreference.getInstance(context)
                                .isSubscribed(FireBaseLoginUtil.isSubscriptionValid(endDate, subscriptionPurchase.getGracePeriodInDays()));
                        FireBaseLoginUtil.updateUserPref(context);
                        Log.d("subscription : ", "success");
                        // The server receives the purchase JSON with updatedToDb true here, and
                        // false after the last failed retry, so it learns the outcome either way.
                        subscriptionStatusApi(getSubscriptionApiJson(uid, true, apiJson));
                        logSubscriptionPurchaseSuccess(uid, subscriptionPurchase);
                        if (subscriptionCallBack != null) {
                            subscriptionCallBack.isSubscriptionSuccess(true);
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Retries run through tryCount 1 to 5, and only a failure at tryCount 5 is final.
                // That gives six attempts in all, with no delay between them.
                if (tryCount == SUBSCRIPTION_RETRY_LIMIT) {
                    Log.d("subscription : ", "fail in updating");
                    subscriptionStatusApi(getSubscriptionApiJson(uid, false, apiJson));

                    FirebaseAnalyticsManager.updateSubscriptionNodeUpdateFailureFromDatabaseEvent(context, uid, e.getMessage());
                    logSubscriptionPurchaseFailed(productId,
                            e.getMessage() != null ? e.getMessage() : "database_update_failed");
                    if (subscriptionCallBack != null) {
                        subscriptionCallBack.isSubscriptionSuccess(false);
                    }
                } else {
                    writeSubscriptionDataToDB(context, uid, tryCount + 1, subscriptionCallBack, subscriptionPurchase, apiJson, productId);
                }
            }
        });
    }

    private boolean checkUserUserEmailExist(Context context) {
        return UserPreference.getInstance(context).getUserProfile()!= null
                && UserPreference.getInstance(context).getUserProfile().getEmail_id()!= null;
    }

    /**
     * Wraps the purchase JSON with the uid, the database-write outcome and the platform "android".
     * A JSONException is only printed, leaving whatever fields were already added.
     */
    public static JSONObject getSubscriptionApiJson(String userId, boolean updatedToDb,
                                                    JSONObject subscription) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", userId);
            jsonObject.put("updatedToDb", updatedToDb);
            jsonObject.put("platform", PLATFORM_ANDROID);
            jsonObject.put("subscription", subscription);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
