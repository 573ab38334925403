/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): the default container parsers (MediaPlayer's own). */
package com.google.android.exo.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
    public DefaultExtractorsFactory() {
    }
}
