package com.google.android.exo.upstream;

import java.io.IOException;

/**
 * Thrown when an {@link IOException} is encountered reading from a content URI.
 */
public class ContentDataSource$ContentDataSourceException extends IOException {
    /**
     * Only wraps a cause; the message is derived from that cause.
     */
    public ContentDataSource$ContentDataSourceException(Throwable cause) {
        super(cause);
    }
}
