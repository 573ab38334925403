/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): the selected tracks; the stand-in player reports none. */
package com.google.android.exo.trackselection;

public final class TrackSelectionArray {
}
