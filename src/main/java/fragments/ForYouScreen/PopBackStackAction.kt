/*
 * Pops the back stack when invoked; a null navController makes it do nothing.
 */
package fragments.ForYouScreen

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController?
) : () -> Unit {
    override fun invoke() {
        navController?.popBackStack()
    }
}
