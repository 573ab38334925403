/*
 * Renders a full-screen reward screen shown after a book is read. It shows a title and subtitle, a
 * points card, a vertical strip of badges under a share icon, a continue-reading button and, for
 * longer badge lists, a "coming soon" note. All data arrives as parameters, and the screen reports
 * back only through its three callbacks: onShareRequested from the share icon, onDismiss from the
 * continue button, and onTimeout, fired once after a fixed delay. The badge list is rebuilt only
 * when the badges argument changes, and its size sets both the top margin of the points card and
 * whether the note is shown. Layout positions come from ConstraintLayout references joined by two
 * vertical chains, and a side effect recolors the host Activity's system bars.
 */
package fragments.JetPackCompose

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.delay
import model.Badge
import gardevan.skc.com.backend.model.Book

/**
 * Stateless apart from the remembered badge list and the launched timer. The caller owns every
 * value shown and decides what dismiss, timeout and share do. onTimeout defaults to a no-op, so
 * callers that pass nothing just let the timer run out silently.
 */
@Composable
fun AfterReadingBookShowRewardDialogScreen(
    title: String,
    points: String,
    badges: List<Badge>,
    book: Book,
    shareText: String?,
    isCompleted: Boolean,
    isPlaying: Boolean,
    isSharing: Boolean,
    onDismiss: () -> Unit,
    onTimeout: () -> Unit = {},
    onShareRequested: () -> Unit,
) {
    val configuration = LocalConfiguration.current
    // Uses the smaller screen side so rotation does not change the result: a 411x891 dp phone
    // gives 411, so isTablet is false; an 800x1280 dp tablet gives 800, so it is true. The flag
    // sets the title and subtitle sizes, how the title is anchored and how wide the note row is.
    val isTablet = minOf(configuration.screenWidthDp, configuration.screenHeightDp) >= 600

    val context = LocalContext.current
    // Read once here so the same resolved color can be handed to the status bar in the SideEffect
    // below.
    val colorPrimary = colorResource(com.meltalio.core.R.color.colorPrimary)

    // An empty, achieved badge is placed in front of the received badges
    val list = remember(badges) {
        // remember compares the badges key with equals, so an equal list on recomposition keeps
        // this instance, while a different list builds a new one with the placeholder in front
        // again.
        val list = mutableStateListOf<Badge>()
        // Because achieved is true, the placeholder takes the achieved image branch below, and its
        // empty name gives a blank label at index 0. Its presence shifts every received badge one
        // index later.
        list.add(Badge().also {
            it.description = ""
            it.achieved = true
            it.count = 0
            it.id = ""
            it.name = ""
        })
        // The list size is always badges.size + 1, so it is never below 1. For example, badges [A,
        // B, C] give [placeholder, A, B, C] and a size of 4.
        list.addAll(badges)
        list
    }
    val aa =
        when(list.size) {
            2->2
            3->3
            else->{
                if(list.size>3) 4
                else 1
            }
        }

    // Runs once: calls onTimeout three seconds after the screen is first shown
    LaunchedEffect(key1 = Unit) {
        // The coroutine is cancelled if the screen leaves composition before the delay ends, so
        // onTimeout then never runs. Because the key never changes, it uses the onTimeout captured
        // at first composition even if the caller later passes a different lambda.
        delay( 3000L )
        onTimeout()
    }

    val view = LocalView.current
    val mPrimaryColor= colorPrimary
    val mPrimaryTransparentColor= colorResource(com.meltalio.counttheobjectscore.R.color.transparent_color)

    // Edit-mode views, as in layout previews, are skipped so the Activity cast below does not run
    // there.
    if (!view.isInEditMode) {
        SideEffect {
            // Requires the view's context to be an Activity; any other context makes the cast
            // throw. The block runs after every successful recomposition, so the bar colors are
            // reapplied each time.
            val window = (view.context as Activity).window
            window.statusBarColor = mPrimaryColor.toArgb()
            window.navigationBarColor =
                mPrimaryTransparentColor.toArgb()  // Set custom color
        }
    }

    // The outer layout pads for the system bars so the inner layout, which draws the background
    // and all content, stays clear of them.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.systemBars)
    ) {

        ConstraintLayout(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(com.meltalio.core.R.color.filter_white))
        ) {

            // The references are used as they stand: contentGuidelineEnd holds the badge column,
            // allButtonsPropGuideLine the points card, and screenContentColumn the button column.
            val (
                contentGuidelineEnd,
                titleText,
                subtitleText,
                allButtonsPropGuideLine,
                screenContentColumn,
            )=createRefs()

            // Column of badges

            Column(
                Modifier
                    .constrainAs(contentGuidelineEnd) {
                        // Only the bottom is tied, to the top of the points card, so the badge
                        // column grows upward as badges are added.
                        centerHorizontallyTo(parent)
                        bottom.linkTo(allButtonsPropGuideLine.top)
                    }
                    .padding(end = 10.dp)
                    ,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {

                // Modifier order sets the size: 25 dp of icon plus 8 dp of padding on each side
                // gives a 41 dp white box, and the 2 dp border is drawn around it. The click is
                // attached before clip, so it covers that whole box.
                Icon(
                    painter = painterResource(id = com.meltalio.core.R.drawable.ic_share),
                    modifier = Modifier
                        .clickable { onShareRequested() }
                        .clip(RoundedCornerShape(8.dp))
                        .border(
                            width = 2.dp,
                            color = colorResource(com.meltalio.core.R.color.colorPrimary),
                            shape = RoundedCornerShape(8.dp)
                        )
                        .background(colorResource(com.meltalio.core.R.color.white))
                        .padding(8.dp)
                        .size(25.dp),
                    contentDescription = "Share Read",
                    tint = colorResource(com.meltalio.core.R.color.colorPrimary)
                )

                // An achieved badge loads its normalUrl with a crossfade. Otherwise the request
                // data is the resolved light_grey Color, and its decoder factory builds a
                // ColorPainterDecoder with the same color read from resources, a 25 by 25 size and
                // the request options.
                list.forEachIndexed { index, badge ->
                    val badgeImage =
                        if (badge.achieved) ImageRequest.Builder(context).data(badge.normalUrl)
                            .crossfade(true)
                            .build() else {
                            ImageRequest.Builder(context)
                                .data(colorResource(com.meltalio.core.R.color.light_grey))
                                .decoderFactory { result, options, _ ->
                                    ColorPainterDecoder(
                                        color = Color(options.context.getColor(com.meltalio.core.R.color.light_grey)),
                                        size = Size(25f, 25f),
                                        options = options
                                    )
                                }
                                .build()
                        }

                                // IntrinsicSize.Max makes each row as wide as its widest content
                                // needs, so rows with and without a label differ in width.
                                Row(
                                    modifier = Modifier.width(IntrinsicSize.Max),
                                    verticalAlignment = Alignment.CenterVertically,
                                ) {
                                    AsyncImage(
                                        model = badgeImage,
                                        contentScale = ContentScale.Fit,
                                        contentDescription = "Reading overachiever",
                                        modifier = Modifier
                                            .clipToBounds()
                                            .size(25.dp)
                                    )

                                    // The filled image keeps its 12 dp slot even when alpha 0
                                    // hides it for unachieved badges, so rows stay aligned. The -8
                                    // dp offset moves only its drawing, overlapping it onto the 25
                                    // dp base image without changing the row width.
                                    AsyncImage(
                                        model = ImageRequest.Builder(context).data(badge.filledUrl)
                                            .crossfade(true)
                                            .build(),
                                        contentScale = ContentScale.Fit,
                                        contentDescription = "Reading overachiever",
                                        modifier = Modifier
                                            .alpha(if (badge.achieved) 1f else 0f)
                                            .size(12.dp)
                                            .offset((-8).dp),

                                        )

                                    // Labels appear only at even indices. With [placeholder, A, B,
                                    // C], index 0 shows the blank placeholder name and index 2
                                    // shows B, while A and C stay unlabeled. A null name shows as
                                    // empty text, and the -10 dp offset pulls the label toward the
                                    // images.
                                    if (index % 2 == 0) OpenSansBoldTextString(
                                        text = badge.name ?: "",
                                        fontSizeInSp = 11.toDouble(),
                                        fontColor = if (badge.achieved) colorResource(com.meltalio.core.R.color.colorPrimary) else colorResource(
                                            com.meltalio.core.R.color.light_grey
                                        ),
                                        modifier = Modifier.offset((-10).dp),
                                        maxLines = 1
                                    )

                                }

                            }

                }

            // Title Text

            OpenSansBoldTextString(
                text = title,
                fontSizeInSp = (if (isTablet) 24 else 18).toDouble(),
                fontColor = colorResource(com.meltalio.core.R.color.black),
                modifier = Modifier
                    .offset(y=(-10).dp)
                    .constrainAs(titleText) {
                    // Tablets pin the title 50 dp below the parent top; other devices center it
                    // vertically with a 0.7 bias. The title also heads the packed chain declared
                    // at the end.
                    centerHorizontallyTo(parent)
                    if (isTablet )
                    top.linkTo(parent.top,
                        margin = 50.dp
                        )
                    else centerVerticallyTo(parent,0.7f)

                },
                maxLines = 1,
            )

            // Subtitle to run in 2 lines if device is not a tablet
            OpenSansRegularTextString(
                text = "Subtitle" ,
                modifier = Modifier
                    .offset(y=(-8).dp)
                    .wrapContentWidth()
                    .constrainAs(subtitleText) {
                        // The -2 dp margin tucks the subtitle just under the title, and the -8 dp
                        // offset then shifts only its drawing further up.
                        centerHorizontallyTo(parent)
                        top.linkTo(titleText.bottom, margin = (-2).dp)
                    }
                    .alpha(0.5f),
                fontSizeinSp = (if (isTablet) 16 else 14).toDouble(),
                fontColor = colorResource(com.meltalio.core.R.color.black),
                isUnderLined = true,
                maxLines = 2,
                overFlow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )

                // Points Container and title
                Column(modifier = Modifier
                    .constrainAs(allButtonsPropGuideLine) {
                        // The 80 dp margin applies only when list.size is 3, that is, exactly two
                        // received badges; every other count uses 20 dp. A horizontal bias of 0.2
                        // places the card left of center.
                        centerHorizontallyTo(parent,0.2f)
                        top.linkTo(subtitleText.bottom, margin = if (list.size == 3) 80.dp else 20.dp)
                        bottom.linkTo(parent.bottom)
                    }
                    .background(color = colorResource(com.meltalio.core.R.color.lighter_primary_alphha_20), shape = RoundedCornerShape(8.dp))
                    .padding(8.dp)
                    ,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {

                        // round image
                        Image(
                            painter = painterResource(id = com.meltalio.core.R.drawable.ic_skc_star),
                            contentDescription = "point rewards for reading",
                            contentScale = ContentScale.FillBounds,
                            modifier = Modifier
                                .clip(shape = RoundedCornerShape(100.dp))
                                .border(
                                    1.dp,
                                    color = Color.White,
                                    shape = RoundedCornerShape(100.dp)
                                )
                                .size(40.dp),

                            )

                    // Both labels shrink from 16 to 12 sp once the system font scale reaches 2.57,
                    // so that at large scales the two texts still fit side by side with their 25
                    // dp spacing.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(25.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {

                        // rounded points text

                        OpenSansRegularTextString(
                            text = "+ ${points} Points",
                            fontSizeinSp = (if (LocalConfiguration.current.fontScale>=2.57f) 12 else 16).toDouble(),
                            fontColor = (colorResource(com.meltalio.core.R.color.white)),
                            modifier = Modifier

                        )

                        OpenSansRegularTextString(
                            text = "in achievements",
                            fontSizeinSp = (if (LocalConfiguration.current.fontScale>=2.57f) 12 else 16).toDouble(),
                            fontColor = (colorResource(com.meltalio.core.R.color.white)),
                            modifier = Modifier

                        )
                    }
                }

            // Buttons and Card
            Column(
                modifier = Modifier
                    .constrainAs(screenContentColumn) {
                        // Placed directly under the points card; its vertical spread comes from
                        // the SpreadInside chain with that card.
                        centerHorizontallyTo(parent)
                        top.linkTo(allButtonsPropGuideLine.bottom)
                    }
                    .wrapContentHeight(),
                verticalArrangement = Arrangement.spacedBy(15.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {

                // Buttons Row

                Row(
                    modifier = Modifier.wrapContentWidth(),
                    horizontalArrangement = Arrangement.spacedBy(15.dp),
                ) {

                    // The button only calls onDismiss, leaving any navigation to the caller. Clip
                    // comes before border and background so both follow the 8 dp rounded corners.
                    SkcButton(buttonText = "continue reading" , modifier = Modifier
                        .clip(RoundedCornerShape(8.dp))
                        .border(
                            1.dp,
                            colorResource(com.meltalio.core.R.color.colorPrimary),
                            RoundedCornerShape(8.dp)
                        )
                        .background(colorResource(com.meltalio.core.R.color.colorPrimary))
                        .wrapContentHeight()
                        , fontColor = colorResource(
                        com.meltalio.core.R.color.white), onClick = {
                        onDismiss()

                    }, icon = Icons.Default.PlayArrow)
                }

                // Shown only when list.size exceeds 3, meaning three or more received badges. The
                // row then takes 70 percent of the column width on tablets and 40 percent on other
                // devices.
                if ((list.size)>3) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth(if (isTablet) 0.7f else 0.4f)
                            .clip(RoundedCornerShape(8.dp))
                            .border(
                                1.dp,
                                colorResource(com.meltalio.core.R.color.colorPrimary),
                                RoundedCornerShape(8.dp)
                            )
                            .background(color = colorResource(com.meltalio.core.R.color.lighter_primary_alphha_20))
                            .padding(vertical = 5.dp),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            text = "more achievements coming soon!!",
                            style = LocalTextStyle.current.copy(
                                fontFamily = OpenSansFont,
                                color = colorResource(com.meltalio.core.R.color.colorPrimary),
                                fontSize = 10.sp,
                                textAlign = TextAlign.Center,
                                fontWeight = FontWeight.Medium
                            ),
                            modifier = Modifier,
                            textAlign = TextAlign.Center,
                        )
                    }
                }
            }

                // add Guidelines for buttons
                createVerticalChain(
                    allButtonsPropGuideLine,
                    screenContentColumn,
                    chainStyle = ChainStyle.SpreadInside,
                )

            // The points card belongs to both chains: SpreadInside pairs it with the button
            // column, and this packed chain groups title, subtitle and card with a 0.25 bias. The
            // vertical placement of these elements comes from both chains together with their own
            // links.
            createVerticalChain(
                titleText,
                subtitleText,
                allButtonsPropGuideLine,
                chainStyle = ChainStyle.Packed(0.25f)
            )

        }

    }
}
