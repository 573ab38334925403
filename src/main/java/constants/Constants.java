/*
 * Declares nothing but public static final String fields on one class, so the class holds fixed
 * text and no behaviour, mutable state or required call order. Each value is read by name from
 * elsewhere; nothing here links one constant to another at run time. The values come in two
 * shapes: spaced, capitalized phrases such as "Books by Age" and lowercase snake_case or camelCase
 * keys, and any code matching a value compares exactly those characters, case and separators
 * included. Several names hold identical text, so they are equal under String.equals and, as
 * interned literals, under == as well.
 */
package constants;

/**
 * Every member is initialized from a string literal, which makes each one a compile-time constant
 * that javac copies into the class files that reference it. Changing a value here therefore leaves
 * such classes using the old text until they are recompiled as well.
 */
public class Constants {

    //Reading Screen
    public static final String Edit = "Edit";

    //FeatureType
    public static final String special_education_type = "special_education_type";
    /**
     * The values in this run are capitalized phrases containing spaces, not snake_case keys, so a
     * comparison against them matches only this exact wording and case.
     */
    public static final String bookByAge = "Books by Age";
    public static final String bookByCategory = "Books by Category";
    public static final String bookByReadingLevel = "Books by Reading Level";
    public static final String aToZBookTitle = "All Books";
    /**
     * Differs from aToZBookTitle only by the trailing " filter", so equals tells the two apart,
     * while a startsWith check against "All Books" would accept both.
     */
    public static final String aToZBookTitleFilter = "All Books filter";
    public static final String freeBookTitle = "Free Books";
    public static final String newBookTitle = "New Books";

    //Brodcast
    public static final String LOGIN_BROADCAST = "login_broadcast";
    /**
     * The broadcast names come in finish and fail pairs that differ only in the middle word, for
     * example "book_fonts_finish_broadcast" against "book_fonts_fail_broadcast".
     */
    public static final String BOOK_FONTS_FINISH_BROADCAST = "book_fonts_finish_broadcast";
    public static final String BOOK_FONTS_FAIL_BROADCAST = "book_fonts_fail_broadcast";
    public static final String ALL_BOOKS_FINISH_BROADCAST = "all_books_finish_broadcast";
    public static final String ALL_BOOKS_FAIL_BROADCAST = "all_books_fail_broadcast";

    /**
     * Holds the same text as fireBaseTableFeatureMonthly further down, so the two names are
     * interchangeable wherever values are compared.
     */
    public static final String FEATURED_MONTHLY = "featured_monthly";


    /**
     * Both unzip-failure values are lowercase snake_case and share the "_unzip_failed" ending,
     * which sets them apart from the broadcast names above.
     */
    public static final String allbooks_unzip_failed = "allbooks_unzip_failed";
    public static final String af_font_unzip_failed = "af_font_unzip_failed";

    /**
     * The value is camelCase ("updatedToDb"), unlike the snake_case neighbours, and a
     * case-sensitive match needs that exact capitalization.
     */
    public static final String UPDATED_TO_DB = "updatedToDb";

    //bottombar
    public static final String Today_Mission = "Today's Mission";
    /**
     * Like Today_Mission, these bottom-bar values are display text with spaces and capitals rather
     * than keys.
     */
    public static final String Reading_Streak = "Reading Streak";
    public static final String Monthly_LeaderBoard = "Monthly Leaderboard";
    public static final String See_All = "See All";
    public static final String See_Now = "See Now";


    /**
     * From here down to purchaseTime each value repeats its field name character for character in
     * camelCase, so the constant and the key it names read the same.
     */
    public static final String productId = "productId";

    public static final String packageName = "packageName";

    public static final String purchaseToken = "purchaseToken";

    public static final String purchaseState = "purchaseState";

    public static final String autoRenewing = "autoRenewing";

    public static final String orderId = "orderId";

    public static final String purchaseTime = "purchaseTime";

    public static final String subscriptionStatus = "subscriptionStatus";

    /**
     * The value opens with a capital S even though the field name does not, so a case-sensitive
     * lookup must use the value exactly as written.
     */
    public static final String subscriptionNodeUpdateFailureFromUID = "SubscriptionNodeUpdateFailureFromUID";


    // banner values
    public static final String type = "type";
    /**
     * Its partner type, just above, holds "type", which is also the value of rewardType, so a map
     * keyed by either constant reaches the same entry.
     */
    public static final String name = "name";

    /**
     * The value "read_book" does not repeat the field name, and the same holds for
     * share_content_type and "share_book".
     */
    public static final String read_content_type = "read_book";
    public static final String share_content_type = "share_book";


    /**
     * This value and subscriptionNodeUpdateFailureFromUID share the prefix
     * "SubscriptionNodeUpdateFailureFrom" and differ only in what follows it.
     */
    public static final String subscriptionNodeUpdateFailureFromDatabase = "SubscriptionNodeUpdateFailureFromDatabse";
    public static final String categories_selected = "categories_selected";
    public static final String daily_reading_goal_set_successfully = "daily_reading_goal_set_successfully";

    public static final String subscription_plan_screen_plan_started = "subscription_plan_screen_plan_started";
    public static final String uid_missing_from_auth_while_subscribing = "uid_missing_from_auth_while_subscribing";
    // Navigation Drawer

    public static final String left_menu_item_selected = "left_menu_item_selected";
    public static final String left_menu_button_tapped = "left_menu_button_tapped";


    // Rewards
    public static final String balanceRewards = "balance_rewards";
    /**
     * The reward keys are short generic words, and several of them equal other constants:
     * rewardType equals type, and rewardPoints equals points.
     */
    public static final String rewardType = "type";
    public static final String rewardBookId = "book_id";
    public static final String rewardPoints = "points";
    public static final String rewardCorrect = "correct";
    public static final String rewardImage = "image";
    public static final String rewardDate = "date";
    /**
     * "start_date" and "date" are different keys, and equals never matches one against the other.
     */
    public static final String rewardStartDate = "start_date";


    /********top menu********/
    public static final String share = "share";
    /********my list********/
    public static final String earnBadge = "Let's go";
    /**
     * The value is all capitals, while earnBadge holds mixed-case display text, so the two would
     * not match under a case-sensitive compare.
     */
    public static final String subscribeNow = "SUBSCRIBE NOW";
    /**
     * The value "earn_bucks" is snake_case, unlike the display strings on either side.
     */
    public static final String earnBucks = "earn_bucks";
    public static final String book_added_to_list = "book_added_to_list";
    public static final String book_removed_from_list = "book_removed_from_list";
    public static final String my_list_tab_tapped = "my_list_tab_tapped";
    public static final String my_list_all_tab_selected = "my_list_all_tab_selected";
    public static final String my_list_favorites_tab_selected = "my_list_favorites_tab_selected";
    public static final String my_list_unread_tab_selected = "my_list_unread_tab_selected";

    /**
     * favorite_book_added and favorite_book_removed differ only in the final word, like the
     * book_added_to_list and book_removed_from_list pair above.
     */
    public static final String favorite_book_added = "favorite_book_added";
    public static final String favorite_book_removed = "favorite_book_removed";
    public static final String my_list_book_card_selected = "my_list_book_card_selected";
    public static final String my_list_read_tab_selected = "my_list_read_tab_selected";
    //set daily goal
    public static final String reading_streak_set_goal_button_tapped = "reading_streak_set_goal_button_tapped";
    /**
     * This value and reading_streak_set_goal_button_tapped are plain snake_case names, each
     * matching its field name exactly.
     */
    public static final String todays_mission_accomplished = "todays_mission_accomplished";


    //push notification
    public static final String push_notification_permission_allowed = "push_notification_permission_allowed";
    public static final String push_notification_permission_denied = "push_notification_permission_denied";

    //top menu
    public static final String smart_bank_button_tapped = "smart_bank_button_tapped";
    public static final String smart_bank_set_profile_button_tapped = "smart_bank_set_profile_button_tapped";
    public static final String smart_bank_earn_button_tapped = "smart_bank_earn_button_tapped";
    /**
     * The value is identical to its field name, which holds for most event-style constants in this
     * class.
     */
    public static final String book_abandoned = "book_abandoned";
    public static final String subscription_view_dismiss = "subscription_view_dismiss";
    public static final String wall_of_fame_share_button_tapped = "wall_of_fame_share_button_tapped";
    public static final String wall_of_fame_shop_button_tapped = "wall_of_fame_shop_button_tapped";
    public static final String wall_of_fame_button_tapped = "wall_of_fame_button_tapped";
    public static final String wall_of_fame_share_completed = "wall_of_fame_share_completed";
    public static final String wall_of_fame_win_button_tapped = "wall_of_fame_win_button_tapped";
    /**
     * "wall_of_fame" is the prefix of every wall_of_fame_* value above it, so a startsWith test on
     * this constant matches all of them, whereas equals matches only this one.
     */
    public static final String wallOfFame = "wall_of_fame";
    public static final String topbar_subscription_button_tapped = "topbar_subscription_button_tapped";

    /**
     * "subscription" is also the value of fireBaseTableSubscription, fireBaseTableUserSubscription
     * and content_type_subscription, so the four names are equal and interchangeable in any
     * comparison.
     */
    public static final String SUBSCRIPTION = "subscription";
    public static final String isLinkClick = "is_link_click";
    /**
     * These two continue the "Books by ..." phrases near the top of the class and follow the same
     * capitalized, spaced form.
     */
    public static final String bookByType = "Books by Type";
    public static final String bookByGrade = "Books by Grade";

    public static final String reading_level = "reading_level";
    public static final String reading_level_report_selected = "reading_level_report_selected";
    public static final String reading_mode = "reading_mode";

    public static final String book_completed = "book_completed";
    public static final String quiz_completed = "quiz_completed";


    /**
     * dbNewBookSearchValue and dbFreeBookSearchValue both hold "0.00" as text rather than as a
     * number, so they match a field only through string equality with exactly two decimal places;
     * "0.0" or "0" would not be equal.
     */
    public static final String dbNewBookSearchKey = "new_resources";
    public static final String dbNewBookSearchValue = "0.00";
    public static final String dbFreeBookSearchKey = "book_price";
    public static final String dbFreeBookSearchValue = "0.00";
    /**
     * dbAToZBookSearchKey holds the same text as dbBookEngineType ("book_engine_type"), and
     * dbAToZBookSearchValue holds the same "1" as dbReadingEngineType.
     */
    public static final String dbAToZBookSearchKey = "book_engine_type";
    public static final String dbAToZBookSearchValue = "1";
    public static final String dbAgeSearchKey = "age_group";
    public static final String dbBookEngineType = "book_engine_type";

    /**
     * The engine types are strings, not integers: "1".equals(1) is false, while Integer.parseInt
     * on these values yields 1 and 2.
     */
    public static final String dbReadingEngineType = "1";
    public static final String dbMathEngineType = "2";
    /**
     * The value "date_published" is a snake_case field name like the other db* keys above.
     */
    public static final String dbDatePublished = "date_published";

    public static final String pointsTitle = "points_title";
    /**
     * Equal to rewardPoints ("points"), whereas pointsTitle holds the distinct key "points_title".
     */
    public static final String points = "points";
    public static final String age_range = "age_range";
    public static final String searchValue = "search_value";
    public static final String searchKey = "search_key";
    public static final String avatar = "avatar";
    public static final String title = "title";
    public static final String subtitle = "subtitle";
    /**
     * avatarImageUrl and thumbnailImage are camelCase, while avatar, title and subtitle are single
     * lowercase words.
     */
    public static final String avatarImageUrl = "avatarImageUrl";
    public static final String thumbnailImage = "thumbnailImage";
    /**
     * "badges" is also the value of fireBaseTableBadges, and badge near the end of the class holds
     * the singular "badge", which is a different key.
     */
    public static final String badges = "badges";
    public static final String position = "position";
    public static final String isFromSearch = "is_from_search";


    // firebase keys

    public static final String fireBaseTableRewards = "rewards";
    /**
     * The two carousel keys share everything up to "non_" and then differ, so they name separate
     * entries.
     */
    public static final String fireBaseHomeNonSignInSubscription = "home_screen_non_singin_carausal";
    public static final String fireBaseHomeNonSubscription = "home_screen_non_subscribed_carausal";
    public static final String fireBaseTableTrending = "trending";
    public static final String fireBaseTableBadges = "badges";
    public static final String fireBaseTableRedeems = "redeems";
    public static final String fireBaseTableChildren = "children";
    public static final String fireBaseTableUsedRedeemCodes = "used_redeem_codes";
    public static final String fireBaseTableUsers = "users";
    /**
     * This value uses a hyphen ("my-resources"), where the other table names in this group use
     * underscores.
     */
    public static final String fireBaseTableMyResources = "my-resources";
    public static final String fireBaseTableLastFontsUpdatedDate = "last_fonts_updated_date";
    public static final String fireBaseTableLastUpdatedDate = "last_updated_date";
    public static final String fireBaseTableNumberOfChildrenSupported = "number_of_children_supported";
    public static final String fireBaseTableSubscriptionUpGrade = "subscription_upgrade";
    public static final String fireBaseTableLifeTime = "lifetime";
    public static final String fireBaseTableMonthly = "monthly";
    /**
     * Equal to FEATURED_MONTHLY, which is declared near the top of the class.
     */
    public static final String fireBaseTableFeatureMonthly = "featured_monthly";

    public static final String fireBaseTableBookReadingLevelReward = "book_reading_level_reward";

    public static final String fireBaseTableSpecialCountries = "special_countries";
    public static final String fireBaseTableInAppLifetime = "inapp_lifetime";

    public static final String fireBaseTableNewSubscription = "new_subscription";
    /**
     * fireBaseTableSubscription and fireBaseTableUserSubscription hold the same "subscription", so
     * passing one where the other is expected reads or writes the same key.
     */
    public static final String fireBaseTableSubscription = "subscription";
    public static final String fireBaseTableUserSubscription = "subscription";

    public static final String fireBaseTableSubscriptionReEnforce = "subscription_reenforce";

    public static final String fireBaseTableSubscriptionInGrace = "subscription_in_grace";
    public static final String fireBaseTableSubscriptionInformation = "subscription_information";

    /**
     * These count and id-list keys are snake_case. fireBaseTableNewBookIds and
     * fireBaseTableNewMathBookIds differ only by the "math_" part.
     */
    public static final String fireBaseTableNoOfBooksRead = "number_of_books_read";

    public static final String fireBaseTableNumberOfReadCountForSubscriptionUpgrade = "number_of_read_count_for_subscription_upgrade";

    public static final String fireBaseTableDefaultAgeGroupBooks = "default_age_group_books";

    public static final String fireBaseTableNewBookIds = "new_books_ids";

    public static final String fireBaseTableNewMathBookIds = "new_math_books_ids";

    public static final String fireBaseTableNumberOfReadCountToBlockFreeTrial = "number_of_read_count_to_block_free_trial";

    public static final String fireBaseTableInvitedBy = "invited_by";

    public static final String fireBaseTableSubscriptionUpgradeProductId = "subscription_upgrade_product_id";
    public static final String fireBaseTableNewNonRenewableSubscription = "non_renewable_subscription";
    /**
     * The value "versions" is shorter than the field name and does not contain the word "app".
     */
    public static final String fireBaseTableAppVersions = "versions";
    /**
     * ignoreYearly is camelCase, unlike the snake_case table names around it, and it has to be
     * matched with that capitalization.
     */
    public static final String fireBaseTableIgnoreYearly = "ignoreYearly";
    public static final String content_type_subscription = "subscription";
    public static final String fireBaseSignUpDate = "sign_up_date";
    public static final String fireBaseFreeTrailStartDate = "free_trail_start_date";
    public static final String fireBaseLastUsed = "last_used";

    /**
     * "last_used" is a prefix of "last_used_timestamp", so only equals keeps fireBaseLastUsed and
     * fireBaseLastUsedTimeStamp apart.
     */
    public static final String fireBaseLastUsedTimeStamp = "last_used_timestamp";
    public static final String fireBaseTableComeBackScreen = "comeback_screen";
    public static final String fireBaseTableRewardOptions = "reward_options";
    public static final String fireBaseTableAvatars = "avatars";
    public static final String fireBaseTableAvatarsDetails = "child_details";
    public static final String fireBaseTableSigIn = "sign_in_details";
    public static final String fireBaseTableLeaderboard = "leader_board";
    public static final String fireBaseTableLeftMenus = "left_menus";
    public static final String fireBaseTableVirtualRewards = "virtual_rewards";
    /**
     * The value "isSurveyScreenEnabled" is camelCase, while firebaseSurveyUrl further down holds
     * the snake_case "survey_url".
     */
    public static final String firebaseIsSurveyScreenEnabled = "isSurveyScreenEnabled";


    public static final String profile_tab_tapped = "profile_tab_tapped";
    public static final String profile_edit_button_tapped = "profile_edit_button_tapped";
    public static final String reading_tab_selected = "reading_tab_selected";
    public static final String for_you_tab_selected = "for_you_tab_selected";
    public static final String search_tab_tapped = "search_tab_tapped";
    /**
     * Each tab or button value here repeats its field name exactly, so a search by field name also
     * finds the literal.
     */
    public static final String home_tab_tapped = "home_tab_tapped";
    public static final String search_trending_card_selected = "search_trending_card_selected";
    public static final String voice_search_button_tapped = "voice_search_button_tapped";
    public static final String settings_button_tapped = "settings_button_tapped";
    public static final String add_child_button_tapped = "add_child_button_tapped";
    public static final String activity_feed_button_tapped = "activity_feed_button_tapped";
    public static final String read_to_get_ahead_button_tapped = "read_to_get_ahead_button_tapped";
    public static final String monthly_choice_book_selected = "monthly_choice_book_selected";

    public static final String todays_mission_book_card_selected = "todays_mission_book_card_selected";
    public static final String books_by_age_card_selected = "books_by_age_card_selected";
    public static final String books_by_category_card_selected = "books_by_category_card_selected";
    public static final String books_by_type_card_selected = "books_by_type_card_selected";
    public static final String books_by_reading_level_card_selected = "books_by_reading_level_card_selected";
    public static final String books_by_grade_card_selected = "books_by_grade_card_selected";
    public static final String special_education_card_selected = "special_education_card_selected";
    /**
     * The math_* values share the "math_" prefix, and apart from math_tab_selected they repeat the
     * names of the plain books_by_* events below it.
     */
    public static final String math_tab_selected = "math_tab_selected";
    public static final String math_books_by_age_card_selected = "math_books_by_age_card_selected";
    public static final String math_books_by_grade_card_selected = "math_books_by_grade_card_selected";
    public static final String math_books_by_type_card_selected = "math_books_by_type_card_selected";
    public static final String math_new_books_book_card_selected = "math_new_books_book_card_selected";

    public static final String reading_time_report_selected = "reading_time_report_selected";
    public static final String book_type_report_selected = "book_type_report_selected";
    public static final String category_report_selected = "category_report_selected";
    public static final String report_share_button_tapped = "report_share_button_tapped";
    public static final String account_deletion_succeeded = "account_deletion_succeeded";
    public static final String report_share_completed = "report_share_completed";
    public static final String reports_button_tapped = "reports_button_tapped";
    /**
     * report and redeem are single words with no suffix, so they equal the plain strings "report"
     * and "redeem" wherever those appear.
     */
    public static final String report = "report";
    public static final String redeem = "redeem";
    /**
     * The value "smart_bank_icon" carries an "_icon" suffix that the field name smartBank does
     * not.
     */
    public static final String smartBank = "smart_bank_icon";
    public static final String subscription_ad_start_free_trial_dismiss = "subscription_ad_start_free_trial_dismiss";

    public static final String subscription_purchase_success = "subscription_purchase_success";
    public static final String subscription_purchase_failed = "subscription_purchase_failed";
    /**
     * This value spells "leader_board" with an underscore, while the leaderboard_* values just
     * below use "leaderboard", so one prefix does not cover both.
     */
    public static final String leader_board_button_tapped  = "leader_board_button_tapped";
    public static final String leaderboard_lifetime_tab_selected = "leaderboard_lifetime_tab_selected";
    public static final String leaderboard_monthly_tab_selected = "leaderboard_monthly_tab_selected";


    public static final String survey = "survey";
    public static final String carausal = "carausal";
    public static final String carousel = "carousel";

    public static final String rate_app_button_tapped = "rate_app_button_tapped";
    /**
     * appRatingType, activityFeed and readingType hold snake_case values that differ from their
     * camelCase field names.
     */
    public static final String appRatingType = "app_rating";
    public static final String activityFeed = "activity_feed";
    public static final String readingType = "reading";


    public static final String contact_support_button_tapped = "contact_support_button_tapped";

    public static final String subscription_ad_start_free_trial = "subscription_ad_start_free_trial";

    /**
     * A key name, unlike Shop_Now below it, which is display text with a space and capitals.
     */
    public static final String firebaseSurveyUrl = "survey_url";

    public static final String Shop_Now = "Shop Now";

    // Today Mission trigger event name


    public static final String activity_started = "activity_started";

    /**
     * The started, abandoned and completed values for activities and quizzes differ only in their
     * first word or their last, for example "quiz_started" against "quiz_abandoned".
     */
    public static final String quiz_started = "quiz_started";

    public static final String activity_abandoned = "activity_abandoned";

    public static final String quiz_abandoned = "quiz_abandoned";

    public static final String activity_completed = "activity_completed";

    public static final String new_book_selected = "new_book_selected";

    // book suggestion trigger event name

    public static final String book_started = "book_started";

    /**
     * Both book-suggestion values share the "book_suggestion_" prefix and differ only in what
     * follows it.
     */
    public static final String book_suggestion_book_selected = "book_suggestion_book_selected";

    public static final String book_suggestion_skip_tapped = "book_suggestion_skip_tapped";

    // smart bank trigger event name

    public static final String smart_bank_shop_button_tapped = "smart_bank_shop_button_tapped";

    /**
     * These smart-bank values share the "smart_bank_" prefix with the smart_bank_* constants in
     * the top-menu group above.
     */
    public static final String smart_bank_reward_share_button_tapped = "smart_bank_reward_share_button_tapped";


    /**
     * rewardTittle and badgesTittle hold capitalized display words, not keys, so they are compared
     * as shown.
     */
    public static final String rewardTittle = "Rewards";

    public static final String badgesTittle = "Badges";

    public static final String badges_button_tapped = "badges_button_tapped";

    /**
     * The value "smart_coins" has no word in common with the field name.
     */
    public static final String virtual_currency_name = "smart_coins";


    //subscription
    public static final String subscription_source_annual_offer = "annual_offer";
    /**
     * Each subscription source value is a single lowercase word or phrase, such as "annual_offer",
     * "signup" or "home".
     */
    public static final String subscription_source_signup = "signup";
    public static final String subscription_source_home = "home";

    /**
     * These values use the shortened prefix "annual_sub_offer_", so searching for the field name's
     * wording "annual_subscription_offer" will not find them.
     */
    public static final String annual_subscription_offer_claim_it_tapped = "annual_sub_offer_claim_it_tapped";
    public static final String annual_subscription_offer_no_thanks_tapped = "annual_sub_offer_no_thanks_tapped";
    public static final String annual_subscription_offer_puzzle_completed = "annual_sub_offer_puzzle_completed";
    public static final String benefits_no_thanks_tapped = "benefits_no_thanks_tapped";
    public static final String benefits_try_for_zero_tapped = "benefits_try_for_zero_tapped";


    //nbj trigger event, nb = new browsing journey

    // screen_view

    public static final String nbj_explore_library_screen = "nb_explore_library_viewed";

    /**
     * The nbj_* constants hold values that start with "nb_", not "nbj_", and their remaining words
     * do not always mirror the field name: this one ends in "motivate_encourage_viewed".
     */
    public static final String nbj_motivate_screen = "nb_motivate_encourage_viewed";

    // dismiss

    public static final String nbj_explore_library_dismiss = "nb_explore_library_dismiss";

    public static final String nbj_motivate_dismiss = "nb_motivate_encourage_dismiss";

    public static final String nbj_books_type_dismiss = "nb_books_type_dismiss";

    public static final String nbj_books_cat_dismiss = "nb_books_category_dismiss";

    public static final String nbj_books_age_dismiss = "nb_books_age_dismiss";

    public static final String nbj_win_badges_dismiss = "nb_win_badges_dismiss";

    /**
     * The field says read_reminder, but the value says "daily_reminder", and the same holds for
     * nbj_read_reminder_button_tapped below.
     */
    public static final String nbj_read_reminder_dismiss = "nb_daily_reminder_dismiss";

    public static final String nbj_shop_rewards_dismiss = "nb_shop_rewards_dismiss";

    // Button Tap

    public static final String nbj_start_free_trail_button_tapped = "nb_start_free_trial_tapped";

    /**
     * The button values end in "_tapped" without the word "button" that appears in their field
     * names, for example "nb_books_type_tapped".
     */
    public static final String nbj_books_type_button_tapped = "nb_books_type_tapped";

    public static final String nbj_books_cat_button_tapped = "nb_books_category_tapped";

    public static final String nbj_books_age_button_tapped = "nb_books_age_tapped";

    public static final String nbj_win_badges_button_tapped = "nb_win_badges_tapped";

    public static final String nbj_read_reminder_button_tapped = "nb_daily_reminder_tapped";

    public static final String nbj_shop_rewards_button_tapped = "nb_shop_rewards_tapped";

    /**
     * The value "play_activity" is a prefix-free key, unrelated to the isFromWebForPlayActivity
     * text further down.
     */
    public static final String playActivityType = "play_activity";

    /**
     * The fb* values are short snake_case words; fbLeftMenuSections and fbLeftMenuSection differ
     * only by the final "s".
     */
    public static final String fbPostType = "fb_post";
    public static final String fbLikeType = "fb_like";
    public static final String fbLeftMenuSections = "menu_sections";
    public static final String fbLeftMenuSection = "menu_section";
    public static final String fbMenuItem = "menu_item";
    public static final String fbCategory = "category";


    /**
     * invite_event_name and inviteType both hold "invite", so they are equal wherever compared.
     */
    public static final String invite_event_name = "invite";

    public static final String inviteType = "invite";

    public static final String show_me_now_event_name = "show_me_now";

    /**
     * is_direct_quiz and is_sign_in are snake_case flag names whose values repeat the field names.
     */
    public static final String is_direct_quiz = "is_direct_quiz";

    public static final String is_sign_in = "is_sign_in";

    /**
     * "intrested_categories" is a prefix of the value of
     * firebaseIntrestedCategoriesRelatedBookIds, so only equals separates the two keys.
     */
    public static final String firebaseIntrestedCategories = "intrested_categories";

    public static final String firebaseIntrestedCategoriesRelatedBookIds = "intrested_categories_related_bookIds";

    public static final String redeemCode = "redeemCode";

    public static final String requested_event_name = "requested_event_name";

    /**
     * This value is camelCase and differs in form from its snake_case field name, as
     * is_from_web_for_quiz does.
     */
    public static final String is_from_web_for_play_activity = "isFromWebForPlayActivity";
    public static final String subscription_reminder_close_tapped = "subscription_reminder_close_tapped";
    public static final String subscription_reminder_start_free_week_tapped = "sub_reminder_start_free_week_tapped";

    public static final String is_from_web_for_quiz = "isFromWebForQuiz";
    public static final String is_direct_play_activity = "is_direct_play_activity ";


    public static final String activity_type = "activity_type";
    public static final String action = "action";
    /**
     * These generic keys (activity_type, action, item_name, book_type, books, category_id,
     * category_name) each hold text identical to their field names.
     */
    public static final String item_name = "item_name";
    public static final String book_type = "book_type";
    public static final String books = "books";
    public static final String category_id = "category_id";
    public static final String category_name = "category_name";

    // user
    public static final String child_details_completed = "child_details_completed";
    public static final String grade = "grade";
    public static final String leaderboard = "leaderboard";
    /**
     * The value "Skip" is capitalized display text among snake_case keys.
     */
    public static final String skip  = "Skip";
    /**
     * The values in this run are camelCase ("gracePeriodInDays", "priceValue", "endDate"), unlike
     * IS_MONTHLY, whose value is the snake_case "is_monthly".
     */
    public static final String gracePeriodInDays  = "gracePeriodInDays";
    public static final String priceValue  = "priceValue";
    public static final String endDate  = "endDate";
    public static final String IS_MONTHLY = "is_monthly";
    public static final String child_name = "child_name";
    public static final String child_age = "child_age";
    /**
     * Holds the same "child_age" as child_age, so the two names are interchangeable in any
     * comparison.
     */
    public static final String child_age_user_properties = "child_age";
    public static final String child_avatar = "child_avatar";
    /**
     * The value "No_of_Books_Read" uses capitals and has nothing in common with the field name, so
     * it must be matched exactly as written.
     */
    public static final String tutorial_complete_user_properties = "No_of_Books_Read";
    public static final String UID = "uid";
    /**
     * ANDROID and android both hold "android", and either can stand in for the other.
     */
    public static final String PLATFORM = "platform";
    public static final String ANDROID = "android";
    public static final String android = "android";
    public static final String carplay_connected = "carplay_connected";
    public static final String carplay_disconnected = "carplay_disconnected";


    //Reward History

    public static final String REWARD_FILTER_1 = "Last 24 Hours";
    /**
     * The filter labels run in order of increasing span: 24 hours, then 3, 7, 30 and 365 days, so
     * each number suffix matches that position.
     */
    public static final String REWARD_FILTER_2 = "Last 3 Days";
    public static final String REWARD_FILTER_3 = "Last 7 Days";
    public static final String REWARD_FILTER_4 = "Last 30 Days";
    public static final String REWARD_FILTER_5 = "Last 365 Days";


    // Onboarding events
    public static final String fireBaseFcmToken = "fcm_token";

    /**
     * Each onboarding and sign-in value repeats its field name, so "sign_in_success" is both the
     * name and the text.
     */
    public static final String onboarding_get_started_tapped = "onboarding_get_started_tapped";
    public static final String onboarding_i_have_account_tapped = "onboarding_i_have_account_tapped";
    public static final String sign_in_success = "sign_in_success";
    public static final String sign_in_failed = "sign_in_failed";
    public static final String sign_in_email = "sign_in_email";
    public static final String sign_in_phone_number = "sign_in_phone_number";
    public static final String sign_in_time = "sign_in_time";
    public static final String sign_up_failed = "sign_up_failed";
    public static final String sign_out_button_tapped = "sign_out_button_tapped";
    public static final String sign_out_confirmed = "sign_out_confirmed";
    public static final String sign_out_succeeded = "sign_out_succeeded";
    public static final String delete_account_button_tapped = "delete_account_button_tapped";
    public static final String delete_account_confirmed = "delete_account_confirmed";

    // Sign-in methods for sign_in_success event
    public static final String auth_method_email = "email";

    /**
     * The sign-in method values are single lowercase words: "email", "google" and "phone".
     */
    public static final String auth_method_google = "google";

    public static final String auth_method_phone = "phone";


    public static final String leaderboard_share_button_tapped = "leaderboard_share_button_tapped";
    public static final String leaderboard_share_completed = "leaderboard_share_completed";

    /**
     * device_id and device_type are snake_case keys, while specialEducation on the next line is
     * display text with a space and capitals.
     */
    public static final String  device_id = "device_id";
    public static final String  device_type = "device_type";
    /**
     * Differs from special_education_type at the top of the class, which holds the snake_case
     * "special_education_type".
     */
    public static final String  specialEducation = "Special Education";


    //ONCBOARDING EVENT__PUSH NOTIFICATION
    public static final String push_notification_skip_tapped ="push_notification_skip_tapped";
    /**
     * The two push-notification tap values share the "push_notification_" prefix, while
     * push_notifications_enabled uses the plural "notifications".
     */
    public static final String push_notification_im_in_tapped ="push_notification_im_in_tapped";
    public static final String push_notifications_enabled = "push_notifications_enabled";
    /**
     * The three onboarding_first_book_* values differ only in their final word: started, completed
     * or abandoned.
     */
    public static final String onboarding_first_book_started = "onboarding_first_book_started";
    public static final String onboarding_first_book_completed = "onboarding_first_book_completed";
    public static final String onboarding_first_book_abandoned = "onboarding_first_book_abandoned";

    /**
     * The singular "badge" is a separate key from "badges", held by both badges and
     * fireBaseTableBadges.
     */
    public static final String badge = "badge";

    /**
     * The value "trending_category" shares no prefix with fireBaseTableTrending's "trending"
     * beyond that word, and equals treats the two as different keys.
     */
    public static final String trending_category = "trending_category";

}
