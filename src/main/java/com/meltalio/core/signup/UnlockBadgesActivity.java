/*
 * Activity that turns on edge-to-edge drawing after the base onCreate, then sets Compose content
 * built from an UnlockBadgesContent given this activity and 1, wrapped with a fixed key.
 */
package com.meltalio.core.signup;

import badges.UnlockBadgesContent;

import compose.ComposeKt;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;

public class UnlockBadgesActivity extends ComponentActivity {

    @Override
    public void onCreate(Bundle bundle){
        super.onCreate(bundle);
        EdgeToEdge.enable(this);
        final UnlockBadgesContent content = new UnlockBadgesContent(this, 1);
        ComposeKt.setContent(this, new androidx.compose.runtime.internal.a_2(-216987893, content, true));
    }
}
