/*
 * Routes app launches that come from Firebase Dynamic Links and builds share text for the app and
 * its books. getDynamicLink resolves the link that opened the activity, may store the inviter's id
 * for a user not yet signed in, and starts the screen that lunchScreen chooses. lunchScreen picks
 * the first-time, avatar-selection or main-tab activity from the saved login and child state. The
 * share methods join the Android and iOS links from Assembler.appAssembler into one text.
 */
package maneger;

import Assemblers.Assembler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.SkcApplication;

import callbacks.InviteDynamicLinkCallBack;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.meltalio.core.R;

import pref.UserPreference;

import utils.FireBaseLoginUtil;

public class DynamicLinkManager {

    public static void getDynamicLink(final Activity activity) {
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(activity.getIntent())
                .addOnSuccessListener(activity, new OnSuccessListener<PendingDynamicLinkData>() {
                    @Override
                    public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                        // Get deep link from result (may be null if no link is found)
                        Uri deepLink = null;
                        boolean started = false;
                        if (pendingDynamicLinkData != null) {
                            deepLink = pendingDynamicLinkData.getLink();
                            // getBooleanQueryParameter is true for any value other than "false" or
                            // "0". So ?bookId=42 counts, while a missing bookId or bookId=0 falls
                            // through to the login check.
                            if (deepLink.getBooleanQueryParameter("bookId", false)) {
                                Log.i("LinkDebug", "bookId");
                                String bookId = deepLink.getQueryParameter("bookId");
                                // The whole deep link is passed as intent data with ACTION_VIEW;
                                // the bookId value is not put in an extra.
                                Intent intent = lunchScreen().setAction(Intent.ACTION_VIEW).setData(deepLink);
                                activity.startActivity(intent);
                                started = true;

                            } else if (UserPreference.getInstance(activity).isLoggedIn()) {
                                Log.i("LinkDebug", "login");
                                activity.startActivity(lunchScreen());
                                started = true;
                            }

                        }

                        // The inviter id is saved only when no Firebase user is signed in, so an
                        // existing account that opens an invite link records nothing. This runs
                        // whichever screen was started.
                        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
                            if (deepLink != null && deepLink.getBooleanQueryParameter("invitedby", false)) {
                                Log.i("LinkDebug", "new user");
                                String invitedBy = deepLink.getQueryParameter("invitedby");
                                UserPreference.getInstance(activity).setInvitedBy(invitedBy);
                            }
                        }
                        // Runs only when neither start above has run, so one link starts one
                        // activity.
                        if (!started) {
                            activity.startActivity(lunchScreen());
                        }
                    }
                });

    }

    public static void generateInviteDynamicLink(InviteDynamicLinkCallBack inviteDynamicLinkCallBack) {
        if (Assembler.appAssembler != null && UserPreference.getInstance(SkcApplication.applicationContext).isLoggedIn() && UserPreference.getInstance(SkcApplication.applicationContext).getUserUid() != null) {
            // The Uri only carries the two store links separated by a blank line; Uri.parse does
            // not check that it is a single valid address.
            inviteDynamicLinkCallBack.onInviteLinkSuccess(Uri.parse(Assembler.appAssembler.getAndroidShareLink() + "\n\n" + Assembler.appAssembler.getIOSShareLink()));
        } else {
            inviteDynamicLinkCallBack.onInviteLinkFailure("error");
        }
    }

    public static void generateDynamicLinkForBook(Activity activity, String bookId) {
        FirebaseAnalyticsManager.updateShare(activity, bookId);

        String shareMsg = "We just discovered an amazing book on the Bright Reader Nook " +
                activity.getResources().getString(R.string.search_hint_text) +
                " app and had to share it! 📖✨ It's fun, easy to read, and packed with learning. " +
                "If you haven’t tried this app yet, you're missing out—it’s a great way to keep kids excited about reading. " +
                "And it's great to share with other parents of young kids! App links for Google Play and Apple App Store are below. " +
                "\n";


        // The book id is used only for analytics above; the share text and links are the same for
        // every book.
        Uri uri = Uri.parse(Assembler.appAssembler.getAndroidShareLink() + "\n\n" + Assembler.appAssembler.getIOSShareLink());


        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, "📖 This Book’s a Hit — See Why Everyone’s Loving It!\n");
        share.putExtra(Intent.EXTRA_TEXT, shareMsg + "\n" + uri + "\n\n");
        activity.startActivity(Intent.createChooser(share, "Share via"));
    }

    public static void generateAppDynamicLink(InviteDynamicLinkCallBack inviteDynamicLinkCallBack) {
        if (Assembler.appAssembler != null && UserPreference.getInstance(SkcApplication.applicationContext).isLoggedIn() && UserPreference.getInstance(SkcApplication.applicationContext).getUserUid() != null) {
            inviteDynamicLinkCallBack.onInviteLinkSuccess(Uri.parse(Assembler.appAssembler.getAndroidShareLink() + "\n\n" + Assembler.appAssembler.getIOSShareLink()));
        } else {
            inviteDynamicLinkCallBack.onInviteLinkFailure("error");
        }
    }


    /**
     * A user who is logged in with a user id and has a child whose age is set gets the main tab. A
     * logged-in user with no child, or with a child whose age is null, gets avatar selection
     * flagged isFromSignUp. Anyone else gets the first-time screen.
     */
    public static Intent lunchScreen() {
        Intent intent;
        if (UserPreference.getInstance(SkcApplication.applicationContext).isLoggedIn() && UserPreference.getInstance(SkcApplication.applicationContext).getUserUid() != null) {
            if (UserPreference.getInstance(SkcApplication.applicationContext).getChildDetail() != null) {
                if (UserPreference.getInstance(SkcApplication.applicationContext).getChildDetail().getChild_age() != null) {
                    intent = Assembler.appAssembler.getMainTabActivity();
                } else {
                    intent = Assembler.appAssembler.getAvatarSelectionActivity();
                    intent.putExtra("isFromSignUp", true);
                }
            } else {
                intent = Assembler.appAssembler.getAvatarSelectionActivity();
                intent.putExtra("isFromSignUp", true);
            }
            // Each call with a logged-in user writes the last-used date, so building this intent
            // also records app use.
            FireBaseLoginUtil.updateLastUsedDate(UserPreference.getInstance(SkcApplication.applicationContext).getUserUid());
        } else {
            intent = Assembler.appAssembler.getFirstTimeActivity();
        }
        return intent;
    }

}
