/*
 * Renders the start screen of the find-the-objects quiz as a Jetpack Compose layout. Inside a
 * ConstraintLayout it stacks a one-line title, a description whose wording depends on the quiz
 * master's attempt result, a Lottie animation and a multi-column layout from top to bottom. During
 * composition it also makes the activity window draw behind the system bars and sets the status
 * and navigation bar colours. The outer layout then pads its content back inside the bar insets.
 * The use case handed to the animation is resolved through Koin rather than passed in.
 */
package com.meltalio.findtheobjects

import ObmeNix.getFullyOpenedFoldableState
import Model.FindTheObjectsQuizMaster
import Screen.FindTheObjectsScreenClassifier
import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.navigation.NavController
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import org.koin.compose.koinInject

/**
 * Reading LocalConfiguration, the foldable state and selectedCard as Compose state means this
 * function recomposes whenever any of them changes.
 */
@Composable
fun FindTheObjectsStartScreen(
    navController: NavController,
    FindTheObjects: FindTheObjectsQuizMaster,
    onFindTheObjectsStartBack: OnFindTheObjectsStartBack,
    maxTimer: Long,
    screenClassifier: FindTheObjectsScreenClassifier,
    mSize: Boolean,
    onStartTap: () -> Unit = {}
) {

    val configuration = LocalConfiguration.current
    // Compares raw dp sizes, so a square screen does not count as portrait: a 600 by 600 screen
    // gives false.
    val isPortrait = configuration.screenWidthDp < configuration.screenHeightDp

    // The when has a single branch, FullyOpened. The pair holds height first and width second,
    // which is the order the next two vals unpack.
    val dimensions = when (screenClassifier) {
        is FindTheObjectsScreenClassifier.FullyOpened -> Pair(screenClassifier.height.dp, screenClassifier.width.dp)
    }
    val height = dimensions.first
    val width = dimensions.second
    val screenWidthDp = configuration.screenWidthDp

    // Uses the system orientation flag rather than the dp comparison used for isPortrait.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Both bounds must hold. A 411 by 891 dp classifier size gives false because 411 is under 450.
    val isLargeScreen = width >= 450.dp && height >= 600.dp

    // Read through a property delegate, so each access returns the state's current value and a
    // change triggers recomposition.
    val isFoldable by getFullyOpenedFoldableState()

    // rememberSaveable keeps the selection across configuration changes such as rotation; it
    // starts at "5".
    var selectedCard by rememberSaveable { mutableStateOf("5") }

    // Joins the text of the body's child nodes; each element's text is followed by a space.
    fun parseTextFromHtml(html: String): String {
        // The final trim drops the space left after the last element. For example,
        // "<p>a</p><p>b</p>" becomes "a b " and then "a b"; node types other than text and element
        // add nothing.
        return Jsoup.parse(html).body().childNodes().joinToString("") { node ->
            when (node) {
                is TextNode -> node.text()
                is Element -> node.text() + " "
                else -> ""
            }
        }.trim()
    }

    val view = LocalView.current

    // Resolved here in composable scope because colorResource is a composable call and cannot run
    // inside the SideEffect lambda.
    val transparentColor = colorResource(R.color.transparent_color)
    val startAndEndBackgroundColor = colorResource(R.color.start_And_End_Background)

    // isInEditMode is true in layout preview tooling, so preview skips the window changes.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bar colours are reapplied on
        // each recomposition.
        SideEffect {
            // Requires the view's context to be an Activity; the cast throws otherwise.
            val window = (view.context as Activity).window
            // With this set to false, content is laid out behind the status and navigation bars.
            WindowCompat.setDecorFitsSystemWindows(window, false)
            window.statusBarColor = startAndEndBackgroundColor.toArgb()
            window.navigationBarColor = transparentColor.toArgb()
        }
    }


    // systemBarsPadding insets this layout by the bar sizes, so that after the edge-to-edge call
    // above the children stay clear of the bars while the background still fills behind them.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(R.color.start_And_End_Background))
            .systemBarsPadding()
    ) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(color = colorResource(R.color.start_And_End_Background))
        ) {

            val context = LocalContext.current
            // koinInject resolves the use case from the Koin container and remembers it across
            // recompositions.
            val findTheObjectsUseCase: FindTheObjectsUseCase = koinInject()

            // The title, description, animation and multi-column view link top-to-bottom to each
            // other in both directions, so ConstraintLayout treats them as one vertical chain
            // between the parent's top and bottom.
            val (
                startQuiz,
                tvBottomTitleTv,
                tvBottomDesTv,
                tvPositiveMessage,
                multiPlayCountAndTimeView) = createRefs()


            FindTheObjectsTextView(
                modifier = Modifier.constrainAs(tvBottomTitleTv) {
                    // The chain starts 50 dp below the parent's top, and the title keeps a 12 dp
                    // side margin.
                    top.linkTo(parent.top, dp50())
                    bottom.linkTo(tvBottomDesTv.top, dp8())
                    start.linkTo(parent.start, dp12())
                    end.linkTo(parent.end, dp12())
                },
                toolTipModel = ToolTipModel(
                    cacheId = "desc_trans_read_start_screen",
                ),
                onClick = {},
                densityId = 0,
                textModel = TextModel(
                    text = context.getString(R.string.find_the_objects),
                    specialTextSpan = null,
                    ignorePlural = false,
                    textShowType = TextShowType.NONE,
                    listImage = emptyList(),
                    parseFromHtml = false
                ),
                isTransStopped = false,
                fontSize = sp20(),
                fontWeight = FontWeight.W600,
                fontFamily = FontFamily.Default,
                textColor = Color.Black,
                shadowColor = null,
                textAlign = TextAlign.Center,
                offset = Offset.Unspecified,
                shadowBlur = 0f,
                styleId = BaojianTextStyle.NONE,
                lineHeight = sp24(),
                maxLines = 1,
                onFindTheObjectsEvent = null,
                audioEffectName = null
            )


            // Recomputed on every recomposition; only its attemptPassed field is used, to choose
            // the description text below.
            val attemptPassedFailed = FindTheObjects.getNumberBasedOnAttempt(context, multiAttempDataStore)
            // A null attemptPassed shows the longer rules string, and any non-null value shows the
            // shorter retry string. maxLines is unbounded so that either string can wrap fully.
            FindTheObjectsTextView(
                modifier = Modifier.constrainAs(tvBottomDesTv) {
                    top.linkTo(tvBottomTitleTv.bottom, dp8())
                    bottom.linkTo(tvPositiveMessage.top, dp8())
                    start.linkTo(parent.start, dp12())
                    end.linkTo(parent.end, dp12())
                },
                toolTipModel = ToolTipModel(
                    cacheId = "desc_trans_read_start_screen",
                ),
                onClick = {
                },
                densityId = 0,
                textModel = TextModel(
                    text = if (attemptPassedFailed.attemptPassed == null) context.getString(R.string.you_have_to_pass_in_all_3_levels_within_5_attempts_completing_all_the_levels_in_the_first_attempt_will_add_a_bonus_to_your_score_note_the_levels_change_every_time) else context.getString(R.string.can_you_pass_all_3_levels_this_time_increase_your_score_with_bonus_if_you_complete_everything_in_one_attempt),
                    specialTextSpan = null,
                    ignorePlural = false,
                    textShowType = TextShowType.NONE,
                    listImage = emptyList(),
                    parseFromHtml = false
                ),
                isTransStopped = false,
                fontSize = sp16(),
                fontWeight = FontWeight.Normal,
                fontFamily = FontFamily.Default,
                textColor = Color.Black,
                shadowColor = null,
                textAlign = TextAlign.Center,
                offset = Offset.Unspecified,
                shadowBlur = 0f,
                styleId = BaojianTextStyle.NONE,
                lineHeight = sp20(),
                maxLines = Int.MAX_VALUE,
                onFindTheObjectsEvent = null,
                audioEffectName = null
            )

            // Because padding comes after height, the 14 dp padding sits inside the fixed 400 dp,
            // which leaves 372 dp of content height.
            MoreColumnsAndRowsLayout(
                modifier = Modifier
                    .constrainAs(multiPlayCountAndTimeView) {
                        top.linkTo(tvPositiveMessage.bottom, dp8())
                        bottom.linkTo(parent.bottom, dp8())
                        start.linkTo(parent.start, dp12())
                        end.linkTo(parent.end, dp12())
                    }
                    .height(400.dp)
                    .padding(14.dp),
                multiColumnAndRowModel = emptyList(),
            )


            // Declared after the multi-column view but constrained between the description and
            // that view; the refs are all created up front, so declaration order does not affect
            // placement. The 150 dp minimum height keeps space for the animation even before it
            // loads.
            LottiePlayerView(
                modifier = Modifier
                    .constrainAs(tvPositiveMessage) {
                        top.linkTo(tvBottomDesTv.bottom, dp16())
                        bottom.linkTo(multiPlayCountAndTimeView.top, dp16())
                        start.linkTo(parent.start, dp16())
                        end.linkTo(parent.end, dp16())
                    }
                    .fillMaxWidth()
                    .heightIn(min = 150.dp),
                findTheObjectsUseCase = findTheObjectsUseCase,
                animId = 0,
                repeatCount = 1,
                idImageName = "firebulb_start_screen",
                numberOfMaxSkipFrames = 1,
                onAnimationEnd = {
                }
            )

        }

    }

}
