/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): estimates the bandwidth. */
package com.google.android.exo.upstream;

public interface BandwidthMeter {
}
