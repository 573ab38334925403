/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): the media structure a player reports; the stand-in player reports none. */
package com.google.android.exo;

public abstract class Timeline {
}
