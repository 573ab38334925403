/*
 * Records a child's reward after a book, quiz or activity and shows the celebration dialog.
 * fetchLevelRewardsFromDB is the entry point. In quiz/activity mode it writes a reward with the
 * given type and points directly. Otherwise it reads book_reading_level_reward and picks the
 * points for the book's reading level. It then writes one entry gated by reward_options and, while
 * the host activity is alive, shows a badge or coins dialog with a random sound. Entries go under
 * users/<uid>/children/<childKey>/rewards, with both keys from UserPreference, which also holds
 * today's coin and badge counters.
 */
package maneger;

import EvneDex.AfterReadingBookComposeDialogFragment;
import EvneDex.AfterReadingBookShowRewardDialogFragment;

import android.media.MediaPlayer;

import androidx.fragment.app.FragmentManager;

import app.SkcApplication;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.meltalio.core.R;
import com.meltalio.core.ShowSmartCoinsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import model.Badge;
import model.Buck;
import model.LevelReward;

import pref.UserPreference;

import gardevan.skc.com.backend.model.Book;

import utils.DateUtil;

public class PlayBookInfo {

    private Book mBook;
    private ArrayList<Badge> mBadges = new ArrayList<>();
    private ShowSmartCoinsActivity mShowSmartCoinsActivity;
    private String mStartDate;
    /**
     * mIsPlayActivityOrQuiz selects the direct-points path that skips level rewards. The other
     * three flags are only passed through to the reward dialogs.
     */
    private boolean mIsPlayActivityOrQuiz, mIsDirectActivityPlay, mIsDirectQuiz, isFromSignUp;
    private String mType;
    /**
     * mType and mPoints feed only the quiz/activity path, as the entry's type and points.
     */
    private int mPoints;
    private String mShareLink;

    public PlayBookInfo(Book book, ShowSmartCoinsActivity showSmartCoinsActivity, ArrayList<Badge> badges, String startDate,
                        boolean isPlayActivityOrQuiz, String type, int points, String shareLink, boolean isDirectActivityPlay, boolean isDirectQuiz, boolean isFromSignUp) {
        this.mBook = book;
        this.mShowSmartCoinsActivity = showSmartCoinsActivity;
        this.mBadges = badges;
        this.mStartDate = startDate;
        this.mIsDirectActivityPlay = isDirectActivityPlay;
        this.mIsDirectQuiz = isDirectQuiz;
        this.mIsPlayActivityOrQuiz = isPlayActivityOrQuiz;
        this.mType = type;
        this.mPoints = points;
        this.mShareLink = shareLink;
        this.isFromSignUp = isFromSignUp;
    }

    /**
     * Level ids "0" to "4" map to the matching LevelReward getter. For example, a level "2" book
     * uses getLevel2(), whose string flows into fetchBucksFromDb and the dialog text. Any other id
     * throws IllegalStateException inside the Firebase callback, so no reward is written and no
     * dialog is shown.
     */
    private void addUserPlayBookInfoToDB(LevelReward levelReward) {
        if (levelReward != null) {

            String points = "";
            switch (mBook.getReadinglevel_id()) {
                case "1":
                    points = levelReward.getLevel1();
                    break;
                case "2":
                    points = levelReward.getLevel2();
                    break;
                case "3":
                    points = levelReward.getLevel3();
                    break;
                case "4":
                    points = levelReward.getLevel4();
                    break;
                case "0":
                    points = levelReward.getLevel0();
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + mBook.getReadinglevel_id());
            }

            // 3. Add Coins to DB
            fetchBucksFromDb(points);

            // 4. Show Animation For Coins, Badges
            if (mShowSmartCoinsActivity != null && !mShowSmartCoinsActivity.isFinishing()) {
                showAnimationDialog(points, mShareLink);
            }
        } else {
            // A null levelReward reaches this method only from the quiz path. The Buck is built
            // locally from mType and the book id rather than read from reward_options, and mPoints
            // becomes its points.
            if (mIsPlayActivityOrQuiz) {
                Buck buck = new Buck();
                buck.setType(mType);
                buck.setBook_id(mBook.getBook_id());
                addPlayBookPointsToDb(buck, String.valueOf(mPoints));
            }
        }
    }

    /**
     * In book mode the level table is read once. A null result or a cancelled read writes no
     * reward and shows no dialog.
     */
    public void fetchLevelRewardsFromDB() {

        if (mIsPlayActivityOrQuiz) {
            addUserPlayBookInfoToDB(null);
        } else {

            FirebaseDatabase.getInstance()
                    .getReference()
                    .child("book_reading_level_reward")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            LevelReward levelReward =
                                    dataSnapshot.getValue(LevelReward.class);

                            if (levelReward != null) {
                                addUserPlayBookInfoToDB(levelReward);
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {

                        }
                    });
        }
    }

    /**
     * Each reward gets its own push key and is written with updateChildren, so earlier rewards
     * under the same node stay in place. Only the date, points, type, start date and book id are
     * stored.
     */
    private void addPlayBookPointsToDb(Buck buck, String points) {

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference()
                .child("users")
                .child(UserPreference.getInstance(SkcApplication.applicationContext).getUserUid())
                .child("children")
                .child(UserPreference.getInstance(SkcApplication.applicationContext).getChildUniqueKey())
                .child("rewards");

        // push() here only generates a unique key locally. The entry is written by the
        // updateChildren call below.
        String key = databaseReference.push().getKey();

        buck.points = points;
        buck.date = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd HH:mm:ss");

        Map userHashMap = new HashMap();
        Map rewardsMap = new HashMap<String, Object>();

        userHashMap.put("date", buck.date);
        userHashMap.put("points", buck.points);

        // In quiz mode the type is mType. Otherwise: engine "2" outside book type "7" is math,
        // type "7" is flash_cards, book_id_type "Hearable Book" is hearable, and anything else is
        // reading.
        if (mIsPlayActivityOrQuiz) {
            userHashMap.put("type", mType);
        } else {
            if (mBook.getBook_engine_type().equals("2") && !mBook.getBook_type_id().equals("7")) {
                userHashMap.put("type", "math");
            } else if (mBook.getBook_type_id().equals("7")) {
                userHashMap.put("type", "flash_cards");
            } else if (mBook.getBook_id_type().equals("Hearable Book")) {
                userHashMap.put("type", "hearable");
            } else {
                userHashMap.put("type", "reading");
            }
        }
        userHashMap.put("start_date", mStartDate);
        userHashMap.put("book_id", mBook.getBook_id());

        rewardsMap.put(key, userHashMap);

        databaseReference.updateChildren(rewardsMap);

        // Today's coin total is kept per child key. Stripping non-digits turns "+50 coins" into 50
        // but "1.5" into 15, and a value with no digits counts as 0. Any exception here is
        // swallowed, so the remote write above stands even if the local counter fails.
        try {
            UserPreference pref = UserPreference.getInstance(SkcApplication.applicationContext);
            String childUniqueKey = pref.getChildUniqueKey();
            if (childUniqueKey != null) {
                int currentTodayCoins = pref.getTodayCoins(childUniqueKey);
                int rewardPoints = 0;

                if (buck.points != null) {
                    try {
                        // Parse points after removing non-digits
                        rewardPoints = Integer.parseInt(buck.points.replaceAll("[^0-9]", ""));
                    } catch (NumberFormatException e) {
                        rewardPoints = 0;
                    }
                }
                pref.setTodayCoins(currentTodayCoins + rewardPoints, childUniqueKey);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    private void fetchBucksFromDb(String points) {
        FirebaseDatabase.getInstance()
                .getReference()
                .child("reward_options")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Only the first option of type reading or math adds a reward entry and
                        // analytics event. Later matching options are skipped.
                        // parseDouble throws if points is not numeric.
                        for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {

                            Buck buck = dataSnapshot1.getValue(Buck.class);

                            if (buck.getType().equals("reading") || buck.getType().equals("math")) {
                                addPlayBookPointsToDb(buck, points);

                                // Analytics uses the host activity as context and the level points
                                // read as a double.
                                FirebaseAnalyticsManager.updateEarnVirtualCurrency(mShowSmartCoinsActivity, Double.parseDouble(points));
                                break;
                            }
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {

                    }
                });
    }

    /**
     * Writes one zero-point "badges" entry under a fresh push key. showAnimationDialog calls it
     * once per badge, so three badges give three entries.
     */
    private void addBadgeUnlockToDb() {
        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference()
                .child("users")
                .child(UserPreference.getInstance(SkcApplication.applicationContext).getUserUid())
                .child("children")
                .child(UserPreference.getInstance(SkcApplication.applicationContext).getChildUniqueKey())
                .child("rewards");

        String key = databaseReference.push().getKey();
        String currentDate = DateUtil.getDateFromatedCureentDate("yyyy-MM-dd HH:mm:ss");

        Map userHashMap = new HashMap();
        Map rewardsMap = new HashMap<String, Object>();

        userHashMap.put("date", currentDate);
        userHashMap.put("points", "0");
        userHashMap.put("type", "badges");
        userHashMap.put("start_date", mStartDate);
        userHashMap.put("book_id", mBook.getBook_id());

        rewardsMap.put(key, userHashMap);
        databaseReference.updateChildren(rewardsMap);
    }

    //Show animation dialog
    private void showAnimationDialog(String points, String shareLink) {

        // The badge dialog appears only in book mode with at least one badge. Analytics gets just
        // the first badge id, while the day's badge counter grows by the full list size. With two
        // badges, the counter rises by 2 and the message uses the plural form.
        if (mBadges.size() > 0 && !mIsPlayActivityOrQuiz) {
            FirebaseAnalyticsManager.updateUnlockAchievement(SkcApplication.applicationContext, mBadges.get(0).getId());

            for (int i = 0; i < mBadges.size(); i++) {
                addBadgeUnlockToDb();
            }

            // Increment today's badge count
            String childUniqueKey = UserPreference.getInstance(SkcApplication.applicationContext).getChildUniqueKey();
            UserPreference pref = UserPreference.getInstance(SkcApplication.applicationContext);
            int currentTodayBadges = pref.getTodayBadgesCount(childUniqueKey);
            pref.setTodayBadgesCount(currentTodayBadges + mBadges.size(), childUniqueKey);

            String PopupMessage = mBadges.size() > 1 ? "You have earned new badges +" + points + " Smart Coins" : "You have earned new badge +" + points + " Smart Coins";
            AfterReadingBookShowRewardDialogFragment detailsDialogFragment = AfterReadingBookShowRewardDialogFragment.Companion.newInstance("WOW " + UserPreference.getInstance(SkcApplication.applicationContext).getChildDetail().getChild_name() + "!", PopupMessage, mBadges, mBook, mIsDirectQuiz, mIsDirectActivityPlay, isFromSignUp, shareLink);
            FragmentManager fm = mShowSmartCoinsActivity.getSupportFragmentManager();
            // The tag check stops a second copy of the dialog from being stacked, and returning
            // here also skips the sound. commitAllowingStateLoss lets the dialog be added even
            // after the activity saved its state.
            if (fm.findFragmentByTag("AfterReadingBookShowRewardDialog") != null)
                return;
            fm.beginTransaction().add(android.R.id.content, detailsDialogFragment, "AfterReadingBookShowRewardDialog")
                    .addToBackStack("AfterReadingBookShowRewardDialog")
                    .commitAllowingStateLoss();

        } else {
            String PopupTitle = "WOW " + UserPreference.getInstance(SkcApplication.applicationContext).getChildDetail().getChild_name() + "!";
            // Quiz mode shows a fixed "Earned 500 Smart Coins" text. Book mode shows the level
            // points string.
            String PopupMessage = mIsPlayActivityOrQuiz ? "Earned 500 Smart Coins" : "Earned " + points + " Smart Coins";
            AfterReadingBookComposeDialogFragment detailsDialogFragment = AfterReadingBookComposeDialogFragment.Companion.newInstance(PopupTitle, PopupMessage, mBadges, mBook, mIsDirectQuiz, mIsDirectActivityPlay, isFromSignUp, shareLink);

            FragmentManager fm = mShowSmartCoinsActivity.getSupportFragmentManager();
            if (fm.findFragmentByTag("AfterReadingBookComposeDialog") != null)
                return;
            fm.beginTransaction().add(android.R.id.content, detailsDialogFragment, "AfterReadingBookComposeDialog")
                    .addToBackStack("AfterReadingBookComposeDialog")
                    .commitAllowingStateLoss();
        }
        // MediaPlayer.create returns null when the clip cannot be prepared, and then playback is
        // skipped. Otherwise the player releases itself once the clip finishes.
        final MediaPlayer mPlayer = MediaPlayer.create(mShowSmartCoinsActivity, getRandomAudio());

        if (mPlayer != null) {
            mPlayer.start();
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mPlayer.release();
                }
            });
        }

    }

    /**
     * Picks one of four raw audio resources uniformly at random, with a new Random made on each
     * call.
     */
    public int getRandomAudio() {

        int array[] = {R.raw.way_to_go, R.raw.super_audio, R.raw.good_work, R.raw.awesome};
        Random rand = new Random();
        return array[rand.nextInt(array.length)];
    }

}
