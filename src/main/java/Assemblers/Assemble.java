/*
 * Declares what shared code asks of an app module: an Intent for each screen it may open, boolean
 * switches for optional features, a visibility value, the sign-in providers, and the share,
 * policy, terms and subscription URLs. Shared code calls these instead of naming an app's classes,
 * so one implementation decides which screens and features a given app has.
 */
package Assemblers;

import android.content.Intent;

import com.firebase.ui.auth.AuthUI;

import java.util.List;

/**
 * What an app module hands to the shared screens: the Intents of its screens, its feature flags
 * and its links. Screens reach it through {@link Assembler#appAssembler}.
 */
public interface Assemble {

    /**
     * Screen getters return Intents rather than starting anything, so the caller adds extras and
     * chooses how to start.
     */
    Intent getFirstTimeActivity();

    Intent getAvatarSelectionActivity();

    Intent getMainTabActivity();

    Intent getCustomFireBaseActivity();

    Intent getFireBaseLoginActivity();

    Intent getNotificationActivity();

    Intent getBookListActivity();

    Intent getBookActivity();

    Intent getCategoryListActivity();

    Intent getPlayBookActivity();

    Intent getAutoPlayBookActivity();

    Intent getSearchActivity();

    Intent getSettingsActivity();

    Intent getPrivacyAndTermsActivity();

    Intent getSubscriptionActivity();

    Intent getNewSubscriptionActivity();

    Intent getSubscriptionAdActivity();

    Intent getParentAdActivity();

    Intent getPuzzleForDiscountActivity();

    Intent getInviteFriendActivity();

    Intent getAvatarListActivity();

    Intent getBuildYourProfileActivity();

    Intent getChooseBookActivity();

    Intent getCollectCoinsActivity();

    Intent getLeaderBoardActivity();

    Intent getBadgesActivity();

    Intent getWallOfFameActivity();

    Intent getRedeemListActivity();

    String getAndroidShareLink();

    String getIOSShareLink();

    /**
     * Feature switches; each implementation answers them for its own app.
     */
    boolean isSubscriptionEnable();

    boolean isNewSubscriptionEnable();

    boolean isCustomLoginEnable();

    boolean isSignOutEnable();

    boolean isRedeemCodeOptional();

    boolean isTeacherFeatureEnable();

    boolean isPlayAndQuizActivityEnable();

    boolean isActivityQuestionSizeEnable();

    boolean isActivityAndReportEnable();

    boolean isReadCountEnable();

    boolean isEngineTypeEnable();

    boolean isMailChimpEnable();

    /** View visibility of a book's "Interactive Features" row. */
    int interactiveFeatureVisible();

    /**
     * Provider configs handed to the Firebase UI sign-in flow.
     */
    List<AuthUI.IdpConfig> getFireBaseProviders();

    String getPolicyUrl();

    String getTermsOfUseUrl();

    String getSubscriptionApiUrl();
}
