/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): the renderers factory; here it hands the player its Context. */
package com.google.android.exo;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {
    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
