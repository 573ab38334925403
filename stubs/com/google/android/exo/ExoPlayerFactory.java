/* Stand-in for ExoPlayer (relocated to com.google.android.exo; not served): makes players. */
package com.google.android.exo;

import com.google.android.exo.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(RenderersFactory renderersFactory, TrackSelector trackSelector,
                                                    LoadControl loadControl) {
        // Ignores the track selector and load control, unlike ExoPlayer, which uses both.
        return new SimpleExoPlayer(((DefaultRenderersFactory) renderersFactory).context);
    }
}
