package com.google.android.exo.source;

import com.google.android.exo.ParserException;

/**
 * Thrown when an extractor cannot be found to identify an input stream.
 */
public class UnrecognizedInputFormatException extends ParserException {
  /**
   * Any ParserException handler catches this too; this class is not final.
   */
  public UnrecognizedInputFormatException(String msg) {
    super(msg);
  }
}
