/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): buffering policy; the stand-in player buffers as android.media.MediaPlayer does. */
package com.google.android.exo;

public interface LoadControl {
}
