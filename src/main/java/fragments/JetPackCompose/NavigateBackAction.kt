/*
 * Back handler that, in the given coroutine scope, pops the navigation back stack if a
 * NavController exists, and otherwise finishes the context when it is an Activity.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Context
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class NavigateBackAction(
    private val coroutineScope: CoroutineScope,
    private val navController: NavController?,
    private val context: Context
) : (() -> Unit) {
    override fun invoke() {
        coroutineScope.launch {
            // The elvis branch runs only when navController is null, so a false return from
            // popBackStack does not finish the Activity, and a context that is not an Activity
            // does nothing.
            navController?.popBackStack() ?: (context as? Activity)?.finish()
        }
    }
}
