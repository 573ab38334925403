/*
 * Puts ChildPickerDialog into a ComposeView and sends the caller's uid and child list to it. Picks
 * and dismissals go back through the callbacks given to attach.
 */
package fragments.JetPackCompose

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import model.ChildDetail

object ChildPickerHost {
    fun attach(
        composeView: ComposeView,
        childDetails: List<ChildDetail>,
        uid: String,
        onChildSelected: (ChildDetail, String) -> Unit,
        onDismiss: () -> Unit
    ) {
        // The composition is disposed only when the view tree's lifecycle owner is destroyed, not
        // when the view is detached.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            // Each callback is wrapped in a lambda that passes its arguments straight to the
            // caller's function.
            ChildPickerDialog(
                childDetails = childDetails,
                uid = uid,
                onChildSelected = { child, id -> onChildSelected(child, id) },
                onDismiss = { onDismiss() }
            )
        }
    }
}
