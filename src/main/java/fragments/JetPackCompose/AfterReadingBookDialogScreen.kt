/*
 * Shows a full-screen reward screen after a book is read. It plays one looping Lottie animation,
 * picked at random from five raw resources, behind the title and points that MainContent draws on
 * top. It also sets the status and navigation bar colors on the host Activity window. Three
 * seconds after the screen first composes, it calls onTimeout.
 */
package fragments.JetPackCompose

import android.app.Activity
import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.core.R
import kotlinx.coroutines.delay
import model.Badge
import gardevan.skc.com.backend.model.Book

@Composable
fun AfterReadingBookDialogScreen(
    title: String,
    points: String,
    badges: List<Badge?>,
    book: Book,
    senior: Boolean,
    listenedOnce: Boolean,
    fromStory: Boolean,
    count: Int? = null,
    onDismiss: () -> Unit,
    onTimeout: () -> Unit = {}
) {
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // Both sides must be at least 600dp, so a phone in landscape at 800x400dp does not count as a
    // large screen.
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isPortrait = configuration.orientation == Configuration.ORIENTATION_PORTRAIT
    val primaryColor = colorResource(R.color.colorPrimary)
    val prizes = listOf(
        R.raw.coins_reward_prize,
        R.raw.confetti,
        R.raw.ballons,
        R.raw.clap,
        R.raw.star
    )
    // The animation is picked once and kept across configuration changes
    val rawRes = rememberSaveable { prizes.random() }
    // The composition is null until the resource loads, and LottieAnimation draws nothing before
    // then.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(rawRes))
    // With Unit as the key, the timer starts once per entry into composition rather than on every
    // recomposition. If the screen leaves composition within the 3 seconds, the coroutine is
    // cancelled and onTimeout is never called. If the Activity is recreated, the delay starts
    // again from zero.
    LaunchedEffect(Unit) {
        delay(3000) // 3 seconds delay
        onTimeout()
    }

    val view = LocalView.current
    val statusbarColor = colorResource(com.meltalio.counttheobjectscore.R.color.transparent_color)
    // In preview tooling isInEditMode is true and the context is not an Activity, so this skips
    // the window cast below.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the bar colors are set again
        // each time.
        SideEffect {
            // This requires the view's context to be the Activity itself; any other context makes
            // the cast throw.
            val window = (view.context as Activity).window
            window.statusBarColor = primaryColor.toArgb()
            window.navigationBarColor = statusbarColor.toArgb()
        }
    }

    val modifier = Modifier
        .fillMaxSize()
        .windowInsetsPadding(WindowInsets.systemBars)

    ConstraintLayout(modifier) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(R.color.filter_white))
        ) {
            // In a Box: LottieAnimation swaps its node when the composition loads, and the
            // ConstraintLayout would measure the old one ("LayoutNode should be attached").
            Box(Modifier.fillMaxSize()) {
            LottieAnimation(
                composition,
                modifier = if (isLargeScreen) {
                    Modifier.fillMaxSize()
                } else {
                    Modifier.fillMaxSize()
                },
                contentScale = if (isLargeScreen) {
                    ContentScale.Fit
                } else {
                    if (isPortrait)
                        ContentScale.FillBounds
                    else {
                        ContentScale.FillWidth
                    }
                },
                iterations = LottieConstants.IterateForever
            )
            }
            // The Column comes after the Box, so the text draws over the animation, inset 100dp
            // from the top and 32dp from the start.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(top = 100.dp, start = 32.dp),
            ) {
                MainContent(title, primaryColor, points)
            }
        }
    }
}
