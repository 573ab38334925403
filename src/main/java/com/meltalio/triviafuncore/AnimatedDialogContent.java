/*
 * Composable content for an animated-visibility block that shows the dialog screen. It stores a
 * navigation controller, a long value and a smart-coin count at construction. On each invocation
 * it forwards all three, with the composer, to TriviaFunDialogScreen.
 */
package com.meltalio.triviafuncore;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class AnimatedDialogContent implements Function3 {
    final NavController navController;
    final long mDefaultColor;
    final int smartCoins;

    AnimatedDialogContent(NavController navController, long mDefaultColor, int smartCoins) {
        this.navController = navController;
        this.mDefaultColor = mDefaultColor;
        this.smartCoins = smartCoins;
    }

    /**
     * Generic entry point; casts the arguments and unboxes the change mask, so arguments of other
     * types throw ClassCastException.
     */
    @Override
    public Object invoke(Object visibilityScope, Object composer, Object changed) {
        invoke((AnimatedVisibilityScope) visibilityScope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Unlike the label classes, there is no skip check here, so the dialog screen call runs on
     * every invocation.
     */
    public final void invoke(AnimatedVisibilityScope visibilityScope, Composer composer, int changed) {
        // Tracing runs only while active; the start and end calls bracket the dialog screen call.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-537793641, changed, -1,
                    "com.meltalio.triviafuncore.TriviaFunEndScreen.<anonymous>.<anonymous>.<anonymous> (TriviaFunEndScreen.kt:832)");
        }
        TriviaFunDialogScreenKt.TriviaFunDialogScreen_iJQMabo(navController, mDefaultColor, smartCoins, composer,
                384);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
