/*
 * Builds an explore screen for non-buyers in three vertical bands: a title strip at the top, a
 * middle card with a "View All" button and a grid of book category tiles, and a promotional panel
 * at the bottom. Screen width, height and orientation from LocalConfiguration set the guideline
 * that divides the middle band from the bottom band, and they also scale fonts and padding. Taps
 * leave the screen through the CardClickListener passed in. Each category tap goes through
 * handleCardClick together with a remembered clickedCards list that outlives recomposition.
 * BookTypeItem draws a colored numbered circle followed by a white label.
 */
package torvelix.UiScreens

import android.content.res.Configuration
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import torvelix.Interface.CardClickListener

/**
 * The opt-in is required because FlowRow, used for the category grid, belongs to the experimental
 * layout API.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun NonBuyerExploreScreen (
    clickListener : CardClickListener
) {
    // The configuration is read during composition, so a rotation or resize recomposes the screen
    // and recomputes every size-dependent value below.
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp
    val screenHeight = configuration.screenHeightDp
    // Both dimensions must reach 600dp. A 411x891dp phone is not large in portrait, and neither is
    // the same phone at 891x411 in landscape, but an 800x1280dp tablet is large in either
    // orientation.
    val isLargeScreen = screenWidth >= 600 && screenHeight >= 600

    var gradientColors = listOf(Color(0xFFFFC300), Color(0xFF2196F3))
    var buttonColor = Color(0xFFFFB800)
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    // Starts empty and is remembered, so it persists across recompositions. The same list instance
    // is passed to all five category taps, and because it is snapshot state, any composable that
    // reads it recomposes when it changes.
    val clickedCards = remember { mutableStateListOf<Any>() }
    ConstraintLayout(modifier = Modifier
        .fillMaxSize()
        .background(
            brush = Brush.verticalGradient(
                colors = gradientColors
            )
        )) {

        // The large-screen check comes first, so a large tablet held in landscape gets 0.70 rather
        // than 0.80. For example, a 411x891dp portrait phone is neither large nor landscape, so it
        // gets 0.85 and the guideline sits about 757dp from the top.
        val barrier = createGuidelineFromTop(
            if (isLargeScreen) {
                0.70f
            } else if (isLandscape) {
                0.80f
            } else {
                0.85f
            }
        )
        // One reference for each band; the constrainAs blocks below use these references to chain
        // the bands to the parent and the guideline.
        val(topCard, middleCard, bottomCard) = createRefs()

        //Top card
        ConstraintLayout(
            modifier = Modifier
                .height(if (isLargeScreen) 70.dp else 50.dp)
                .constrainAs(topCard) {
                    // The strip is pinned to the top edge and centered horizontally between the
                    // parent's start and end.
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
        ) {
            // Only the bottom corners are rounded, so the white strip looks like a tab hanging
            // from the top edge.
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(bottomEnd = 50.dp, bottomStart = 50.dp),
                colors = CardDefaults.cardColors(Color.White)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = if (isLargeScreen) 30.dp else 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    Text(
                        text = "Search Book By Type",
                        fontSize = if (isLargeScreen) 22.sp else 18.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.Black
                    )

                    Spacer(modifier = Modifier.height(if (isLargeScreen) 12.dp else 8.dp))
                }
            }
        }

        //Middle Card
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(middleCard) {
                    // The middle band is constrained between the bottom of the top strip and the
                    // guideline. When its content is shorter than that span, the default bias
                    // centers it vertically.
                    top.linkTo(topCard.bottom)
                    start.linkTo(parent.start)
                    bottom.linkTo(barrier)
                    end.linkTo(parent.end)
                }
        ) {
            Card(
                modifier = Modifier.padding(12.dp),
                shape = RoundedCornerShape(32.dp),
                elevation = CardDefaults.cardElevation(4.dp),
                colors = CardDefaults.cardColors(Color.White)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = 12.dp, bottom = 12.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 32.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Filter By",
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color.Black
                        )
                        // This button calls the listener directly and skips the clickedCards
                        // bookkeeping that the category tiles go through.
                        OutlinedButton(
                            modifier = Modifier.padding(top = 8.dp),
                            onClick = { clickListener.onCardClickedBookList() }) {
                            // A null contentDescription makes accessibility services skip the
                            // icon, so the "View All" text next to it serves as the spoken label.
                            Icon(
                                painter = painterResource(
                                    id = R.drawable.filter_icon),
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = Color.Black
                            )

                            Spacer(modifier = Modifier.width(8.dp))
                            Text(text = "View All",
                                fontSize = 14.sp,
                                color = Color.Black)
                        }
                    }

                    Spacer(modifier = Modifier.height(8.dp))
                    // With at most two items per row, the five tiles wrap into rows of 2, 2 and 1,
                    // with 16dp between rows.
                    FlowRow(
                        modifier = Modifier
                            .padding(horizontal = 10.dp)
                            .fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        maxItemsInEachRow = 2
                    ) {
                        // Each tile receives a drawable, a label, an accent color and a tap
                        // lambda. The lambda passes the shared list and a key string to
                        // handleCardClick, with the matching listener method as the trailing
                        // lambda.
                        BookTypeCard(R.drawable.novel, "Novel", Color(0xFF4CAF50)){
                            handleCardClick(clickedCards, "Novel") {
                                clickListener.onCardClickedNovel()
                            }
                        }
                        BookTypeCard(R.drawable.science_book, "Science", Color(0xFF2196F3)){
                            handleCardClick(clickedCards, "Science") {
                                clickListener.onCardClickedScience()
                            }
                        }
                        BookTypeCard(R.drawable.india_map, "Indian Art", Color(0xFFFF9800)){
                            handleCardClick(clickedCards, "Indian History") {
                                clickListener.onCardClickedIndian()
                            }
                        }
                        BookTypeCard(R.drawable.currency_book, "Currency", Color(0xFF9C27B0)){
                            handleCardClick(clickedCards, "Currency") {
                                clickListener.onCardClickedCurrency()
                            }
                        }
                        BookTypeCard(R.drawable.others, "Others", Color(0xFF3F51B5)){
                            handleCardClick(clickedCards, "Others") {
                                clickListener.onCardClickedOther()
                            }
                        }
                    }
                }
            }
        }

        //Bottom Card
        ConstraintLayout(
            modifier = Modifier
                .constrainAs(bottomCard) {
                    // The bottom band fills the space from the guideline down to the parent's
                    // bottom edge, so a smaller guideline fraction gives this panel more height.
                    top.linkTo(barrier)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    bottom.linkTo(parent.bottom)
                }
        ) {
            // The transparent container color lets the root gradient show through behind the
            // promotional text.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(if (isLargeScreen) 24.dp else 12.dp),
                colors = CardDefaults.cardColors(Color.Transparent),
                elevation = CardDefaults.cardElevation(4.dp)
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = if (screenWidth > 400) 24.dp else 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center
                ) {
                    Text(
                        text = "New to our community?",
                        fontSize = (if (isLargeScreen) 20 else if (screenWidth > 400) 18 else 14).sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        color = Color.Black
                    )
                    Spacer(modifier = Modifier.height(if (isLargeScreen) 16.dp else 8.dp))
                    Text(
                        text = "Explore our vast collection of books and \njoin our growing community of geniuses",
                        fontSize = (if (isLargeScreen) 18 else if (screenWidth > 400) 16 else 14).sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        color = Color(0xFF546E7A)
                    )
                    Spacer(modifier = Modifier.height(if (isLargeScreen) 24.dp else 16.dp))
                    // The click only writes a debug log line under the tag APP_LOG; it does not
                    // reach clickListener.
                    Button(
                        onClick = {
                            Log.d("APP_LOG", "NewBookSection: Explore Now Button Clicked (UI Only)")
                        },
                        colors = ButtonDefaults.buttonColors(backgroundColor = buttonColor),
                        shape = RoundedCornerShape(8.dp),
                        contentPadding = PaddingValues(horizontal = 24.dp, vertical = 12.dp)
                    ) {
                        Text(
                            text = "Explore Now",
                            fontSize = (if (isLargeScreen) 20 else if (screenWidth > 400) 18 else 14).sp,
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            color = Color.White
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one row made of a 20dp colored circle holding the number text, an 8dp gap, and the label.
 * The row is inset 16dp from the start and gets 2dp of vertical padding.
 */
@Composable
fun BookTypeItem(
    number: String,
    text: String,
    color: Color
) {
    Row(
        modifier = Modifier
            .padding(vertical = 2.dp)
            .padding(start =16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The CircleShape applies only to the background fill. contentAlignment centers the number
        // text within the 20dp box.
        Box(
            modifier = Modifier
                .size(20.dp)
                .background(color, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = number,
                color = Color.White,
                fontSize = 12.sp)
        }
        Spacer(modifier = Modifier.width(8.dp))
        // The label is white and sets no background of its own, so the caller must place it on a
        // dark surface for it to be readable.
        Text(text = text, color = Color.White)
    }
}
