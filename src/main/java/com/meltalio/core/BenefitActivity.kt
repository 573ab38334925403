/*
 * Draws a Compose promotional screen that lists subscription benefits above a disclaimer and two
 * buttons, and hosts it in an activity. PromoScreen reads the child's name once, then uses the
 * orientation and the UiScale from rememberUiScale to pick one of two layouts: a two-pane split
 * layout, or a stacked layout that also serves tablet landscape. Every child composable takes the
 * same UiScale and reads its sizes, fonts and string variants from it. An optional fixed width
 * flows from the stacked layout into both header and footer, so the header and the buttons share
 * one width. The activity sends each button to a different next activity and finishes itself.
 */
package com.meltalio.core

import Assemblers.Assembler
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.PointerButtonContainer
import model.UiScale
import model.rememberUiScale
import pref.UserPreference

/**
 * Fixed width shared by the header and both buttons in tablet landscape. It replaces
 * uiScale.tabletPortraitButtonWidth there.
 */
private val BenefitTabletLandscapeButtonWidth = 560.dp

/**
 * True in landscape on a phone, or in landscape when the caller flags a foldable. For example, a
 * tablet in landscape with isFoldableDevice false gives false, and a phone in landscape gives
 * true.
 */
private fun shouldUseSplitLandscape(
    configuration: Configuration,
    uiScale: UiScale,
    isFoldableDevice: Boolean,
): Boolean {
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
        (!uiScale.isTabletOrFoldable() || isFoldableDevice)
}

/**
 * True only in landscape on a tablet or foldable that did not take the split layout. It cannot be
 * true together with useSplitLandscape, so a flagged foldable in landscape gets the split layout
 * instead.
 */
private fun isTabletLandscape(
    configuration: Configuration,
    uiScale: UiScale,
    useSplitLandscape: Boolean,
): Boolean {
    return configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
        uiScale.isTabletOrFoldable() &&
        !useSplitLandscape
}

@Composable
fun PromoScreen(
    onTryClick: () -> Unit,
    onNoThanksClick: () -> Unit,
    isFoldableDevice: Boolean = false
) {
    val uiScale = rememberUiScale()
    val configuration = LocalConfiguration.current
    val context = LocalContext.current
    // Keyed on context, so the preference is read once per context rather than on every
    // recomposition. A missing child detail or name gives "", and a name of only spaces trims to
    // "", which later selects the default title.
    val childName = remember(context) {
        UserPreference.getInstance(context).childDetail?.child_name?.trim().orEmpty()
    }
    val useSplitLandscape = shouldUseSplitLandscape(
        configuration = configuration,
        uiScale = uiScale,
        isFoldableDevice = isFoldableDevice
    )
    val isTabletLandscape = isTabletLandscape(
        configuration = configuration,
        uiScale = uiScale,
        useSplitLandscape = useSplitLandscape
    )

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                Brush.linearGradient(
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
                if (useSplitLandscape || isTabletLandscape) {
                    PaddingValues(horizontal = 16.dp)
                } else {
                    PaddingValues(uiScale.contentSpacing)
                }
            )
    ) {
        // The two flags are exclusive, so tablet landscape falls through to the stacked layout
        // with tabletLandscape set.
        if (useSplitLandscape) {
            BenefitSplitLandscapeLayout(
                childName = childName,
                uiScale = uiScale,
                onTryClick = onTryClick,
                onNoThanksClick = onNoThanksClick
            )
        } else {
            BenefitPortraitLayout(
                childName = childName,
                uiScale = uiScale,
                tabletLandscape = isTabletLandscape,
                onTryClick = onTryClick,
                onNoThanksClick = onNoThanksClick
            )
        }
    }
}

@Composable
private fun BenefitPortraitLayout(
    childName: String,
    uiScale: UiScale,
    tabletLandscape: Boolean,
    onTryClick: () -> Unit,
    onNoThanksClick: () -> Unit
) {
    // A null width means phone. The header then fills the width, and buttonWidthModifier picks the
    // button width from uiScale. A tablet or foldable in portrait gets tabletPortraitButtonWidth.
    val buttonWidth = when {
        tabletLandscape -> BenefitTabletLandscapeButtonWidth
        uiScale.isTabletOrFoldable() -> uiScale.tabletPortraitButtonWidth
        else -> null
    }

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This weighted column takes all the height the footer does not use, which pins the footer
        // to the bottom.
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // On tablet landscape the top padding is dropped to save vertical room.
            BenefitHeader(
                childName = childName,
                uiScale = uiScale,
                modifier = Modifier.padding(
                    top = if (tabletLandscape) {
                        0.dp
                    } else {
                        uiScale.contentSpacing
                    }
                ),
                buttonWidth = buttonWidth
            )

            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = if (tabletLandscape) {
                    Arrangement.Center
                } else {
                    Arrangement.Top
                },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (tabletLandscape) {
                    BenefitHeroImage(
                        uiScale = uiScale,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 16.dp)
                    )
                    BenefitFeatures(uiScale = uiScale)
                } else {
                    // Three equal-weight spacers split the leftover height into equal gaps: above
                    // the image, between the image and the features, and below the features.
                    Spacer(modifier = Modifier.weight(1f))
                    BenefitHeroImage(
                        uiScale = uiScale,
                        modifier = Modifier.fillMaxWidth()
                    )
                    Spacer(modifier = Modifier.weight(1f))
                    BenefitFeatures(uiScale = uiScale)
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }

        BenefitFooter(
            uiScale = uiScale,
            onTryClick = onTryClick,
            onNoThanksClick = onNoThanksClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = if (tabletLandscape) {
                        0.dp
                    } else {
                        uiScale.contentSpacing
                    }
                ),
            buttonWidth = buttonWidth
        )
    }
}

/**
 * Lays out the title in a full-width top row, then two equal panes below it. The left pane holds
 * the subtitle and the image, and the right pane holds the features with the footer at its bottom.
 * Spacing here uses fixed dp values, not uiScale.
 */
@Composable
private fun BenefitSplitLandscapeLayout(
    childName: String,
    uiScale: UiScale,
    onTryClick: () -> Unit,
    onNoThanksClick: () -> Unit
) {
    val landscapeIntraSpacing = 6.dp
    val landscapeSectionSpacing = 12.dp
    val landscapePaneSpacing = 16.dp

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Top
        ) {
            BenefitHeader(
                childName = childName,
                uiScale = uiScale,
                modifier = Modifier.weight(1f),
                headerPart = BenefitHeaderPart.Title
            )
            // The fixed spacer plus an equally weighted empty spacer confine the title to roughly
            // the left half, over the subtitle and image.
            Spacer(modifier = Modifier.width(landscapePaneSpacing))
            Spacer(modifier = Modifier.weight(1f))
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalAlignment = Alignment.Top
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BenefitHeader(
                    childName = childName,
                    uiScale = uiScale,
                    modifier = Modifier.padding(top = landscapeIntraSpacing),
                    headerPart = BenefitHeaderPart.Subtitle
                )
                // The image gets weight(1f) and no fixed height, so ContentScale.Fit scales it
                // into whatever height the subtitle leaves in this pane.
                BenefitHeroImage(
                    uiScale = uiScale,
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f)
                        .padding(top = landscapeSectionSpacing),
                    preserveAspectRatio = true
                )
            }
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .padding(start = landscapePaneSpacing),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BenefitFeatures(
                    uiScale = uiScale,
                    modifier = Modifier.padding(top = landscapeIntraSpacing)
                )
                // Pushes the footer to the bottom of the right pane, whatever height the features
                // take.
                Spacer(modifier = Modifier.weight(1f))
                // No buttonWidth is passed here, so buttonWidthModifier chooses the width from
                // uiScale alone.
                BenefitFooter(
                    uiScale = uiScale,
                    onTryClick = onTryClick,
                    onNoThanksClick = onNoThanksClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = landscapeSectionSpacing)
                )
            }
        }
    }
}

@Composable
private fun BenefitHeader(
    childName: String,
    uiScale: UiScale,
    modifier: Modifier = Modifier,
    buttonWidth: androidx.compose.ui.unit.Dp? = null,
    headerPart: BenefitHeaderPart = BenefitHeaderPart.Both
) {
    // With a width given, the header matches the buttons below it. Without one, it spans the
    // available width.
    val buttonWidthModifier = if (buttonWidth != null) {
        Modifier.width(buttonWidth)
    } else {
        Modifier.fillMaxWidth()
    }
    // A non-empty name goes into the named title. Otherwise the generic title is used.
    val titleText = if (childName.isNotEmpty()) {
        stringResource(R.string.benefit_title_named, childName)
    } else {
        stringResource(R.string.benefit_title_default)
    }

    Column(
        modifier = modifier.then(buttonWidthModifier),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Title, Subtitle or Both decide which lines are drawn. The split layout calls this
        // function twice, once for each part.
        if (headerPart == BenefitHeaderPart.Both || headerPart == BenefitHeaderPart.Title) {
            Text(
                text = titleText,
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = uiScale.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        if (headerPart == BenefitHeaderPart.Both || headerPart == BenefitHeaderPart.Subtitle) {
            Text(
                text = stringResource(R.string.benefit_subtitle),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = if (headerPart == BenefitHeaderPart.Both) {
                            uiScale.headerSubtitleSpacing
                        } else {
                            0.dp
                        }
                    ),
                color = Color.White,
                fontSize = uiScale.subtitleFontSize,
                textAlign = TextAlign.Center
            )
        }
    }
}

@Composable
private fun BenefitHeroImage(
    uiScale: UiScale,
    modifier: Modifier = Modifier,
    preserveAspectRatio: Boolean = false
) {
    // With preserveAspectRatio set, the height comes from the caller's modifier, such as the
    // weight in the split layout. Otherwise the image gets the fixed uiScale.heroImageHeight.
    val imageModifier = if (preserveAspectRatio) {
        modifier.fillMaxWidth()
    } else {
        modifier
            .fillMaxWidth()
            .height(uiScale.heroImageHeight)
    }
    Image(
        painter = painterResource(R.drawable.img_benefit_hero),
        contentDescription = stringResource(R.string.benefit_hero_content_description),
        modifier = imageModifier,
        contentScale = ContentScale.Fit
    )
}

@Composable
private fun BenefitFeatures(
    uiScale: UiScale,
    modifier: Modifier = Modifier
) {
    // The phone-portrait string variants are used only when the device is neither a
    // tablet/foldable nor in landscape. Every other case uses the general strings.
    val personalizedText = if (!uiScale.isTabletOrFoldable() && !uiScale.isLandscape()) {
        stringResource(R.string.benefit_feature_personalized_phone_port)
    } else {
        stringResource(R.string.benefit_feature_personalized)
    }
    val subscriptionText = if (!uiScale.isTabletOrFoldable() && !uiScale.isLandscape()) {
        stringResource(R.string.benefit_feature_subscription_phone_port)
    } else {
        stringResource(R.string.benefit_feature_subscription)
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // IntrinsicSize.Max makes this column as wide as its widest row. Both rows then fill that
        // same width, so the icons line up in one left-aligned block, which the outer column
        // centres.
        Column(
            modifier = Modifier.width(IntrinsicSize.Max),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            BenefitFeatureRow(
                iconRes = R.drawable.ic_benefit_target,
                text = personalizedText,
                uiScale = uiScale,
                modifier = Modifier.fillMaxWidth()
            )
            BenefitFeatureRow(
                iconRes = R.drawable.ic_benefit_family,
                text = subscriptionText,
                uiScale = uiScale,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}

@Composable
private fun BenefitFeatureRow(
    iconRes: Int,
    text: String,
    uiScale: UiScale,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon sits in a fixed-size box, so the text in every row starts at the same offset
        // whatever the icon's own size.
        Box(
            modifier = Modifier
                .width(uiScale.featureIconContainerWidth)
                .height(uiScale.featureIconContainerHeight),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(uiScale.featureIconSize)
            )
        }
        Spacer(modifier = Modifier.width(uiScale.featureTextMarginStart))
        // weight(1f, fill = false) lets a long text wrap within the remaining width, while a short
        // one does not stretch the row.
        Text(
            text = text,
            modifier = Modifier.weight(1f, fill = false),
            color = Color.White,
            fontSize = uiScale.featureFontSize
        )
    }
}

@Composable
private fun BenefitFooter(
    uiScale: UiScale,
    onTryClick: () -> Unit,
    onNoThanksClick: () -> Unit,
    modifier: Modifier = Modifier,
    buttonWidth: androidx.compose.ui.unit.Dp? = null
) {
    // Line height is 1.15 times the text size: 20sp gives 23sp on tablets and foldables, and 14sp
    // gives 16.1sp elsewhere.
    val disclaimerTextSize: TextUnit = if (uiScale.isTabletOrFoldable()) 20.sp else 14.sp

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.benefit_payment_disclaimer),
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            color = Color.White,
            fontSize = disclaimerTextSize,
            textAlign = TextAlign.Center,
            lineHeight = disclaimerTextSize * 1.15f
        )

        // True only when no width was passed and the device is a phone in portrait. A phone in
        // landscape takes the split layout with isLandscape true, so it gets false and
        // uiScale.buttonWidth.
        val fillMaxWidth = buttonWidth == null &&
            !uiScale.isLandscape() &&
            !uiScale.isTabletOrFoldable()

        // Both buttons get the same flag and width, so they are always the same width.
        BenefitPrimaryButton(
            uiScale = uiScale,
            onClick = onTryClick,
            fillMaxWidth = fillMaxWidth,
            buttonWidth = buttonWidth
        )

        Spacer(modifier = Modifier.height(12.dp))

        BenefitSecondaryButton(
            uiScale = uiScale,
            onClick = onNoThanksClick,
            fillMaxWidth = fillMaxWidth,
            buttonWidth = buttonWidth
        )
    }
}

@Composable
private fun BenefitPrimaryButton(
    uiScale: UiScale,
    onClick: () -> Unit,
    fillMaxWidth: Boolean,
    buttonWidth: androidx.compose.ui.unit.Dp? = null
) {
    // The width modifier goes on the container, and the Button fills it with fillMaxSize. The
    // container therefore decides the button's size.
    PointerButtonContainer(
        uiScale = uiScale,
        modifier = buttonWidthModifier(
            buttonWidth = buttonWidth,
            fillMaxWidth = fillMaxWidth,
            uiScale = uiScale
        )
    ) {
        // Zero content padding leaves all inner spacing to BenefitPrimaryButtonContent.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(50),
            colors = ButtonDefaults.buttonColors(containerColor = colorResource(R.color.redPrimary)),
            contentPadding = PaddingValues(0.dp)
        ) {
            model.BenefitPrimaryButtonContent(uiScale)
        }
    }
}

@Composable
private fun BenefitSecondaryButton(
    uiScale: UiScale,
    onClick: () -> Unit,
    fillMaxWidth: Boolean,
    buttonWidth: androidx.compose.ui.unit.Dp? = null
) {
    // Unlike the primary button, this one takes its height directly from uiScale.buttonHeight.
    OutlinedButton(
        onClick = onClick,
        modifier = buttonWidthModifier(
            buttonWidth = buttonWidth,
            fillMaxWidth = fillMaxWidth,
            uiScale = uiScale
        ).height(uiScale.buttonHeight),
        shape = RoundedCornerShape(50),
        border = BorderStroke(1.dp, Color.White)
    ) {
        Text(
            text = stringResource(R.string.benefit_continue_exploring),
            color = Color.White,
            fontSize = uiScale.buttonFontSize,
            fontWeight = FontWeight.Normal
        )
    }
}

/**
 * Order of precedence: an explicit width, then the tablet-portrait width, then full width, then
 * uiScale.buttonWidth. For example, tablet landscape gets 560dp. A tablet in portrait reaches the
 * second branch even with fillMaxWidth false. The split layout on a phone ends at
 * uiScale.buttonWidth.
 */
private fun buttonWidthModifier(
    buttonWidth: androidx.compose.ui.unit.Dp?,
    fillMaxWidth: Boolean,
    uiScale: UiScale
): Modifier {
    if (buttonWidth != null) return Modifier.width(buttonWidth)
    return when {
        uiScale.isTabletOrFoldable() && !uiScale.isLandscape() -> Modifier.width(uiScale.tabletPortraitButtonWidth)
        fillMaxWidth -> Modifier.fillMaxWidth()
        else -> Modifier.width(uiScale.buttonWidth)
    }
}

/** Which lines of the benefit header a layout shows: the split landscape layout puts them apart. */
enum class BenefitHeaderPart { Both, Title, Subtitle }

/**
 * Shown once a new child is signed up (FirebaseLoginManager.getNextActivity): the subscription's
 * benefits, with a way to the plans ("Try it") or on into the app.
 */
class BenefitActivity : AppCompatActivity() {
    /**
     * Each button starts the next activity and then finishes this one, so Back does not return to
     * the promotion.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            PromoScreen(
                onTryClick = {
                    startActivity(Assembler.appAssembler.newSubscriptionActivity)
                    finish()
                },
                onNoThanksClick = {
                    startActivity(Assembler.appAssembler.mainTabActivity)
                    finish()
                }
            )
        }
    }
}
