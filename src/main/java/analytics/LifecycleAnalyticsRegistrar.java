/*
 * Connects the lifecycle hooks of five feature modules to Firebase logging through
 * FirebaseAnalyticsManager. register installs one anonymous listener per module, and each callback
 * forwards its ids along with a shared application context. The reader, flashcard and hearable
 * modules report through the book-level log calls. The memory game and handwriting modules report
 * through the activity-level calls, which also carry a category. Events fired before register runs
 * reach no listener set by this class.
 */
package analytics;

import android.content.Context;

import com.meltalio.flashcardcore.analytics.FlashcardLifecycleAnalytics;
import com.meltalio.handwritingpractice.analytics.PracticeWritingLifecycleAnalytics;
import com.meltalio.hearablecore.analytics.HearableLifecycleAnalytics;
import com.meltalio.memory.game.analytics.MemoryGameLifecycleAnalytics;
import com.meltalio.reader.analytics.BookLifecycleAnalytics;

import maneger.FirebaseAnalyticsManager;

/**
 * Holds no state of its own; its only entry point is the static register method.
 */
public final class LifecycleAnalyticsRegistrar {

    /**
     * The private constructor stops instances from being created, since all work happens in
     * register.
     */
    private LifecycleAnalyticsRegistrar() {}

    /**
     * context must be non-null, because its application context is fetched at once.
     */
    public static void register(Context context) {
        // Every listener keeps this context for as long as it stays registered, so the application
        // context is used rather than the given one, which could be a short-lived Activity.
        Context appContext = context.getApplicationContext();

        BookLifecycleAnalytics.setListener(new BookLifecycleAnalytics.Listener() {
            @Override
            public void onBookStarted(String bookId) {
                FirebaseAnalyticsManager.logBookStarted(appContext, bookId);
            }

            @Override
            public void onBookCompleted(String bookId) {
                FirebaseAnalyticsManager.logBookCompleted(appContext, bookId);
            }

            @Override
            public void onBookAbandoned(String bookId) {
                FirebaseAnalyticsManager.logBookAbandoned(appContext, bookId);
            }
        });

        // Flashcard events go to the same book log calls as the reader, so in these logs only
        // bookId tells the two apart.
        FlashcardLifecycleAnalytics.setListener(new FlashcardLifecycleAnalytics.Listener() {
            @Override
            public void onBookStarted(String bookId) {
                FirebaseAnalyticsManager.logBookStarted(appContext, bookId);
            }

            @Override
            public void onBookCompleted(String bookId) {
                FirebaseAnalyticsManager.logBookCompleted(appContext, bookId);
            }

            @Override
            public void onBookAbandoned(String bookId) {
                FirebaseAnalyticsManager.logBookAbandoned(appContext, bookId);
            }
        });

        // Hearable events also share the book log calls, with bookId passed through unchanged.
        HearableLifecycleAnalytics.setListener(new HearableLifecycleAnalytics.Listener() {
            @Override
            public void onBookStarted(String bookId) {
                FirebaseAnalyticsManager.logBookStarted(appContext, bookId);
            }

            @Override
            public void onBookCompleted(String bookId) {
                FirebaseAnalyticsManager.logBookCompleted(appContext, bookId);
            }

            @Override
            public void onBookAbandoned(String bookId) {
                FirebaseAnalyticsManager.logBookAbandoned(appContext, bookId);
            }
        });

        // Each activity callback passes activityId and category straight through to the matching
        // log call.
        MemoryGameLifecycleAnalytics.setListener(new MemoryGameLifecycleAnalytics.Listener() {
            @Override
            public void onActivityStarted(String activityId, String category) {
                FirebaseAnalyticsManager.logActivityStarted(appContext, activityId, category);
            }

            @Override
            public void onActivityCompleted(String activityId, String category) {
                FirebaseAnalyticsManager.logActivityCompleted(appContext, activityId, category);
            }

            @Override
            public void onActivityAbandoned(String activityId, String category) {
                FirebaseAnalyticsManager.logActivityAbandoned(appContext, activityId, category);
            }
        });

        // Handwriting practice uses the same activity log calls as the memory game, so only the
        // ids and category separate the two.
        PracticeWritingLifecycleAnalytics.setListener(new PracticeWritingLifecycleAnalytics.Listener() {
            @Override
            public void onActivityStarted(String activityId, String category) {
                FirebaseAnalyticsManager.logActivityStarted(appContext, activityId, category);
            }

            @Override
            public void onActivityCompleted(String activityId, String category) {
                FirebaseAnalyticsManager.logActivityCompleted(appContext, activityId, category);
            }

            @Override
            public void onActivityAbandoned(String activityId, String category) {
                FirebaseAnalyticsManager.logActivityAbandoned(appContext, activityId, category);
            }
        });
    }
}
