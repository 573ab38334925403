/*
 * Pops the back stack when a NavController is present, otherwise finishes the context if it is an
 * Activity, and otherwise does nothing.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.Context
import androidx.navigation.NavController

class NavigateBackOrFinish(private val navController: NavController?, private val context: Context?) {

    suspend operator fun invoke() {
        if (navController != null) {
            navController.popBackStack()
        } else {
            (context as? Activity)?.finish()
        }
    }
}
