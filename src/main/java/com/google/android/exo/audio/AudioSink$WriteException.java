package com.google.android.exo.audio;

/**
 * Thrown when an error occurs writing data to a sink.
 */
public final class AudioSink$WriteException extends Exception {
    /**
     * No cause is recorded, so the message alone describes the failure.
     */
    public AudioSink$WriteException(String message) {
        super(message);
    }
}
