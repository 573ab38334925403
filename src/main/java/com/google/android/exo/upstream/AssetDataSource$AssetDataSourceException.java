package com.google.android.exo.upstream;

import java.io.IOException;

/** Thrown when IOException is encountered during local asset read operation. */
public final class AssetDataSource$AssetDataSourceException extends IOException {
    /**
     * The message comes from cause.toString(), or is null when cause is null.
     */
    public AssetDataSource$AssetDataSourceException(Throwable cause) {
        super(cause);
    }
}
