/*
 * Draws the book-detail action cards (subscribe, view, play, quiz) as one lazy list item, laid out
 * in one of two ways. On a large screen, every visible card shares a single 70dp row, followed by
 * a divider. Otherwise a narrower column holds two 55dp rows: subscribe and view in the first,
 * play and quiz in the second, then a divider. The flags on ButtonConfig decide which cards are
 * emitted. Each card hands its content to a separate composable, passing on the same callback and
 * the caller-owned MutableState flags.
 */
package fragments.JetPackCompose

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * All values are fixed when the object is built, and each call to invoke reads them again. The
 * three MutableState fields are passed through as they are, so the card content composables share
 * the caller's state objects and do not get copies.
 */
class BookDetailActionsItem(
    private val isLargeScreen: Boolean,
    private val visibleButtonCount: Int,
    private val cardWidthFraction: Float,
    private val buttonConfig: ButtonConfig,
    private val defaultColor: Color,
    private val context: Context,
    private val buttonAction: () -> Unit,
    private val showFontDialog: MutableState<Boolean>,
    private val isDirectPlayActivity: MutableState<Boolean>,
    private val isDirectQuiz: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // Large and small screens produce different trees: one Row plus a Divider here, or a
        // Column with up to two Rows below.
        if (isLargeScreen) {
            // size of flexbox for Large Screen based on number of buttons
            val flexboxWidth = if (visibleButtonCount == 2) {
                // The row width depends on visibleButtonCount, which comes from the caller and is
                // not worked out from buttonConfig here. The caller must keep it in step with the
                // show flags, or the width will not fit the number of cards actually drawn. With
                // two buttons the fraction passes straight through, so 0.6f gives 60% of the
                // width.
                cardWidthFraction * 1f
            } else if (visibleButtonCount == 1) {
                // A single card gets only 30% of the width, which keeps it from stretching across
                // a large screen.
                0.3f  // large screen card size
            } else {
                // Every other count, including 0, 3 and 4, uses 90% of the width.
                0.9f  // large screen card size
            }
            // Each card below takes weight(1f), so the visible cards split the row evenly after
            // the 10dp gaps. For example, a 900dp row with four cards has three gaps totalling
            // 30dp, leaving 870dp, so each card is 217.5dp wide.
            Row(
                modifier = Modifier
                    .fillMaxWidth(flexboxWidth)
                    .padding(top = 40.dp)  // Space above the action cards
                    .height(70.dp), //  Height of card
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Subscribe card
                if (buttonConfig.showSubscribe) {
                    // The weight is applied first and fillMaxHeight second, so the card stretches
                    // to the fixed 70dp row height.
                    Card(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(12.dp),
                        backgroundColor = defaultColor,
                        border = null,
                        elevation = 0.dp
                    ) {
                        // Unlike the other three cards, the subscribe content receives only the
                        // context, not the callback or the state flags.
                        SubscribeCardContent(context)
                    }
                }

                // view content card
                if (buttonConfig.showView) {
                    // Cards are drawn left to right in the order they are emitted: subscribe,
                    // view, play, quiz.
                    Card(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(12.dp),
                        backgroundColor = defaultColor,
                        border = null,
                        elevation = 0.dp
                    ) {
                        // The view content gets the same callback and state flags as play, plus
                        // buttonConfig.
                        ViewCardContent(context,
                            buttonAction,
                            showFontDialog,
                            isDirectPlayActivity,
                            isDirectQuiz,
                            buttonConfig
                        )
                    }
                }

                // Play card
                if (buttonConfig.showPlay) {
                    // The play card has the same shape, colour and zero elevation as its
                    // neighbours, so only its content sets it apart.
                    Card(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(12.dp),
                        backgroundColor = defaultColor,
                        border = null,
                        elevation = 0.dp
                    ) {
                        // The arguments are positional, in the order isDirectPlayActivity then
                        // isDirectQuiz, to match this composable's parameter list.
                        PlayCardContent(
                            context,
                            buttonAction,
                            showFontDialog,
                            isDirectPlayActivity,
                            isDirectQuiz,
                            buttonConfig
                        )
                    }
                }
                // The quiz card is the last one emitted, so it always sits at the right end of the
                // row.
                if (buttonConfig.showQuiz) {
                    // Quiz card
                    Card(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        shape = RoundedCornerShape(12.dp),
                        backgroundColor = defaultColor,
                        border = null,
                        elevation = 0.dp
                    ) {
                        // Here the two flags are passed as isDirectQuiz first, then
                        // isDirectPlayActivity, the reverse of view and play. Both are
                        // MutableState<Boolean>, so swapping them would still compile, and the
                        // order must follow QuizCardContent's own signature.
                        QuizCardContent(
                            context,
                            buttonAction,
                            showFontDialog,
                            isDirectQuiz,
                            isDirectPlayActivity
                        )
                    }
                }
            }
            // Inside this branch isLargeScreen is always true, so the conditional padding always
            // comes out at 40dp.
            Divider(
                modifier = Modifier
                    .fillMaxWidth(0.9f)
                    .padding(top = if (isLargeScreen) 40.dp else 20.dp),  // Space between action cards and divider below it
                color = Color.LightGray,
                thickness = 1.dp,
                startIndent = 0.dp
            )
        } else {
            // In this branch isLargeScreen is always false, so the top padding is 20dp. Every
            // isLargeScreen passed to the Small* content composables below is also false. The
            // closing divider sits inside this column, so it matches the column's 80% width.
            Column(
                modifier = Modifier
                    .fillMaxWidth(0.8f)
                    .padding(top = if (isLargeScreen) 40.dp else 20.dp),  // Adjust vertical padding
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // If neither subscribe nor view is shown, this row is not emitted at all and takes
                // up no 55dp slot.
                if (buttonConfig.showSubscribe || buttonConfig.showView) {
                    // If only one of the two cards is visible, its weight(1f) lets it fill the
                    // whole row width.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(55.dp), //  Height of card
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Corners here are 8dp rather than 12dp, and the row height is 55dp rather
                        // than 70dp, which gives the smaller cards a tighter look.
                        if (buttonConfig.showSubscribe) {
                            // Action Subscribe Card
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight(),
                                shape = RoundedCornerShape(8.dp),
                                backgroundColor = defaultColor,
                                border = null,
                                elevation = 0.dp
                            ) {
                                // The small subscribe content also takes defaultColor and the
                                // screen flag, unlike its large-screen counterpart.
                                SmallSubscribeCardContent(defaultColor, context, isLargeScreen)
                            }
                        }

                        // The view card sits to the right of subscribe when both are shown.
                        if (buttonConfig.showView) {
                            // Action View Card
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight(),
                                shape = RoundedCornerShape(8.dp),
                                backgroundColor = defaultColor,
                                border = null,
                                elevation = 0.dp
                            ) {
                                // The argument order follows the large view content, with
                                // defaultColor in front and isLargeScreen at the end.
                                SmallViewCardContent(
                                    defaultColor,
                                    context,
                                    buttonAction,
                                    showFontDialog,
                                    isDirectPlayActivity,
                                    isDirectQuiz,
                                    buttonConfig,
                                    isLargeScreen
                                )
                            }
                        }
                    }
                }
                // The 10dp spacer is emitted together with this row. When the first row is hidden,
                // it still appears as a gap at the top of the column.
                if (buttonConfig.showPlay || buttonConfig.showQuiz) {
                    // Space between action buttons
                    Spacer(modifier = Modifier.height(10.dp))

                    // This second row mirrors the first: 55dp high, 10dp gaps, and cards with
                    // equal weight.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(55.dp), //  Height of card
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // When quiz is hidden, the play card fills the whole row.
                        if (buttonConfig.showPlay) {
                            // Action Play Card
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight(),
                                shape = RoundedCornerShape(8.dp),
                                backgroundColor = defaultColor,
                                border = null,
                                elevation = 0.dp
                            ) {
                                // The flags go in the order isDirectPlayActivity then
                                // isDirectQuiz, the same as the large play content, with
                                // isLargeScreen added at the end.
                                SmallPlayCardContent(
                                    context,
                                    buttonAction,
                                    showFontDialog,
                                    isDirectPlayActivity,
                                    isDirectQuiz,
                                    buttonConfig,
                                    isLargeScreen
                                )
                            }
                        }

                        // The quiz card sits to the right of play when both are shown.
                        if (buttonConfig.showQuiz) {
                            // Action Quiz Card
                            Card(
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxHeight(),
                                shape = RoundedCornerShape(8.dp),
                                backgroundColor = defaultColor,
                                border = null,
                                elevation = 0.dp
                            ) {
                                // As with the large quiz content, isDirectQuiz comes before
                                // isDirectPlayActivity, which is the reverse of the play and view
                                // calls.
                                SmallQuizCardContent(
                                    context,
                                    buttonAction,
                                    showFontDialog,
                                    isDirectQuiz,
                                    isDirectPlayActivity,
                                    isLargeScreen
                                )
                            }
                        }
                    }
                }

                // Divider below the action buttons
                Divider(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = if (isLargeScreen) 40.dp else 20.dp),  // Space between action cards and divider below it
                    color = Color.LightGray,
                    thickness = 1.dp,
                    startIndent = 0.dp
                )
            }
        }

    }
}
