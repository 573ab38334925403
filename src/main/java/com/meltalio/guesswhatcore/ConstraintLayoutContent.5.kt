/*
 * Builds the content of a constraint layout that holds an IconButton and a centered bold title.
 * Each pass resets the scope, creates two refs and attaches remembered constraint blocks to them.
 * The click action is a remembered CompleteGuessAction built from onGuessWhatComplete, mediaPlayer
 * and isPlaying. Writing contentTracker links composition to ConstraintLayoutMeasurePolicy, which
 * reads it while measuring. After each composition a SideEffect runs ConstraintSetCapture, which
 * seeds start and end on its first run and sends later constraint sets into the channel.
 */
package com.meltalio.guesswhatcore

import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.meltalio.guesswhatscore.R
import kotlinx.coroutines.channels.Channel

    /**
     * Implemented as a (Composer, Int) -> Unit so an instance can stand where composable content
     * is expected. Its inputs are fixed at construction, and changes arrive through the
     * MutableState fields.
     */
    internal class ConstraintLayoutContent(
        private val contentTracker: MutableState<Unit>,
        private val compositionSource: Ref<CompositionSource>,
        private val scope: ConstraintLayoutScope,
        private val channel: Channel<RawConstraintSet>,
        private val start: MutableState<RawConstraintSet?>,
        private val end: MutableState<RawConstraintSet?>,
        private val isPlaying: MutableState<Boolean>,
        private val onGuessWhatComplete: OnGuessWhatComplete,
        private val mediaPlayer: MutableState<MediaPlayer?>,
        private val isLargeScreen: Boolean,
    ) : (Composer, Int) -> Unit {
        override fun invoke(composer: Composer, i: Int) {
            sourceInformation(
                composer,
                "C381@17480L14,383@17562L681,383@17551L692:ConstraintLayout.kt#fysre8"
            )
            // The body runs unless the low two bits of i equal 2 and the composer is skipping, in
            // which case skipToGroupEnd keeps the previous output; for example, i = 6 gives 6 and
            // 3 = 2.
            if ((i and 3) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -74958949, i, -1,
                        "androidx.constraintlayout.compose.ConstraintLayout.<anonymous> (ConstraintLayout.kt:371)"
                    )
                }
                // ConstraintLayoutMeasurePolicy reads this same state in measure. The value
                // written is always Unit, so whether this write invalidates measurement depends on
                // the state's equality policy.
                contentTracker.value = Unit
                // Only Unknown is moved to Content; any other source is left as it is.
                if (compositionSource.value == CompositionSource.Unknown) {
                    compositionSource.value = CompositionSource.Content
                }
                // Clears the scope before this pass declares its refs and constraints again.
                scope.reset()
                composer.startReplaceGroup(878324896)
                // The first ref anchors the IconButton, the second the title Box.
                val carisorCat = scope.createRefs()
                val backRef = carisorCat.component1()
                val guessWhatRef = carisorCat.component2()
                composer.startReplaceGroup(-1746271574)
                // changed(isPlaying) compares the state holder, not its current value, so toggling
                // the value alone keeps the old action.
                val any = composer.changed(isPlaying) or composer.changedInstance(onGuessWhatComplete)
                val remembered = composer.rememberedValue()
                val action = if (any || remembered == Composer.Companion.Empty) {
                    val value =
                        CompleteGuessAction(onGuessWhatComplete, mediaPlayer, isPlaying)
                    composer.updateRememberedValue(value)
                    (value)
                } else {
                    remembered
                }
                composer.endReplaceGroup()
                composer.startReplaceGroup(1849434622)
                var iconButtonConstraints = composer.rememberedValue()
                // Empty appears only on this slot's first composition, so ConstrainIconButton is
                // stored once and reused; the title constraints follow the same pattern.
                if (iconButtonConstraints == Composer.Companion.Empty) {
                    iconButtonConstraints = ConstrainIconButton
                    composer.updateRememberedValue(iconButtonConstraints)
                }
                composer.endReplaceGroup()
                IconButton(
                    onClick = action as () -> Unit,
                    modifier = with(scope) {
                        Modifier.constrainAs(
                            backRef,
                            iconButtonConstraints as ConstrainScope.() -> Unit
                        )
                    },
                    content = { IconContent(isLargeScreen) }
                )
                composer.startReplaceGroup(1849434622)
                var titleConstraints = composer.rememberedValue()
                if (titleConstraints == Composer.Companion.Empty) {
                    titleConstraints = ConstrainTitle
                    composer.updateRememberedValue(titleConstraints)
                }
                composer.endReplaceGroup()
                // The title text is 30sp when isLargeScreen is true and 20sp otherwise.
                Box(
                    modifier = with(scope) {
                        Modifier.constrainAs(
                            guessWhatRef,
                            titleConstraints as ConstrainScope.() -> Unit
                        )
                    },
                    contentAlignment = Alignment.Center,

                    content = {
                        Text(
                            text = stringResource(R.string.GuessWhat),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = (if (isLargeScreen) 30 else 20).sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center
                        )
                    },
                )
                composer.endReplaceGroup()
                // Hands the freshly built constraint set over after every composition.
                sourceInformationMarkerStart(composer, -1730039667, "CC(remember):ConstraintLayout.kt#9igjgp")
                // Rebuilt only when the scope or channel instance changes; start and end are not
                // keys.
                val changed = composer.changedInstance(scope) or composer.changedInstance(channel)
                var function0 = composer.rememberedValue()
                if (changed || function0 == Composer.Companion.Empty) {
                    function0 = ConstraintSetCapture(
                        scope,
                        start,
                        end,
                        channel
                    )
                    composer.updateRememberedValue(function0)
                }
                sourceInformationMarkerEnd(composer)
                // Runs after each successful composition, when the scope holds the constraints
                // declared in this pass.
                SideEffect(function0 as () -> Unit)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
