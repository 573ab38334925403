/*
 * Builds one constraint layout's content as a composable function object: a title area and a
 * column of three level buttons, split by guidelines at half the parent's width or height. Each
 * composition does three things before emitting any layout. It writes contentTracker, records
 * Content as the composition source if none is known yet, and resets the shared scope. Placement
 * of the title and the column depends on the orientation flags, and sizes depend on isLargeScreen.
 * A SideEffect built from the scope, the start and end states and the channel runs after each
 * successful composition.
 */
package com.meltalio.puzzleactivitycore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.navigation.NavController
import com.meltalio.puzzlescore.R
import kotlinx.coroutines.channels.Channel

/**
 * The caller supplies the scope, tracker, source ref, channel and start/end states and shares them
 * with it; the three layout flags stay fixed for the life of an instance.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<Unit>,
    private val start: MutableState<Boolean>,
    private val end: MutableState<Boolean>,
    private val isLandscape: Boolean,
    private val isLargeScreen: Boolean,
    private val isPortrait: Boolean,
    private val navController: NavController
) :

@Composable
() -> Unit
{
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The first composition that reaches here comes from the content itself
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // Clears the refs and helpers from the previous pass, so the refs and guidelines below are
        // made afresh on every composition.
        scope.reset()
        // text positions the inner title layout and image positions the button column.
        val (text, image) = scope.createRefs()
        // Vertical guideline at 50% of the parent width: in landscape the title's end and the
        // column's start link to it.
        val createGuidelineFromStart = scope.createGuidelineFromStart(0.5f)
        // Horizontal guideline at 50% of the parent height: in portrait the title sits above it
        // and the column below it.
        val createGuidelineFromTop = scope.createGuidelineFromTop(0.5f)
        ConstraintLayout(
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        ref = text,
                        constrainBlock = constrainAs@{
                            // Landscape: the title links top and bottom to the parent and its end
                            // to the vertical guideline, filling both dimensions within those
                            // links.
                            if (isLandscape) {
                                top.linkTo(parent.top)
                                // Inside this lambda, end is the constrain scope's anchor and not
                                // this class's end property, because the lambda receiver is the
                                // innermost implicit receiver.
                                end.linkTo(createGuidelineFromStart)
                                height = Dimension.fillToConstraints
                                width = Dimension.fillToConstraints
                                bottom.linkTo(parent.bottom)
                            } else {
                                // Portrait: the title spans the parent's top down to the
                                // horizontal guideline and is centred horizontally at full
                                // available width.
                                top.linkTo(parent.top)
                                bottom.linkTo(createGuidelineFromTop)
                                width = Dimension.fillToConstraints
                                centerHorizontallyTo(parent)
                            }
                        }
                    )
            }
                .padding(
                    if (isLargeScreen) {
                        40.dp

                    } else {

                        20.dp

                    }
                )
        ) {
            // Inner guidelines inset 20dp (large) or 16dp from each side; the title fills the
            // space between them, so its width is the layout width minus both insets.
            val guideLeft = createGuidelineFromStart(if (isLargeScreen) {
                20.dp

            } else {
                16.dp

            })
            val guideRight = createGuidelineFromEnd(if (isLargeScreen) {
                20.dp

            } else {
                16.dp

            })
            val create = createRef()
            // Title text is the level_1 string in upper case, shown on at most two lines and
            // ellipsized past that; it is 64sp on large screens, otherwise 48sp.
            Text(
                text = stringResource(id = R.string.level_1).uppercase(),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.constrainAs(create) {
                    // As above, start here is the constrain scope's anchor, not the class's start
                    // state.
                    start.linkTo(anchor = guideLeft)
                    end.linkTo(anchor = guideRight)
                    top.linkTo(anchor = parent.top)
                    bottom.linkTo(anchor = parent.bottom)
                    width = Dimension.fillToConstraints
                },
                color = colorResource(id = R.color.purple_dark),
                fontFamily = robotoCondensedBold,
                textAlign = TextAlign.Center,
                fontSize = if (isLargeScreen) {
                    64.sp

                } else {

                    48.sp
                }
            )
        }
        Column(
            modifier = with(scope) {
                Modifier
                    .constrainAs(
                        ref = image,
                        constrainBlock = constrainAs@{
                            // The column checks isPortrait, while the title checks isLandscape.
                            if (isPortrait) {
                                // Portrait: the column fills from the horizontal guideline to the
                                // parent bottom.
                                bottom.linkTo(parent.bottom)
                                top.linkTo(createGuidelineFromTop)
                                width = Dimension.fillToConstraints
                                centerHorizontallyTo(parent)
                            } else {
                                // Otherwise the column starts at the parent top, with links to the
                                // vertical guideline and the parent end.
                                top.linkTo(parent.top)
                                start.linkTo(createGuidelineFromStart)
                                end.linkTo(parent.end)
                                width = Dimension.fillToConstraints
                                centerHorizontallyTo(parent)
                            }
                        },
                    )
            }
                .padding(
                    horizontal = if (isLargeScreen) {
                        32.dp

                    } else {
                        16.dp

                    }
                )
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Each button builds a click object with the nav controller and invokes it at once on
            // click. Large screens make it 350x70dp, otherwise 190x50dp, with 8dp rounded corners.
            Button(
                onClick = {
                    Level1Click(navController = navController)()
                },
                modifier = Modifier
                    .height(
                        if (isLargeScreen) {
                            70.dp
                        } else {
                            50.dp
                        }
                    )
                    .width(
                        if (isLargeScreen) {
                            350.dp
                        } else {
                            190.dp
                        }
                    )
                    .clip(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color
                            .Puzzle_level1_button_color
                    )
                )
            ) {

                // The label object is created and invoked inside the button's content, so it
                // composes within the button.
                Level1Label(isLargeScreen = isLargeScreen)()

            }
            // With 45dp spacers, the large stack is 3*70 + 2*45 = 300dp tall; with 35dp spacers,
            // the small stack is 3*50 + 2*35 = 220dp.
            Spacer(
                modifier = Modifier
                    .height(
                        if (isLargeScreen) {
                            45.dp
                        } else {
                            35.dp
                        }
                    )
            )

            // Second button, sized like the first, with level 2 color, click and label.
            Button(
                onClick = {
                    Level2Click(navController = navController)()
                },
                modifier = Modifier
                    .height(
                        if (isLargeScreen) {
                            70.dp
                        } else {
                            50.dp
                        }
                    )
                    .width(
                        if (isLargeScreen) {
                            350.dp
                        } else {
                            190.dp
                        }
                    )
                    .clip(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color
                            .Puzzle_level2_button_color
                    )
                )
            ) {
                Level2Label(isLargeScreen = isLargeScreen)()
            }
            Spacer(
                modifier = Modifier
                    .height(
                        if (isLargeScreen) {
                            45.dp
                        } else {
                            35.dp
                        }
                    )
            )
            // Third button, sized like the others, with level 3 color, click and label.
            Button(
                onClick = {
                    Level3Click(navController = navController)()
                }, modifier = Modifier
                    .height(
                        if (isLargeScreen) {
                            70.dp
                        } else {
                            50.dp
                        }
                    )
                    .width(
                        if (isLargeScreen) {
                            350.dp
                        } else {
                            190.dp
                        }
                    )
                    .clip(shape = RoundedCornerShape(8.dp)),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = R.color
                            .Puzzle_level3_button_color
                    )
                )
            ) {
                Level3Label(isLargeScreen = isLargeScreen)()
            }
        }
        // SideEffect runs only after this composition is applied, so the action sees the refs and
        // constraints this pass recorded in scope.
        SideEffect(SideEffectAction(scope, start, end, channel))
    }
}
