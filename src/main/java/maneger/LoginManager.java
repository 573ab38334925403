/*
 * Handles the Firebase side of sign-in for the user record under users/<uid>.
 * updateUserInfoInFireBaseWithUserId reads that record once. An existing record gets its
 * subscription, FCM token, last-used date and books-read count refreshed, and the user is routed
 * by whether a child profile exists. A missing record is built by
 * updateSignUpUserInfoToFireBaseWithUserId, which ends at the build-profile screen. Separately,
 * logOutFromOtherDevice reads the stored sign-in details and passes them to
 * checkUserLoginWithSameDevice, which reports through LoginCheckListener whether the stored device
 * id differs from this device.
 */
package maneger;

import Assemblers.Assembler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.LinearLayout;

import callbacks.LoginCheckListener;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;
import java.util.Map;

import model.ChildDetail;
import model.SignInDetail;

import pref.UserPreference;

import gardevan.skc.com.backend.model.InAppPurchase;

import utils.CheckAll;
import utils.DateUtil;
import utils.FireBaseLoginUtil;

public class LoginManager {

    /**
     * Reads the whole users/<uid> node once and takes sign_in_details out of the snapshot. A
     * cancelled read reports false as the first callback argument, where a finished check passes
     * true.
     */
    public static void logOutFromOtherDevice(Context context, String uid, LoginCheckListener callback) {
        final DatabaseReference databaseReference;
        databaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(uid);
        databaseReference.child("sign_in_details");

        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                SignInDetail signInDetailsModel = dataSnapshot.child("sign_in_details").getValue(SignInDetail.class);

                checkUserLoginWithSameDevice(context, signInDetailsModel, uid, callback);
                databaseReference.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                callback.LoginWithOtherDevice(false, false, null);
            }
        });
    }

    /**
     * The result is always delivered as (true, isOtherDevice, uid). A null model means no sign-in
     * record exists and counts as the same device, so an account without a record is never
     * flagged.
     */
    public static void checkUserLoginWithSameDevice(Context context, SignInDetail signInDetailsModel, String uid, LoginCheckListener callback) {
        boolean isOtherDevice;

        // Signed in elsewhere only when a stored device id exists and differs from this one
        if (signInDetailsModel == null || CheckAll.gettingDeviceID(context).equals(signInDetailsModel.getDevice_id())) {
            isOtherDevice = false;
        } else {
            isOtherDevice = true;
        }

        callback.LoginWithOtherDevice(true, isOtherDevice, uid);
    }

    public static void updateUserInfoInFireBaseWithUserId(Activity context, String uid, LinearLayout llContainer, boolean isFromBookActivity) {

        final DatabaseReference databaseReference;
        final String userId = uid;

        FirebaseAuth mAuth = FirebaseAuth.getInstance();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        databaseReference = database.getReference().child("users").child(userId);

        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    // A purchase held in preferences wins over the server copy: the subscription
                    // node is cleared and rewritten from it, and its end date, grace period and
                    // price are saved locally. Otherwise the stored endDate is saved with grace
                    // period 3 and price "$5.99". With no subscription node at all, a fixed
                    // end-date string is saved instead.
                    if (UserPreference.getInstance(context).getInAppPurchase() != null) {
                        InAppPurchase inAppPurchase = UserPreference.getInstance(context).getInAppPurchase();
                        DatabaseReference newDataReference = database.getReference().child("users").child(userId).child("subscription");
                        newDataReference.setValue(null);
                        newDataReference.setValue(FireBaseLoginUtil.getUpdateSubscriptionMap(inAppPurchase));

                        FireBaseLoginUtil.updateUserPref(context);
                        FireBaseLoginUtil.saveUserInfoToSharePreference(context, inAppPurchase.getEndDate(), inAppPurchase.getGracePeriodInDays(), inAppPurchase.getPriceValue(), mAuth.getCurrentUser());
                    } else {
                        if (snapshot.hasChild("subscription")) {
                            String endDate = (String) snapshot.child("subscription").child("endDate").getValue();

                            FireBaseLoginUtil.updateUserPref(context);
                            FireBaseLoginUtil.saveUserInfoToSharePreference(context, endDate, 3, "$5.99", mAuth.getCurrentUser());
                        } else {
                            FireBaseLoginUtil.saveUserInfoToSharePreference(context, "00/00/0000", 3, "$5.99", mAuth.getCurrentUser());
                        }
                    }
                    // On each login of an existing user, the fcm_token node is cleared and
                    // replaced by the token held in preferences.
                    DatabaseReference newDataReference = database.getReference().child("users").child(userId).child("fcm_token");
                    newDataReference.setValue(null);
                    newDataReference.setValue(UserPreference.getInstance(context).getFcmToken());

                    FireBaseLoginUtil.updateLastUsedDate(userId);

                    if (snapshot.hasChild("number_of_books_read")) {
                        LoginManager.updateBookReadCount(context, userId);
                    }

                    // A child under children decides the route. With one, the user goes on into
                    // the app with the first child; without, the user goes to profile building.
                    if (snapshot.hasChild("children")) {
                        // Only the first child the iterator yields is used. Its key is stored on
                        // the ChildDetail and in preferences, because reward writes in
                        // PlayBookInfo build their path from getChildUniqueKey.
                        DataSnapshot child = snapshot.child("children").getChildren().iterator().next();
                        ChildDetail childDetail = child.getValue(ChildDetail.class);
                        childDetail.setChild_unique_key(child.getKey());
                        UserPreference.getInstance(context).setChildUniqueKey(child.getKey());
                        UserPreference.getInstance(context).setChildDetail(childDetail);

                        // Coming from the book screen, a "login_broadcast" intent is sent.
                        // Otherwise the main tab activity opens in a cleared new task. Both
                        // branches then finish this activity.
                        if (isFromBookActivity) {
                            Intent intent = new Intent("login_broadcast");
                            context.sendBroadcast(intent);
                        } else {
                            Intent intent = Assembler.appAssembler.getMainTabActivity();
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            context.startActivity(intent);
                        }
                        context.finish();
                    } else {
                        LoginManager.getBuildProfileIntent(context, isFromBookActivity);
                    }

                } else {
                    // No record under users/<uid> means a new account, so an email sign-up event
                    // is logged and the record is created.
                    FirebaseAnalyticsManager.updateSignUpComplete(context, "email");
                    LoginManager.updateSignUpUserInfoToFireBaseWithUserId(context, mAuth, isFromBookActivity);
                }
                databaseReference.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.i("", "");
            }
        });
    }

    /**
     * Builds the whole new record in one map and writes it with setValue, which replaces anything
     * at users/<uid>. invited_by is consumed: it is written once, then cleared from preferences.
     * last_used and sign_up_date get the same yyyy-MM-dd string, and last_used_timestamp gets
     * epoch milliseconds.
     */
    public static void updateSignUpUserInfoToFireBaseWithUserId(Activity context, FirebaseAuth mAuth, boolean isFromBookActivity) {
        final DatabaseReference databaseReference;
        databaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(mAuth.getUid());
        Map<String, Object> map = new HashMap<>();
        map.put("sign_in_details", FireBaseLoginUtil.getUpdateSignInMap(context, mAuth.getCurrentUser()));

        if (UserPreference.getInstance(context).getInvitedBy() != null) {
            map.put("invited_by", UserPreference.getInstance(context).getInvitedBy());
            UserPreference.getInstance(context).setInvitedBy(null);
        }
        map.put("fcm_token", UserPreference.getInstance(context).getFcmToken());
        map.put("last_used", DateUtil.getDateFromatedCureentDate("yyyy-MM-dd"));
        map.put("sign_up_date", DateUtil.getDateFromatedCureentDate("yyyy-MM-dd"));
        map.put("last_used_timestamp", System.currentTimeMillis());
        UserPreference.getInstance(context).setSignUpDate(DateUtil.getDateFromatedCureentDate("yyyy-MM-dd"));

        // Only the purchase's end date is taken here. The grace period stays at 3 and the price at
        // "$5.99", unlike the existing-user path, which uses the purchase's own values.
        if (UserPreference.getInstance(context).getInAppPurchase() != null) {
            InAppPurchase inAppPurchase = UserPreference.getInstance(context).getInAppPurchase();
            map.put("subscription", inAppPurchase);

            FireBaseLoginUtil.updateUserPref(context);
            FireBaseLoginUtil.saveUserInfoToSharePreference(context, inAppPurchase.getEndDate(), 3, "$5.99", mAuth.getCurrentUser());
        } else {
            FireBaseLoginUtil.saveUserInfoToSharePreference(context, "00/00/0000", 3, "$5.99", mAuth.getCurrentUser());
        }
        databaseReference.setValue(map);

        LoginManager.getBuildProfileIntent(context, isFromBookActivity);
    }

    /**
     * Starts the build-profile screen and finishes the caller; no intent is returned. From the
     * book screen, isFromBookActivity is added and the task is kept. Otherwise the screen opens in
     * a new cleared task.
     */
    public static void getBuildProfileIntent(Activity context, boolean isFromBookActivity) {
        Intent intent = Assembler.appAssembler.getBuildYourProfileActivity();
        intent.putExtra("fromProfile", false);
        intent.putExtra("title", "Build your profile");

        if (isFromBookActivity) {
            intent.putExtra("isFromBookActivity", true);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
        context.finish();
    }

    /**
     * The listener removes itself after its first callback, so it acts as a one-time read. The
     * value's toString is parsed, so a stored 12 or "12" both give 12. A non-integer value throws
     * NumberFormatException.
     */
    public static void updateBookReadCount(Context context, String userId) {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference().child("users").child(userId).child("number_of_books_read");

        databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if (dataSnapshot.exists()) {
                    UserPreference.getInstance(context).setBooksReadCount(Integer.parseInt(dataSnapshot.getValue().toString()));
                }
                databaseReference.removeEventListener(this);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }
}
