/*
 * Builds and writes sign-in and subscription data for Firebase Realtime Database and the local
 * UserPreference store. getUpdateSignInMap and getUpdateSubscriptionMap only assemble maps for a
 * caller to write. updateUsedRedeemCode and updateLastUsedDate write directly to fixed database
 * paths. isSubscriptionValid judges an expiry date string in dd/MM/yyyy plus grace days, and the
 * remaining methods update the UserPreference singleton.
 */
package utils;

import android.content.Context;

import app.SkcApplication;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import pref.UserPreference;

import gardevan.skc.com.backend.model.InAppPurchase;
import gardevan.skc.com.backend.model.UserProfile;

public class FireBaseLoginUtil {

    /**
     * sign_in_email falls back from email to phone number to an empty string, so the key is always
     * present. user must not be null.
     */
    public static Map getUpdateSignInMap(Context activityContext, FirebaseUser user) {
        Map updateCurrent = new HashMap<>();
        updateCurrent.put("device_id", CheckAll.gettingDeviceID(activityContext));
        updateCurrent.put("device_type", "android");
        updateCurrent.put("is_sign_in", true);
        updateCurrent.put("sign_in_time", DateUtil.getUTCdatetimeAsString());

        if (user.getEmail() == null) {
            if (user.getPhoneNumber() == null) {
                updateCurrent.put("sign_in_email", "");
            } else {
                updateCurrent.put("sign_in_email", user.getPhoneNumber());
            }
        } else {
            updateCurrent.put("sign_in_email", user.getEmail());
        }
        return updateCurrent;
    }

    /**
     * subscriptionStatus is added only when the purchase is not auto-renewing; every other key is
     * always present.
     */
    public static Map getUpdateSubscriptionMap(InAppPurchase inAppPurchase) {
        Map updateCurrent = new HashMap<>();
        updateCurrent.put("autoRenewing", inAppPurchase.isAutoRenewing());
        updateCurrent.put("orderId", inAppPurchase.getOrderId());
        updateCurrent.put("packageName", inAppPurchase.getPackageName());
        updateCurrent.put("productId", inAppPurchase.getProductId());
        updateCurrent.put("purchaseState", inAppPurchase.getPurchaseState());
        updateCurrent.put("purchaseTime", inAppPurchase.getPurchaseTime());
        updateCurrent.put("purchaseToken", inAppPurchase.getPurchaseToken());
        updateCurrent.put("endDate", inAppPurchase.getEndDate());
        updateCurrent.put("gracePeriodInDays", inAppPurchase.getGracePeriodInDays());
        updateCurrent.put("priceValue", inAppPurchase.getPriceValue());
        updateCurrent.put("redeemCode", inAppPurchase.getRedeemCode());
        if(!inAppPurchase.isAutoRenewing()){
            updateCurrent.put("subscriptionStatus", inAppPurchase.getSubscriptionStatus());
        }

        return updateCurrent;
    }

    /**
     * expireDate must use dd/MM/yyyy, the same format as today's date. Any parse or other
     * exception yields false.
     */
    public static boolean isSubscriptionValid(String expireDate, int graceDays) {

        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        String currentDateStr = sdf.format(Calendar.getInstance().getTime());
        try {
            int dayDifference = (int) DateDiffUtil.getDateDiff(sdf, currentDateStr, expireDate);

            // A non-negative difference from DateDiffUtil is valid outright. Otherwise grace days
            // are added and only a positive sum stays valid: -2 with 3 grace days gives 1, valid,
            // while -3 gives 0 and -5 gives -2, both invalid.
            if (dayDifference >= 0) {
                return true;
            } else {
                dayDifference = dayDifference + graceDays;
                String dayDiffInString = String.valueOf(dayDifference);
                // Negative sums are mapped to 0 so they fail the same check as exactly zero.
                if (dayDiffInString.startsWith("-")) {
                    dayDiffInString = "0";
                }
                return !dayDiffInString.equals("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    /**
     * Marks the user logged in and stores the purchase value even when user is null. The profile
     * is saved only when user is present, the uid only when it is non-null, and the end date only
     * when date is non-null.
     */
    public static void saveUserInfoToSharePreference(Context mContext, String date, int totalDays, String priceValue, FirebaseUser user){

        UserPreference.getInstance(mContext).isLoggedIn(true);
        if (user != null) {
            UserProfile userProfile = new UserProfile();
            userProfile.setEmail_id(user.getEmail());
            userProfile.setFirst_name(user.getDisplayName());
            userProfile.setPhone_number(user.getPhoneNumber());
            if (user.getUid() != null) {
                UserPreference.getInstance(mContext).setUserUid(user.getUid());
                userProfile.setUser_id(user.getUid());
            }
            if(date != null) {
                userProfile.setSUBSCRIPTION_END_DATE(date);
            }
            UserPreference.getInstance(mContext).setUserProfile(userProfile);
        }
        UserPreference.getInstance(mContext).setPurchaseValue(priceValue);
    }

    /**
     * Clears stored purchase details before marking the user subscribed and setting a grace period
     * value of 3.
     */
    public static void updateUserPref(Context mContext){

        UserPreference.getInstance(mContext).clearInAppDetail();
        UserPreference.getInstance(mContext).isSubscribed(true);
        UserPreference.getInstance(mContext).setGracePeriod(3);

    }

    /**
     * Records the code under used_redeem_codes, keyed by the code itself, with the parsed
     * getRedeemCodeMonth value. updateChildren merges, so other stored codes stay. A non-numeric
     * month throws NumberFormatException before anything is written.
     */
    public static void updateUsedRedeemCode(FirebaseDatabase instance, InAppPurchase inAppPurchase){

        Map<String, Object> usedCode = new HashMap<String, Object>();
        DatabaseReference reference;
        reference = instance.getReference().child("used_redeem_codes");
        usedCode.put(inAppPurchase.getRedeemCode(), Integer.parseInt(inAppPurchase.getRedeemCodeMonth()));
        reference.updateChildren(usedCode);

    }

    /**
     * Writes today's date as yyyy-MM-dd and the current epoch milliseconds under users/<userId>,
     * setting each to null first and then to the new value. It then mirrors the date into
     * UserPreference through the application-wide context.
     */
    public static void updateLastUsedDate(String userId){
        String currentDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd");
        FirebaseDatabase mFirebaseDatabase = FirebaseDatabase.getInstance();
        DatabaseReference reference = mFirebaseDatabase.getReference().child("users").child(userId).child("last_used");
        reference.setValue(null);
        reference.setValue(currentDate);

        DatabaseReference reference_last_used_timestamp = mFirebaseDatabase.getReference().child("users").child(userId).child("last_used_timestamp");
        reference_last_used_timestamp.setValue(null);
        reference_last_used_timestamp.setValue(System.currentTimeMillis());

        UserPreference.getInstance(SkcApplication.applicationContext).setLastUsedDate(currentDate);
    }
}
