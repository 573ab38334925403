/*
 * Keeps one process-wide Listener in a static field: setListener replaces it and getListener
 * returns it, giving null until a listener is set.
 */
package com.meltalio.flashcardcore.analytics;

/**
 * Holds a static listener for flashcard lifecycle callbacks.
 */
public final class FlashcardLifecycleAnalytics {

    /**
     * Shared by every caller; a later setListener call overwrites it, and passing null clears it.
     */
    private static Listener listener;

    private FlashcardLifecycleAnalytics() {}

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
