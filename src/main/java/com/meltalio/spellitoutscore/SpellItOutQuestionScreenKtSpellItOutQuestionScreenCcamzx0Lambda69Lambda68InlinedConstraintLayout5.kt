/*
 * Builds a header row inside a ConstraintLayout: a back icon button held to the top-start corner
 * and a bold white title centred across the full width. Each run marks contentTracker, saves the
 * scope's helper hash, resets the scope, creates the two references and constrains both children.
 * After laying them out it compares the helper hash and, if it changed, schedules onHelpersChanged
 * to run once composition is applied. isLargeScreen picks the title size and is also passed on to
 * the icon content.
 */
package com.meltalio.spellitoutscore

import android.media.MediaPlayer
import androidx.compose.foundation.layout.Box
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension

internal class SpellItOutQuestionScreenKtSpellItOutQuestionScreenCcamzx0Lambda69Lambda68InlinedConstraintLayout5 (
    private val contentTracker: MutableState<Unit?>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val onSpellItOutComplete: OnSpellItOutComplete?,
    private val mediaPlayerDelegate: MutableState<MediaPlayer?>,
    private val isLargeScreen: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Sets the shared tracker on every run, so whoever holds contentTracker sees a non-null
        // value once this content has composed.
        contentTracker.value = Unit

        // Read before reset so the comparison at the end can tell whether this pass changed the
        // helpers.
        val helpersHashCode = scope.helpersHashCode
        // Clears the previous pass's state before the references are created again.
        scope.reset()
        val (backIcon, title) = scope.createRefs()
        IconButton(
            onClick = SpellItOutQuestionScreenKtSpellItOutQuestionScreen51211(
                onSpellItOutComplete,
                mediaPlayerDelegate
            ),
            modifier = with(scope) {
                Modifier.constrainAs(backIcon) {
                    top.linkTo(anchor = parent.top)
                    start.linkTo(anchor = parent.start)
                    // The icon wraps its content but is never smaller than 32 dp on either side.
                    width = Dimension.wrapContent.atLeast(32.dp)
                    height = Dimension.wrapContent.atLeast(32.dp)
                }
            },
            content = SpellItOutQuestionScreenKtSpellItOutQuestionScreen5123(
                isLargeScreen
            )
        )
        Box(
            modifier = with(scope) {
                Modifier.constrainAs(title) {
                    // Linking all four sides centres the box in the parent, and fillToConstraints
                    // makes it span the whole width. On a 360 dp parent the box is 360 dp wide and
                    // covers the icon's column, with the text centred inside it.
                    linkTo(start = parent.start, top = parent.top, end = parent.end, bottom = parent.bottom)
                    width = Dimension.fillToConstraints
                    height = Dimension.wrapContent
                }
            },
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(R.string.SpellItOut),
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                fontSize = if (isLargeScreen) 30.sp else 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
        }
        // Only passes that changed the helper hash register the callback, and SideEffect holds it
        // back until this composition is applied.
        if (scope.helpersHashCode != helpersHashCode) {
            SideEffect(onHelpersChanged)
        }
    }
}
