/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): reads media data; MediaPlayer reads the media itself. */
package com.google.android.exo.upstream;

public interface DataSource {
    interface Factory {
    }
}
