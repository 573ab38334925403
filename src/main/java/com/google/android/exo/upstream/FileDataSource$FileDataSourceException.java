package com.google.android.exo.upstream;

import java.io.IOException;

/**
 * Thrown when IOException is encountered during local file read operation.
 */
public class FileDataSource$FileDataSourceException extends IOException {
    /**
     * The message is null if the cause is null.
     */
    public FileDataSource$FileDataSourceException(Throwable cause) {
        super(cause);
    }
}
