/*
 * Checked exception that passes only a message string to its caller.
 */
package com.google.android.exo.audio;

public final class AudioSink$InitializationException extends Exception {
    public AudioSink$InitializationException(String message) {
        super(message);
    }
}
