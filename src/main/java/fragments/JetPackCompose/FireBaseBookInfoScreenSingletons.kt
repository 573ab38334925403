package fragments.JetPackCompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds shared composable lambdas for slots that should show nothing. The AnimatedVisibility ones
 * are fixed at visible false, and emptyContent has no body. Every field is a var, so any caller
 * can replace a slot for all its users.
 */
internal object FireBaseBookInfoScreenSingletons {
    /**
     * With visible fixed to false these slots never show their empty content.
     */
    var hiddenRowContent: @Composable (RowScope.() -> Unit) = @Composable { AnimatedVisibility(visible = false) {} }
    var secondHiddenRowContent: @Composable (RowScope.() -> Unit) = @Composable { AnimatedVisibility(visible = false) {} }
    var emptyContent: @Composable () -> Unit = @Composable { }
    var hiddenContent: @Composable () -> Unit = @Composable { AnimatedVisibility(visible = false) {} }
}
