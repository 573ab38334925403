/*
 * Renders an empty-state screen with a tinted image, two texts and action buttons, in either a
 * stacked layout or a two-column wide layout chosen by the caller. Image, text and gap sizes come
 * from the screen width, the screen height and the fold state, each picked by a when-chain read
 * top to bottom, so an earlier flag such as the fold state wins over later ones. The age button
 * opens the activity from Assembler.appAssembler.bookListActivity with an age filter read from
 * UserPreference. The category button opens categoryListActivity with the fifth entry of the given
 * section. NoRippleButton draws both of these buttons.
 */
package CardUtils

import Assemblers.Assembler
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import model.MenuSection
import pref.UserPreference
import utils.FoldableState
import utils.rememberFoldableState

/**
 * Caller picks the layout: wideLayout false gives the stacked column, true gives the row with a
 * text column and a button column. showSubscribeButton is read only in the wide branch, so the
 * stacked layout always shows the two browse buttons. context is used to start activities, to read
 * UserPreference and to show the toast.
 */
@Composable
fun MyListEmptyStateContent(
    color: Color,
    section: MenuSection?,
    wideLayout: Boolean,
    showSubscribeButton: Boolean,
    context: Context
) {

    // Reading LocalConfiguration ties this composable to configuration changes, so a rotation or
    // resize recomposes it with fresh size flags.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // The flags overlap. Any width up to 370.dp is also medium, and a large screen needs both
    // sides at least 600.dp, so small and large never hold together. Widths from 600 to 650.dp
    // with enough height are both medium and large.
    val isSmallScreen = screenWidth <= 370.dp
    val isMediumScreen = screenWidth <= 650.dp
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp
    val currentFoldableState = rememberFoldableState()
    // Only the FULLY_OPENED state counts as foldable here. Any other state from
    // rememberFoldableState falls through to the width and height checks.
    val isFoldable = currentFoldableState == FoldableState.FULLY_OPENED
    // The stacked layout below sizes everything from the same three flags, with the foldable check
    // usually placed first.
    if (!wideLayout) {
        //Show empty state content
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White),
            Arrangement.Top,
            Alignment.Start,
            ) {

            // Worked cases: an open foldable gets 14.dp even on a large screen. A 400x800 dp phone
            // is neither small nor large, so it gets 18.dp.
            val topPadding = when {
                isFoldable || isSmallScreen  -> 14.dp
                isLargeScreen -> 28.dp
                else -> 18.dp
            }

            // Horizontal padding ignores the fold state: 18.dp at width 370 or less, 48.dp on
            // large screens, 24.dp otherwise.
            Column(modifier = Modifier.fillMaxSize().padding(top = topPadding).padding(horizontal=if (isSmallScreen)18.dp else if(isLargeScreen) 48.dp else 24.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                // The foldable check comes before the large check, so an open foldable at 800x700
                // dp gets 150.dp rather than 280.dp.
                val imageSize = when {
                    isFoldable -> 150.dp
                    isSmallScreen -> 100.dp
                    isLargeScreen -> 280.dp
                    else -> 160.dp
                }
                // ColorFilter.tint recolours the drawable with the caller's color, so the image
                // matches the title text and buttons.
                Image(
                    painter = painterResource(R.drawable.empty_mybook_icon),
                    contentDescription = "Books",
                    modifier = Modifier.size(imageSize),
                    colorFilter = ColorFilter.tint(color)
                )

                // Spacer with responsive height
                Spacer(modifier = Modifier.height(if(isFoldable||isSmallScreen) 20.dp else if(isLargeScreen) 80.dp else 40.dp))
                // The title shares the caller's color. Its font size follows the same precedence:
                // foldable, then small, then large, then 20.sp.
                Text(
                    text = stringResource(R.string.GetStarted),
                    modifier = Modifier.padding(all = if (isLargeScreen) 16.dp else 8.dp),
                    color = color,
                    fontSize = when {
                        isFoldable -> 30.sp
                        isSmallScreen -> 15.sp
                        isLargeScreen -> 40.sp
                        else -> 20.sp
                    }
                )

                // Large screens get no special case here, so any screen that is neither foldable
                // nor small gets the 100.dp gap.
                Spacer(modifier = Modifier.height(if(isFoldable) 25.dp else if(isSmallScreen)50.dp else 100.dp))
                // The body text uses the fixed text_default colour resource rather than the
                // caller's color, and is centred because it may wrap within the padded column.
                Text(
                    text = stringResource(id = R.string.AddBookToList),
                    color = colorResource(id = R.color.text_default),
                    fontSize = if(isFoldable) 25.sp else if(isSmallScreen) 14.sp else if(isLargeScreen) 36.sp else 18.sp,
                    textAlign = TextAlign.Center
                )

                // These spacers are fixed gaps inside a column arranged to the centre, so the
                // whole group stays vertically centred while keeping these distances.
                Spacer(modifier = Modifier.height(if(isFoldable || isSmallScreen) 50.dp else 100.dp))

                    // Age button
                    val byAge = stringResource(id = R.string.ByAge)
                    // Small screens get no separate size, so a 360.dp-wide phone that is not
                    // open-foldable gets 22.sp.
                    val byAgeFontSize = when {
                        isFoldable -> 25.sp
                        isLargeScreen -> 32.sp
                        else -> 22.sp
                    }

                    // fillMaxWidth spans the padded column, so the button width follows the
                    // horizontal padding chosen above.
                    NoRippleButton(
                        text = byAge,
                        color = color,
                        fontSize = byAgeFontSize,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                                // Age button click action
                                val intent = Assembler.appAssembler.bookListActivity
                                val bundle = Bundle()
                                val childDetail = UserPreference.getInstance(context).childDetail
                                if (childDetail != null) {
                                    // A missing child_age falls back to "1-3 years". The "-"
                                    // branch then turns this into "1 to 3 years".
                                    val childAge = childDetail.child_age ?: "1-3 years"
                                    // "to" is tested first, so a value holding both "to" and "-"
                                    // only has "to" padded with spaces. Example: "3to5" becomes "3
                                    // to 5".
                                    val processedAge = if (childAge.contains("to")) {
                                        childAge.replace("to", " to ")
                                    } else if (childAge.contains("-")) {
                                        childAge.replace("-", " to ")
                                    } else {
                                        childAge
                                    }

                                    // These four extras are all the target activity receives.
                                    // search_value and name both carry the processed age string.
                                    bundle.putString("search_key", "age_group")
                                    bundle.putString("search_value", processedAge)
                                    bundle.putString("name", processedAge)
                                    bundle.putString("book_engine_type", "1")
                                    intent.putExtras(bundle)
                                    // When UserPreference has no childDetail, none of this runs
                                    // and the click shows no feedback, unlike the category button.
                                    context.startActivity(intent)
                                }
                        }
                    )

                    // This gap has no foldable case, so an open foldable gets 32.dp if it is also
                    // large and 16.dp otherwise.
                    Spacer(modifier = Modifier.height(if(isSmallScreen) 14.dp else if(isLargeScreen) 32.dp else 16.dp))

                    // Category button
                    val byCategory = stringResource(id = R.string.ByCategory)
                    // Same size rule as the age button, so both buttons render with matching text.
                    val byCategoryFontSize = when {
                        isFoldable -> 25.sp
                        isLargeScreen -> 32.sp
                        else -> 22.sp
                    }

                    // getOrNull(4) takes the fifth value. A null section, null values, or a list
                    // of four or fewer entries leads to the toast instead of navigation.
                    NoRippleButton(
                        text = byCategory,
                        color = color,
                        fontSize = byCategoryFontSize,
                        modifier = Modifier.fillMaxWidth(),
                        onClick = {
                                val intent = Assembler.appAssembler.categoryListActivity
                                val bundle = Bundle()
                                val menuItem = section?.values?.getOrNull(4)

                                if (menuItem != null) {
                                    // putParcelable puts the menu item itself into the extras, so
                                    // the category screen receives the whole item rather than an
                                    // identifier.
                                    bundle.putParcelable("menu_item", menuItem)
                                    intent.putExtras(bundle)
                                    context.startActivity(intent)
                                } else {
                                    // The toast is the only visible result when no fifth entry
                                    // exists.
                                    Toast.makeText(context, "Category not found", Toast.LENGTH_SHORT).show()
                                }
                        }
                    )
            }

        }


    } else {
        // Wide layout
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Color.White),
            Arrangement.Top,
            Alignment.Start,
            ) {
            // weight(1f) makes the row take all the height of the outer column. Its horizontal
            // padding uses the same rule as the stacked layout.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth().padding(
                        horizontal = if (isSmallScreen) 18.dp else if(isLargeScreen) 48.dp else 24.dp
                    ),
                Arrangement.Start,
                Alignment.CenterVertically
            ) {
                // With weights 0.8 and 0.4, the text column gets two thirds of the row width and
                // the button column one third.
                Column(
                    modifier = Modifier
                        .weight(0.8f)
                        .fillMaxHeight(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center

                ) {
                    // Books image with responsive size
                    Image(
                        painter = painterResource(R.drawable.empty_mybook_icon),
                        contentDescription = "Books",
                        modifier = Modifier
                            .size(if (isMediumScreen) 50.dp else if(isLargeScreen) 140.dp else 90.dp)
                            .padding(all = if (isLargeScreen) 10.dp else 5.dp),
                        colorFilter = ColorFilter.tint(color)
                    )
                    // The wide branch does not check the fold state for the image, gaps or texts,
                    // only for the button fonts.
                    Spacer(modifier = Modifier.height(if(isLargeScreen)24.dp else 12.dp))
                    Text(
                        text = stringResource(R.string.GetStarted),
                        modifier = Modifier.padding(all = if (isLargeScreen) 16.dp else 8.dp),
                        color = color,
                        fontSize = if(isLargeScreen)30.sp else 20.sp
                    )
                    // A Spacer with padding on all sides and no size adds that padding twice
                    // vertically: 32.dp on large screens, 16.dp otherwise.
                    Spacer(modifier = Modifier.padding(all = if (isLargeScreen) 16.dp else 8.dp))
                    // The vertical padding adds space above and below the centred body text: 48.dp
                    // each on large screens, 24.dp otherwise.
                    Text(
                        text = stringResource(id = R.string.AddBookToList),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = if(isLargeScreen)48.dp else 24.dp),
                        color = colorResource(id = R.color.text_default),
                        fontSize = if(isLargeScreen)28.sp else 18.sp,
                        textAlign = TextAlign.Center
                    )
                }

                // Buttons column
                Column(
                    modifier = Modifier
                        .weight(0.4f).fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center

                ) {
                    // When set, the subscribe button replaces both browse buttons rather than
                    // appearing beside them.
                    if (showSubscribeButton){
                        // clip rounds the button to 8.dp corners on large screens and 4.dp
                        // otherwise. backgroundColor uses the caller's color.
                        Button(
                            onClick = {
                                val intent = Assembler.appAssembler.newSubscriptionActivity
                                context.startActivity(intent)
                            },
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(if(isLargeScreen) 8.dp else 4.dp)),
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = color
                            )
                        ) {
                            // This label is a literal rather than a string resource, so it is not
                            // localised with the other texts.
                            Text(
                                text = "SUBSCRIBE NOW",
                                modifier = Modifier.padding(vertical = if (isLargeScreen) 16.dp else 8.dp),
                                color = Color.White,
                                fontSize = if (isFoldable) 25.sp else if (isLargeScreen) 32.sp else 22.sp
                            )
                        }
                    }else{
                        // Age button
                        val byAge = stringResource(id = R.string.ByAge)
                        // Same precedence as the stacked layout: foldable 25.sp, large 32.sp,
                        // anything else 22.sp.
                        val byAgeFontSize = when {
                            isFoldable -> 25.sp
                            isLargeScreen -> 32.sp
                            else -> 22.sp
                        }

                        // This click handler repeats the stacked-layout age logic, so a change to
                        // the age format or extras must be made in both places.
                        NoRippleButton(
                            text = byAge,
                            color = color,
                            fontSize = byAgeFontSize,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                val intent = Assembler.appAssembler.bookListActivity
                                val bundle = Bundle()
                                val childDetail = UserPreference.getInstance(context).childDetail
                                if (childDetail != null) {
                                    // Same fallback and "to"/"-" normalisation as the stacked
                                    // layout. Example: "4-6 years" becomes "4 to 6 years".
                                    val childAge = childDetail.child_age ?: "1-3 years"
                                    val processedAge = if (childAge.contains("to")) {
                                        childAge.replace("to", " to ")
                                    } else if (childAge.contains("-")) {
                                        childAge.replace("-", " to ")
                                    } else {
                                        childAge
                                    }

                                    // The extras keys and the engine type "1" match the stacked
                                    // layout.
                                    bundle.putString("search_key", "age_group")
                                    bundle.putString("search_value", processedAge)
                                    bundle.putString("name", processedAge)
                                    bundle.putString("book_engine_type", "1")
                                    intent.putExtras(bundle)
                                    context.startActivity(intent)
                                }
                            }
                        )

                        // The gap between the two buttons is 48.dp on large screens and 24.dp
                        // otherwise, with no foldable case.
                        Spacer(modifier = Modifier.height(if(isLargeScreen)48.dp else 24.dp))

                        // Category button
                        val byCategory = stringResource(id = R.string.ByCategory)
                        // Same font rule as the age button above it.
                        val byCategoryFontSize = when {
                            isFoldable -> 25.sp
                            isLargeScreen -> 32.sp
                            else -> 22.sp
                        }

                        // The same fifth-entry lookup as the stacked layout, with the same toast
                        // when the section has no such entry.
                        NoRippleButton(
                            text = byCategory,
                            color = color,
                            fontSize = byCategoryFontSize,
                            modifier = Modifier.fillMaxWidth(),
                            onClick = {
                                val intent = Assembler.appAssembler.categoryListActivity
                                val bundle = Bundle()
                                val menuItem = section?.values?.getOrNull(4)

                                if (menuItem != null) {
                                    bundle.putParcelable("menu_item", menuItem)
                                    intent.putExtras(bundle)
                                    context.startActivity(intent)
                                } else {
                                    Toast.makeText(context, "Category not found", Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Filled box with white centred text that runs onClick on tap and shows no ripple or other press
 * indication. Callers set the width through modifier.
 */
@Composable
fun NoRippleButton(
    text: String,
    color: Color,
    fontSize: TextUnit,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // remember keeps one interaction source across recompositions, so press state is not reset
    // each time the button redraws.
    val interactionSource = remember { MutableInteractionSource() }

    // background and clickable come before padding, so the coloured, tappable area includes the
    // 16.dp vertical padding around the text.
    Box(
        modifier = modifier
            .background(color)
            .clickable(
                interactionSource = interactionSource,
                indication = null, // No ripple effect
                onClick = onClick
            )
            .padding(vertical = 16.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text colour is fixed white, so the color passed in must contrast with white to stay
        // readable.
        Text(
            text = text,
            color = Color.White,
            fontSize = fontSize
        )
    }
}
