/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): a piece of media a player is prepared with. */
package com.google.android.exo.source;

import android.net.Uri;

public interface MediaSource {
    Uri getUri();

    void releaseSource();
}
