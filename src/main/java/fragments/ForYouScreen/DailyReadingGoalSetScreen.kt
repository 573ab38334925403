/*
 * Shows a screen for choosing a daily reading goal in minutes, either from preset options or as a
 * custom hours-and-minutes time. The saved goal is read from shared preferences under a key tied
 * to the current child, and it preselects the matching preset or becomes a custom option when no
 * preset matches. The selection lives in one state holder. The cards and the time picker write to
 * it, and the same holder is passed to the submit action. MinuteCard draws one option and is
 * highlighted when its value equals the current selection.
 */
package fragments.ForYouScreen

import EvneDex.LocalNavController
import android.content.Context
import android.content.res.Configuration
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.Button
import androidx.compose.material.IconButton
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.meltalio.core.R
import fragments.ForYouScreen.ForYouSections.CustomTimePicker
import model.ComposeModel.MinuteOption
import model.ComposeModel.listOfSetData
import pref.UserPreference

@Composable
fun DailyReadingGoalSetScreen() {

    val configuration = LocalConfiguration.current
    val context = LocalContext.current

    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp

    // Both dimensions must reach 600dp. For example, a 411x891dp phone is not large, so its bars
    // are 50dp high and the card spacing is 8dp.
    val isLargeScreen = screenHeight >= 600.dp && screenWidth >= 600.dp
    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    val colorPrimary = colorResource(R.color.colorPrimary)
    val controller = LocalNavController.current
    val sharedPreferences = context.getSharedPreferences("daily_goal_prefs", Context.MODE_PRIVATE)
    val userPreference = UserPreference.getInstance(context)
    val childUniqueKey = userPreference.getChildUniqueKey()

    // The key falls back to the "default" suffix when there is no child key. A missing entry reads
    // as 0, which leads to no initial selection.
    val savedMinutes = sharedPreferences.getInt("dailyGoalMinutes_${childUniqueKey ?: "default"}", 0)

    // A saved value that matches none of the preset options is shown as a custom option
    val initialSelectedItem: MinuteOption? = if (savedMinutes > 0) {
        // Option values are strings, so the saved number is compared as text. For example, a saved
        // 45 with no preset value "45" becomes a new option labelled Custom.
        listOfSetData.find { it.value == savedMinutes.toString() }
            ?: MinuteOption(savedMinutes.toString(), "Custom", R.drawable.bell)
    } else{
        null
    }

    // The state holder itself is kept, not only its value, so that it can be handed to
    // GoalSubmitAction below. Because remember has no keys, the preference value only seeds the
    // first composition.
    val selectedItemState = remember {
        mutableStateOf(initialSelectedItem)
    }
    var selectedItem by selectedItemState

    var showCustomDialog by remember { mutableStateOf(false) }


    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.filter_white))
    ) {
        val (topBar, content, bottomBar) = createRefs()

        // Top Bar
        ConstraintLayout(modifier = Modifier
            .height(if (isLargeScreen) 70.dp else 50.dp)
            .constrainAs(topBar) {
                top.linkTo(parent.top)
            }
            .background(colorPrimary)
        ) {
            // PopBackStackAction supplies the click handler. CloseIconContent returns content that
            // is invoked in place.
            IconButton(onClick = PopBackStackAction(controller)) { CloseIconContent(isLargeScreen)() }
        }


        // Main Content
        ConstraintLayout(modifier = Modifier.constrainAs(content) {
            top.linkTo(topBar.bottom)
            bottom.linkTo(bottomBar.top)
            // In landscape the content stretches between the two bars. In portrait it takes only
            // the height it needs.
            height = if (isLandscape) Dimension.fillToConstraints else Dimension.wrapContent
        }) {
            Column(verticalArrangement = Arrangement.spacedBy(if (isLargeScreen) 16.dp else 8.dp)) {
                listOfSetData.forEach { option ->
                    MinuteCard(option, selectedItem?.value == option.value) {
                        // The option labelled "Custom" never becomes the selection directly. It
                        // opens the picker, and the picker's confirm callback sets the selection.
                        if (option.label == "Custom") showCustomDialog = true else selectedItem = option
                    }
                }
            }
        }

        // Bottom Bar
        ConstraintLayout(
            modifier = Modifier
                .height(if (isLargeScreen) 70.dp else 50.dp)
                .constrainAs(bottomBar) {
                    top.linkTo(content.bottom)
                    bottom.linkTo(parent.bottom)
                }
                .background(colorPrimary)
        ) {
            // The holder is passed rather than the current value, so the action is not bound to
            // the selection at composition time.
            Button(onClick = GoalSubmitAction(controller, context, selectedItemState)) { GoalButtonText(isLargeScreen).run { invoke() } }
        }
    }

    if (showCustomDialog) {
        // The picker opens at the current selection. For example, 95 minutes gives hours 1 and
        // mins 35. No selection or a non-numeric value gives 0 and 0.
        val totalMinutes = selectedItem?.value?.toIntOrNull() ?: 0
        val hours = totalMinutes / 60
        val mins = totalMinutes % 60
        CustomTimePicker(
            { showCustomDialog = false },
            { h, m ->
                val totalMins = h * 60 + m
                // Confirming turns hours and minutes back into one total. For example, 1 and 35
                // becomes "95", stored as a Custom option.
                selectedItem = MinuteOption(totalMins.toString(), "Custom", R.drawable.bell)
                showCustomDialog = false
            },
            hours,
            mins
        )

    }

}

/**
 * Draws one option as a bordered 60dp card with its label below. When selected, the card fill and
 * content colours swap, giving primary fill with white content.
 */
@Composable
fun MinuteCard(item: MinuteOption, isSelected: Boolean, onClick: () -> Unit) {
    val backgroundColor = if (isSelected) colorResource(R.color.colorPrimary) else Color.White
    val contentColor = if (isSelected) Color.White else colorResource(R.color.colorPrimary)

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick
        )
    ) {
        Card(
            modifier = Modifier.size(60.dp),
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(containerColor = backgroundColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
            border = BorderStroke(2.dp, colorResource(R.color.colorPrimary))
        ) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                // An option with an icon shows only the icon. Otherwise its value is drawn as
                // large bold text, and a null value shows as empty text.
                if (item.icon != null) {
                    Icon(
                        painter = painterResource(item.icon!!),
                        contentDescription = item.label,
                        modifier = Modifier.size(32.dp),
                        tint = contentColor
                    )
                } else {
                    Text(
                        text = item.value ?: "",
                        color = contentColor,
                        fontSize = 32.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
        Text(
            text = item.label,
            color = colorResource(R.color.text_default),
            fontSize = 14.sp,
            textAlign = TextAlign.Center
        )
    }
}
