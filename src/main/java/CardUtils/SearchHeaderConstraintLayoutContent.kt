/*
 * Builds a search bar as a composable function object whose invoke runs inside a ConstraintLayout
 * scope handed to it. Everything it needs is passed to the constructor, including the text to
 * display, so showing a new text value needs a new instance. Edits, submits, clears and voice
 * results all go through onSearchTextChanged and the shared internalSearchTextState. Focus,
 * lifecycle, input handling and decoration are delegated to helper functions that receive this
 * state and these callbacks. Each invoke resets the scope and declares the row and mic references,
 * then compares the scope's helper hash to report constraint changes through onHelpersChanged.
 */
package CardUtils

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.lifecycle.LifecycleOwner
import com.meltalio.core.R
import dialog.VoiceBottomDialogCompose

/**
 * Implementing a composable () -> Unit lets an instance be passed wherever composable content is
 * expected. contentTracker, scope and onHelpersChanged tie it to the enclosing layout, and the
 * remaining parameters configure the bar itself.
 */
class SearchHeaderConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onSearchTextChanged: (String) -> Unit,
    private val focusManager: FocusManager,
    private val searchInPlace: Boolean,
    private val lifecycleOwner: LifecycleOwner,
    private val isSearchScreen: Boolean,
    private val activity: Activity?,
    private val internalSearchTextState: MutableState<String>,
    private val defaultColor: Color,
    private val currentSearchText: String,
    private val context: Context,
    private val placeholder: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        contentTracker.value = Unit
        // The hash is read before reset so it can be compared at the end with the hash produced by
        // this pass's constraints.
        val helpersHashCode = scope.helpersHashCode
        // reset clears the previous pass's references and helpers before they are declared again
        // below.
        scope.reset()
        // searchIcon is attached to the whole search Row, not to the icon inside it; micButton is
        // used only when isSearchScreen is true.
        val (searchIcon, micButton) = scope.createRefs()
        // showMicDialog turns true on a mic tap and turns false only through the dialog's dismiss
        // callback.
        var showMicDialog by remember { mutableStateOf(false) }
        val focusRequester = remember { FocusRequester() }
        var shouldRequestFocus by remember { mutableStateOf(false) }

        // The effect relaunches only when shouldRequestFocus flips, handing the current flag, the
        // focus tools and the text state to launchedFocusEffect.
        LaunchedEffect(shouldRequestFocus) launchedFocusEffect@{
            launchedFocusEffect(
                shouldRequestFocus,
                focusRequester,
                focusManager,
                onSearchTextChanged,
                internalSearchTextState
            )
        }

        if (!searchInPlace) {
            // The effect is registered only outside in-place mode and is re-created when
            // lifecycleOwner changes. The helper's return value serves as the dispose result, and
            // its callback writes the focus flag, which relaunches the effect above.
            DisposableEffect(lifecycleOwner) observerEffect@{
                return@observerEffect lifecycleObserverEffect(lifecycleOwner, shouldRequestFocus) { focusing ->
                    shouldRequestFocus = focusing
                }
            }
        }
        Row(
            modifier = with(scope) {
                Modifier
                    .constrainAs(searchIcon) {
                        if (isSearchScreen) {
                            // On the search screen the row is placed between the parent's start
                            // and the mic's start. Otherwise it gets no constraints at all.
                            linkTo(parent.start, micButton.start)
                        }
                    }
            }
                .background(
                    colorResource(R.color.filter_white),
                    RoundedCornerShape(10.dp)
                )
                .padding(2.dp, 2.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                Icons.Filled.Search,
                contentDescription = "Search",
                modifier = Modifier
                    .size(35.dp),
                tint = colorResource(R.color.text_default)
            )

            // --- BasicTextField for actual input ---
            BasicTextField(
                value = currentSearchText,
                onValueChange = { newValue ->
                    textChangeEffect(newValue) { newText ->
                        onSearchTextChanged(newText)
                        // The new text is reported before it is stored in the shared state, and
                        // textChangeEffect decides when this lambda runs.
                        internalSearchTextState.value = newText
                    }
                },
                modifier = Modifier
                    .weight(1f)
                    .focusRequester(focusRequester),
                textStyle = TextStyle(
                    color = colorResource(R.color.text_default),
                    fontSize = 16.sp
                ),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
                keyboardActions = KeyboardActions(
                    onDone = {
                        searchActionEffect(searchInPlace, focusManager, onSearchTextChanged) { newText ->
                            onSearchTextChanged(newText)
                            // onDone hands the in-place flag, the focus manager and the callback
                            // to searchActionEffect, along with the same report-then-store lambda.
                            internalSearchTextState.value = newText
                        }
                    },
                    onSearch = {
                        searchSubmitEffect(currentSearchText, context, searchInPlace, focusManager, activity) { newText ->
                            onSearchTextChanged(newText)
                            // onSearch passes the text fixed at construction, plus context and
                            // activity, to searchSubmitEffect.
                            internalSearchTextState.value = newText
                        }
                    }
                ),
                singleLine = true,
                cursorBrush = SolidColor(defaultColor),
                decorationBox = { innerTextField ->
                    placeholderDecoration(currentSearchText, placeholder) {
                        // placeholderDecoration receives the current text and placeholder and
                        // wraps the inner field.
                        innerTextField()
                    }
                })
            // --- End BasicTextField ---

            if (currentSearchText.isNotEmpty()) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Clear Search",
                    tint = colorResource(R.color.text_default),
                    modifier = Modifier
                        .size(24.dp)
                        .padding(end = 4.dp)
                        .background(Color.Transparent)
                        .clickable {
                            // The clear icon is wired only while text is non-empty; the focus
                            // requester and focus manager go to clearSearchEffect along with the
                            // report-then-store lambda.
                            clearSearchEffect(focusRequester, focusManager) { newText ->
                                onSearchTextChanged(newText)
                                internalSearchTextState.value = newText
                            }
                        })
            }
        }

        if (isSearchScreen) {
            Box(
                modifier = with(scope) {
                    Modifier
                        .constrainAs(micButton) {
                            // The mic box is placed between the row's end and the parent's end.
                            linkTo(searchIcon.end, parent.end)
                        }
                }
                    .size(34.dp)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // The flag is set whether or not an activity exists, but the dialog below
                        // is composed only when activity is non-null, so without one the tap has
                        // no visible effect.
                        showMicDialog = true
                    }
                    .padding(start = 14.dp, end = 14.dp)
                    .background(colorResource(R.color.filter_white), CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(id = R.drawable.ic_mic),
                    contentDescription = "Voice Search",
                    tint = colorResource(R.color.text_default),
                    modifier = Modifier.size(28.dp)
                )
            }
        }

        if (activity != null && showMicDialog) {
            // voice is true outside in-place mode, and each result is reported and then stored
            // exactly as the dialog returns it.
            VoiceBottomDialogCompose(
                activity = activity,
                onDismiss = { showMicDialog = false },
                onResult = { newText ->
                    onSearchTextChanged(newText)
                    internalSearchTextState.value = newText
                },
                voice = !searchInPlace
            )
        }

        // If declaring constraints in this pass changed the helper hash, SideEffect runs
        // onHelpersChanged after the composition is applied rather than during it.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect {
                onHelpersChanged()
            }
        }
    }
}
