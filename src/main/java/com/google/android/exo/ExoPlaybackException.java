/*
 * Checked exception for playback failures; the static factory a wraps a cause with a null message.
 */
package com.google.android.exo;

public final class ExoPlaybackException extends Exception {
    /** Wraps {@code cause} without a message. */
    public static ExoPlaybackException a(Exception cause) {
        return new ExoPlaybackException(null, cause);
    }

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
