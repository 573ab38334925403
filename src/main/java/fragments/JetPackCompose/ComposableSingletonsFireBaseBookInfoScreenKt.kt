package fragments.JetPackCompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * The backtick names containing $ break the property naming rule, so that lint check is suppressed
 * for this object.
 */
@Suppress("ktlint:standard:property-naming")
internal object ComposableSingletonsFireBaseBookInfoScreenKt {
    /**
     * With visible fixed to false these slots never show their empty content.
     */
    var `lambda$-79473327`: @Composable (RowScope.() -> Unit) = @Composable { AnimatedVisibility(visible = false) {} }
    var `lambda$868578639`: @Composable (RowScope.() -> Unit) = @Composable { AnimatedVisibility(visible = false) {} }
    var `lambda$877560277`: @Composable () -> Unit = @Composable { }
    var `lambda$403534294`: @Composable () -> Unit = @Composable { AnimatedVisibility(visible = false) {} }
}
