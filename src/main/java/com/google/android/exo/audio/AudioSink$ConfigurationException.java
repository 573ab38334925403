package com.google.android.exo.audio;

/**
 * Thrown if the sink fails to configure itself.
 */
public final class AudioSink$ConfigurationException extends Exception {
    /**
     * Carries either a plain message or a wrapped cause, never both.
     */
    public AudioSink$ConfigurationException(String message) {
        super(message);
    }

    public AudioSink$ConfigurationException(Throwable cause) {
        super(cause);
    }
}
