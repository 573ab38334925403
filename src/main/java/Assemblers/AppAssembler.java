/*
 * Supplies this app's answers to the Assemble contract. Every screen getter builds a fresh Intent
 * through screen(), which names the target activity by its full class name under this app's
 * package. The switches return constants, and the links come from string resources or the package
 * name. Nothing here starts a screen; callers take the returned Intent, add what they need and
 * start it. All lookups go through the context field, read from SkcApplication when the object is
 * built, so that value must be set before construction.
 */
package Assemblers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.firebase.ui.auth.AuthUI;

import java.util.Arrays;
import java.util.List;

import app.SkcApplication;

import com.meltalio.readtome.R;

/**
 * The Read To Me app's {@link Assemble}. Screens are named by class name, so a screen is
 * resolved from the manifest when it starts.
 */
public class AppAssembler implements Assemble {

    /**
     * Read once at construction; if SkcApplication.applicationContext is still null then, every
     * getter here fails, since setClassName and getString both need a context.
     */
    private final Context context = SkcApplication.applicationContext;

    /**
     * Binds the component to this app's package with the given class name, so the class need not
     * be visible at compile time; a name missing from the manifest fails only when the Intent is
     * started, with ActivityNotFoundException.
     */
    private Intent screen(String className) {
        return new Intent().setClassName(context, className);
    }

    /**
     * A new Intent is made on each call, so extras or flags one caller adds do not carry over into
     * later calls.
     */
    @Override
    public Intent getFirstTimeActivity() {
        return screen("com.meltalio.core.signup.FirstTimeActivity");
    }

    @Override
    public Intent getAvatarSelectionActivity() {
        return screen("com.meltalio.core.signup.AvatarSelectionActivity");
    }

    @Override
    public Intent getMainTabActivity() {
        return screen("com.meltalio.core.MainTabActivity");
    }

    @Override
    public Intent getCustomFireBaseActivity() {
        return screen("com.meltalio.core.CustomFireBaseLoginActivity");
    }

    @Override
    public Intent getFireBaseLoginActivity() {
        return screen("com.meltalio.core.FireBaseLoginActivity");
    }

    @Override
    public Intent getNotificationActivity() {
        return screen("com.meltalio.core.signup.NotificationActivity");
    }

    @Override
    public Intent getBookListActivity() {
        return screen("com.meltalio.core.BookListActivity");
    }

    @Override
    public Intent getBookActivity() {
        return screen("com.meltalio.core.BookActivity");
    }

    @Override
    public Intent getCategoryListActivity() {
        return screen("com.meltalio.core.CategoryListActivity");
    }

    @Override
    public Intent getPlayBookActivity() {
        return screen("com.meltalio.core.PlayBookActivity");
    }

    @Override
    public Intent getAutoPlayBookActivity() {
        return screen("com.meltalio.core.AutoPlayBookActivity");
    }

    @Override
    public Intent getSearchActivity() {
        // The class names mix the core and readtome packages, but the Intent's package is always
        // this app's; only the class name differs.
        return screen("com.meltalio.readtome.SearchActivity");
    }

    @Override
    public Intent getSettingsActivity() {
        return screen("com.meltalio.readtome.SettingsActivity");
    }

    @Override
    public Intent getPrivacyAndTermsActivity() {
        return screen("com.meltalio.core.PrivacyAndTermsActivity");
    }

    @Override
    public Intent getSubscriptionActivity() {
        return screen("com.meltalio.readtome.SubscriptionActivity");
    }

    @Override
    public Intent getNewSubscriptionActivity() {
        return screen("com.meltalio.core.NewSubscription2Activity");
    }

    @Override
    public Intent getSubscriptionAdActivity() {
        return screen("com.meltalio.readtome.SubscriptionAdActivity");
    }

    @Override
    public Intent getParentAdActivity() {
        return screen("com.meltalio.readtome.ParentAdActivity");
    }

    @Override
    public Intent getPuzzleForDiscountActivity() {
        return screen("com.meltalio.core.PuzzleForDiscountActivity");
    }

    @Override
    public Intent getInviteFriendActivity() {
        return screen("com.meltalio.core.InviteFriendsActivity");
    }

    @Override
    public Intent getAvatarListActivity() {
        return screen("com.meltalio.core.AvatarListActivity");
    }

    @Override
    public Intent getBuildYourProfileActivity() {
        return screen("com.meltalio.core.BuildYouProfileActivity");
    }

    @Override
    public Intent getChooseBookActivity() {
        return screen("com.meltalio.core.signup.ChooseBookActivity");
    }

    @Override
    public Intent getCollectCoinsActivity() {
        return screen("com.meltalio.core.signup.CollectCoinsActivity");
    }

    @Override
    public Intent getLeaderBoardActivity() {
        return screen("com.meltalio.core.LeaderBoardActivity");
    }

    @Override
    public Intent getBadgesActivity() {
        return screen("com.meltalio.core.BadgesActivity");
    }

    @Override
    public Intent getWallOfFameActivity() {
        return screen("com.meltalio.readtome.WallOfFameActivity");
    }

    @Override
    public Intent getRedeemListActivity() {
        return screen("com.meltalio.core.RedeemListActivity");
    }

    @Override
    public String getAndroidShareLink() {
        // The store id is the running package name, so each build shares a link to its own
        // application id.
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }

    @Override
    public String getIOSShareLink() {
        // Unlike the Android link, this one is not derived from the package but read from a string
        // resource.
        return context.getString(R.string.ios_share_link);
    }

    // Subscriptions are sold in this app, so the subscription checks stay in force.
    @Override
    public boolean isSubscriptionEnable() {
        return true;
    }

    // The plans screen is NewSubscription2Activity (newSubscriptionActivity), which every caller opens.
    @Override
    public boolean isNewSubscriptionEnable() {
        return true;
    }

    // Sign-in goes through FireBaseLoginActivity and its providers, as from FirstTimeActivity.
    @Override
    public boolean isCustomLoginEnable() {
        return false;
    }

    /**
     * The shared code reads these switches at run time, so changing a return value here changes
     * behavior for this app without touching the shared screens.
     */
    @Override
    public boolean isSignOutEnable() {
        return true;
    }

    // Parents sign up without a redeem code; a code can still be entered.
    @Override
    public boolean isRedeemCodeOptional() {
        return true;
    }

    @Override
    public boolean isTeacherFeatureEnable() {
        return false;
    }

    // Every book goes on to its activities and quiz (AutoPlayBookActivity).
    @Override
    public boolean isPlayAndQuizActivityEnable() {
        return true;
    }

    // The question count is limited per book ("Activity Book"), not for the whole app.
    @Override
    public boolean isActivityQuestionSizeEnable() {
        return false;
    }

    @Override
    public boolean isActivityAndReportEnable() {
        return true;
    }

    @Override
    public boolean isReadCountEnable() {
        return true;
    }

    // Off: a search keeps to the books of engine type "1", the books this app reads.
    @Override
    public boolean isEngineTypeEnable() {
        return false;
    }

    // Off: the app holds no Mailchimp list to tag users in.
    @Override
    public boolean isMailChimpEnable() {
        return false;
    }

    @Override
    public int interactiveFeatureVisible() {
        // Returned as a View visibility constant, so a caller can pass it straight to
        // setVisibility; View.GONE would take the row out of the layout.
        return View.VISIBLE;
    }

    // The sign-in picker's Google and email buttons.
    @Override
    public List<AuthUI.IdpConfig> getFireBaseProviders() {
        // Arrays.asList gives a fixed-size list, so a caller that adds or removes a provider gets
        // UnsupportedOperationException; Google comes first in the list.
        return Arrays.asList(
                new AuthUI.IdpConfig.GoogleBuilder().build(),
                new AuthUI.IdpConfig.EmailBuilder().build());
    }

    @Override
    public String getPolicyUrl() {
        // Each URL is read from resources on every call, so it follows the current configuration's
        // resource values.
        return context.getString(R.string.policy_url);
    }

    @Override
    public String getTermsOfUseUrl() {
        return context.getString(R.string.terms_of_use_url);
    }

    @Override
    public String getSubscriptionApiUrl() {
        return context.getString(R.string.subscription_api_url);
    }
}
