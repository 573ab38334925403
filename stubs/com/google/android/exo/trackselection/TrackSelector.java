/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): chooses the tracks to play. */
package com.google.android.exo.trackselection;

public abstract class TrackSelector {
}
