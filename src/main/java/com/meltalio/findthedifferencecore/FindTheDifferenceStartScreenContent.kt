/*
 * Builds the full-screen start layout: a navigation bar with back disabled and forward enabled,
 * plus the body UI, on a shared background colour. Each composition marks the content tracker,
 * sets the composition source to Content if it is still Unknown, resets the scope and then draws
 * the layout. After the composition is applied, a ConstraintSetCapture clones the scope's
 * constraints. The first capture seeds both start and end; later captures are sent to the channel.
 */
package com.meltalio.findthedifferencecore

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import androidx.navigation.NavController
import com.meltalio.findthedifferencescore.R
import kotlinx.coroutines.channels.Channel

/**
 * Generic content callable for a [androidx.constraintlayout.compose.ConstraintLayout]
 * that provides for the common elements.
 **/
internal class FindTheDifferenceStartScreenContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val isLargeScreen: Boolean,
    private val onFindTheDifferenceStartBack: OnFindTheDifferenceStartBack,
    private val isPortrait: Boolean,
    private val isFoldable: State<Boolean>,
    private val onStartTap: () -> Unit,
    private val navController: NavController,
    private val selectedCard: MutableState<IDocEntry?>
) :
    @Composable (
    ) -> Unit {
    /**
     * The opt-in covers experimental text APIs that the child UI may call.
     */
    @OptIn(ExperimentalTextApi::class)
    @Composable
    override fun invoke(
    ) {
        contentTracker.value = Unit
        // Only an Unknown source is replaced, so a source that is already set is kept.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The reset comes before the layout and the capture on every pass.
        scope.reset()
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(id = R.color.start_And_End_Background))
        ) {

            // Forward taps go to onStartTap, and back stays disabled even though a back handler is
            // passed in.
            NavigationUI(
                scope = this,
                isLargeScreen = isLargeScreen,
                onFindTheDifferenceStartBack = onFindTheDifferenceStartBack,
                onForwardTap = onStartTap,
                enableBack = false,
                enableForward = true
            )
            // The nav controller and selected-card state are passed through so the body can
            // navigate and update the chosen entry.
            BodyUI(
                this,
                isPortrait,
                isFoldable,
                navController,
                selectedCard
            )

        }
        // SideEffect runs only after a composition is applied, so each capture sees the finished
        // pass and not an abandoned one.
        SideEffect {
            ConstraintSetCapture(scope, start, end, channel)()
        }
    }
}
