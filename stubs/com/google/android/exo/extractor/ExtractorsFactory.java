/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): makes the container parsers; MediaPlayer parses the media itself. */
package com.google.android.exo.extractor;

public interface ExtractorsFactory {
}
