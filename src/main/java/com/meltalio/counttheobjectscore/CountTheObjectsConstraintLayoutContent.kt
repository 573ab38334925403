// The inline ConstraintLayout DSL state (CompositionSource, reset) is library-internal.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meltalio.counttheobjectscore

import AlvaFen.CountTheObjectsQuizMaster
import AlvaFen.Question
import Util.CountTheObjectsViewModel
import android.content.Context
import android.graphics.Bitmap
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import kotlinx.coroutines.channels.Channel

/**
 * Composes the screen for one counting question as four sections stacked inside an outer
 * ConstraintLayout scope: a title bar, the question picture and name, an answer grid and a bottom
 * bar. All inputs arrive as constructor fields, and invoke() reads them during composition.
 * Several MutableState holders (selection lock, correct-card flag, media player, grid height,
 * audio flag) are shared with GridItem and BottomBar, so changes made there reach this content.
 * Each run resets the scope, creates fresh refs, constrains every section against its neighbours,
 * and after composition signals the channel when start or end state is set.
 */
internal class CountTheObjectsConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Any?>,
    private val end: MutableState<Any?>,
    private val isLargeScreen: Boolean,
    private val mDefaultColor: Color,
    private val onCountTheObjectsComplete: OnCountTheObjectsComplete,
    private val mediaPlayerDelegate: MutableState<Any?>,
    private val currentQuestion: Question,
    private val gridHeightDelegate: MutableState<Any?>,
    private val isLandscape: Boolean,
    private val isFoldableDelegate: State<Any?>,
    private val isSelectionLocked: MutableState<Any?>,
    private val countTheObjectsViewModel: CountTheObjectsViewModel,
    private val soundResources: List<Any?>,
    private val context: Context,
    private val isCorrectCardSelected: MutableState<Any?>,
    private val wrongResources: List<Any?>,
    private val imageBitmap: Bitmap,
    private val mSize: Boolean,
    private val selectedCardNumber: Int,
    private val countTheObjects: CountTheObjectsQuizMaster,
    private val navController: NavController,
    private val hasPlayedAudio: MutableState<Any?>,
    private val shuffledQuestions: List<Any?>
) {
    // Root layout of the question screen: top bar, question, answer grid and bottom bar.
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is switched to Content, so a value already set stays untouched.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs handed out by the previous composition, so the next call yields a new
        // set of four.
        scope.reset()
        // The refs are taken in order, and each constraint block below depends on which one is
        // which.
        val helperScopes = scope.createRefs()
        val topCard = helperScopes.component1()
        val questionCard = helperScopes.component2()
        val gridCard = helperScopes.component3()
        val bottomCard = helperScopes.component4()

        val topCardInteractionHelperBlock: ConstrainScope.() -> Unit = {
            top.linkTo(parent.top)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        ConstraintLayout(
            modifier = with(scope) {
                // The bar is 70dp tall on large screens and 50dp on others; the bottom bar uses
                // the same rule.
                Modifier
                    .height((if (isLargeScreen) 70 else 50).dp)
                    .constrainAs(topCard, topCardInteractionHelperBlock)
            }.background(mDefaultColor)
        ) {
            Text(
                text = "Count The Objects",
                modifier = Modifier.fillMaxSize(),
                style = MaterialTheme.typography.h5,
                textAlign = TextAlign.Center,
                color = Color.White,
                fontFamily = FontFamily(Font(R.font.bubblebble)),
                fontSize = if (isLargeScreen) 30.sp else 24.sp,
            )

            // Called inside the title bar's content on every composition, with the current player
            // cast from the delegate, the delegate itself so the callee can replace it, and a
            // literal false for hasPlayedAudio.
            onCountTheObjectsComplete.OnCountTheObjectsPlayAudio(
                mediaPlayerDelegate.value as MediaPlayer?,
                mediaPlayerDelegate,
                "What is the correct count of objects?",
                hasPlayedAudio = false
            )
        }

        // The question section sits directly under the title bar and is centred horizontally.
        val objectHelperBlock: ConstrainScope.() -> Unit = {
            top.linkTo(topCard.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        ConstraintLayout(
            modifier = with(scope) {
                Modifier.constrainAs(questionCard, objectHelperBlock)
            }.background(mDefaultColor)
        ) {
            DrawObject(currentQuestion, isLargeScreen)
            DrawObjectName(currentQuestion, isLargeScreen = isLargeScreen, false)
        }

        // The grid is tied to the question section above and the bottom bar below, and
        // fillToConstraints makes its height whatever space is left between them.
        val answerOptionInteractionHelperBlock: ConstrainScope.() -> Unit = {
            top.linkTo(questionCard.bottom)
            bottom.linkTo(bottomCard.top)
            height = Dimension.fillToConstraints
        }

        ConstraintLayout(
            modifier = with(scope) {
                // Stores the grid's measured height in pixels as a Float after each layout pass,
                // and every GridItem reads it from there.
                Modifier.constrainAs(gridCard, answerOptionInteractionHelperBlock)
            }.onGloballyPositioned { coordinates ->
                gridHeightDelegate.value = coordinates.size.height.toFloat()
            }
        ) {
            // Three columns only when landscape, not on a large screen, and the foldable state's
            // uppercased text is not HALF_OPENED. A landscape phone lying flat gets 3, while a
            // half-opened fold or a portrait phone gets 2.
            LazyVerticalGrid(
                columns = GridCells.Fixed(
                    if (isLandscape && isFoldableDelegate.value.toString().uppercase() != "HALF_OPENED" && !isLargeScreen) 3 else 2
                ),
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(top = 24.dp)
                    .background(mDefaultColor)
            ) {
                // One cell per entry of soundResources, and the index lets each GridItem pick its
                // own entry.
                items(soundResources.size) { index ->
                    GridItem(
                        isLargeScreen = isLargeScreen,
                        isSelectionLocked = isSelectionLocked.value as Boolean,
                        countTheObjectsViewModel = countTheObjectsViewModel,
                        soundResources = soundResources,
                        index = index,
                        context = context,
                        isCorrectCardSelected = isCorrectCardSelected.value as Boolean,
                        currentQuestion = currentQuestion,
                        wrongResources = wrongResources,
                        imageBitmap = imageBitmap,
                        isLandscape = isLandscape,
                        mDefaultColor = mDefaultColor,
                        gridContainerHeightDp = gridHeightDelegate.value as Float,
                        mediaPlayer = mediaPlayerDelegate
                    )
                }
            }
        }

        // The bottom bar spans the width between the grid's bottom edge and the parent's bottom.
        val bottomBarInteractionHelperBlock: ConstrainScope.() -> Unit = {
            top.linkTo(gridCard.bottom)
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }

        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .height((if (isLargeScreen) 70 else 50).dp)
                    .constrainAs(bottomCard, bottomBarInteractionHelperBlock)
            }.background(mDefaultColor)
        ) {
            // Receives the state holders themselves rather than their values, so it can change the
            // correct-card flag, selection lock and audio flag.
            BottomBar(
                mSize,
                selectedCardNumber,
                countTheObjects,
                countTheObjectsViewModel,
                isCorrectCardSelected,
                navController,
                isSelectionLocked,
                hasPlayedAudio,
                context,
                mDefaultColor,
                shuffledQuestions,
                isLargeScreen,
                mediaPlayerDelegate
            )
        }

        // The lambda is rebuilt only when scope or channel changes. It sends a signal only when
        // start or end holds a value, and trySend does not suspend; its result is ignored.
        val layoutChangedEffect = remember(scope, channel) {
            {
                if (start.value != null || end.value != null) {
                    channel.trySend(Unit)
                }
            }
        }
        // SideEffect runs the lambda after each composition that commits, so the signal follows
        // the layout changes made above.
        SideEffect(layoutChangedEffect)
    }
}
