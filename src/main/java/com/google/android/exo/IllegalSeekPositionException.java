/*
 * Unchecked IllegalStateException subtype with no added members, so it carries no message.
 */
package com.google.android.exo;

public final class IllegalSeekPositionException extends IllegalStateException {}
