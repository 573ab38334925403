/*
 * Lays out a bold, white, centered title from a string resource and an icon button inside a
 * ConstraintLayout scope, with the text at 30sp on large screens and 20sp otherwise. Each
 * composition writes the content tracker and records the composition source. It then resets the
 * scope, creates two references and constrains both children. Last, it runs a remembered side
 * effect that receives the scope, the start and end constraint-set states and the channel.
 */
package torvelix.UiScreens

import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.meltalio.core.R

class ShopAndRewardConstraintLayout1(
    private val contentTracker: androidx.compose.runtime.MutableState<kotlin.Unit>,
    private val compositionSource: androidx.compose.ui.node.Ref<androidx.constraintlayout.compose.CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: kotlinx.coroutines.channels.Channel<androidx.constraintlayout.compose.RawConstraintSet>,
    private val start: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val end: androidx.compose.runtime.MutableState<androidx.constraintlayout.compose.RawConstraintSet?>,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced with Content, so a source that is already recorded
        // stays as it is.
        if (compositionSource.value == androidx.constraintlayout.compose.CompositionSource.Unknown) {
            compositionSource.value = androidx.constraintlayout.compose.CompositionSource.Content
        }
        // Resetting before createRefs makes reference creation start over on each pass, so
        // component1 and component2 get the same identities on every recomposition instead of
        // piling up new ones.
        scope.reset()
        val refs = scope.createRefs()
        val component1 = refs.component1()
        val component2 = refs.component2()
        Text(
            text = stringResource(id = R.string.MotivateAndEncourage),
            modifier = with(scope) { Modifier.constrainAs(component1, remember { ShopAndRewardScreen_2_2_1_1 }) },
            color = Color.White,
            fontSize = if (isLargeScreen) 30.sp else 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        IconButton(
            onClick = remember { ShopAndRewardScreen_2_2_2_1 },
            modifier = with(scope) { Modifier.constrainAs(component2, remember { ShopAndRewardScreen_2_2_3_1 }) },
            content = ShopAndRewardScreen_2_2_4(isLargeScreen)
        )
        // SideEffect runs after every successful composition, and the remember keys keep one
        // effect object until the scope or the channel changes.
        SideEffect(
            remember(scope, channel) {
                ShopAndRewardConstraintLayout1Effect(scope, start, end, channel)
            }
        )
    }
}
