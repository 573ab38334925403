/*
 * Lets a child profile pick up to three favourite topics during signup and passes the picks to the
 * caller. ChooseTopicScreen loads the age-specific topic list from a bundled JSON asset and keeps
 * the picks in saveable state. It lays the topics out as a grid or a horizontally scrolling row,
 * depending on screen shape. Each topic is drawn by CategoryCard, which fetches its own image from
 * Firebase Storage. Taps on a card update the shared selection list through the onClick lambda,
 * and the bottom button hands a copy of that list to onSave.
 */
package com.meltalio.core.signup.view

import android.app.Activity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.meltalio.core.R
import model.BuildYourProfileCategories
import model.PointerButtonContainer
import model.UiScale
import model.Year
import model.primaryButtonModifier
import model.rememberUiScale
import utils.CommonUtil
import utils.getImageUrl

/**
 * The isFromEditProfile and isFromNewProfile flags are only forwarded to ButtonContent. childAge
 * selects which list from the asset is shown, and onSave receives the picks in the order they were
 * chosen.
 */
@Composable
fun ChooseTopicScreen(
    isFromEditProfile: Boolean, isFromNewProfile: Boolean, childAge: String,
    onSave: (ArrayList<Year>) -> Unit
) {

    // The cast requires the composition to be hosted directly in an Activity context; any other
    // context type throws ClassCastException here.
    val activity = LocalContext.current as Activity
    val uiScale = rememberUiScale()

    // ‚úÖ Correctly persistable list saver for List<Year>
    val customSaver = listSaver<List<Year>, String>(
        save = { list ->
            list.map { year -> "${year.book_id}|${year.category_id}|${year.category_name}|${year.isSelected}" }
        },
        restore = { restoredList ->
            restoredList.map { item ->
                val parts = item.split("|")
                // Restore splits each saved string on the same "|" separator used by save and
                // reads the four parts by position, so both lambdas must keep the same field
                // order.
                Year(
                    book_id = parts[0],
                    category_id = parts[1],
                    category_name = parts[2],
                    isSelected = parts[3].toBoolean()
                )
            }
        }
    )

    // rememberSaveable with the custom saver keeps the picks across rotation and process
    // recreation. A pick is identified by membership in this list, not by its isSelected field.
    var selectedCategories = rememberSaveable(stateSaver = customSaver) { mutableStateOf(listOf<Year>()) }

    // Plain remember is enough here because the LaunchedEffect below reloads the list from the
    // asset whenever the composition is recreated.
    val allCategories = remember { mutableStateOf<List<Year>>(emptyList()) }

    // Keyed on childAge, so the asset is re-read and the list replaced whenever the age string
    // changes.
    LaunchedEffect(key1 = childAge) {
        // Reads the whole asset as a string on each run of the effect.
        val json = CommonUtil.loadJSONFromAsset(activity, "categories_based_on_age.json")
        val gson = Gson()
        // Gson maps the JSON into BuildYourProfileCategories, which exposes one getter per age
        // band.
        val categoryBasedAge = gson.fromJson(json, BuildYourProfileCategories::class.java)
        // Only these five exact strings match. Any other age, such as "11-13 years", yields an
        // empty list, so no cards are shown and nothing can be picked.
        allCategories.value = when (childAge) {
            "1-3 years" -> categoryBasedAge.get1_3_years()
            "3-5 years" -> categoryBasedAge.get3_5_years()
            "5-7 years" -> categoryBasedAge.get5_7_years()
            "7-9 years" -> categoryBasedAge.get7_9_years()
            "9-11 years" -> categoryBasedAge.get9_11_years()
            else -> emptyList()
        }
    }

    /**
     * MAIN CONTAINER
     * Uses the background gradient, handles window insets and adjusts padding based on screen size
     */
    val horizontalPadding = if (uiScale.isLandscape()) 16.dp else 0.dp
    // The gradient offsets are absolute pixel positions, not fractions of the box. Landscape gets
    // 16dp side and bottom padding with no top padding, while portrait gets uiScale.contentSpacing
    // on all sides.
    Box(
        modifier = Modifier.fillMaxSize()
            .background(
                Brush.linearGradient(
                    colors = listOf(
                        colorResource(id = R.color.gradientTop),
                        colorResource(id = R.color.gradientMiddle),
                        colorResource(id = R.color.gradientBottom)
                    ),
                    start = Offset(100f, 500f),
                    end = Offset(1000f, 2500f)
                )
            )
            .windowInsetsPadding(WindowInsets.systemBars) // Handle system UI insets
            .padding(if (uiScale.isLandscape()) PaddingValues(start = horizontalPadding, end = horizontalPadding, bottom = 16.dp)
            else PaddingValues(uiScale.contentSpacing)),
        contentAlignment = Alignment.Center,
    ) {
        // CONTENT WRAPPER
        // Uses vertical arrangement to distribute content properly
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // üìù TITLE TEXT
            Text(
                text = "Choose 3 topics you love\nto make learning fun!",
                modifier = Modifier.padding(top = uiScale.contentSpacing),
                color = Color.White,
                fontSize = uiScale.titleFontSize,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )

            // üìö RESPONSIVE CATEGORY GRID
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth(),  // Takes available space but respects button placement
                contentAlignment = Alignment.Center
            ) {
                // The grid is used on tablets and foldables in any orientation, and on phones in
                // portrait. Phones in landscape fall through to the single scrolling row in the
                // else branch.
                if (uiScale.isTabletOrFoldable() || !uiScale.isLandscape()) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // chunked(3) splits the topics into rows of three. For example, 7 topics
                        // become rows of 3, 3 and 1, and the last row is centred by the row's
                        // CenterHorizontally arrangement.
                        val rows = allCategories.value.chunked(3)
                        rows.forEach { rowItems ->
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                                verticalAlignment = Alignment.Top
                            ) {
                                rowItems.forEach { category ->
                                    val isSelected = selectedCategories.value.contains(category)
                                    CategoryCard(
                                        category = category,
                                        isSelected = isSelected,
                                        onClick = {
                                            selectedCategories.value = if (isSelected) {
                                                // Tapping an already picked topic removes it from
                                                // the picks.
                                                selectedCategories.value - category
                                            } else if (selectedCategories.value.size < 3) {
                                                // Below the limit of three, the new topic is
                                                // appended at the end, so the list stays in tap
                                                // order.
                                                selectedCategories.value + category
                                            } else {
                                                // At the limit, the most recent pick is replaced
                                                // rather than the tap being refused. For example,
                                                // picks [A, B, C] followed by a tap on D become [A,
                                                // B, D].
                                                selectedCategories.value.dropLast(1) + category
                                            }
                                        },
                                        uiScale = uiScale
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // The horizontalScroll modifier lets every topic stay reachable in one row
                    // when the landscape height is too short for a grid.
                    Row(
                        modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()),
                        horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.Top
                    ) {
                        allCategories.value.forEach { category ->
                            val isSelected = selectedCategories.value.contains(category)
                            // This uses the same three-way selection rule as the grid branch, so a
                            // change to the limit must be made in both places.
                            CategoryCard(
                                category = category,
                                isSelected = isSelected,
                                onClick = {
                                    selectedCategories.value = if (isSelected) {
                                        selectedCategories.value - category
                                    } else if (selectedCategories.value.size < 3) {
                                        selectedCategories.value + category
                                    } else {
                                        selectedCategories.value.dropLast(1) + category
                                    }
                                },
                                uiScale = uiScale
                            )
                        }
                    }
                }
            }

            // BUTTON ALWAYS AT BOTTOM
            // Pointer button container is enabled once at least one category is selected
            val isEnabled = selectedCategories.value.isNotEmpty()

            PointerButtonContainer(
                uiScale = uiScale,
                modifier = primaryButtonModifier(uiScale),
                showPointer = isEnabled
            ) {
                // Wrapping the picks in a new ArrayList gives onSave a mutable copy, separate from
                // the state list.
                Button(
                    onClick = { onSave.invoke(ArrayList(selectedCategories.value)) },
                    modifier = Modifier.fillMaxSize(),
                    shape = RoundedCornerShape(24.dp),
                    contentPadding = PaddingValues(0.dp),
                    border = BorderStroke(2.dp, colorResource(id = R.color.redPrimary)),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(id = R.color.redPrimary),
                        contentColor = Color.White
                    )
                ) {
                    // The two profile flags are passed through unchanged to choose the button's
                    // content.
                    ButtonContent(isFromEditProfile, isFromNewProfile, uiScale)
                }
            }
        }
    }
}

/**
 * Renders one tappable topic: its image fetched from Firebase Storage, selection styling and a
 * tick overlay, and its name underneath. The image path is built from category_id as
 * "categories/<id>.png". While no URL is held, a progress indicator fills the card instead of the
 * image.
 */
@Composable
fun CategoryCard(
    category: Year,
    isSelected: Boolean,
    onClick: () -> Unit,
    uiScale: UiScale
) {
    // Initialize Firebase Storage reference for category images
    val storageReference = FirebaseStorage.getInstance().reference
        .child("categories/${category.category_id}.png")
    
    // State to hold the image URL once loaded from Firebase
    var imageUrl by remember { mutableStateOf<String?>(null) }
    
    // Fetch the image URL from Firebase when the composable is first displayed
    LaunchedEffect(key1 = category.category_id) {
        // Keyed on category_id, so the lookup runs once per topic id instead of on every
        // recomposition. imageUrl stays null, and the spinner stays visible, until getImageUrl
        // yields a value.
        imageUrl = getImageUrl(storageReference)
    }
    
    // The clickable modifier sits on the whole column, so tapping the name also toggles the topic.
    // The fixed width makes the name wrap within the card's width.
    Column(
        modifier = Modifier
            .width(uiScale.cardSize) // Responsive card width
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Container for the card and the tick overlay
        Box(
            contentAlignment = Alignment.TopEnd
        ) {
            // CARD COMPONENT
            // Uses Material UI card with border when selected
            Card(
                modifier = Modifier.size(uiScale.cardSize),
                shape = if (isSelected) RoundedCornerShape(uiScale.cardCornerRadius) else RoundedCornerShape(0.dp),
                colors = CardDefaults.cardColors(
                    containerColor = Color.Transparent,
                    contentColor = Color.Unspecified
                ),
                elevation = CardDefaults.cardElevation(defaultElevation = if (isSelected) uiScale.cardElevation else 0.dp),
                border = BorderStroke(
                    if (isSelected) 4.dp else 0.dp,
                    if (isSelected) colorResource(id = R.color.colorPrimary) else Color.Transparent
                )
            ) {
                // Selected cards get rounded corners, a 4dp colorPrimary border and elevation.
                // Unselected cards are square with no border and no elevation.
                if (imageUrl != null) {
                    // The inner clip is always rounded, so the image corners are rounded even when
                    // the card itself is square.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(uiScale.cardCornerRadius)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Coil AsyncImage to load image from URL
                        AsyncImage(
                            model = imageUrl,
                            contentDescription = category.category_name,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit
                        )
                        
                        // Dimmer Overlay when selected
                        if (isSelected) {
                            // A half-transparent gray layer is drawn after the image, so it dims
                            // the picture of a selected topic.
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .background(Color.Gray.copy(alpha = 0.5f))
                            )
                        }
                    }
                } else {
                    // Show a loading indicator while the image is loading
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The indicator is sized from uiScale so it scales with the card.
                        CircularProgressIndicator(
                            modifier = Modifier.size(uiScale.loadingIndicatorSize),
                            strokeWidth = 2.dp
                        )
                    }
                }
            }
            
            // Tick Overlay - placed as overlay on top of the card
            if (isSelected) {
                // matchParentSize makes the overlay cover exactly the card, because the card is
                // the only child that sizes this Box.
                Box(
                    modifier = Modifier.matchParentSize(),
                    contentAlignment = Alignment.Center
                ) {
                    // Coil accepts a drawable resource id as its model. The white tint keeps the
                    // tick visible over the dimmed image.
                    AsyncImage(
                        model = R.drawable.ic_done,
                        contentDescription = "Selected",
                        modifier = Modifier.size(48.dp),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }

        // This fixed gap separates the card from its name.
        Spacer(modifier = Modifier.height(8.dp))

        // üìñ CATEGORY NAME TEXT
        // Positioned below the card with fixed width for consistency
        Text(
            text = category.category_name,
            modifier = Modifier.fillMaxWidth(),
            color = Color.White,
            fontSize = uiScale.bodyFontSize,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center
        )
    }
}
