/*
 * ParserException subtype built only from a message; it adds no fields or behavior of its own.
 */
package com.google.android.exo.extractor.flv;

import com.google.android.exo.ParserException;

public final class TagPayloadReader$UnsupportedFormatException extends ParserException {
    public TagPayloadReader$UnsupportedFormatException(String message) {
        super(message);
    }
}
