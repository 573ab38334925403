/*
 * Defines two cached composable lambdas, and each one renders NotificationScreen with two empty
 * callbacks. Each lambda checks the low bits of its int argument and may skip its body. When
 * tracing is active, it brackets the work with trace events. Each callback is remembered in its
 * own replace group, so the same instances return on later recompositions. The two lambdas differ
 * only in their key and trace label.
 */
package com.meltalio.core.signup.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ComposableSingletons {
    object NotificationScreenKt {
        /**
         * Created once and reused, so callers receive the same lambda object every time instead of
         * a fresh one per composition.
         */
        internal val `lambda$197956053`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            197956053,
            false,
            { composer: Composer, i: Int ->
                // Skip when nothing changed and the composer allows skipping
                if ((i and 3) == 2 && composer.skipping) {
                    // Leaves the slots and output from the previous composition in place. For
                    // example, i=2 gives 2 and 3 = 2, which can skip, while i=3 gives 3 and never
                    // skips.
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        // The key and the argument i are recorded with the label, and the label is
                        // fixed text.
                        traceEventStart(197956053, i, -1,
                            "com.meltalio.core.signup.view.ComposableSingletons\$NotificationScreenKt.lambda\$197956053.<anonymous> (NotificationScreen.kt:262)")
                    }
                    // Both groups reuse one key, but they sit at different positions, so each
                    // group holds its own remembered slot.
                    composer.startReplaceGroup(1849434622)
                    var firstCallback = composer.rememberedValue()
                    // Empty marks the first composition, so the empty lambda is stored once and
                    // read back afterward.
                    if (firstCallback === Composer.Empty) {
                        firstCallback = {}
                        composer.updateRememberedValue(firstCallback)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1849434622)
                    var secondCallback = composer.rememberedValue()
                    if (secondCallback === Composer.Empty) {
                        secondCallback = {}
                        composer.updateRememberedValue(secondCallback)
                    }
                    composer.endReplaceGroup()
                    NotificationScreen(firstCallback as Function0<Unit>, secondCallback as Function0<Unit>, composer, 54)
                    if (isTraceInProgress()) {
                        // Closes the event opened above only under the same tracing check, keeping
                        // start and end paired.
                        traceEventEnd()
                    }
                }
            }) as Function2<Composer, Int, Unit>

        /**
         * Same flow as the first lambda, with its own key and trace label.
         */
        internal val `lambda$1291953651`: Function2<Composer, Int, Unit> = composableLambdaInstance(
            1291953651,
            false,
            { composer: Composer, i: Int ->
                // Skip when nothing changed and the composer allows skipping
                if ((i and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(1291953651, i, -1,
                            "com.meltalio.core.signup.view.ComposableSingletons\$NotificationScreenKt.lambda\$1291953651.<anonymous> (NotificationScreen.kt:246)")
                    }
                    composer.startReplaceGroup(1849434622)
                    var firstCallback = composer.rememberedValue()
                    if (firstCallback === Composer.Empty) {
                        firstCallback = {}
                        composer.updateRememberedValue(firstCallback)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1849434622)
                    var secondCallback = composer.rememberedValue()
                    if (secondCallback === Composer.Empty) {
                        secondCallback = {}
                        composer.updateRememberedValue(secondCallback)
                    }
                    composer.endReplaceGroup()
                    NotificationScreen(firstCallback as Function0<Unit>, secondCallback as Function0<Unit>, composer, 54)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }) as Function2<Composer, Int, Unit>
    }
}
