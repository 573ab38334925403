/* Stand-in for ExoPlayer (the app holds it relocated to com.google.android.exo; ExoPlayer is not served on Maven Central): what makes a player's renderers; here only what gives the player its Context. */
package com.google.android.exo;

public interface RenderersFactory {
}
