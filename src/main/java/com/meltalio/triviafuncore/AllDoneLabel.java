/*
 * Renders bold white text from the all_done string resource as row-scoped composable content. It
 * takes a row scope, a composer and a change mask. The untyped invoke unboxes its arguments and
 * forwards them to the typed one. That method either skips recomposition or emits a single Text
 * whose H6-based style gets a size picked from isLargeScreen.
 */
package com.meltalio.triviafuncore;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class AllDoneLabel implements Function3 {
    /**
     * Fixed at construction; picks the font size on each composition.
     */
    final boolean isLargeScreen;

    AllDoneLabel(boolean isLargeScreen) {
        this.isLargeScreen = isLargeScreen;
    }

    /**
     * Generic entry point; the casts throw ClassCastException unless the arguments are a RowScope,
     * a Composer and a Number.
     */
    @Override
    public Object invoke(Object buttonScope, Object composer, Object changed) {
        invoke((RowScope) buttonScope, (Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope buttonScope, Composer composer, int changed) {
        // Nothing to redraw when the inputs are unchanged
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            // Reuses the previously emitted text instead of building it again.
            composer.skipToGroupEnd();
        } else {
            // Trace events are recorded only while tracing is active, and the start and end calls
            // bracket the Text call.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1529192141, changed, -1,
                        "com.meltalio.triviafuncore.TriviaFunEndScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TriviaFunEndScreen.kt:786)");
            }
            // Only the font size of the theme's H6 style is replaced: isLargeScreen true gives 28
            // sp, false gives 16 sp.
            TextKt.Text__4IGK_g(StringResources_androidKt.stringResource(R.string.all_done, composer, 0), null,
                    Color.Companion.getWhite_0d7_KjU(), 0L, null, FontWeight.Companion.getBold(),
                    null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyle.copy_p1EtxEg$default(MaterialTheme.INSTANCE.getTypography(composer, MaterialTheme.$stable)
                    .getH6(), 0L, isLargeScreen ? TextUnitKt.getSp(28) : TextUnitKt.getSp(16), null, null, null, null,
                    null, 0L, null, null, null, 0L, null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777213,
                    null), composer, 196992, 0, 65498);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
