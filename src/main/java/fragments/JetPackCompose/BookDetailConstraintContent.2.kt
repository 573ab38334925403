/*
 * Lays out a book detail screen inside a shared ConstraintLayoutScope. A cover image card sits
 * left of a vertical guideline, and a column to its right holds a scrollable description list, a
 * divider and a row of action buttons. Each invocation marks contentTracker, promotes
 * compositionSource from Unknown to Content, resets the scope and creates fresh references, so the
 * constraints are rebuilt on every pass. The guideline position, paddings and button sizes follow
 * isFoldable and isLargeScreen, while the buttonConfig flags choose which buttons appear. After
 * composition, a side effect built from scope, start, end and channel runs.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import com.google.firebase.storage.StorageReference
import com.meltalio.core.R
import java.util.HashMap
import kotlinx.coroutines.channels.Channel
import gardevan.skc.com.backend.model.Book

class BookDetailConstraintContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val isFoldable: Boolean,
    private val isLargeScreen: Boolean,
    private val context: Context,
    private val storageRef: StorageReference?,
    private val imageLoadingState: MutableState<Boolean>,
    private val bookDescription: String,
    private val currentBook: Book?,
    private val dataSub: HashMap<*, *>?,
    private val visibleButtonCount: Int,
    private val buttonConfig : ButtonConfig,
    private val buttonAction: () -> Unit,
    private val showFontDialog: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>,
    private val isDirectQuiz: MutableState<Boolean>

) {
    /**
     * Called as a composable, so it must run inside the composition that owns scope, because it
     * registers references and constraints on that shared scope.
     */
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is changed; a source that is already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears what the previous pass registered, so the references and guideline below are
        // created afresh rather than added to old ones.
        scope.reset()
        val (bookImage, rightColumn) = scope.createRefs()
        // This is the fraction of the width measured from the start edge. Foldable wins over large
        // screen and gives 0.45, a large non-foldable screen gives 0.4, and anything else gives
        // 0.3. On a 1000 px wide layout that puts the guideline at 450, 400 or 300 px.
        val verticalMiddleGuideline = scope.createGuidelineFromStart(
            if (isFoldable) 0.45f else if (isLargeScreen) 0.4f else 0.3f
        )
        // Keyed on the guideline, so the constraint block is built again only when the guideline
        // reference changes.
        val firstCellconstraints = remember(verticalMiddleGuideline) {
            guidelineConstraint(verticalMiddleGuideline)
        }

        Card(
            modifier = with(scope) {
                Modifier
                    .constrainAs(bookImage, firstCellconstraints)
            },
            shape = RoundedCornerShape(8.dp),
            backgroundColor = Color.White,
            elevation = 6.dp
        ) {
            BookCoverImage(
                context = context,
                storageRef = storageRef,
                imageLoadingState = imageLoadingState
            )
        }

        // Uses the same keying as the image constraints, and this block positions the right-hand
        // column against the same guideline.
        val firstCellEndGuideConstraint = remember(verticalMiddleGuideline) {
            guidelineTextConstraint(verticalMiddleGuideline)
        }
        Column(
        modifier = with(scope) { Modifier.constrainAs(rightColumn,firstCellEndGuideConstraint) }
            .padding(
                end = if (isFoldable || isLargeScreen) 20.dp else 10.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Weight 1f gives the list whatever column height is left after the divider and button
            // row are measured, so the buttons stay in view and the list scrolls instead.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                content = remember(isFoldable, isLargeScreen, bookDescription, currentBook, dataSub) {
                    bookListContent(
                        currentBook = currentBook, dataSub = dataSub, isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen, bookDescription = bookDescription
                    )
                }
            )


            Divider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 0.dp),
                color = Color.LightGray,
                thickness = 1.dp,
                startIndent = 0.dp)

            // The width fraction comes from visibleButtonCount, not from the buttonConfig flags.
            // One button gives 30%, two give 50% on small screens and full width on large ones,
            // and zero or three or more give full width.
            Row(
                modifier = Modifier
                    .fillMaxWidth(
                        when (visibleButtonCount) {
                            1 -> 0.3f  // A single button takes 30% of the width
                            2 -> if (isLargeScreen) 1f else 0.5f  // If 2 buttons, take half on small screens
                            else -> 1f  // Default to full width
                        }
                    )
                    .height(if (isLargeScreen) 80.dp else 70.dp)
                    .padding(start = 0.dp, top = 10.dp, end = 0.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Each shown card has weight 1f, so the visible cards split the row equally after
                // the 10 dp gaps. For example, two cards in a half-width row each get a quarter of
                // the width minus 5 dp.
                if(buttonConfig.showSubscribe) {
                    ButtonCard(
                        text = stringResource(R.string.SUBSCRIBE),
                        modifier = Modifier.weight(1f),
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        onClick = remember(context) { subscribeAction(context) }
                    )
                }
                if (buttonConfig.showView) {
                    ButtonCard(
                        text = buttonConfig.viewButtonTitle.uppercase(),
                        modifier = Modifier.weight(1f),
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        onClick = remember(context, buttonAction) {
                            viewButtonAction(
                                context = context,
                                showFontDialog = showFontDialog,
                                buttonAction = buttonAction,
                                isDirectPlayActivity = isDirectPlayActivity,
                                isDirectQuiz = isDirectQuiz
                            )
                        }
                    )
                }

                if (buttonConfig.showPlay) {
                    ButtonCard(
                        text = buttonConfig.playButtonTitle.uppercase(),
                        modifier = Modifier.weight(1f),
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        onClick = remember(context, buttonAction) {
                            // Passed positionally, in the same order as the view action's named
                            // arguments.
                            playButtonAction(
                                context, showFontDialog,
                                buttonAction, isDirectPlayActivity, isDirectQuiz
                            )
                        }
                    )
                }

                if (buttonConfig.showQuiz) {
                    ButtonCard(
                        text = stringResource(R.string.QUIZ),
                        modifier = Modifier.weight(1f),
                        isFoldable = isFoldable,
                        isLargeScreen = isLargeScreen,
                        onClick = remember(context, buttonAction) {
                            // The quiz action takes isDirectQuiz as isDirectQuestionsActivity and
                            // isDirectPlayActivity as isDirectPlay.
                            quizButtonAction(
                                context = context,
                                showFontDialog = showFontDialog,
                                buttonAction = buttonAction,
                                isDirectQuestionsActivity = isDirectQuiz,
                                isDirectPlay = isDirectPlayActivity
                            )
                        }
                    )
                }
            }
        }
        // Hands the collected constraints over to the layout once composition has been applied
        val sideEffect = remember(scope, channel) {
            // Keyed on scope and channel; start and end are captured when the block is first built
            // and are not keys.
            layoutSideEffect(scope, start, end, channel)
        }
        // SideEffect runs the remembered block after every successful composition of this content.
        SideEffect(sideEffect)
    }
}
