package com.google.android.exo.upstream;

import java.io.IOException;

/**
 * Thrown when an {@link IOException} is encountered reading a raw resource.
 */
public class RawResourceDataSource$RawResourceDataSourceException extends IOException {
    /**
     * Used when there is no underlying exception to wrap.
     */
    public RawResourceDataSource$RawResourceDataSourceException(String message) {
        super(message);
    }

    /**
     * Wraps an exception; the message is derived from that cause.
     */
    public RawResourceDataSource$RawResourceDataSourceException(Throwable cause) {
        super(cause);
    }
}
