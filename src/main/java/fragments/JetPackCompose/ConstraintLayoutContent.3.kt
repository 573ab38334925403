/*
 * Builds one screen inside a ConstraintLayout: a header, a close button, a looping Lottie
 * animation, a message, a checklist of items and a row of two buttons, all sized by the
 * isLargeScreen and isSmallDevice flags. The class holds the layout scope and MutableState
 * holders, and invoke reads their values, so a write to any of them recomposes this content. Each
 * pass writes contentTracker, saves the scope's helpersHashCode, resets the scope, creates six
 * references, emits the children and compares the hash again. If the hash changed,
 * onHelpersChanged is scheduled through SideEffect. The Suppress lets this file reach members that
 * Kotlin visibility would otherwise hide.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package fragments.JetPackCompose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

/**
 * Must be invoked inside the composition that owns scope, because every child is constrained
 * through it. Text values are read from the delegates on each pass rather than copied at
 * construction, so new values show up on the next recomposition.
 */
class ConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val isLargeScreen: Boolean,
    private val isSmallDevice: Boolean,
    private val onClose: () -> Unit,
    private val headerTextDelegate: MutableState<String>,
    private val lottieUrlDelegate: MutableState<String>,
    private val messageTextDelegate: MutableState<String>,
    private val itemsDelegate: MutableState<List<String>>,
    private val onMyList: () -> Unit,
    private val button1Delegate: MutableState<String>,
    private val button2Delegate: MutableState<String>
) {

    /**
     * As an operator, it lets a caller run the instance like a composable lambda, for example
     * content().
     */
    @Composable
    operator fun invoke() {
        // Writing the tracker makes its readers recompose in the same pass as the content
        contentTracker.value = Unit

        // The hash is captured before reset so that the comparison at the end sees only what this
        // pass changed.
        val helpersHashCode: Int = scope.helpersHashCode
        // The scope is reset before createRefs so that the references below are created from a
        // clean scope on every pass.
        scope.reset()

        with(scope) {
            // The six references are taken by position. The remembered constraints below are keyed
            // on them, so changing this order changes which child each constraint is tied to.
            val refs = createRefs()
            val headerRef: ConstrainedLayoutReference = refs.component1()
            val closeRef: ConstrainedLayoutReference = refs.component2()
            val lottieRef: ConstrainedLayoutReference = refs.component3()
            val messageRef: ConstrainedLayoutReference = refs.component4()
            val itemsRef: ConstrainedLayoutReference = refs.component5()
            val buttonRowRef: ConstrainedLayoutReference = refs.component6()

            val headerText: String = headerTextDelegate.value
            // isLargeScreen is tested first, so it wins when both flags are true: large gives
            // 30sp, small 16sp and any other size 20sp.
            val fontSize: TextUnit = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp
            val headerStyle: TextStyle = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold)
            val textColor: Color = colorResource(com.meltalio.core.R.color.text_default)
            val textOverflow: TextOverflow = TextOverflow.Ellipsis
            val headerModifier: Modifier = Modifier

            // The constraint object is kept across recompositions and rebuilt only when a size
            // flag changes.
            val textConstraint = remember(isLargeScreen, isSmallDevice) {
                HeaderTextConstraint(isLargeScreen, isSmallDevice)
            }

            Text(
                text = headerText,
                modifier = headerModifier.constrainAs(headerRef, textConstraint),
                color = textColor,
                fontSize = fontSize,
                textAlign = TextAlign.Center,
                overflow = textOverflow,
                maxLines = 1,
                style = headerStyle
            )

            // The click wrapper is rebuilt only when a different onClose lambda is passed.
            val closeClick = remember(onClose) { CloseClick(onClose) }

            val closeButtonModifier: Modifier = Modifier
            val closeConstraint = remember(isLargeScreen) { CloseConstraint(isLargeScreen) }

            IconButton(
                onClick = closeClick,
                modifier = closeButtonModifier.constrainAs(closeRef, closeConstraint),
                content = { CloseIconContent(isLargeScreen, isSmallDevice) }
            )

            val lottieUrl: String = lottieUrlDelegate.value
            // A blank URL, whether empty or only whitespace, falls back to the bundled raw
            // animation. The composition stays null until loading finishes, and LottieAnimation
            // accepts that.
            val composition by rememberLottieComposition(
                spec = if (lottieUrl.isNotBlank()) {
                    LottieCompositionSpec.Url(lottieUrl)
                } else {
                    LottieCompositionSpec.RawRes(com.meltalio.core.R.raw.clap)
                }
            )

            // The order of the when branches matches the font sizes: large is 400dp, small is
            // 200dp and default is 250dp.
            val imageSize: Dp = when {
                isLargeScreen -> 400.dp
                isSmallDevice -> 200.dp
                else -> 250.dp
            }
            val lottieModifier: Modifier = Modifier.size(imageSize)

            // Keyed on headerRef because the animation is placed relative to the header.
            val lottieConstraint = remember(headerRef, isLargeScreen, isSmallDevice) {
                LottieConstraint(headerRef, isLargeScreen, isSmallDevice)
            }

            // Int.MAX_VALUE iterations keeps the animation looping for as long as it is on screen.
            LottieAnimation(
                composition = composition,
                modifier = lottieModifier.constrainAs(lottieRef, lottieConstraint),
                iterations = Int.MAX_VALUE
            )

            val messageText: String = messageTextDelegate.value
            val messageTextColor: Color = colorResource(com.meltalio.core.R.color.text_default)
            val textAlignCenter: TextAlign = TextAlign.Center
            val messageFontSize: TextUnit = if (isLargeScreen) 28.sp else if (isSmallDevice) 15.sp else 18.sp
            // The horizontal padding is 16dp on large screens and 8dp otherwise.
            val messageModifier: Modifier = Modifier.padding(horizontal = (if (isLargeScreen) 16 else 8).dp)

            val messageConstraint = remember(lottieRef, isLargeScreen, isSmallDevice) {
                MessageConstraint(lottieRef, isLargeScreen, isSmallDevice)
            }

            Text(
                text = messageText,
                modifier = messageModifier.constrainAs(messageRef, messageConstraint),
                color = messageTextColor,
                fontSize = messageFontSize,
                textAlign = textAlignCenter
            )

            val itemsSectionModifier: Modifier = Modifier
            // The items block sits between the message and the button row. It may reference
            // buttonRowRef before that row calls constrainAs because all refs were created
            // together above.
            val itemsConstraint = remember(messageRef, isLargeScreen, isSmallDevice, buttonRowRef) {
                ItemsConstraint(
                    messageRef,
                    isLargeScreen,
                    isSmallDevice,
                    buttonRowRef
                )
            }

            // constrainAs comes first, then full width, then horizontal padding that narrows the
            // content. For example, a small device gets 80dp on each side.
            val itemsSectionModifierWithPadding: Modifier = itemsSectionModifier
                .constrainAs(itemsRef, itemsConstraint)
                .fillMaxWidth()
                .padding(horizontal = (if (isLargeScreen) 220 else if (isSmallDevice) 80 else 110).dp)

            Column(
                modifier = itemsSectionModifierWithPadding,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Each string becomes one row. An empty list leaves an empty, centered Column.
                for (itemText in itemsDelegate.value) {
                    val itemModifier: Modifier = Modifier.wrapContentWidth()
                        .padding(vertical = (if (isLargeScreen) 8 else 4).dp)
                    Row(
                        modifier = itemModifier,
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val iconPainter = painterResource(com.meltalio.core.R.drawable.check_circle_outline)
                        val iconTint = colorResource(com.meltalio.core.R.color.txt_green)
                        // The icon box is 50dp, 20dp or 25dp. The top padding of 4dp or 2dp is
                        // applied inside that box and shrinks the painted icon, which nudges it
                        // down to line up with the text.
                        val iconModifier: Modifier = Modifier.size(if (isLargeScreen) 50.dp else (if (isSmallDevice) 20 else 25).dp)
                            .padding(top = (if (isLargeScreen) 4 else 2).dp)
                        Icon(
                            painter = iconPainter,
                            contentDescription = null,
                            modifier = iconModifier,
                            tint = iconTint
                        )

                        // The gap between icon and text is 16dp, 4dp or 8dp, following the same
                        // flag order as the sizes above.
                        val spaceModifier = Modifier.width(if (isLargeScreen) 16.dp else (if (isSmallDevice) 4.dp else 8.dp))
                        Spacer(spaceModifier)

                        val textFontSize: TextUnit = if (isLargeScreen) 32.sp else (if (isSmallDevice) 12.sp else 16.sp)
                        val itemTextColor = colorResource(com.meltalio.core.R.color.text_default)
                        // fillMaxWidth takes the width left after the icon and spacer, and the
                        // unlimited maxLines lets long items wrap instead of being cut off.
                        Text(
                            text = itemText,
                            modifier = Modifier.fillMaxWidth(),
                            color = itemTextColor,
                            fontSize = textFontSize,
                            maxLines = Int.MAX_VALUE
                        )
                    }
                }
            }

            // ButtonRowConstraint is used without arguments, so remember has no keys and keeps the
            // same value for the whole life of the composition.
            val buttonRowConstraint = remember { ButtonRowConstraint }
            // The row height is 65dp on large screens and 55dp otherwise. Both buttons fill that
            // height.
            val buttonRowModifier: Modifier = Modifier.constrainAs(buttonRowRef, buttonRowConstraint)
                .height((if (isLargeScreen) 65 else 55).dp)

            Row(
                modifier = buttonRowModifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                val myListClickHandler = remember(onMyList) { MyListClick(onMyList) }

                // Both boxes use weight(1f), so they split the row width equally. Their facing
                // paddings of 1dp or 2dp add up to a 2dp or 4dp gap in the middle, which shows as
                // unpainted space between the two colored boxes because padding comes before
                // background.
                val myListModifier = Modifier.weight(1f)
                    .fillMaxHeight()
                    .padding(end = (if (isLargeScreen) 2 else 1).dp)
                    .background(colorResource(com.meltalio.core.R.color.colorPrimary))
                    .clickable(onClick = myListClickHandler)

                Box(modifier = myListModifier, contentAlignment = Alignment.Center) {
                    val button1TextStr: String = button1Delegate.value
                    // A blank label, empty or whitespace only, falls back to the fixed English
                    // text.
                    val myListButtonText = if (button1TextStr.isBlank()) "GO TO MY LIST" else button1TextStr
                    val myListButtonTextColor = colorResource(com.meltalio.core.R.color.white_color)
                    val myListButtonTextFontSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp

                    Text(text = myListButtonText, color = myListButtonTextColor, fontSize = myListButtonTextFontSize)
                }

                // This button also calls onClose, so it and the close icon end up in the same
                // handler.
                val exploreMoreClickHandler = remember(onClose) { ExploreMoreClick(onClose) }

                val exploreMoreModifier = Modifier.weight(1f)
                    .fillMaxHeight()
                    .padding(start = (if (isLargeScreen) 2 else 1).dp)
                    .background(colorResource(com.meltalio.core.R.color.colorPrimary))
                    .clickable(onClick = exploreMoreClickHandler)

                Box(modifier = exploreMoreModifier, contentAlignment = Alignment.Center) {
                    val button2TextStr: String = button2Delegate.value
                    // Like the first button, a blank label uses the fixed fallback text.
                    val exploreMoreButtonText = if (button2TextStr.isBlank()) "EXPLORE MORE" else button2TextStr
                    val exploreMoreButtonTextColor = colorResource(com.meltalio.core.R.color.white_color)
                    val exploreMoreButtonTextFontSize = if (isLargeScreen) 30.sp else if (isSmallDevice) 16.sp else 20.sp

                    Text(text = exploreMoreButtonText, color = exploreMoreButtonTextColor, fontSize = exploreMoreButtonTextFontSize)
                }
            }
        }

        // Helpers changed during this pass; notify outside of composition
        if (scope.helpersHashCode != helpersHashCode) {
            // SideEffect runs after the composition is applied, so onHelpersChanged is never
            // called in the middle of composition. It is scheduled only on passes where the helper
            // hash changed.
            SideEffect(onHelpersChanged)
        }
    }
}
