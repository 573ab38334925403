/*
 * Holds one set of font sizes, dimensions and two layout flags as a single immutable value.
 * Screens read their measures from it, and the caller supplies every value.
 */
package model

import androidx.compose.runtime.Immutable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/**
 * Marks instances as unchanging for Compose. Data-class equality compares every field, so an equal
 * instance passed again lets unchanged readers be skipped.
 */
@Immutable
data class UiScale(
    val isLandscape: Boolean,
    val isTabletOrFoldable: Boolean,
    
    // Typography
    val titleFontSize: TextUnit,
    val subtitleFontSize: TextUnit,
    val bodyFontSize: TextUnit,
    val featureFontSize: TextUnit,
    
    val featureIconSize: Dp,
    val featureIconContainerWidth: Dp,
    val featureIconContainerHeight: Dp,
    val featureTextMarginStart: Dp,
    
    val buttonFontSize: TextUnit,
    val buttonHeight: Dp,
    val buttonWidth: Dp,
    val tabletPortraitButtonWidth: Dp,
    val coinFontSize: TextUnit,
    val balloonHeight: Dp,
    
    val contentSpacing: Dp,
    val headerSubtitleSpacing: Dp,
    val pointerLottieSize: Dp,
    
    val cardCornerRadius: Dp,
    val cardElevation: Dp,
    val loadingIndicatorSize: Dp,
    val cardSize: Dp,
    val gridSpacing: Dp,
    val avatarSize: Dp,
    val puzzleCardSize: Dp,
    val wowFontSize: TextUnit,

    val heroImageHeight: Dp,

    val buttonIconSize: Dp,
    val buttonIconTextMargin: Dp
) {
    // Some screens ask these as functions.
    @JvmName("isLandscapeCall")
    fun isLandscape() = isLandscape

    /**
     * The Boolean property's JVM getter already uses the name isTabletOrFoldable(). Renaming this
     * function on the JVM avoids a signature clash.
     */
    @JvmName("isTabletOrFoldableCall")
    fun isTabletOrFoldable() = isTabletOrFoldable
}
