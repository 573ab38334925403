/*
 * Draws the add-child tile in a lazy list row: a circular outlined button with a tinted plus icon
 * and a caption under it. A tap logs the event, then opens profile building for subscribers or
 * starts the subscription activity for everyone else. Both paths set pendingSelectNewest and bump
 * refreshTrigger, the two states this instance shares with its caller, so code observing them can
 * react.
 */
package fragments.JetPackCompose

import Assemblers.Assembler

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.meltalio.core.R

import maneger.FirebaseAnalyticsManager

import pref.UserPreference

import utils.IntentUtil

internal class ProfileScreenAddChildItem(
	private val context: Context,
	private val avatarSize: Dp,
	private val defaultColor: Color,
	private val isSmallDevice: Boolean,
	private val pendingSelectNewest: MutableState<Boolean>,
	private val refreshTrigger: MutableState<Int>
) {
	@Composable
	operator fun invoke(scope: LazyItemScope) {
		// The handler is remembered with context as its only key, so it is rebuilt only when
		// context changes and keeps the states captured when it was first built. The subscription
		// flag is read on each tap, not at composition.
		val onClick = remember(context) {
			 {
				 FirebaseAnalyticsManager.updateAddChildButtonTapped(context)
				 if (UserPreference.getInstance(context).isSubscribed) {
					 IntentUtil.openBuildYourProfile(
						 context, false, true, "New Profile")
					 pendingSelectNewest.value = true
					 // Incrementing gives a new value on every tap (3 becomes 4), so repeated taps
					 // still count as changes, unlike re-setting a boolean.
					 refreshTrigger.value = refreshTrigger.value + 1
				 } else {
					 val intent = Assembler.appAssembler.subscriptionAdActivity
					 intent.putExtra("isFromProfile", true)
					 context.startActivity(intent)
					 pendingSelectNewest.value = true
					 refreshTrigger.value = refreshTrigger.value + 1
				 }
			 }
		}
		Column(
			modifier = Modifier.wrapContentSize(),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally) {
			// clickable comes before size, so the touch area is exactly the avatarSize square that
			// carries the 1 dp circle border.
			Box(
				modifier = Modifier
						.clickable(onClick = onClick)
						.size(avatarSize)
						.border(1.dp, defaultColor, CircleShape),
				contentAlignment = Alignment.Center) {
				// The 2 dp padding insets the icon from the border while matchParentSize fits it
				// to the avatar.
				Image(
					painter = painterResource(R.drawable.ic_add),
					contentDescription = "Icon",
					modifier = Modifier.padding(2.dp).matchParentSize(),
					contentScale = ContentScale.Fit,
					colorFilter = ColorFilter.tint(defaultColor))
			}
			// The caption is half size on small devices: 5 sp instead of 10 sp.
			Text(
				text = stringResource(R.string.add_child),
				modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 2.dp),
				color = colorResource(R.color.text_default),
				fontSize = if (isSmallDevice) 5.sp else 10.sp,
				textAlign = TextAlign.Center)
		}
	}
}
