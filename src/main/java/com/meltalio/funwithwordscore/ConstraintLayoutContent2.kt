/*
 * Builds the same button and looping Lottie avatar in a ConstraintLayoutScope, sized by
 * isLargeScreen, but takes no constraint snapshots. Each invocation writes contentTracker,
 * remembers the scope's helpers hash, resets the scope and declares both children. It then
 * compares the hash against the remembered value. Only when that hash changed is onHelpersChanged
 * scheduled, to run after the composition is applied.
 */
package com.meltalio.funwithwordscore

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.navigation.NavController

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.meltalio.funwithwordsscore.R

class ConstraintLayoutContent2(
    val contentTracker: MutableState<Unit>,
    val scope: ConstraintLayoutScope,
    val onHelpersChanged: () -> Unit,
    val isLargeScreen: Boolean,
    val onStartTap: () -> Unit,
    val navController: NavController,
    val selectedCard: MutableState<Any?>
) :@Composable() () -> Unit {
    @Composable
    override fun invoke(){
                // The measure policy reads this same kind of state, so composing this content is
                // tied to measurement.
                contentTracker.value = Unit
                val scope = scope
                // The hash is read before reset, since reset and the declarations below can change
                // helpersHashCode.
                val previousHelpersHashCode: Int = scope.helpersHashCode
                scope.reset()
                val (button, avatar) =
                    scope.createRefs()

                with(scope) {
                val buttonColors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(id = R.color.Fun_With_Words_button_color)
                )

                // The button is 160 by 85 dp on large screens and 100 by 50 dp otherwise, with 4
                // dp rounded corners.
                Button(
                    onClick = ButtonTapActionAlt(onStartTap, navController, selectedCard),
                    colors = buttonColors,
                    modifier = Modifier
                        .height(
                            if (isLargeScreen) {
                                85.dp
                            } else {
                                50.dp
                            }
                        )
                        .width(
                            if (isLargeScreen) {
                                160.dp
                            } else {
                                100.dp
                            }
                        )
                        .clip(shape = RoundedCornerShape(4.dp))
                        .constrainAs(
                            button,
                            DefaultButtonConstraints
                        ),

                    ) {

                    // TextResources.SIGN_IN is used as it stands, with no resource lookup or case
                    // change. It stays on one line and is ellipsized if wider than the button.
                    Text(
                        text = TextResources.SIGN_IN,

                        fontFamily = FontFamily(Font(R.font.baloo_bhai_regular)),
                        textAlign = TextAlign.Center,
                        color = Color.Black,

                        fontSize = if (isLargeScreen) {
                            24.sp
                        } else {
                            13.sp
                        },
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )


                }
                // The composition is null until loading finishes, and LottieAnimation draws
                // nothing before then.
                val composition by rememberLottieComposition(
                    LottieCompositionSpec.RawRes(
                        R.raw.avatar_click
                    )
                )

                LottieAnimation(
                    composition,
                    modifier = Modifier
                        .size(
                            if (isLargeScreen) {
                                150.dp
                            } else {
                                100.dp
                            }
                        ).constrainAs(
                            avatar,
                            AvatarConstraintsAlt(isLargeScreen)
                        ),
                    iterations = LottieConstants.IterateForever,
                )
                }


                // SideEffect delays onHelpersChanged until this composition is applied. With an
                // equal hash, no side effect is registered for this pass.
                if (scope.helpersHashCode != previousHelpersHashCode) {
                    androidx.compose.runtime.SideEffect(onHelpersChanged)
                }

            }


    }
