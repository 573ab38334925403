/*
 * Builds a UiScale of text and spacing sizes from the current configuration and picks a primary
 * button width from it. rememberUiScale reads orientation and smallest width, then keys remember
 * on those two flags, so a new UiScale is built only when one of them changes and other
 * configuration changes reuse the old one. Every size comes from pick, which returns the tablet
 * figure when the smallest width is 600dp or more.
 */
package model

import android.content.res.Configuration
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The sizes of the sign-up and offer screens for this device: one set for phones, a larger one
 * for tablets and foldables (smallest width 600dp or more). Recomputed when the configuration
 * changes, e.g. on rotation.
 */
@Composable
fun rememberUiScale(): UiScale {
    val configuration = LocalConfiguration.current
    // Landscape only affects the button width; every other size depends on isTablet alone.
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    // Smallest width does not change on rotation, so a phone 400dp wide stays a phone when turned
    // sideways.
    val isTablet = configuration.smallestScreenWidthDp >= 600
    return remember(isLandscape, isTablet) {
        // For example pick(24, 32) gives 24 on a 360dp-wide phone and 32 on a 600dp tablet.
        fun pick(phone: Int, tablet: Int) = if (isTablet) tablet else phone
        UiScale(
            isLandscape = isLandscape,
            isTabletOrFoldable = isTablet,
            titleFontSize = pick(24, 32).sp,
            subtitleFontSize = pick(16, 22).sp,
            bodyFontSize = pick(14, 18).sp,
            featureFontSize = pick(14, 18).sp,
            featureIconSize = pick(24, 32).dp,
            featureIconContainerWidth = pick(40, 56).dp,
            featureIconContainerHeight = pick(40, 56).dp,
            featureTextMarginStart = pick(12, 16).dp,
            buttonFontSize = pick(16, 20).sp,
            buttonHeight = pick(48, 60).dp,
            buttonWidth = pick(280, 360).dp,
            tabletPortraitButtonWidth = 400.dp,
            coinFontSize = pick(18, 24).sp,
            balloonHeight = pick(120, 180).dp,
            contentSpacing = pick(16, 24).dp,
            headerSubtitleSpacing = pick(8, 12).dp,
            pointerLottieSize = pick(48, 64).dp,
            cardCornerRadius = pick(12, 16).dp,
            cardElevation = pick(4, 6).dp,
            loadingIndicatorSize = pick(40, 56).dp,
            cardSize = pick(100, 140).dp,
            gridSpacing = pick(8, 12).dp,
            avatarSize = pick(64, 96).dp,
            puzzleCardSize = pick(80, 120).dp,
            wowFontSize = pick(28, 40).sp,
            heroImageHeight = pick(200, 300).dp,
            buttonIconSize = pick(24, 32).dp,
            buttonIconTextMargin = pick(8, 12).dp
        )
    }
}

/** The width of a primary button: the tablet-portrait width on tablets held upright, else buttonWidth. */
fun primaryButtonModifier(scale: UiScale): Modifier = Modifier.width(
    if (scale.isTabletOrFoldable && !scale.isLandscape) scale.tabletPortraitButtonWidth else scale.buttonWidth
)

/**
 * Both this extension and the function above compile to a static method taking a UiScale, so this
 * one needs its own JVM name or the two would clash for Java callers.
 */
@JvmName("primaryButtonModifierOf")
fun UiScale.primaryButtonModifier(): Modifier = primaryButtonModifier(this)
