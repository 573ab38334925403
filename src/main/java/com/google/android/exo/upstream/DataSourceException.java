package com.google.android.exo.upstream;

import java.io.IOException;

/**
 * Thrown when an error is encountered when trying to read from a {@link DataSource}.
 */
public final class DataSourceException extends IOException {}
