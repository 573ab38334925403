/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): the default buffering policy (MediaPlayer's own). */
package com.google.android.exo;

public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }
}
