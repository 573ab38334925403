/*
 * Renders the header above a book list: an inline search field, or else a row of three outlined
 * pills or a top app bar. One remembered flag, searchVisible, drives two AnimatedVisibility blocks
 * so the search row and the header replace each other. The flag starts true for a non-blank
 * initial query and is forced true whenever the query becomes non-empty. The search icon also sets
 * it true, and Cancel sets it false and calls onCollapse. The caller owns the query text; this
 * composable reports edits through onQueryChange and filter taps through onOpenFilters, and the
 * pills' ALL button works directly on AllBooksProgrammaticSearch and BooksAll.
 */
package fragments.JetPackCompose

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.meltalio.core.R
import kotlinx.coroutines.delay
import model.ComposeModel.ResourceTab

/**
 * isEditMode chooses between the app bar (true) and the pill row (false). showFilter only matters
 * for the app bar. hasMultipleSortKinds only matters for the pill row, where it changes the middle
 * label and whether the first pill is tappable.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookListSearchHeader(
    query: String,
    onQueryChange: (String) -> Unit,
    hint: String,
    showFilter: Boolean,
    title: String,
    isEditMode: Boolean,
    onOpenFilters: () -> Unit,
    hasMultipleSortKinds: Boolean,
    onCollapse: () -> Unit
) {
    // remember has no key, so the initial value is computed only on first composition. A
    // whitespace-only initial query leaves search hidden, but a later whitespace-only query opens
    // it through the effect below, which tests isNotEmpty.
    var searchVisible by remember { mutableStateOf(query.isNotBlank()) }
    // The same remembered requester is attached to the TextField through the focusRequester
    // modifier, so requestFocus reaches that field across recompositions.
    val focusRequester = remember { FocusRequester() }

    // Restarts each time the flag changes, but only acts when it has just become true.
    LaunchedEffect(searchVisible) {
        if (!searchVisible) return@LaunchedEffect
        // The short wait gives the entering search row time to be composed before focus is
        // requested on the field.
        delay(100)
        focusRequester.requestFocus()
    }

    // Runs on every query change and can only open search, never close it. Clearing the text keeps
    // the field open until Cancel is pressed.
    LaunchedEffect(query) {
        if (query.isNotEmpty()) searchVisible = true
    }

    // Outside edit mode the pill header is shown instead of the title bar.
    val isStandaloneLibraryFollowHeader = !isEditMode

    // Local composable redeclared on each recomposition. With a null onClick no clickable modifier
    // is added, so the pill shows no ripple and ignores taps. Its height is fixed at 28dp whatever
    // the text length.
    @Composable
    fun HeaderPill(
        text: String,
        modifier: Modifier = Modifier,
        allowMultipleLines: Boolean = false,
        onClick: (() -> Unit)? = null
    ) {
        Box(
            modifier = modifier
                .height(28.dp)
                .border(1.dp, colorResource(R.color.colorPrimary), RoundedCornerShape(6.dp))
                .background(Color.Transparent)
                .then(
                    if (onClick == null) Modifier
                    else Modifier.clickable(onClick = onClick)
                )
                .padding(horizontal = 10.dp, vertical = 0.dp),
            contentAlignment = Alignment.Center
        ) {
            // A multi-line pill's text wraps to at most two lines at its own width. A single-line
            // pill fills the pill width and ends in an ellipsis.
            Text(
                text = text,
                color = colorResource(R.color.colorPrimary),
                fontWeight = FontWeight.SemiBold,
                fontSize = 15.sp,
                maxLines = if (allowMultipleLines) 2 else 1,
                overflow = TextOverflow.Ellipsis,
                modifier = if (allowMultipleLines) Modifier else Modifier.fillMaxWidth(),
                textAlign = if (allowMultipleLines) TextAlign.Center else TextAlign.Center
            )
        }
    }

    // Both AnimatedVisibility children sit in this one Box, so during a transition the sliding
    // search row and the fading header overlap.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
            .border(1.dp, colorResource(R.color.colorPrimary), MaterialTheme.shapes.extraLarge)
            .padding(horizontal = 10.dp, vertical = 10.dp)
    ) {
        // Entry slides in from the right edge (offset equals full width) over 220ms with a 180ms
        // fade. Exit slides back out to the right over 180ms with a 140ms fade.
        AnimatedVisibility(
            visible = searchVisible,
            enter = slideInHorizontally(
                animationSpec = tween(durationMillis = 220, easing = LinearOutSlowInEasing),
                initialOffsetX = { fullWidth -> fullWidth }
            ) + fadeIn(animationSpec = tween(durationMillis = 180)),
            exit = slideOutHorizontally(
                animationSpec = tween(durationMillis = 180, easing = FastOutSlowInEasing),
                targetOffsetX = { fullWidth -> fullWidth }
            ) + fadeOut(animationSpec = tween(durationMillis = 140))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shadow(2.dp, MaterialTheme.shapes.extraLarge)
                    .background(colorResource(R.color.white), MaterialTheme.shapes.extraLarge)
                    .padding(start = 12.dp, end = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp)
            ) {
                // Controlled field: it shows the query parameter, so typed text appears only if
                // the caller passes the new value back in. Transparent container and indicator
                // colours let the white rounded row show through, and weight(1f) gives the field
                // all width not taken by Cancel.
                TextField(
                    value = query,
                    onValueChange = onQueryChange,
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                    colors = TextFieldDefaults.colors(
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent,
                        cursorColor = colorResource(R.color.colorPrimary)
                    ),
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester),
                    placeholder = {
                        Text(
                            hint,
                            color = colorResource(R.color.text_caption),
                            overflow = TextOverflow.Ellipsis,
                            fontSize = 15.sp
                        )
                    }
                )

                // Cancel hides search and calls onCollapse but does not clear the query itself. If
                // the caller leaves the query unchanged, the query effect does not rerun and
                // search stays closed.
                Button(
                    onClick = {
                        searchVisible = false
                        onCollapse()
                    },
                    shape = MaterialTheme.shapes.extraLarge,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.light_gray_blue),
                        contentColor = colorResource(R.color.colorPrimary)
                    ),
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    modifier = Modifier.height(60.dp)
                ) {
                    Text(
                        "Cancel",
                        color = colorResource(R.color.colorPrimary),
                        fontSize = 14.sp
                    )
                }
            }
        }

        // The non-search header only fades, with no slide.
        AnimatedVisibility(
            visible = !searchVisible,
            enter = fadeIn(animationSpec = tween(durationMillis = 180)),
            exit = fadeOut(animationSpec = tween(durationMillis = 180))
        ) {
            // Compact pill header: title filter, book filter and ALL, with no search icon.
            if (isStandaloneLibraryFollowHeader) {
                // BoxWithConstraints supplies maxWidth, which splits the row into three pills and
                // two 6dp gaps.
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 38.dp)
                ) {
                    val spacing = 6.dp
                    // Example with maxWidth 360dp: baseWidth (360-12)/3 = 116, titleWidth 118,
                    // pillWidth 360-118-12 = 230, filterWidth 115.
                    val baseWidth = (maxWidth - (spacing * 2)) / 3
                    val titleWidth = baseWidth + 2.dp
                    val pillWidth = maxWidth - titleWidth - (spacing * 2)
                    val filterWidth = pillWidth / 2
                        // The middle pill reads "Select Filter" when more than one sort kind
                        // exists, otherwise "Title Filter".
                        val filterText = if (hasMultipleSortKinds) "Select Filter" else "Title Filter"

                    Row(modifier = Modifier.fillMaxWidth()) {
                        // The first pill's label is always "Title Filter" and may wrap to two
                        // lines. It opens filters only when hasMultipleSortKinds is true;
                        // otherwise it gets a null onClick and is inert.
                        HeaderPill(text = "Title Filter", allowMultipleLines = true, onClick = if (hasMultipleSortKinds) {
                            onOpenFilters
                        } else null, modifier = Modifier
                            .width(titleWidth)
                        )
                        Spacer(Modifier.width(spacing))
                        // The middle pill always calls onOpenFilters, whatever its label.
                        HeaderPill(
                            text = filterText,
                            onClick = onOpenFilters,
                            modifier = Modifier.width(filterWidth)
                        )
                        Spacer(Modifier.width(spacing))
                        // Its width, pillWidth - filterWidth, takes any remainder from halving, so
                        // the three widths plus gaps add up to maxWidth (118+6+115+6+115 = 360 in
                        // the example).
                        HeaderPill(
                            text = "ALL",
                            onClick = {
                                if (AllBooksProgrammaticSearch.hasActiveFilters() || AllBooksProgrammaticSearch.hasActiveStandalonePreset()) {
                                    // Runs only when a filter or standalone preset is active;
                                    // otherwise the tap does nothing. Both the filters and the
                                    // preset are cleared, even if only one was set.
                                    AllBooksProgrammaticSearch.clearActiveFilters()
                                    AllBooksProgrammaticSearch.clearStandalonePreset()
                                    // If getInstance returns null, the safe call skips the grid
                                    // clear, though the filters were already cleared. It requests
                                    // a UI update without a remote filter update and passes a
                                    // trailing lambda that returns true.
                                    BooksAll.getInstance()?.requestLibraryGridClear(updateUI = true, allowRemoteFilterUpdate = false) {
                                        true
                                    }
                                }
                            },
                            modifier = Modifier.width(pillWidth - filterWidth)
                        )
                    }
                }
            } else {
                // In edit mode a Material top app bar shows the title with a search action and an
                // optional filter action. Zero window insets stop the bar from adding status-bar
                // padding inside this bordered header.
                TopAppBar(
                    title = {
                        Text(
                            text = title,
                            color = colorResource(R.color.colorPrimary),
                            style = MaterialTheme.typography.titleMedium,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            softWrap = true
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    actions = {
                        IconButton(
                            onClick = { searchVisible = true },
                            modifier = Modifier
                                .size(40.dp)
                                .background(colorResource(R.color.light_gray_blue), CircleShape)
                                .clip(CircleShape)
                        ) {
                            // Tapping this icon sets searchVisible to true, which slides the
                            // search row in and starts the delayed focus request.
                            Icon(
                                painter = painterResource(R.drawable.address_book_new),
                                contentDescription = "Search collection",
                                tint = colorResource(R.color.colorPrimary),
                                modifier = Modifier.size(28.dp)
                            )
                        }

                        if (showFilter) {
                            // The 4dp gap and the filter button are added only when showFilter is
                            // true.
                            Spacer(Modifier.width(4.dp))

                            // Calls the same onOpenFilters callback as the pill row's middle pill.
                            IconButton(
                                onClick = onOpenFilters,
                                modifier = Modifier
                                    .size(40.dp)
                                    .background(colorResource(R.color.light_gray_blue), CircleShape)
                                    .clip(CircleShape)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_filter_list_black_24dp),
                                    contentDescription = "Book filter",
                                    tint = colorResource(R.color.colorPrimary),
                                    modifier = Modifier.size(28.dp)
                                )
                            }
                        }
                    },
                    windowInsets = WindowInsets(top = 0.dp, bottom = 0.dp),
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = colorResource(R.color.white),
                        titleContentColor = colorResource(R.color.colorPrimary)
                    )
                )
            }
        }
    }
}
