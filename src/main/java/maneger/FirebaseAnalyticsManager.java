/*
 * Turns app actions into Firebase Analytics events and user properties through static methods that
 * keep no fields of their own. Most methods fetch the shared FirebaseAnalytics instance, build a
 * Bundle of parameters (or pass null for none) and log one event under a fixed name, often
 * replacing null arguments with empty strings. A few add logic on top. The books-read path reads a
 * count from UserPreference to choose a milestone event and set a user property. The
 * today's-mission check compares stored mission fields with today's date and the current child
 * before recording and logging. Two helpers turn titles into normalized parameter strings. The
 * only state involved is what UserPreference stores and what the analytics library holds.
 */
package maneger;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import model.Category;

import pref.UserPreference;

/**
 * Every method is static and no field is declared, so each logging call looks the analytics
 * instance up again instead of caching it.
 */
public class FirebaseAnalyticsManager {

    /**
     * Sends the coin amount as text made by String.valueOf, so a double of 12 arrives as "12.0"
     * rather than as a numeric parameter. The currency name is always the constant smart_coins.
     */
    public static void updateEarnVirtualCurrency(Context context, double earnedCoins) {
        // getInstance returns the library's shared instance for the app, so calling it in every
        // method does not create a new analytics client each time.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(earnedCoins));
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "smart_coins");

        // The event name is a string literal rather than a FirebaseAnalytics.Event constant; the
        // amount and currency name are its only parameters.
        firebaseAnalytics.logEvent("earn_virtual_currency", bundle);
    }

    /**
     * Same layout as the earn event plus ITEM_NAME. The item name is put as given, so a null name
     * is stored as a null bundle value, not replaced by an empty string as many later methods do.
     */
    public static void updateSpendVirtualCurrency(Context context, String itemName, double spentCoins) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, itemName);
        bundle.putString(FirebaseAnalytics.Param.VALUE, String.valueOf(spentCoins));
        bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "smart_coins");

        firebaseAnalytics.logEvent("spend_virtual_currency", bundle);
    }

    /**
     * Uses the library's standard UNLOCK_ACHIEVEMENT event with the achievement ID as its only
     * parameter, passed through without a null check.
     */
    public static void updateUnlockAchievement(Context context, String achievementId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ACHIEVEMENT_ID, achievementId);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.UNLOCK_ACHIEVEMENT, bundle);
    }

    /**
     * Logs the standard SELECT_CONTENT event with the content type fixed to read_book and the book
     * name stored under ITEM_ID. updateReadingMode uses the same content type with its own custom
     * event name.
     */
    public static void updateSelectContent(Context context, String bookName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "read_book");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, bookName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    /**
     * The same age-group text is put under both VALUE and GROUP_ID, so the two parameters of this
     * JOIN_GROUP event always match; for example "6-8" fills both.
     */
    public static void updateJoinAgeGroup(Context context, String ageGroup) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.VALUE, ageGroup);
        bundle.putString(FirebaseAnalytics.Param.GROUP_ID, ageGroup);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, bundle);
    }

    /**
     * Standard SHARE event with content type share_book and the item name under ITEM_ID, passed
     * without a null fallback.
     */
    public static void updateShare(Context context, String itemName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "share_book");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemName);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, bundle);
    }

    /**
     * The search term goes into the standard SEARCH event unchanged, with no trimming or case
     * folding, so "Dogs" and "dogs " are logged as different terms.
     */
    public static void updateSearch(Context context, String searchTerm) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, searchTerm);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
    }

    /**
     * Sets the child_age user property instead of logging an event; the age string is passed
     * through without a null check or normalization.
     */
    public static void updateUserAgeProperty(Context context, String age) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setUserProperty("child_age",age);
    }
    /**
     * Reads the stored books-read count. For counts 1 through 10 it logs one milestone event named
     * after that count. Any other count, including 0, negatives and 11 or more, logs no milestone.
     * For example, a count of 3 logs three_bookread and sets the property to "3", while 14 only
     * sets "14".
     */
    public static void updateUserTutorialCompleteProperty(Context context) {
        int totalBooksRead = UserPreference.getInstance(context).getBooksReadCount();
        // Each case ends in break, so at most one milestone fires per call. Nothing here records
        // that a milestone was already sent, so two calls with the same count log the same event
        // twice.
        switch (totalBooksRead) {
            case 1:
                updateBookCount(context, "one_bookread");
                break;
            case 2:
                updateBookCount(context, "two_bookread");
                break;
            case 3:
                updateBookCount(context, "three_bookread");
                break;
            case 4:
                updateBookCount(context, "four_bookread");
                break;
            case 5:
                updateBookCount(context, "five_bookread");
                break;
            case 6:
                updateBookCount(context, "six_bookread");
                break;
            case 7:
                updateBookCount(context, "seven_bookread");
                break;
            case 8:
                updateBookCount(context, "eight_bookread");
                break;
            case 9:
                updateBookCount(context, "nine_bookread");
                break;
            case 10:
                updateBookCount(context, "ten_bookread");
                break;
        }
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // Runs after the switch for every count, so No_of_Books_Read follows the latest count even
        // past ten or at zero, when no milestone event is logged.
        firebaseAnalytics.setUserProperty("No_of_Books_Read",String.valueOf(totalBooksRead));
    }
    /**
     * Logs whatever event name the caller gives with a null bundle, meaning no parameters. The
     * milestone switch is its only caller in this file, and the name reaches logEvent unchanged.
     */
    public static void updateBookCount( Context context,String eventName){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(eventName,null);
    }
    /**
     * Logs tutorial_complete first and then refreshes the milestone event and books-read property.
     * The count in UserPreference therefore needs to include the latest book before this call for
     * the milestone to reflect it.
     */
    public static void updateUserTutorialComplete(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("tutorial_complete",null);
        updateUserTutorialCompleteProperty(context);
    }

    public static void updateShowMeNowEvent(Context context){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("show_me_now",null);
    }

    /**
     * Like show_me_now above, this records only that the action happened; neither event carries
     * parameters.
     */
    public static void updateInviteEvent(Context context){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("invite",null);
    }

    /**
     * Always sends content type read_book. ITEM_ID is added only for a non-null, non-empty name,
     * so a call without a name still logs reading_mode with one parameter instead of an empty item
     * ID.
     */
    public static void updateReadingMode(Context context,String bookName){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "read_book");
        // The null test comes before isEmpty so that a null name is skipped rather than
        // dereferenced.
        if(bookName != null && !bookName.isEmpty()){
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, bookName);
        }
        firebaseAnalytics.logEvent("reading_mode",bundle);
    }

    /**
     * Overload that fixes the sign-up method to the text email, so callers without a method are
     * reported as email sign-ups.
     */
    public static void updateSignUpComplete(Context context) {
        updateSignUpComplete(context,"email");
    }

    /**
     * The method string is put as given; a null method becomes a null bundle value.
     */
    public static void updateSignUpComplete(Context context,String method) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD,method);
        // Standard Firebase sign_up event
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    /**
     * This failure event and the two sign-in events below use the same METHOD key as the standard
     * sign-up event, so all four can be grouped by one parameter. None of them substitutes a value
     * for a null method.
     */
    public static void updateSignUpFailed(Context context,String method){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD,method);
        firebaseAnalytics.logEvent("sign_up_failed",bundle);
    }

    /**
     * Success and failure of sign-in are separate custom events rather than one event with a
     * status parameter, so each outcome needs its own call.
     */
    public static void updateSignInSuccess(Context context,String method){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD,method);
        firebaseAnalytics.logEvent("sign_in_success",bundle);
    }

    public static void updateSignInFailed(Context context,String method){
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.METHOD,method);
        firebaseAnalytics.logEvent("sign_in_failed",bundle);
    }

    /**
     * Reads the email from the stored user profile and logs nothing. The result of getUserProfile
     * is dereferenced directly, so the call needs a stored profile to be present.
     */
    public static String getUserEmail(Context context){
        return UserPreference.getInstance(context).getUserProfile().getEmail_id();
    }

    /**
     * Stores the uid and error text under the custom keys uid and error, passing both through
     * without null fallbacks. The event name is used exactly as written here.
     */
    public static void updateSubscriptionNodeUpdateFailureFromDatabaseEvent(Context context, String uid, String error) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        bundle.putString("error", error);

        firebaseAnalytics.logEvent("SubscriptionNodeUpdateFailureFromDatabse", bundle);
    }

    /**
     * Delegates to the method below with empty product and content IDs and a plan duration of 0,
     * so it logs uid_missing_from_auth_while_subscribing with those placeholder parameters.
     */
    public static void updateSubscriptionNodeUpdateFailureFromUID(Context context) {
        updateUidMissingFromAuthWhileSubscribing(context, "", "", 0);
    }

    /**
     * Null IDs become empty strings so both keys are always present. The plan length is stored
     * with putInt, so it reaches analytics as a number, unlike the coin amounts above, which are
     * sent as text.
     */
    public static void updateUidMissingFromAuthWhileSubscribing(Context context, String productId, String contentId, int planDurationMonths) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId != null ? productId : "");
        bundle.putString("content_id", contentId != null ? contentId : "");
        bundle.putInt("plan_duration_months", planDurationMonths);

        firebaseAnalytics.logEvent("uid_missing_from_auth_while_subscribing", bundle);
    }

    /**
     * Tap events from here on log a fixed custom name with a null bundle, which records only that
     * the tap happened. Adding detail means building a Bundle as the methods with IDs do.
     */
    public static void updateLeaderBoardButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("leader_board_button_tapped", null);
    }

    public static void updateBadgesButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("badges_button_tapped", null);
    }

    public static void updateReportsButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("reports_button_tapped", null);
    }

    public static void updateActivityFeedButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("activity_feed_button_tapped", null);
    }

    public static void updateSmartBankButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("smart_bank_button_tapped", null);
    }

    public static void updateWallOfFameButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("wall_of_fame_button_tapped", null);
    }

    public static void updateAddChildButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("add_child_button_tapped", null);
    }

    public static void updateSettingsButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("settings_button_tapped", null);
    }

    public static void updateLeftMenuButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("left_menu_button_tapped", null);
    }

    /**
     * Uses the literal key item_name with an empty-string fallback, so the event always carries
     * the key even when the caller has no name; for example, a null name logs item_name as "".
     */
    public static void updateLeftMenuItemSelected(Context context, String itemName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("item_name", itemName != null ? itemName : "");
        firebaseAnalytics.logEvent("left_menu_item_selected", bundle);
    }

    public static void updateCarousel(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("carousel", null);
    }

    /**
     * The two unzip-failure events carry no parameters, so they record only that a failure
     * happened, not which file failed or why.
     */
    public static void updateAllBooksUnzipFailed(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("allbooks_unzip_failed", null);
    }

    public static void updateAfFontUnzipFailed(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("af_font_unzip_failed", null);
    }

    /**
     * The three tab events are separate names with no parameters, so switching from one tab to
     * another logs only the tab selected.
     */
    public static void updateForYouTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("for_you_tab_selected", null);
    }

    public static void updateReadingTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("reading_tab_selected", null);
    }

    public static void updateMathTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("math_tab_selected", null);
    }

    public static void updateTodaysMissionBookCardSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("todays_mission_book_card_selected", null);
    }

    /**
     * Logs unconditionally. The check below is the path that applies the date, child and book
     * tests before calling it.
     */
    public static void updateTodaysMissionAccomplished(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("todays_mission_accomplished", null);
    }

    /**
     * If the given book matches today's mission target book for today and the current
     * child, and it hasn't already been marked accomplished today, logs todays_mission_accomplished
     * once and stores it as today's mission.
     *
     * @param context Application or activity context (for UserPreference and FirebaseAnalytics).
     * @param bookId  The book ID to check against today's mission target.
     */
    public static void maybeMarkTodaysMissionAccomplished(Context context, String bookId) {
        // Returns before any preference read or analytics call when the context or book ID is
        // missing or the ID is empty; the null test precedes isEmpty so a null ID is not
        // dereferenced.
        if (context == null || bookId == null || bookId.isEmpty()) {
            return;
        }
        // Reads the current child plus the stored target: the book, the date the target was set
        // for and the child it was set for.
        UserPreference pref = UserPreference.getInstance(context);
        String childUniqueKey = pref.getChildUniqueKey();
        String targetBookId = pref.getTodayMissionTargetBookId();
        String targetDate = pref.getTodayMissionTargetDate();
        String targetChildKey = pref.getTodayMissionTargetChildKey();

        // All four values must be present for the comparison to run; if any is null, the method
        // returns without logging or writing anything.
        if (childUniqueKey == null || targetBookId == null || targetDate == null || targetChildKey == null) {
            return;
        }

        String dateFormat = "yyyy-MM-dd";
        // SimpleDateFormat formats in the device's default time zone, so the stored target date
        // has to use the same yyyy-MM-dd pattern for the string comparison to match. A target set
        // for one local day stops matching once the local date changes.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        String today = sdf.format(new Date());

        // Date and child key must match exactly, while the book ID match ignores case, so a stored
        // target of ABC12 accepts abc12 but a different child or another day returns early.
        if (!today.equals(targetDate)) return;
        if (!childUniqueKey.equals(targetChildKey)) return;
        if (!bookId.equalsIgnoreCase(targetBookId)) return;

        // These three values are the mission record already marked accomplished, as opposed to the
        // target read above.
        String todayMissionDate = pref.getTodayMissionDate();
        String todayMissionChildKey = pref.getTodayMissionChildKey();
        String todayMissionBookId = pref.getTodayMissionBookId();
        // Only the date and child are compared; the stored book ID only has to be non-null. Once a
        // record exists for today and this child, further calls return even for another book,
        // while a new day or another child passes through.
        if (todayMissionDate != null && todayMissionChildKey != null && todayMissionBookId != null
                && today.equals(todayMissionDate) && childUniqueKey.equals(todayMissionChildKey)) {
            return;
        }

        // The record is written before the event is logged, with today's string and the child key,
        // the values the check above compares. A second call right after this one can therefore
        // return early instead of logging again.
        pref.setTodayMission(bookId, today, childUniqueKey);
        updateTodaysMissionAccomplished(context);
    }

    /**
     * The goal-button tap and the goal-set event below are logged by separate calls, so a tap
     * without a saved goal shows up as a tap with no matching success event.
     */
    public static void updateReadingStreakSetGoalButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("reading_streak_set_goal_button_tapped", null);
    }

    public static void updateDailyReadingGoalSet(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("daily_reading_goal_set_successfully", null);
    }

    public static void updateTopbarSubscriptionButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("topbar_subscription_button_tapped", null);
    }

    /**
     * Card and selection events from here replace null arguments with empty strings, so each
     * parameter key is always present. For example, a null bookId logs book_id as "".
     */
    public static void updateMonthlyChoiceBookSelected(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("monthly_choice_book_selected", bundle);
    }

    public static void updateNewBookSelected(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("new_book_selected", bundle);
    }

    public static void updateBooksByAgeCardSelected(Context context, String ageRange) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("age_range", ageRange != null ? ageRange : "");
        firebaseAnalytics.logEvent("books_by_age_card_selected", bundle);
    }

    /**
     * Carries both the category ID and its display name, each with its own empty-string fallback,
     * so either can be missing without dropping the other.
     */
    public static void updateBooksByCategoryCardSelected(Context context, String categoryId, String categoryName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("category_id", categoryId != null ? categoryId : "");
        bundle.putString("category_name", categoryName != null ? categoryName : "");
        firebaseAnalytics.logEvent("books_by_category_card_selected", bundle);
    }

    public static void updateBooksByReadingLevelCardSelected(Context context, String readingLevel) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("reading_level", readingLevel != null ? readingLevel : "");
        firebaseAnalytics.logEvent("books_by_reading_level_card_selected", bundle);
    }

    public static void updateBooksByGradeCardSelected(Context context, String grade) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("grade", grade != null ? grade : "");
        firebaseAnalytics.logEvent("books_by_grade_card_selected", bundle);
    }

    public static void updateSpecialEducationCardSelected(Context context, String specialEducationType) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("special_education_type", specialEducationType != null ? specialEducationType : "");
        firebaseAnalytics.logEvent("special_education_card_selected", bundle);
    }

    public static void updateBooksByTypeCardSelected(Context context, String type) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("type", type != null ? type : "");
        firebaseAnalytics.logEvent("books_by_type_card_selected", bundle);
    }

    // ----- Mathematics -----
    public static void updateMathNewBooksBookCardSelected(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("math_new_books_book_card_selected", bundle);
    }

    public static void updateMathBooksByAgeCardSelected(Context context, String ageRange) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("age_range", ageRange != null ? ageRange : "");
        firebaseAnalytics.logEvent("math_books_by_age_card_selected", bundle);
    }

    public static void updateMathBooksByGradeCardSelected(Context context, String grade) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("grade", grade != null ? grade : "");
        firebaseAnalytics.logEvent("math_books_by_grade_card_selected", bundle);
    }

    public static void updateMathBooksByTypeCardSelected(Context context, String type) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("type", type != null ? type : "");
        firebaseAnalytics.logEvent("math_books_by_type_card_selected", bundle);
    }

    /**
     * Derives analytics type from Category menu item (for books by type event).
     * Normalizes title to lowercase with whitespace and hyphens removed (e.g. "Anthologies" -> "anthologies").
     */
    public static String typeFromMenu(Category category) {
        // A null category or title yields the empty string, the same value the type card event
        // sends for a null type.
        if (category == null || category.getTitle() == null) return "";
        // Every run of whitespace or hyphens is removed wherever it appears, so "Non-Fiction
        // Stories" becomes "nonfictionstories". Lower-casing uses the default locale.
        return category.getTitle().trim().toLowerCase().replaceAll("[\\s-]+", "");
    }

    public static void updateMyListTabTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("my_list_tab_tapped", null);
    }

    /**
     * The add and remove events use the same book_id key, so additions and removals of one book
     * can be matched by that value.
     */
    public static void updateBookAddedToList(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("book_added_to_list", bundle);
    }

    public static void updateBookRemovedFromList(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("book_removed_from_list", bundle);
    }

    /**
     * The four My List tab events carry no parameters; which filter was chosen is known only from
     * the event name.
     */
    public static void updateMyListAllTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("my_list_all_tab_selected", null);
    }

    public static void updateMyListFavoritesTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("my_list_favorites_tab_selected", null);
    }

    public static void updateMyListUnreadTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("my_list_unread_tab_selected", null);
    }

    public static void updateMyListReadTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("my_list_read_tab_selected", null);
    }

    public static void updateMyListBookCardSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("my_list_book_card_selected", null);
    }

    /**
     * Logs an addition directly. The toggle method below chooses between this and the removal
     * event from the state before the tap.
     */
    public static void updateFavoriteBookAdded(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("favorite_book_added", bundle);
    }

    public static void updateFavoriteBookRemoved(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("favorite_book_removed", bundle);
    }

    /**
     * Log favorite_book_added or favorite_book_removed based on current toggle state.
     *
     * @param context        Application context.
     * @param bookId         Book ID.
     * @param wasFavoritedBeforeToggle true if book was already in favorites before tapping (so this tap removes it);
     *                                 false if book was not in favorites (so this tap adds it).
     */
    public static void updateFavoriteBookToggled(Context context, String bookId, boolean wasFavoritedBeforeToggle) {
        // The flag describes the state before the tap, so true logs a removal and false an
        // addition. Passing the state after the toggle would log the opposite action.
        if (wasFavoritedBeforeToggle) {
            updateFavoriteBookRemoved(context, bookId);
        } else {
            updateFavoriteBookAdded(context, bookId);
        }
    }

    public static void updateReadToGetAheadButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("read_to_get_ahead_button_tapped", null);
    }

    public static void updateProfileEditButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("profile_edit_button_tapped", null);
    }

    public static void updateLeaderboardMonthlyTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("leaderboard_monthly_tab_selected", null);
    }

    public static void updateLeaderboardLifetimeTabSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("leaderboard_lifetime_tab_selected", null);
    }

    /**
     * Leaderboard sharing is recorded as two events, this tap and the completion below, each
     * logged by its own call; nothing here ties one to the other.
     */
    public static void updateLeaderboardShareButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("leaderboard_share_button_tapped", null);
    }

    public static void updateLeaderboardShareCompleted(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("leaderboard_share_completed", null);
    }

    /**
     * Each report type has its own event with no parameters, so the chosen report is identified
     * only by the event name.
     */
    public static void updateReadingTimeReportSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("reading_time_report_selected", null);
    }

    public static void updateReadingLevelReportSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("reading_level_report_selected", null);
    }

    public static void updateBookTypeReportSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("book_type_report_selected", null);
    }

    public static void updateCategoryReportSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("category_report_selected", null);
    }

    /**
     * The smart bank and wall of fame buttons below follow the same parameterless pattern, one
     * event name per button.
     */
    public static void updateSmartBankEarnButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("smart_bank_earn_button_tapped", null);
    }

    public static void updateSmartBankShopButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("smart_bank_shop_button_tapped", null);
    }

    public static void updateSmartBankRewardShareButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("smart_bank_reward_share_button_tapped", null);
    }

    public static void updateSmartBankSetProfileButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("smart_bank_set_profile_button_tapped", null);
    }

    public static void updateWallOfFameWinButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("wall_of_fame_win_button_tapped", null);
    }

    public static void updateWallOfFameShopButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("wall_of_fame_shop_button_tapped", null);
    }

    public static void updateWallOfFameShareButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("wall_of_fame_share_button_tapped", null);
    }

    public static void updateWallOfFameShareCompleted(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("wall_of_fame_share_completed", null);
    }

    public static void updateRateAppButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("rate_app_button_tapped", null);
    }

    public static void updateContactSupportButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("contact_support_button_tapped", null);
    }

    /**
     * Account deletion and sign-out each have a tapped, a confirmed and a succeeded event, logged
     * by separate calls. Nothing here enforces their order or checks that an earlier step
     * happened.
     */
    public static void updateDeleteAccountButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("delete_account_button_tapped", null);
    }

    public static void updateSignOutButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("sign_out_button_tapped", null);
    }

    public static void updateDeleteAccountConfirmed(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("delete_account_confirmed", null);
    }

    public static void updateAccountDeletionSucceeded(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("account_deletion_succeeded", null);
    }

    public static void updateSignOutConfirmed(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("sign_out_confirmed", null);
    }

    public static void updateSignOutSucceeded(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("sign_out_succeeded", null);
    }

    /**
     * Passes the card title through trendingCategoryFromTitle first, so the parameter holds the
     * normalized form rather than the raw title.
     */
    public static void updateSearchTrendingCardSelected(Context context, String title) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("trending_category", trendingCategoryFromTitle(title));
        firebaseAnalytics.logEvent("search_trending_card_selected", bundle);
    }

    public static String trendingCategoryFromTitle(String title) {
        // A null title gives the empty string, so the trending_category key is still present in
        // the bundle.
        if (title == null) return "";
        // Unlike typeFromMenu, each run of whitespace or hyphens becomes one underscore instead of
        // being removed. For example, "Bedtime - Stories" becomes "bedtime_stories" and "Sci-Fi"
        // becomes "sci_fi".
        return title.trim().toLowerCase().replaceAll("[\\s-]+", "_");
    }

    /**
     * Report sharing mirrors the leaderboard pair: one event for the tap and one for completion,
     * each from its own call.
     */
    public static void updateReportShareButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("report_share_button_tapped", null);
    }

    public static void updateReportShareCompleted(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("report_share_completed", null);
    }

    /**
     * The bottom tab events and the voice search tap carry no parameters; only the event name
     * tells them apart.
     */
    public static void updateHomeTabTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("home_tab_tapped", null);
    }

    public static void updateSearchTabTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("search_tab_tapped", null);
    }

    public static void updateProfileTabTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("profile_tab_tapped", null);
    }

    public static void updateVoiceSearchButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("voice_search_button_tapped", null);
    }

    public static void updatePushNotificationButtonTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("push_notifications_enabled", null);
    }

    public static void updateCarPlayConnected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("carplay_connected", null);
    }

    public static void updateCarPlayDisconnected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("carplay_disconnected", null);
    }

    /**
     * The free-trial start and its dismissal are separate events, so the two outcomes of the same
     * prompt are counted by name.
     */
    public static void updateSubscriptionAdStartFreeTrial(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("subscription_ad_start_free_trial", null);
    }

    public static void updateSubscriptionAdStartFreeTrialDismiss(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("subscription_ad_start_free_trial_dismiss", null);
    }

    /**
     * Builds five string parameters with empty-string fallbacks and the plan length as an int. The
     * price is sent as text exactly as the caller formats it, and currency is likewise passed as
     * given apart from the null fallback.
     */
    public static void updateSubscriptionPlanScreenPlanStarted(Context context, String productId, String price, String currency, String subscriptionId, String source, int planDurationMonths) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId != null ? productId : "");
        bundle.putString("price", price != null ? price : "");
        bundle.putString("currency", currency != null ? currency : "");
        bundle.putString("subscription_id", subscriptionId != null ? subscriptionId : "");
        bundle.putString("source", source != null ? source : "");
        bundle.putInt("plan_duration_months", planDurationMonths);
        firebaseAnalytics.logEvent("subscription_plan_screen_plan_started", bundle);
    }

    /**
     * Uses the same keys as the plan-started event one for one, so the two events line up by
     * product_id, subscription_id and source.
     */
    public static void updateSubscriptionPurchaseSuccess(Context context, String productId, String price, String currency, String subscriptionId, String source, int planDurationMonths) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId != null ? productId : "");
        bundle.putString("price", price != null ? price : "");
        bundle.putString("currency", currency != null ? currency : "");
        bundle.putString("subscription_id", subscriptionId != null ? subscriptionId : "");
        bundle.putString("source", source != null ? source : "");
        bundle.putInt("plan_duration_months", planDurationMonths);
        firebaseAnalytics.logEvent("subscription_purchase_success", bundle);
    }

    /**
     * Unlike the other fallbacks here, a null content type becomes subscription rather than empty.
     * A null failure reason becomes "", and the plan length is an int as in the other subscription
     * events.
     */
    public static void updateSubscriptionPurchaseFailed(Context context, String productId, String contentId, String contentType, String failureReason, int planDurationMonths) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("product_id", productId != null ? productId : "");
        bundle.putString("content_id", contentId != null ? contentId : "");
        bundle.putString("content_type", contentType != null ? contentType : "subscription");
        bundle.putString("failure_reason", failureReason != null ? failureReason : "");
        bundle.putInt("plan_duration_months", planDurationMonths);
        firebaseAnalytics.logEvent("subscription_purchase_failed", bundle);
    }

    public static void updateSubscriptionViewDismiss(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("subscription_view_dismiss", null);
    }

    /**
     * The onboarding, offer, benefits and reminder events below each log one fixed name with no
     * parameters.
     */
    public static void updateOnboardingGetStartedTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("onboarding_get_started_tapped", null);
    }

    public static void updateOnboardingIHaveAccountTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("onboarding_i_have_account_tapped", null);
    }

    public static void updateChildDetailsCompleted(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("child_details_completed", null);
    }

    public static void updateCategoriesSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("categories_selected", null);
    }

    public static void updateBookSuggestionBookSelected(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("book_suggestion_book_selected", null);
    }

    public static void updateBookSuggestionSkipTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("book_suggestion_skip_tapped", null);
    }

    public static void updatePushNotificationImInTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("push_notification_im_in_tapped", null);
    }

    public static void updatePushNotificationSkipTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("push_notification_skip_tapped", null);
    }

    /**
     * Permission allowed and denied are separate events, so the result of the system prompt is
     * recorded by which method the caller invokes.
     */
    public static void updatePushNotificationPermissionAllowed(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("push_notification_permission_allowed", null);
    }

    public static void updatePushNotificationPermissionDenied(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("push_notification_permission_denied", null);
    }

    public static void updateAnnualSubscriptionOfferClaimItTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("annual_sub_offer_claim_it_tapped", null);
    }

    public static void updateAnnualSubscriptionOfferNoThanksTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("annual_sub_offer_no_thanks_tapped", null);
    }

    public static void updateAnnualSubscriptionOfferPuzzleCompleted(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("annual_sub_offer_puzzle_completed", null);
    }

    public static void updateBenefitsTryForZeroTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("benefits_try_for_zero_tapped", null);
    }

    public static void updateBenefitsNoThanksTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("benefits_no_thanks_tapped", null);
    }

    public static void updateSubscriptionReminderStartFreeWeekTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("sub_reminder_start_free_week_tapped", null);
    }

    public static void updateSubscriptionReminderCloseTapped(Context context) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent("subscription_reminder_close_tapped", null);
    }

    // ----- Onboarding: first book start/complete/abandon -----
    public static void updateOnboardingFirstBookStarted(Context context, String bookName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookName != null ? bookName : "");
        firebaseAnalytics.logEvent("onboarding_first_book_started", bundle);
    }

    /**
     * The duration goes in with putLong and the page count with putInt, so both reach analytics as
     * numbers. Neither value is range-checked before logging.
     */
    public static void updateOnboardingFirstBookCompleted(Context context, String bookName, long readingDurationSeconds, int totalPages) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookName != null ? bookName : "");
        bundle.putLong("duration_seconds", readingDurationSeconds);
        bundle.putInt("total_pages", totalPages);
        firebaseAnalytics.logEvent("onboarding_first_book_completed", bundle);
    }

    /**
     * Records the last page reached next to the total; for example, page 4 of 12 logs page_number
     * 4 and total_pages 12, so the drop-off point can be read from one event.
     */
    public static void updateOnboardingFirstBookAbandoned(Context context, String bookName, int lastPageNumber, int totalPages) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookName != null ? bookName : "");
        bundle.putInt("page_number", lastPageNumber);
        bundle.putInt("total_pages", totalPages);
        firebaseAnalytics.logEvent("onboarding_first_book_abandoned", bundle);
    }

    /**
     * The event name comes from the caller and is logged as is. readEventName is stored under
     * requested_event_name without a null fallback, so this one method can emit any number of
     * event names.
     */
    public static void updateNonBuyerJourneyEvent(Context context, String eventName, String readEventName) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("requested_event_name", readEventName);
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    // ----- Generic screen view (screen_name + screen_class) -----

    /**
     * Logs a screen view with the given screen name.
     * Sets both screen_name and screen_class to the same value and logs event_name "screen_view".
     * Does nothing if the context is null or the screen name is null or empty.
     *
     * @param context    Any context (e.g. application)
     * @param screenName Screen name
     */
    public static void logScreenView(Context context, String screenName) {
        // The null check runs before isEmpty, so a null name returns instead of throwing; a null
        // context also returns here before getInstance is reached.
        if (context == null || screenName == null || screenName.isEmpty()) return;

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        bundle.putString("screen_class", screenName);
        firebaseAnalytics.logEvent("screen_view", bundle);
    }

    // ----- Generic reading / quiz / activity events (by book_id) -----

    public static void logBookStarted(Context context, String bookId) {
        // Book, quiz and activity events come in started, completed and abandoned groups keyed by
        // book_id, each logged by its own call; nothing here pairs a start with its outcome.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("book_started", bundle);
    }

    public static void logBookCompleted(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("book_completed", bundle);
    }

    public static void logBookAbandoned(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("book_abandoned", bundle);
    }

    /**
     * The quiz events use the same book_id key and fallback as the book events, so a book and its
     * quiz can be joined on that value.
     */
    public static void logQuizStarted(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("quiz_started", bundle);
    }

    public static void logQuizCompleted(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("quiz_completed", bundle);
    }

    public static void logQuizAbandoned(Context context, String bookId) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        firebaseAnalytics.logEvent("quiz_abandoned", bundle);
    }

    /**
     * Adds activity_type beside book_id, each with its own empty-string fallback, so one book can
     * report several activity kinds under the same event name.
     */
    public static void logActivityStarted(Context context, String bookId, String activityType) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        bundle.putString("activity_type", activityType != null ? activityType : "");
        firebaseAnalytics.logEvent("activity_started", bundle);
    }

    public static void logActivityCompleted(Context context, String bookId, String activityType) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        bundle.putString("activity_type", activityType != null ? activityType : "");
        firebaseAnalytics.logEvent("activity_completed", bundle);
    }

    /**
     * The abandoned event carries the same two keys as the start and completion events, so all
     * three stages of one activity share book_id and activity_type.
     */
    public static void logActivityAbandoned(Context context, String bookId, String activityType) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        bundle.putString("book_id", bookId != null ? bookId : "");
        bundle.putString("activity_type", activityType != null ? activityType : "");
        firebaseAnalytics.logEvent("activity_abandoned", bundle);
    }
}
