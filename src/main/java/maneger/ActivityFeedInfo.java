/*
 * Reads a child's reward history and the badge catalogue from the Firebase Realtime Database and
 * turns them into feed entries, books and badges. The two fetch methods report through an
 * ActivityFeedCallBack. fetchBooks and fetchBadges wrap them with a latch so a background thread
 * can call them in turn: first the books, which then feed the badge check in
 * BadgeInfo.isBadgeAchieved. Books come from the local Realm store as detached copies.
 */
package maneger;

import app.SkcApplication;

import callbacks.ActivityFeedCallBack;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.meltalio.core.R;

import io.realm.Realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

import model.Badge;
import model.UserPlayBookInfo;

import pref.UserPreference;

import gardevan.skc.com.backend.model.Book;

public class ActivityFeedInfo {

    /**
     * Looks up each id in the default Realm and keeps only ids that match a stored book, in the
     * order of the id list. A null or empty list yields an empty list and opens no Realm, and
     * duplicate ids give duplicate books. copyFromRealm is what keeps the returned books readable
     * after realm.close().
     */
    public static ArrayList<Book> getBooksById(ArrayList<String> bookIdList) {
        ArrayList<Book> bookArrayList = new ArrayList<>();
        if (bookIdList != null) {
            Realm realm = Realm.getDefaultInstance();
            for (String id : bookIdList) {
                Book book = realm.where(Book.class).equalTo("book_id", id).findFirst();
                if (book != null)
                    bookArrayList.add(realm.copyFromRealm(book));
            }
            realm.close();
        }
        return bookArrayList;
    }

    public void fetchActivityFeedFromDB(final ActivityFeedCallBack activityFeedCallBack, String userUid) {
        String childKey = UserPreference.getInstance(SkcApplication.applicationContext).getChildUniqueKey();
        // Both the account id and the selected child's key are needed to build the path
        // users/{uid}/children/{childKey}/rewards. If either is missing, the callback fails at
        // once and no read is made.
        if (userUid != null && childKey != null) {
            FirebaseDatabase.getInstance().getReference().child("users").child(userUid).child("children").child(UserPreference.getInstance(SkcApplication.applicationContext).getChildUniqueKey())
                    .child("rewards")
                    .addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {
                            ArrayList<UserPlayBookInfo> userPlayBookInfoArrayList = new ArrayList<>();
                            for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                                UserPlayBookInfo userPlayBookInfo = postSnapshot.getValue(UserPlayBookInfo.class);
                                if (userPlayBookInfo != null && userPlayBookInfo.getType() != null) {
                                    int pointsValue = 0;
                                    try {
                                        // Points are stored as text: "12" gives 12, while null, ""
                                        // or "abc" all end as 0. A bad value therefore drops the
                                        // entry only when its type is not a learning type.
                                        pointsValue = userPlayBookInfo.getPoints() != null ? Integer.parseInt(userPlayBookInfo.getPoints()) : 0;
                                    } catch (Exception e) {
                                        pointsValue = 0;
                                    }
                                    // Example: a "quiz" entry with points "0" is kept because quiz
                                    // is a learning type. An entry of another type with points "5"
                                    // is kept for its points. An "invite" or "badges" entry is
                                    // dropped whatever its points.
                                    boolean isLearningType = userPlayBookInfo.getType().equals("reading") || userPlayBookInfo.getType().equals("flash_cards")
                                            || userPlayBookInfo.getType().equals("hearable") || userPlayBookInfo.getType().equals("math")
                                            || userPlayBookInfo.getType().equals("play_activity") || userPlayBookInfo.getType().equals("quiz");

                                    // Skip social and badge entries; keep learning activities or entries that earned points
                                    if (!userPlayBookInfo.getType().equals("share_book") && !userPlayBookInfo.getType().equals("invite") && !userPlayBookInfo.getType().equals("fb_like") && !(userPlayBookInfo.getType().equals("badges")) && (isLearningType || pointsValue > 0)) {

                                        userPlayBookInfoArrayList.add(userPlayBookInfo);
                                    }
                                }
                            }
                            // Fires once per read, with an empty list when the node has no
                            // children or every entry was filtered out.
                            activityFeedCallBack.onActivityFeedBookSuccess(userPlayBookInfoArrayList);
                        }

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            activityFeedCallBack.onFailure(databaseError.getMessage());

                        }
                    });
        } else {
            // Reached synchronously, so await finds the latch already released and throws without
            // waiting.
            activityFeedCallBack.onFailure(SkcApplication.applicationContext.getResources().getString(R.string.something_went_wrong));
        }
    }

    public void fetchBadgesFromDb(final ActivityFeedCallBack activityFeedCallBack, ArrayList<Book> finishedBooks) {
        FirebaseDatabase.getInstance().getReference().child("badges")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        ArrayList<Badge> achievedBadgesArrayList = new ArrayList<>();
                        ArrayList<Badge> remainingBadgesArrayList = new ArrayList<>();
                        for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                            Badge badge = postSnapshot.getValue(Badge.class);
                            badge.setAchieved(BadgeInfo.isBadgeAchieved(finishedBooks, badge));
                            if (badge.isAchieved()) {
                                achievedBadgesArrayList.add(badge);
                            } else {
                                remainingBadgesArrayList.add(badge);
                            }
                        }

                        // Achieved badges first, followed by the remaining ones
                        achievedBadgesArrayList.addAll(remainingBadgesArrayList);
                        activityFeedCallBack.onBadgeSuccess(achievedBadgesArrayList);
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        activityFeedCallBack.onFailure(databaseError.getMessage());
                    }
                });
    }

    public ArrayList<Badge> getAchievedBadges(ArrayList<Badge> badgesArrayList) {
        ArrayList<Badge> aBadgesArrayList = new ArrayList<>();
        for (Badge badge : badgesArrayList) {
            if (badge.isAchieved()) {
                aBadgesArrayList.add(badge);
            }
        }
        return aBadgesArrayList;
    }

    /**
     * Recomputes the flag on the caller's own Badge objects, so the passed list is changed in
     * place. Only the achieved badges are returned; the rest stay in the passed list with the flag
     * cleared.
     */
    public ArrayList<Badge> getPossibleBadgesAfterReading(ArrayList<Badge> badgesArrayList, ArrayList<Book> booksFinishedList) {
        for (Badge badge : badgesArrayList) {
            badge.setAchieved(BadgeInfo.isBadgeAchieved(booksFinishedList, badge));
        }
        return getAchievedBadges(badgesArrayList);
    }

    /**
     * Blocking form of fetchActivityFeedFromDB for callers off the main thread (the badges
     * screen): the child's played books, each id once in feed order. A failed read throws.
     */
    public ArrayList<Book> fetchBooks(Context context) throws InterruptedException {
        ArrayList<String> bookIds = new ArrayList<>();
        // Collects book ids from the feed and skips nulls and repeats with a linear contains
        // check. A book played three times is therefore looked up once, and first-play order is
        // kept.
        for (UserPlayBookInfo info : await(callBack -> fetchActivityFeedFromDB(callBack, UserPreference.getInstance(context).getUserUid())).feed) {
            if (info.getBook_id() != null && !bookIds.contains(info.getBook_id())) bookIds.add(info.getBook_id());
        }
        return getBooksById(bookIds);
    }

    /** Blocking form of fetchBadgesFromDb: every badge, achieved ones first. A failed read throws. */
    public ArrayList<Badge> fetchBadges(ArrayList<Book> books) throws InterruptedException {
        return await(callBack -> fetchBadgesFromDb(callBack, books)).badges;
    }

    /**
     * One-shot receiver for either fetch: whichever callback comes first stores its value and
     * releases the latch. feed and badges start as empty lists, so the field the caller did not
     * ask for is empty rather than null.
     */
    private static class Result implements ActivityFeedCallBack {
        final CountDownLatch done = new CountDownLatch(1);
        ArrayList<UserPlayBookInfo> feed = new ArrayList<>();
        ArrayList<Badge> badges = new ArrayList<>();
        String error;

        @Override
        public void onActivityFeedBookSuccess(ArrayList<UserPlayBookInfo> userPlayBookInfos) {
            feed = userPlayBookInfos;
            done.countDown();
        }

        @Override
        public void onBadgeSuccess(ArrayList<Badge> badges) {
            this.badges = badges;
            done.countDown();
        }

        @Override
        public void onFailure(String error) {
            this.error = error;
            done.countDown();
        }
    }

    /**
     * Starts the read through the lambda, then blocks until a callback counts the latch down. The
     * latch's happens-before guarantee makes the fields written on the callback thread visible
     * here. Firebase delivers these callbacks on the main thread, so a caller on that thread would
     * wait forever. An error message becomes an IllegalStateException.
     */
    private static Result await(java.util.function.Consumer<ActivityFeedCallBack> read) throws InterruptedException {
        Result result = new Result();
        read.accept(result);
        result.done.await();
        if (result.error != null) throw new IllegalStateException(result.error);
        return result;
    }

}
