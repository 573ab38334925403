/*
 * Shows a reward screen that displays a congratulation title and then, after a delay, a looping
 * confetti animation with a counter that counts up to the coin amount, and finally calls
 * onContinue automatically. All timing is measured from a start timestamp kept in saveable state.
 * If the screen is recreated, the remaining delays shrink instead of restarting. The effect's
 * flags drive the title-shift animation, the counter target and what is shown. Landscape phones
 * get a side-by-side layout, and other devices get one stacked Box.
 */
package com.meltalio.core.signup.view

import android.os.SystemClock
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import app.SkcApplication
import com.meltalio.core.R
import kotlinx.coroutines.delay
import model.rememberUiScale
import pref.UserPreference

/**
 * Measured from the saved start time, not from when the effect begins, so the number appears about
 * 400 ms after the screen first started.
 */
private const val SHOW_COINS_DELAY_MS = 400L
/**
 * Total time from the first start until auto-continue, so the counter is on screen for roughly
 * 1600 ms of it when no recreation happens.
 */
private const val AUTO_CONTINUE_DELAY_MS = 2000L

/**
 * coins is both the counter's target and the amount in the subtitle; onContinue is called at most
 * once while isContinued stays saved as true.
 */
@Composable
fun CollectCoinsScreen(
    coins: Int = 500,
    onContinue: () -> Unit
) {
    val uiScale = rememberUiScale()
    // 0L is the sentinel for "not started yet"; elapsedRealtime is monotonic, so a saved value
    // stays comparable with later readings after recreation.
    val startTime = rememberSaveable { mutableLongStateOf(0L) }
    val collectCoins = rememberSaveable { mutableStateOf(false) }              // Triggers the text shift animation
    val showCoinNumber = rememberSaveable { mutableStateOf(false) }             // Displays the coin number
    // Saved so that a recreated screen that has already continued does not fire onContinue a
    // second time.
    val isContinued = rememberSaveable() { mutableStateOf(false) }             // Prevent repeated execution

    // Runs once when the screen enters composition
    LaunchedEffect(Unit) {

        // On recreation after auto-continue, the effect stops here and the screen just shows
        // whatever the restored flags say.
        if (isContinued.value) return@LaunchedEffect

        // Kept from the first launch on recreation. Example: recreated 1500 ms in, the first delay
        // is 400−1500 coerced to 0 and the second is 2000−1500 = 500 ms.
        if (startTime.longValue == 0L) startTime.longValue = SystemClock.elapsedRealtime()

        // trigger the text shift animation
        collectCoins.value = true

        // Show the coin number 400 ms after the start of the screen launch
        delay((SHOW_COINS_DELAY_MS - (SystemClock.elapsedRealtime() - startTime.longValue)).coerceAtLeast(0))
        // This one flag both starts the counter's 0 → coins tween and makes the animation and
        // counter visible.
        showCoinNumber.value = true

        // 2000 ms from the start of the screen launch
        val delayMillis = (AUTO_CONTINUE_DELAY_MS - (SystemClock.elapsedRealtime() - startTime.longValue)).coerceAtLeast(0)
        // Example with no recreation: the first wait ended at about 400 ms, so this waits about
        // 1600 ms more.
        delay(delayMillis)
        // After 2 secs automatically continue
        if (!isContinued.value) {
            // Set before the callback so that, once saved, a recreated screen takes the early
            // return above.
            isContinued.value = true
            onContinue()
        }
    }
    // Update for coin increment during animation
    val displayedCoins by animateIntAsState(
        targetValue = if (showCoinNumber.value) coins else 0,
        animationSpec = tween(durationMillis = 2000)
    )

    val textShiftUp by animateDpAsState(
        targetValue = when {
            // Uses the same landscape-phone test as the layout switch below, so the shift matches
            // the Row layout where the title sits in a half-width Box.
            collectCoins.value && (uiScale.isLandscape() && !uiScale.isTabletOrFoldable()) -> (-100).dp // smaller upward shift in landscape
            collectCoins.value -> (-200).dp // default upward shift
            else -> 0.dp
        },
        animationSpec = tween(durationMillis = 800)
    )

    // Holds a single entry, so random() always yields R.raw.confetti; remember keeps the pick
    // fixed across recompositions.
    val animationList = listOf(
        R.raw.confetti
    )

    val randomAnimation = remember { animationList.random() }
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(randomAnimation))

    // The preference lookup runs on every recomposition; when getInstance returns null, or the
    // child detail or name is null, the name stays "Good".
    val abc = UserPreference.getInstance(SkcApplication.applicationContext)
    var childname = "Good"
    abc?.let{pref  ->
        childname = pref.getChildDetail()?.child_name ?: childname
    }
    // The newline splits the title into two lines, with the name after "Wow" on the second; with
    // no stored name it reads "Wow Good".
    val sample = "\uD83C\uDF89 Congratulations!!\nWow "+childname

        // The gradient uses fixed pixel offsets, so its look does not scale with screen size.
        // Padding is applied after the system-bar insets, and landscape gets only 16 dp of
        // horizontal padding.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.linearGradient(
                        colors = listOf(
                            colorResource(R.color.gradientTop),
                            colorResource(R.color.gradientMiddle),
                            colorResource(R.color.gradientBottom)
                        ),
                        start = Offset(100f, 500f),
                        end = Offset(1000f, 2500f)
                    )
                )
                .windowInsetsPadding(WindowInsets.systemBars)
                .padding(
                    if (uiScale.isLandscape()) PaddingValues(start = 16.dp, end = 16.dp)
                    else PaddingValues(all = uiScale.contentSpacing)
                ),
            contentAlignment = Alignment.Center
        ) {
            // Only landscape phones take the Row branch; portrait phones and every tablet or
            // foldable use the stacked Box layout.
            when {
                (uiScale.isLandscape() && !uiScale.isTabletOrFoldable()) -> {
                    Row(
                        modifier = Modifier.fillMaxSize(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceEvenly
                    ) {
                        // Left half: children are drawn in order, so the counter sits over the
                        // animation, which sits over the shifted-up title.
                        Box(
                            Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = sample,
                                modifier = Modifier.offset(y = textShiftUp),
                                color = Color.White,
                                fontSize = uiScale.titleFontSize,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                lineHeight = uiScale.titleFontSize * 1.3f
                            )
                            // Until the 400 ms point, only the title is shown in this half.
                            if (showCoinNumber.value) {
                                LottieAnimation(
                                    composition = composition.value,
                                    modifier = Modifier
                                        .height(200.dp)
                                        .fillMaxWidth(0.8f)
                                        .align(Alignment.Center),
                                    iterations = Int.MAX_VALUE,
                                )
                                Text(
                                    text = displayedCoins.toString(),
                                    modifier = Modifier.align(Alignment.Center),
                                    color = Color.White,
                                    fontSize = uiScale.coinFontSize,
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }

                        // Right half: the subtitle uses the final coins value, so it shows the
                        // full amount from the start while the counter is still animating.
                        Column(
                            modifier = Modifier.weight(1f),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.Center
                        ) {
                            Text(
                                text = "You struck gold - $coins coins unlocked!",
                                color = Color.White,
                                fontSize = uiScale.subtitleFontSize,
                                modifier = Modifier.padding(bottom = 8.dp)
                            )
                        }
                    }
                }

                else -> {
                    // The animation and counter are centred together, and the counter is drawn
                    // over the animation.
                    if (showCoinNumber.value) {
                        LottieAnimation(
                            composition = composition.value,
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                                .fillMaxHeight(0.9f)
                                .align(Alignment.Center),
                            iterations = Int.MAX_VALUE,
                        )
                        Text(
                            text = displayedCoins.toString(),
                            modifier = Modifier.align(Alignment.Center),
                            color = Color.White,
                            fontSize = uiScale.coinFontSize,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    // Drawn after the animation and counter, so it is on top. It starts centred
                    // and slides up by 200 dp once collectCoins turns true.
                    Text(
                        text = sample,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .offset(y = textShiftUp),
                        color = Color.White,
                        fontSize = uiScale.titleFontSize,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        lineHeight = uiScale.titleFontSize * 1.3f
                    )

                    // Pinned to the bottom of the padded Box, independent of the centred content.
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {

                        // Like the landscape subtitle, this uses coins directly rather than the
                        // animated displayedCoins.
                        Text(
                            text = "You struck gold - $coins coins unlocked!",
                            color = Color.White,
                            fontSize = uiScale.subtitleFontSize,
                            modifier = Modifier.padding(bottom = 8.dp)
                        )
                    }

                }
            }
        }


}
