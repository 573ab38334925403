/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): a selection of tracks; the stand-in player plays the media's default tracks. */
package com.google.android.exo.trackselection;

public interface TrackSelection {
    interface Factory {
    }
}
