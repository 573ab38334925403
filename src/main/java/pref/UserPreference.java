/*
 * Keeps the app's local user state in the default SharedPreferences file, behind a single
 * UserPreference instance built from the first Context passed to getInstance. Simple flags and
 * strings go to fixed keys. Daily and weekly reading figures, missions and onboarding flags are
 * stored under keys that end with the current child's key, which is read from CHILD_UNIQUE_KEY, so
 * each child has separate values. The profile, purchase, child, play-book and age-book objects are
 * stored as Gson JSON and cached in fields until their setter clears the cache. Every writer
 * stages changes on one shared Editor and then calls apply or commit, and logout clears account
 * keys and mission data together.
 */
package pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.Date;
import java.util.TimeZone;

import model.AgeBook;
import model.ChildDetail;
import model.UserPlayBookInfo;

import gardevan.skc.com.backend.model.InAppPurchase;
import gardevan.skc.com.backend.model.UserProfile;

import utils.Constant;
import utils.DateUtil;

/**
 * Callers get the instance through getInstance(Context). Per-child methods take an explicit
 * childKey or read it from getChildUniqueKey(), so setChildUniqueKey decides which child's values
 * the no-argument getters see.
 */
public class UserPreference implements Constant {

    /**
     * Created lazily by getInstance and never replaced, so the Context used on the first call
     * decides the backing store for the whole process.
     */
    private static UserPreference sUserPreference;
    /**
     * Both come from the constructor. The Editor is obtained once and used by every setter, so a
     * change staged by one method goes to disk with the next apply or commit from any method.
     */
    private SharedPreferences mSharedPref;
    private SharedPreferences.Editor mEditor;

    /**
     * keys for storing values in shared preference file
     */

    private String TODAY_RECOMMENDED_BOOK_ID_KEY_BASE = "today_mission_book_id";
    /**
     * Each base is joined to a child key with an underscore, for example today_reading_minutes
     * plus "_" plus the key. clearDailyReadingAndMissionsForCurrentChild repeats several of these
     * strings literally, so a rename here must be repeated there.
     */
    private String TODAY_RECOMMENDED_DATE_KEY_BASE = "today_mission_date";
    private String TODAY_RECOMMENDED_CHILD_KEY_BASE = "today_mission_child_key";
    private String TODAY_READING_MINUTES_KEY_BASE = "today_reading_minutes";
    private String TODAY_READING_DATE_KEY_BASE = "today_reading_date";
    private String WEEKLY_DAY_SECONDS_KEY_BASE = "weekly_day_seconds";
    private String WEEKLY_START_DATE_KEY_BASE = "weekly_start_date";
    private String TODAY_BADGES_COUNT_KEY_BASE = "today_badges_count";
    private String TODAY_BADGES_DATE_KEY_BASE = "today_badges_date";
    /**
     * Suffixed with the child key in setTodayCoins and getTodayCoins, with no check for a missing
     * key.
     */
    private String TODAY_COINS = "today_coins";
    private String TODAY_COINS_DATE = "today_coins_date";

    /**
     * Explore-card flags are per child. When no child key is stored, they fall back to the suffix
     * global_explore.
     */
    private static final String EXPLORE_CARD_AGE_DONE = "explore_card_age_done";
    private static final String EXPLORE_CARD_TYPE_DONE = "explore_card_type_done";
    private static final String EXPLORE_CARD_CATEGORY_DONE = "explore_card_category_done";
    private static final String EXPLORE_LAST_ENTRY_SOURCE = "explore_last_entry_source";

    /**
     * Reward flags follow the same pattern as the explore flags, with the fallback suffix
     * global_rewards.
     */
    private static final String WIN_BADGES_DONE = "win_badges_done";
    private static final String SHOP_FOR_REWARDS_DONE = "shop_for_rewards_done";
    
    /**
     * Kept as passed to getInstance. It is used only to open the separate daily_goal_prefs file
     * during logout cleanup.
     */
    private Context mContext;

    private UserPreference() {
    }

    /**
     * General-purpose access for keys this class does not name. A missing key returns null.
     */
    public String getString(String key) {
        return mSharedPref.getString(key, null);
    }

    public void putString(String key, String value) {
        mEditor.putString(key, value);
        mEditor.apply();
    }

    /**
     * The caller supplies the default that is returned when the key has never been written.
     */
    public int getInt(String key, int defaultValue) {
        return mSharedPref.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        mEditor.putInt(key, value);
        mEditor.apply();
    }

    /**
     * Writes the book, the date and the child key itself under keys suffixed with childKey in one
     * apply. A null childKey writes nothing. The stored date is kept as given, and this class does
     * not compare it with today.
     */
    public void setTodayMission(String bookId, String date, String childKey) {
        if (childKey == null) {
            return;
        }
        mEditor.putString(TODAY_RECOMMENDED_BOOK_ID_KEY_BASE + "_" + childKey, bookId);
        mEditor.putString(TODAY_RECOMMENDED_DATE_KEY_BASE + "_" + childKey, date);
        mEditor.putString(TODAY_RECOMMENDED_CHILD_KEY_BASE + "_" + childKey, childKey);
        mEditor.apply();
    }

    /**
     * Reads with the currently selected child, so a mission saved for another child through
     * setTodayMission is not visible until that child is selected again.
     */
    public String getTodayMissionBookId() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            return null;
        }
        return mSharedPref.getString(TODAY_RECOMMENDED_BOOK_ID_KEY_BASE + "_" + childKey, null);
    }

    public String getTodayMissionDate() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            return null;
        }
        return mSharedPref.getString(TODAY_RECOMMENDED_DATE_KEY_BASE + "_" + childKey, null);
    }

    /**
     * The stored value equals the suffix it was written under. A non-null result therefore only
     * shows that setTodayMission ran for the current child.
     */
    public String getTodayMissionChildKey() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            return null;
        }
        return mSharedPref.getString(TODAY_RECOMMENDED_CHILD_KEY_BASE + "_" + childKey, null);
    }

    /**
     * A second, independent set of per-child mission keys. Its prefix also starts with
     * today_mission_, so the prefix loop in the logout cleanup lists it separately.
     */
    private static final String TODAY_MISSION_TARGET_BOOK_ID_KEY_BASE = "today_mission_target_book_id";
    private static final String TODAY_MISSION_TARGET_DATE_KEY_BASE = "today_mission_target_date";
    private static final String TODAY_MISSION_TARGET_CHILD_KEY_BASE = "today_mission_target_child_key";

    /**
     * Same write pattern as setTodayMission but under the target keys. A null childKey is ignored.
     */
    public void setTodayMissionTarget(String bookId, String date, String childKey) {
        if (childKey == null) {
            return;
        }
        mEditor.putString(TODAY_MISSION_TARGET_BOOK_ID_KEY_BASE + "_" + childKey, bookId);
        mEditor.putString(TODAY_MISSION_TARGET_DATE_KEY_BASE + "_" + childKey, date);
        mEditor.putString(TODAY_MISSION_TARGET_CHILD_KEY_BASE + "_" + childKey, childKey);
        mEditor.apply();
    }

    public String getTodayMissionTargetBookId() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            return null;
        }
        return mSharedPref.getString(TODAY_MISSION_TARGET_BOOK_ID_KEY_BASE + "_" + childKey, null);
    }

    public String getTodayMissionTargetDate() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            return null;
        }
        return mSharedPref.getString(TODAY_MISSION_TARGET_DATE_KEY_BASE + "_" + childKey, null);
    }

    public String getTodayMissionTargetChildKey() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            return null;
        }
        return mSharedPref.getString(TODAY_MISSION_TARGET_CHILD_KEY_BASE + "_" + childKey, null);
    }

    private static final String TODAY_MISSION_CATEGORY_KEY_BASE = "today_mission_category";
    private static final String TODAY_MISSION_CATEGORY_MIGRATED_KEY_BASE = "today_mission_category_migrated";

    /** The categories the child's mission book was picked from. */
    public String getTodayMissionCategoryForChild(String childKey) {
        return mSharedPref.getString(TODAY_MISSION_CATEGORY_KEY_BASE + "_" + childKey, null);
    }

    /**
     * Unlike the mission getters, these take the child key from the caller instead of the current
     * child.
     */
    public void setTodayMissionCategoryForChild(String childKey, String category) {
        mEditor.putString(TODAY_MISSION_CATEGORY_KEY_BASE + "_" + childKey, category);
        mEditor.apply();
    }

    /**
     * Returns false until setTodayMissionCategoryMigratedForChild stores true for that child.
     */
    public boolean isTodayMissionCategoryMigrated(String childKey) {
        return mSharedPref.getBoolean(TODAY_MISSION_CATEGORY_MIGRATED_KEY_BASE + "_" + childKey, false);
    }

    public void setTodayMissionCategoryMigratedForChild(String childKey, boolean migrated) {
        mEditor.putBoolean(TODAY_MISSION_CATEGORY_MIGRATED_KEY_BASE + "_" + childKey, migrated);
        mEditor.apply();
    }

    /** The per-child keys that setTodayMission writes, one at a time. */
    public void setTodayMissionDateForChild(String childKey, String date) {
        // These two write only the date or the book id for the given child and leave the other
        // mission keys as they were.
        mEditor.putString(TODAY_RECOMMENDED_DATE_KEY_BASE + "_" + childKey, date);
        mEditor.apply();
    }

    public void setTodayMissionBookIdForChild(String childKey, String bookId) {
        mEditor.putString(TODAY_RECOMMENDED_BOOK_ID_KEY_BASE + "_" + childKey, bookId);
        mEditor.apply();
    }

    /** The target keys of the current child, one at a time; null removes the value. */
    public void setTodayMissionTargetBookId(String bookId) {
        // The key suffix is read at call time from getChildUniqueKey, so changing the current
        // child before this call redirects the write.
        mEditor.putString(TODAY_MISSION_TARGET_BOOK_ID_KEY_BASE + "_" + getChildUniqueKey(), bookId);
        mEditor.apply();
    }

    public void setTodayMissionTargetDate(String date) {
        mEditor.putString(TODAY_MISSION_TARGET_DATE_KEY_BASE + "_" + getChildUniqueKey(), date);
        mEditor.apply();
    }

    public void setTodayMissionTargetChildKey(String childKey) {
        mEditor.putString(TODAY_MISSION_TARGET_CHILD_KEY_BASE + "_" + getChildUniqueKey(), childKey);
        mEditor.apply();
    }

    /**
     * A single global key. It is not removed by clearWhenUserLogout, so it survives a sign-out.
     */
    private static final String ORDER_ID = "order_id";

    /** The store order id of the first purchase recorded on this device. */
    public String getOrderId() {
        return mSharedPref.getString(ORDER_ID, null);
    }

    public void setOrderId(String orderId) {
        mEditor.putString(ORDER_ID, orderId);
        mEditor.apply();
    }

    /**
     * Stores the minutes together with today's date stamp from DateUtil. getTodayReadingMinutes
     * trusts the minutes only when that stamp still equals today.
     */
    public void setTodayReadingMinutes(int minutes, String childKey) {
        if (childKey == null) {
            return;
        }
        String todayDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd");
        mEditor.putInt(TODAY_READING_MINUTES_KEY_BASE + "_" + childKey, minutes);
        mEditor.putString(TODAY_READING_DATE_KEY_BASE + "_" + childKey, todayDate);
        mEditor.apply();
    }

    /**
     * When the stamp is not today, this getter also writes today's stamp with zero minutes. The
     * first read after midnight therefore resets the counter even if no setter runs.
     */
    public int getTodayReadingMinutes(String childKey) {
        if (childKey == null) {
            return 0;
        }
        String todayDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd");
        String savedDate = mSharedPref.getString(TODAY_READING_DATE_KEY_BASE + "_" + childKey, null);
        
        // savedDate may be null for a child with no record. equals then returns false and the
        // reset branch stores a zero record.
        if (todayDate.equals(savedDate)) {
            return mSharedPref.getInt(TODAY_READING_MINUTES_KEY_BASE + "_" + childKey, 0);
        } else {
            mEditor.putString(TODAY_READING_DATE_KEY_BASE + "_" + childKey, todayDate);
            mEditor.putInt(TODAY_READING_MINUTES_KEY_BASE + "_" + childKey, 0);
            mEditor.apply();
            return 0;
        }
    }

    /**
     * Keeps seven per-day slots, indexed 0 to 6 counted from a saved week start date. Each call
     * overwrites the slot for today with the given total; it does not add to it.
     */
    public void setWeeklyReadingSeconds(long seconds, String childKey) {
        if (childKey == null) {
            return;
        }
        String todayDateStr = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd");
        String startDateKey = WEEKLY_START_DATE_KEY_BASE + "_" + childKey;
        String savedStartDateStr = mSharedPref.getString(startDateKey, null);
        
        // The first call for a child fixes the week start at today, so that call lands in slot 0.
        if (savedStartDateStr == null) {
            mEditor.putString(startDateKey, todayDateStr);
            mEditor.apply();
            savedStartDateStr = todayDateStr;
        }
        
        // LocalDate.parse accepts only ISO yyyy-MM-dd text. Any other stored or generated text
        // throws, and the catch below drops the write.
        try {
            java.time.LocalDate todayDate = java.time.LocalDate.parse(todayDateStr);
            java.time.LocalDate startDate = java.time.LocalDate.parse(savedStartDateStr);
            // Example: a start date three days before today gives 3, so the seconds go to
            // weekly_day_seconds_<child>_3.
            long daysSinceStart = java.time.temporal.ChronoUnit.DAYS.between(startDate, todayDate);
            
            // A negative count, meaning today is earlier than the saved start, matches neither
            // branch and stores nothing.
            if (daysSinceStart >= 0 && daysSinceStart <= 6) {
                String daySecondsKey = WEEKLY_DAY_SECONDS_KEY_BASE + "_" + childKey + "_" + daysSinceStart;
                mEditor.putLong(daySecondsKey, seconds);
                mEditor.apply();
            } else if (daysSinceStart > 6) {
                resetWeeklyData(childKey, todayDateStr);
                String daySecondsKey = WEEKLY_DAY_SECONDS_KEY_BASE + "_" + childKey + "_0";
                mEditor.putLong(daySecondsKey, seconds);
                mEditor.apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Out-of-range indexes and a null child return 0 instead of throwing, the same value as an
     * unwritten slot.
     */
    public long getWeeklyReadingSeconds(String childKey, int dayIndex) {
        if (childKey == null || dayIndex < 0 || dayIndex > 6) {
            return 0;
        }
        String daySecondsKey = WEEKLY_DAY_SECONDS_KEY_BASE + "_" + childKey + "_" + dayIndex;
        return mSharedPref.getLong(daySecondsKey, 0);
    }
    
    /**
     * Always returns exactly seven entries in slot order 0 to 6. Slots never written read as 0.
     */
    public java.util.List<Long> getAllWeeklyReadingSeconds(String childKey) {
        java.util.List<Long> weeklySeconds = new java.util.ArrayList<>();
        for (int i = 0; i <= 6; i++) {
            weeklySeconds.add(getWeeklyReadingSeconds(childKey, i));
        }
        return weeklySeconds;
    }
    
    /**
     * Slot i belongs to this start date plus i days. The value is null until
     * setWeeklyReadingSeconds has run for the child.
     */
    public String getWeeklyStartDate(String childKey) {
        if (childKey == null) {
            return null;
        }
        return mSharedPref.getString(WEEKLY_START_DATE_KEY_BASE + "_" + childKey, null);
    }
    
    /**
     * Stages the new start date and seven zero slots on the shared editor and applies them in one
     * batch. The caller then stages and applies slot 0 separately.
     */
    private void resetWeeklyData(String childKey, String todayDate) {
        mEditor.putString(WEEKLY_START_DATE_KEY_BASE + "_" + childKey, todayDate);
        for (int i = 0; i <= 6; i++) {
            String daySecondsKey = WEEKLY_DAY_SECONDS_KEY_BASE + "_" + childKey + "_" + i;
            mEditor.putLong(daySecondsKey, 0);
        }
        mEditor.apply();
    }

    /**
     * Same date-stamped pattern as the reading minutes: the count is valid only while its stamp
     * equals today.
     */
    public void setTodayBadgesCount(int count, String childKey) {
        if (childKey == null) {
            return;
        }
        String todayDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd");
        mEditor.putInt(TODAY_BADGES_COUNT_KEY_BASE + "_" + childKey, count);
        mEditor.putString(TODAY_BADGES_DATE_KEY_BASE + "_" + childKey, todayDate);
        mEditor.apply();
    }

    /**
     * A read on a new day stores today's stamp with a zero count and returns 0.
     */
    public int getTodayBadgesCount(String childKey) {
        if (childKey == null) {
            return 0;
        }
        String todayDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd");
        String savedDate = mSharedPref.getString(TODAY_BADGES_DATE_KEY_BASE + "_" + childKey, null);
        
        if (todayDate.equals(savedDate)) {
            return mSharedPref.getInt(TODAY_BADGES_COUNT_KEY_BASE + "_" + childKey, 0);
        } else {
            mEditor.putString(TODAY_BADGES_DATE_KEY_BASE + "_" + childKey, todayDate);
            mEditor.putInt(TODAY_BADGES_COUNT_KEY_BASE + "_" + childKey, 0);
            mEditor.apply();
            return 0;
        }
    }

    /**
     * Builds today's date with SimpleDateFormat in the default locale, not through DateUtil as the
     * reading and badge methods do.
     */
    public void setTodayCoins(int coins, String childKey) {
        String todayDate = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());
        mEditor.putInt(TODAY_COINS + "_" + childKey, coins);
        mEditor.putString(TODAY_COINS_DATE + "_" + childKey, todayDate);
        mEditor.apply();
    }

    /**
     * The stamp is read before today's date is computed. A missing stamp counts as stale, so a
     * child with no record is initialised to zero.
     */
    public int getTodayCoins(String childKey) {
        String savedDate = mSharedPref.getString(TODAY_COINS_DATE + "_" + childKey, null);
        String todayDate = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date());

        if (savedDate != null && savedDate.equals(todayDate)) {
            return mSharedPref.getInt(TODAY_COINS + "_" + childKey, 0);
        } else {
            mEditor.putInt(TODAY_COINS + "_" + childKey, 0);
            mEditor.putString(TODAY_COINS_DATE + "_" + childKey, todayDate);
            mEditor.apply();
            return 0;
        }
    }

    /**
     * The preferences file is opened from the application context, while mContext keeps the
     * Context exactly as it was passed.
     */
    private UserPreference(Context context) {
        mContext = context;
        mSharedPref = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        mEditor = mSharedPref.edit();
    }

    /**
     * There is no synchronisation. The first caller creates the instance, and later calls return
     * it and ignore their Context.
     */
    public static UserPreference getInstance(Context context) {
        if (sUserPreference == null) {
            sUserPreference = new UserPreference(context);
        }
        return sUserPreference;
    }

    /**
     * Example: with no child selected this reads explore_card_age_done_global_explore. A flag
     * stored under that fallback is not seen once a child key is set.
     */
    public boolean isExploreCardAgeDone() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_explore";
        }
        return mSharedPref.getBoolean(EXPLORE_CARD_AGE_DONE + "_" + childKey, false);
    }

    public void setExploreCardAgeDone(boolean done) {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_explore";
        }
        mEditor.putBoolean(EXPLORE_CARD_AGE_DONE + "_" + childKey, done);
        mEditor.apply();
    }

    public boolean isExploreCardTypeDone() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_explore";
        }
        return mSharedPref.getBoolean(EXPLORE_CARD_TYPE_DONE + "_" + childKey, false);
    }

    public void setExploreCardTypeDone(boolean done) {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_explore";
        }
        mEditor.putBoolean(EXPLORE_CARD_TYPE_DONE + "_" + childKey, done);
        mEditor.apply();
    }

    public boolean isExploreCardCategoryDone() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_explore";
        }
        return mSharedPref.getBoolean(EXPLORE_CARD_CATEGORY_DONE + "_" + childKey, false);
    }

    public void setExploreCardCategoryDone(boolean done) {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_explore";
        }
        mEditor.putBoolean(EXPLORE_CARD_CATEGORY_DONE + "_" + childKey, done);
        mEditor.apply();
    }

    /**
     * One global value with no child suffix, so it is shared by every child.
     */
    public String getExploreLastEntrySource() {
        return mSharedPref.getString(EXPLORE_LAST_ENTRY_SOURCE, null);
    }

    public void setExploreLastEntrySource(String source) {
        mEditor.putString(EXPLORE_LAST_ENTRY_SOURCE, source);
        mEditor.apply();
    }

    /**
     * Default false. The setter below writes under the same child-or-fallback key that this getter
     * reads.
     */
    public boolean isWinBadgesDone() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_rewards";
        }
        return mSharedPref.getBoolean(WIN_BADGES_DONE + "_" + childKey, false);
    }

    public void setWinBadgesDone(boolean done) {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_rewards";
        }
        mEditor.putBoolean(WIN_BADGES_DONE + "_" + childKey, done);
        mEditor.apply();
    }

    public boolean isShopForRewardsDone() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_rewards";
        }
        return mSharedPref.getBoolean(SHOP_FOR_REWARDS_DONE + "_" + childKey, false);
    }

    public void setShopForRewardsDone(boolean done) {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            childKey = "global_rewards";
        }
        mEditor.putBoolean(SHOP_FOR_REWARDS_DONE + "_" + childKey, done);
        mEditor.apply();
    }

    /**
     * private keys with multiple type of values
     */
    private String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private String IS_UP_GRAD_LAUNCH = "IsUpGradLunch";
    private String IS_LOGGED_IN = "IsLoggedIn";
    private String RANDOM_ID = "randomId";
    private String USER_PROFILE = "userProfile";
    private String IN_APP_PURCHASE = "inAppPurchase";
    private String CHILD_DETAIL = "childDetail";
    private String USER_PLAY_BOOK_INFO = "UserPlayBookInfo";
    /**
     * These cache fields hold deserialised objects between calls. Only each object's setter and
     * clearWhenUserLogout set a cache back to null.
     */
    private UserPlayBookInfo mUserPlayBookInfo;
    private ChildDetail mChildDetail;
    private String IS_SUBSCRIBED = "isSubscribed";
    private String LAST_UPDATED_DATE = "lastUpdatedDate";
    private String LAST_USED_DATE = "lastUsedDate";
    private String LAST_FONTS_UPDATED_DATE = "lastFontsUpdatedDate";
    private String SIGN_UP_DATE = "signUpDate";
    private String MY_BOOKS = "myBooks";
    private String FCM_TOKEN = "fcmToken";
    private String USER_UID = "userUid";
    private String PURCHASE_ID = "purchaseId";
    private String PURCHASE_VALUE = "purchaseValue";
    private String GRACE_PERIOD = "gracePeriod";
    private String NON_LOGIN_BOOK_IDS = "nonLoginBookIds";
    private String IS_NON_LOGIN_SUBSCRIPTION_END_DATE = "isNonLoginSubscriptionEndDate";
    private String NON_LOGIN_SUBSCRIPTION_END_DATE = "nonLoginSubscriptionEndDate";
    private String INVITED_BY = "invitedBy";
    /**
     * Cache for getUserProfile, filled from the USER_PROFILE JSON on first read.
     */
    private UserProfile mCandidatesBean;
    private String IS_FIRSTTIME_LAUNCH_APPLICATION = "firstTime";
    private String BOOKS_READ_COUNT = "bookReadCount";
    private String CHILD_UNIQUE_KEY = "child_unique_key";
    private String NUMBER_OF_READ_COUNT_TO_BLOCK_FREE_TRIAL =
            "number_of_read_count_to_block_free_trial";
    private String NOTIFICATION_DIALOG_SHOWN = "notificationDialogShown";
    private String FIRST_LAUNCH_OFFLINE_TOAST_SHOWN = "firstLaunchOfflineToastShown";
    private InAppPurchase mInAppPurchase;

    /**
     * Only wraps epoch milliseconds in a Date. isTimeUp reads the value back through getTime, so
     * it does not change the number.
     */
    static Date formatDate(long dt) {
        return new Date(dt);
    }

    /**
     * Deserialises at most once while the cache is set. Later calls return the same object until
     * setUserProfile or logout clears it. If nothing is stored, the result is null and the next
     * call tries again.
     */
    public UserProfile getUserProfile() {
        if (mCandidatesBean == null) {
            Gson gson = new Gson();
            String json = mSharedPref.getString(USER_PROFILE, null);
            if (json != null) {
                mCandidatesBean = gson.fromJson(json, UserProfile.class);
            }
        }
        return mCandidatesBean;
    }

    /**
     * A null argument leaves the stored JSON in place and only clears the cache, so the next get
     * re-reads the old profile. A non-null argument is stored as JSON and then re-parsed on the
     * next get, which returns a new object rather than the one passed in.
     */
    public void setUserProfile(UserProfile userProfile) {
        if (userProfile != null) {
            Gson gson = new Gson();
            String json = gson.toJson(userProfile);
            mEditor.putString(USER_PROFILE, json);
            mEditor.apply();
        }
        mCandidatesBean = null;
    }

    /**
     * Same lazy Gson cache as getUserProfile, keyed by IN_APP_PURCHASE. clearInAppDetail also
     * removes this key and resets the cache.
     */
    public InAppPurchase getInAppPurchase() {
        if (mInAppPurchase == null) {
            Gson gson = new Gson();
            String json = mSharedPref.getString(IN_APP_PURCHASE, null);
            if (json != null) {
                mInAppPurchase = gson.fromJson(json, InAppPurchase.class);
            }
        }
        return mInAppPurchase;
    }

    public void setInAppPurchase(InAppPurchase inAppPurchase) {
        if (inAppPurchase != null) {
            Gson gson = new Gson();
            String json = gson.toJson(inAppPurchase);
            mEditor.putString(IN_APP_PURCHASE, json);
            mEditor.apply();
        }
        mInAppPurchase = null;
    }

    /**
     * Same lazy cache. Child selection for the per-child keys comes from CHILD_UNIQUE_KEY, not
     * from this object.
     */
    public ChildDetail getChildDetail() {
        if (mChildDetail == null) {
            Gson gson = new Gson();
            String json = mSharedPref.getString(CHILD_DETAIL, null);
            if (json != null) {
                mChildDetail = gson.fromJson(json, ChildDetail.class);
            }
        }
        return mChildDetail;
    }

    public void setChildDetail(ChildDetail childDetail) {
        if (childDetail != null) {
            Gson gson = new Gson();
            String json = gson.toJson(childDetail);
            mEditor.putString(CHILD_DETAIL, json);
            mEditor.apply();
        }
        mChildDetail = null;
    }

    public UserPlayBookInfo getUserPlayBookInfo() {
        if (mUserPlayBookInfo == null) {
            Gson gson = new Gson();
            String json = mSharedPref.getString(USER_PLAY_BOOK_INFO, null);
            if (json != null) {
                mUserPlayBookInfo = gson.fromJson(json, UserPlayBookInfo.class);
            }
        }
        return mUserPlayBookInfo;
    }

    public void setUserPlayBookInfo(UserPlayBookInfo playBookInfo) {
        if (playBookInfo != null) {
            Gson gson = new Gson();
            String json = gson.toJson(playBookInfo);
            mEditor.putString(USER_PLAY_BOOK_INFO, json);
            mEditor.apply();
        }
        mUserPlayBookInfo = null;
    }

    /**
     * Same lazy Gson cache, backed by mAgeBook and SELECTED_AGE_BOOK.
     */
    public AgeBook getSelectedAgeBook() {
        if (mAgeBook == null) {
            Gson gson = new Gson();
            String json = mSharedPref.getString(SELECTED_AGE_BOOK, null);
            if (json != null) {
                mAgeBook = gson.fromJson(json, AgeBook.class);
            }
        }
        return mAgeBook;
    }

    public void setSelectedAgeBook(AgeBook ageBook) {
        if (ageBook != null) {
            Gson gson = new Gson();
            String json = gson.toJson(ageBook);
            mEditor.putString(SELECTED_AGE_BOOK, json);
            mEditor.apply();
        }
        mAgeBook = null;
    }

    /**
     * Instance field initialisers run before the constructor body, so fields declared after the
     * methods that use them are still set before first use.
     */
    private AgeBook mAgeBook;
    private String SELECTED_AGE_BOOK = "selectedAgeBook";

    /**
     * Returns true until the overload below stores a value. The setter shares the getter's name
     * and takes the new flag.
     */
    public boolean isFirstTimeLaunch() {
        return mSharedPref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    public void isFirstTimeLaunch(boolean isFirstTime) {
        mEditor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        mEditor.apply();
    }

    public boolean isSubscribed() {
        return mSharedPref.getBoolean(IS_SUBSCRIBED, false);
    }

    public void isSubscribed(boolean isSubscribed) {
        mEditor.putBoolean(IS_SUBSCRIBED, isSubscribed);
        mEditor.apply();
    }

    public boolean isLoggedIn() {
        return mSharedPref.getBoolean(IS_LOGGED_IN, false);
    }

    public void isLoggedIn(boolean isLoggedIn) {
        mEditor.putBoolean(IS_LOGGED_IN, isLoggedIn);
        mEditor.apply();
    }

    /**
     * The value is stored and read as an int and widened to long. Nothing in this class writes
     * RANDOM_ID.
     */
    public long getRandomId() {
        return mSharedPref.getInt(RANDOM_ID, 0);
    }

    public String getLastUpdatedDate() {
        return mSharedPref.getString(LAST_UPDATED_DATE, null);
    }

    public void setLastUpdatedDate(String date) {
        mEditor.putString(LAST_UPDATED_DATE, date);
        mEditor.apply();
    }

    public void setLastUsedDate(String date) {
        mEditor.putString(LAST_USED_DATE, date);
        mEditor.apply();
    }

    public String getLastUsedDate() {
        return mSharedPref.getString(LAST_USED_DATE, null);
    }

    public void setLastFontsUsedDate(String date) {
        mEditor.putString(LAST_FONTS_UPDATED_DATE, date);
        mEditor.apply();
    }

    public String getLastFontsUsedDate() {
        return mSharedPref.getString(LAST_FONTS_UPDATED_DATE, null);
    }

    /**
     * Same result as isTimeUp.
     */
    public boolean isTimeToCallApi() {
        return isTimeUp();
    }

    /**
     * Uses commit, which writes synchronously, so isTimeUp sees the new timestamp on disk before
     * this returns. It also flushes anything other methods have staged on the shared editor.
     */
    public void setApiCallTime(long timeStamp) {
        mEditor.putLong("millisecond", timeStamp);
        mEditor.commit();
    }

    /**
     * Also written with commit, so the date is on disk when setSignUpDate returns.
     */
    public String getSignUpDate() {
        return mSharedPref.getString(SIGN_UP_DATE, "");
    }

    public void setSignUpDate(String signupDate) {
        mEditor.putString(SIGN_UP_DATE, signupDate);
        mEditor.commit();
    }

    public String getMyBooks() {
        return mSharedPref.getString(MY_BOOKS, null);
    }

    public void setMyBooks(String myBooks) {
        mEditor.putString(MY_BOOKS, myBooks);
        mEditor.apply();
    }

    public String getFcmToken() {
        return mSharedPref.getString(FCM_TOKEN, null);
    }

    public void setFcmToken(String fcmToken) {
        mEditor.putString(FCM_TOKEN, fcmToken);
        mEditor.apply();
    }

    /**
     * Returns the stored flag as is and gives true when it has never been written. Whatever
     * setNotificationDialogShown stores is exactly what this returns.
     */
    public boolean shouldShowNotificationDialog() {
        return mSharedPref.getBoolean(NOTIFICATION_DIALOG_SHOWN, true);
    }

    public void setNotificationDialogShown(boolean shown) {
        mEditor.putBoolean(NOTIFICATION_DIALOG_SHOWN, shown);
        mEditor.apply();
    }

    public boolean hasShownFirstLaunchOfflineToast() {
        return mSharedPref.getBoolean(FIRST_LAUNCH_OFFLINE_TOAST_SHOWN, false);
    }

    public void setFirstLaunchOfflineToastShown(boolean shown) {
        mEditor.putBoolean(FIRST_LAUNCH_OFFLINE_TOAST_SHOWN, shown);
        mEditor.apply();
    }

    /**
     * Removes and commits at once, flushing any other changes staged on the shared editor.
     */
    public void clearMyBooks() {
        mEditor.remove(MY_BOOKS).commit();
    }

    /**
     * Clears the cache as well, so getInAppPurchase returns null afterwards instead of a stale
     * object.
     */
    public void clearInAppDetail() {
        mEditor.remove(IN_APP_PURCHASE).commit();
        mInAppPurchase = null;
    }

    /**
     * Clears account and selection data in one apply. Device-level keys such as the first-launch
     * flags, FCM token, order id and API timestamp are not removed.
     */
    public void clearWhenUserLogout() {
        // Must run first, while CHILD_UNIQUE_KEY is still stored: the helper returns early when no
        // child key is found, and its own apply would also flush any removals staged here.
        clearDailyReadingAndMissionsForCurrentChild();
        mEditor.remove(USER_PROFILE);
        mEditor.remove(IS_LOGGED_IN);
        mEditor.remove(IS_SUBSCRIBED);
        mEditor.remove(MY_BOOKS);
        mEditor.remove(USER_UID);
        mEditor.remove(CHILD_DETAIL);
        mEditor.remove(IN_APP_PURCHASE);
        mEditor.remove(PURCHASE_ID);
        mEditor.remove(PURCHASE_VALUE);
        mEditor.remove(BOOKS_READ_COUNT);
        mEditor.remove(LAST_USED_DATE);
        // Removing this key makes getChildUniqueKey return null, so later explore and reward flags
        // fall back to the global suffixes.
        mEditor.remove(CHILD_UNIQUE_KEY);
        mEditor.remove(SELECTED_AGE_BOOK);
        mEditor.remove(SELECTED_CATEGORIES_BOOK_ID);
        mEditor.remove(SELECTED_CATEGORIES_ID);
        mEditor.remove(USER_PLAY_BOOK_INFO);
        mEditor.remove(USER_PLAY_BOOK_INFO);

        // Cached profile, purchase and child objects are dropped so later getters do not return
        // the signed-out user's data.
        mCandidatesBean = null;
        mInAppPurchase = null;
        mChildDetail = null;
        mEditor.apply();
    }

    /**
     * Removes mission, target and explore-card keys for every child, not only the current one, and
     * then clears daily-goal keys in a separate preferences file. It does nothing when no child
     * key is stored.
     */
    private void clearDailyReadingAndMissionsForCurrentChild() {
        String childKey = getChildUniqueKey();
        if (childKey == null) {
            return;
        }
        // getAll returns a snapshot, so staging removals on the editor while iterating does not
        // change the set being looped over.
        java.util.Map<String, ?> all = mSharedPref.getAll();
        for (String key : all.keySet()) {
            // These literal prefixes mirror the key bases plus "_" and also match the
            // global_explore fallback keys, such as explore_card_age_done_global_explore.
            if (key.startsWith("today_mission_book_id_")
                    || key.startsWith("today_mission_date_")
                    || key.startsWith("today_mission_child_key_")
                    || key.startsWith("today_mission_target_book_id_")
                    || key.startsWith("today_mission_target_date_")
                    || key.startsWith("today_mission_target_child_key_")
                    || key.startsWith("explore_card_age_done_")
                    || key.startsWith("explore_card_type_done_")
                    || key.startsWith("explore_card_category_done_")) {
                mEditor.remove(key);
            }
        }
        // Removals for the current child's exact keys are staged before the apply below.
        mEditor.remove("today_mission_book_id_" + childKey);
        mEditor.remove("today_mission_date_" + childKey);
        mEditor.remove("today_mission_child_key_" + childKey);
        mEditor.remove("today_mission_target_book_id_" + childKey);
        mEditor.remove("today_mission_target_date_" + childKey);
        mEditor.remove("today_mission_target_child_key_" + childKey);
        mEditor.apply();
        // Opens daily_goal_prefs, a different file from the default preferences, with its own
        // editor and apply. It is opened from mContext as passed to getInstance.
        SharedPreferences dailyGoalPrefs = mContext.getSharedPreferences("daily_goal_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor dailyGoalEditor = dailyGoalPrefs.edit();
        java.util.Map<String, ?> dailyGoalAll = dailyGoalPrefs.getAll();
        for (String key : dailyGoalAll.keySet()) {
            // Any key that starts with either prefix is removed, whatever follows, so every
            // child's daily goal is cleared.
            if (key.startsWith("dailyGoalSet_") || key.startsWith("dailyGoalMinutes_")) {
                dailyGoalEditor.remove(key);
            }
        }
        dailyGoalEditor.apply();
    }

    /**
     * A missing timestamp reads as 0, so the first check always returns true.
     */
    public boolean isTimeUp() {
        long prevDate = mSharedPref.getLong("millisecond", 0);
        long currentTime = System.currentTimeMillis();
        TimeZone tz = TimeZone.getDefault();
        // The zone offset in milliseconds for that instant, including daylight saving, is added to
        // the current time before comparing. The stored value is used unchanged.
        currentTime += tz.getOffset(currentTime);
        Date prevDateDt = formatDate(prevDate);
        Date currDateDt = formatDate(currentTime);
        // abs makes a stored time in the future count the same as one in the past.
        long diff = Math.abs(prevDateDt.getTime() - currDateDt.getTime());
        // The threshold is 86,400,000 ms. Example: with a stored value of 0, any current time more
        // than one day after the epoch gives true.
        return diff > 1000 * 60 * 60 * 24;
    }

    public String getUserUid() {
        return mSharedPref.getString(USER_UID, null);
    }

    public void setUserUid(String userUid) {
        mEditor.putString(USER_UID, userUid);
        mEditor.apply();
    }

    /**
     * Returns a fixed price string when none has been stored.
     */
    public String getPurchaseValue() {
        return mSharedPref.getString(PURCHASE_VALUE, "$9.99");
    }

    public void setPurchaseValue(String purchaseValue) {
        mEditor.putString(PURCHASE_VALUE, purchaseValue);
        mEditor.apply();
    }

    /**
     * Defaults to 3 when no value has been stored.
     */
    public int getGracePeriod() {
        return mSharedPref.getInt(GRACE_PERIOD, 3);
    }

    public void setGracePeriod(int gracePeriod) {
        mEditor.putInt(GRACE_PERIOD, gracePeriod);
        mEditor.apply();
    }

    /** The book ids of a user who is not signed in; null when there are none. */
    public String getNonLoginBookIds() {
        return mSharedPref.getString(NON_LOGIN_BOOK_IDS, null);
    }

    /** Whether a subscription end date is kept for the user who is not signed in. */
    public boolean getIsNonLoginSubscriptionEndDate() {
        return mSharedPref.getBoolean(IS_NON_LOGIN_SUBSCRIPTION_END_DATE, false);
    }

    /** That end date, as dd/MM/yyyy. */
    public String getNonLoginSubscriptionEndDate() {
        return mSharedPref.getString(NON_LOGIN_SUBSCRIPTION_END_DATE, "00/00/0000");
    }

    public String getInvitedBy() {
        return mSharedPref.getString(INVITED_BY, null);
    }

    public void setInvitedBy(String uid) {
        mEditor.putString(INVITED_BY, uid);
        mEditor.apply();
    }

    public boolean isFirstTimeApplicationLaunch() {
        return mSharedPref.getBoolean(IS_FIRSTTIME_LAUNCH_APPLICATION, true);
    }

    public void setFirstTimeApplicationLaunch(boolean visible) {
        mEditor.putBoolean(IS_FIRSTTIME_LAUNCH_APPLICATION, visible);
        mEditor.apply();
    }

    public boolean isUpGradLaunch() {
        return mSharedPref.getBoolean(IS_UP_GRAD_LAUNCH, true);
    }

    public void isUpGradLaunch(boolean isFirstTime) {
        mEditor.putBoolean(IS_UP_GRAD_LAUNCH, isFirstTime);
        mEditor.apply();
    }

    public int getBooksReadCount() {
        return mSharedPref.getInt(BOOKS_READ_COUNT, 0);
    }

    public void setBooksReadCount(int booksRead) {
        mEditor.putInt(BOOKS_READ_COUNT, booksRead);
        mEditor.apply();
    }

    /**
     * Nearly every per-child method without a childKey parameter builds its keys from this value,
     * so setChildUniqueKey effectively switches the active child for them.
     */
    public String getChildUniqueKey() {
        return mSharedPref.getString(CHILD_UNIQUE_KEY, null);
    }

    public void setChildUniqueKey(String childUniqueKey) {
        mEditor.putString(CHILD_UNIQUE_KEY, childUniqueKey);
        mEditor.apply();
    }

    /**
     * Defaults to 15 until a value is stored.
     */
    public int getNumberOfReadCountToBlockFreeTrial() {
        return mSharedPref.getInt(NUMBER_OF_READ_COUNT_TO_BLOCK_FREE_TRIAL, 15);
    }

    public void setNumberOfReadCountToBlockFreeTrial(int numberOfReadCountToBlockFreeTrial) {
        mEditor.putInt(NUMBER_OF_READ_COUNT_TO_BLOCK_FREE_TRIAL, numberOfReadCountToBlockFreeTrial);
        mEditor.apply();
    }

    public void isSurveyScreenEnabled(boolean isSurveyScreenEnabled) {
        mEditor.putBoolean(IS_SURVEY_SCREEN_ENABLED, isSurveyScreenEnabled);
        mEditor.apply();
    }

    public boolean isSurveyScreenEnabled() {
        return mSharedPref.getBoolean(IS_SURVEY_SCREEN_ENABLED, false);
    }

    /**
     * Declared after its accessors. That works because instance fields are initialised before the
     * constructor runs.
     */
    private String IS_SURVEY_SCREEN_ENABLED = "isSurveyScreenEnabled";

    public void setSelectedCategoriesId(String selectedCategoriesId) {
        mEditor.putString(SELECTED_CATEGORIES_ID, selectedCategoriesId);
        mEditor.apply();
    }

    public String getSelectedCategoriesId() {
        return mSharedPref.getString(SELECTED_CATEGORIES_ID, null);
    }

    private String SELECTED_CATEGORIES_ID = "selectedCategoriesId";

    public void setSelectedCategoriesBookId(String selectedCategoriesBookId) {
        mEditor.putString(SELECTED_CATEGORIES_BOOK_ID, selectedCategoriesBookId);
        mEditor.apply();
    }

    public String getSelectedCategoriesBookId() {
        return mSharedPref.getString(SELECTED_CATEGORIES_BOOK_ID, null);
    }

    private String SELECTED_CATEGORIES_BOOK_ID = "selectedCategoriesBookId";

    /**
     * Both values are stored and returned exactly as given, with no parsing in this class, and
     * neither is cleared at logout.
     */
    private String STREAK_RESET_DATE = "streak_reset_date";
    private String STREAK_RESET_TIME = "streak_reset_time";

    public String getStreakResetDate() {
        return mSharedPref.getString(STREAK_RESET_DATE, null);
    }

    public void setStreakResetDate(String value) {
        mEditor.putString(STREAK_RESET_DATE, value);
        mEditor.apply();
    }

    public String getStreakResetTime() {
        return mSharedPref.getString(STREAK_RESET_TIME, null);
    }

    public void setStreakResetTime(String value) {
        mEditor.putString(STREAK_RESET_TIME, value);
        mEditor.apply();
    }
}
