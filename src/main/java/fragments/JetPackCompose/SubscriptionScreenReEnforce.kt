/*
 * Shows the re-enforce composable and wires up its two actions. Each handler hides it through
 * showReEnforceVisible and waits 350 ms on the given scope. It then starts the Assembler's main
 * tab intent with FLAG_ACTIVITY_CLEAR_TOP, finishes the host if the context is an
 * AppCompatActivity, and clears showReEnforce. Play-anyways differs only in setting the action to
 * view_my_list.
 */
package fragments.JetPackCompose

import Assemblers.Assembler
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.launch

@Composable
private fun AnimatedVisibilityScope.SubscriptionScreenReEnforce(
    scope: kotlinx.coroutines.CoroutineScope,
    context: android.content.Context,
    showReEnforce: MutableState<Boolean>,
    showReEnforceVisible: MutableState<Boolean>
) {
    SubscriptionReEnforceCompose(
        onCancel = {
            showReEnforceVisible.value = false
            scope.launch {
                // The wait lets the hide animation run before the activity switches.
                kotlinx.coroutines.delay(350)
                Assembler.appAssembler.mainTabActivity.apply {
                    this.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(this)
                    (context as? androidx.appcompat.app.AppCompatActivity)?.finish()
                    showReEnforce.value = false
                }
            }
        },
        onPlayAnyways = {
            showReEnforceVisible.value = false
            scope.launch {
                kotlinx.coroutines.delay(350)
                Assembler.appAssembler.mainTabActivity.apply {
                    this.action = "view_my_list"
                    this.addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    context.startActivity(this)
                    (context as? androidx.appcompat.app.AppCompatActivity)?.finish()
                    showReEnforce.value = false
                }
            }
        }
    )
}
