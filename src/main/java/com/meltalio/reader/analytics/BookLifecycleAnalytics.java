package com.meltalio.reader.analytics;

/**
 * Holds a static listener for the reader's book lifecycle callbacks (set by
 * analytics.LifecycleAnalyticsRegistrar).
 */
public final class BookLifecycleAnalytics {

    private static Listener listener;

    private BookLifecycleAnalytics() {}

    public static void setListener(Listener l) {
        listener = l;
    }

    public static Listener getListener() {
        return listener;
    }

    public interface Listener {
        void onBookStarted(String bookId);

        void onBookCompleted(String bookId);

        void onBookAbandoned(String bookId);
    }
}
